/*
 * Connects the framework's plugin interface to the DCPlatform SDK and the game's own HTTP server.
 * onCreate has to run first, because it initializes the SDK and registers the single listener
 * through which login, account-switch, logout and payment results come back. Those results go to
 * the static callback fields held on the class. Login takes two steps: the SDK login produces a
 * DCToken, then wmLogin posts its uid and sign to the game server and stores the returned user and
 * token in WMApp.wm_user. Payment reads those stored values, asks the server for an order id, and
 * passes the order to the SDK. The payment therefore depends on an earlier successful login in
 * this process.
 */
package com.example.wmframwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.dc.sdk.PayParams;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.platform.DCExitListener;
import com.dc.sdk.platform.DCInitListener;
import com.dc.sdk.platform.DCPlatform;
import com.dc.sdk.verify.DCToken;
import com.example.wmframwork.bean.WMLogTypeData;
import com.example.wmframwork.bean.WMProductData;
import com.example.wmframwork.bean.WMUserData;
import com.example.wmframwork.callback.DialogCallback;
import com.example.wmframwork.callback.JsonCallback;
import com.example.wmframwork.lintener.WMLoginCallbackListener;
import com.example.wmframwork.response.WMLoginResponse;
import com.example.wmframwork.response.WMPayResponse;
import com.example.wmframwork.utils.ALog;
import com.example.wmframwork.utils.WMToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class testChannel extends WMActivityCycle implements WMPlugin {

    /**
     * 登录的时候 需要的参数
     */
    private HttpParams getLoginParams() {
        // Base parameters for the game-server login; wmLogin adds uid and sign to them. plat and
        // logintype hold the same fixed values that getPayParams sends.
        HttpParams params = new HttpParams();
        params.put("pack", WMApp.application.getPackageName());
        params.put("deviceid", WMApp.DEVICE_ID);
        params.put("plat", WMApp.PLAT);
        params.put("logintype", WMApp.LOGIN_TYPE);
        return params;
    }

    /**
     * 支付 需要的参数，未登录时返回 null
     *
     * @param data 商品和角色信息
     */
    private HttpParams getPayParams(WMProductData data) {
        HttpParams params = new HttpParams();
        // Both stored values are written only by the onSuccess of wmLogin. If the preference store
        // is null or either value is empty, the user gets a toast and a loginCancess notice, and
        // the method returns null so that pay stops before any order request.
        if (WMApp.wm_user == null || TextUtils.isEmpty(WMApp.wm_user.getString("wm_user", "")) || TextUtils.isEmpty(WMApp.wm_user.getString("wm_token", ""))) {
            WMToast.show(WMApp.application, "请重新登录！");
            if (wmLoginCallbackListener != null) {
                wmLoginCallbackListener.loginCancess("登录过期！");
            }
            return null;
        }

        String userName = WMApp.wm_user.getString("wm_user", "");
        String userToken = WMApp.wm_user.getString("wm_token", "");
        params.put("user", userName);
        params.put("token", userToken);
        params.put("plat", WMApp.PLAT);
        // The server id is sent under the key tag, while the role and product fields keep their
        // own names.
        params.put("tag", data.serverId);
        params.put("roleid", data.roleId);
        params.put("rolename", data.roleName);
        params.put("logintype", WMApp.LOGIN_TYPE);
        params.put("pack", WMApp.application.getPackageName());
        params.put("deviceid", WMApp.DEVICE_ID);
        // productPrice goes out unchanged here, but otherSDKPay later parses the same field with
        // Integer.parseInt.
        params.put("money", data.productPrice);
        params.put("productID", data.productId);
        params.put("extension", data.extension);
        params.put("productName", data.productName);
        params.put("serverName", data.serverName);
        params.put("productDesc", data.productDesc);

        return params;
    }

    /**
     * This channel does nothing on activation, whatever the value of isPay.
     */
    @Override
    public void wmActivationGame(Activity activity, boolean isPay) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, final Activity activity) {
        super.onCreate(savedInstanceState, activity);
        // The activity is stored in a static field before the SDK init call.
        testChannel.activity = activity;
        DCPlatform.getInstance().init(activity, new DCInitListener() {
            @Override
            public void onInitResult(int resultCode, String resultDesc) {
                // Result code 1 is logged as success and code 2 as failure; any other code is
                // ignored. No init outcome reaches a framework callback.
                switch (resultCode) {
                    case 1:
                        //初始化成功
                        ALog.e("初始化成功");
                        break;
                    case 2:
                        //初始化失败
                        ALog.e("初始化失败");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoginResult(int resultCode, DCToken token) {
                switch (resultCode) {

                    // Code 4 carries the DCToken. It goes on to the server login only if login()
                    // has already stored a listener. The call passes WMSDK's activity, not the one
                    // given to onCreate.
                    case 4:
                        //登录成功
                        ALog.e("登录成功");
                        if (wmLoginCallbackListener != null) {
                            wmLogin(WMSDK.getInstance().activity, wmLoginCallbackListener, token);
                        }
                        break;
                    case 5:
                        //登录失败
                        if (wmLoginCallbackListener != null) {
                            wmLoginCallbackListener.loginError("登录失败");
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void exitSuc() {
            }

            @Override
            public void onSwitchAccount(DCToken dcToken) {
                //切换账号
                ALog.e("onSwitchAccount: 回调 切换账号回调");
                if (wmLoginCallbackListener != null) {
                    ALog.e("onSwitchAccount: 回调 切换账号回调成功");
                    // An account switch from the SDK is reported through loginCancess with the
                    // token's sign as the message. It does not start a new server login.
                    wmLoginCallbackListener.loginCancess(dcToken.getSign());
                }

            }

            @Override
            public void onLogout() {
                ALog.e("onLogout: 回调 切换账号");
                if (wmLoginCallbackListener != null) {
                    ALog.e("onLogout: 回调 切换账号回调成功");
                    // switchAccount and logout both end up here, because each one only calls the
                    // SDK's logout.
                    wmLoginCallbackListener.loginCancess("切换账号");
                }
            }

            @Override
            public void onPayResult(int status, String desc) {
                //支付回调结果
                ALog.e("支付返回的code" + status);
                // Status 10 calls paySuccess, 11 and 34 call payError with the status, and 33
                // calls payCancel; all other statuses are logged and dropped. These calls go to
                // wmPayCallbackListener, which pay sets to the listener carried by the product, so
                // they reach the same listener as the HTTP errors in pay.
                switch (status) {
                    case 10:
                        //支付成功
                        if (wmPayCallbackListener != null) {
                            wmPayCallbackListener.paySuccess();
                        }
                        break;
                    case 11:
                        //支付失败
                        if (wmPayCallbackListener != null) {
                            wmPayCallbackListener.payError(status, desc);
                        }
                        break;
                    case 33:
                        //支付取消
                        if (wmPayCallbackListener != null) {
                            wmPayCallbackListener.payCancel(desc);
                        }
                        break;
                    case 34:
                        //支付参数错误
                        if (wmPayCallbackListener != null) {
                            wmPayCallbackListener.payError(status, desc);
                        }

                        break;
                    default:

                        break;
                }
            }
        });
    }

    @Override
    public void login(Activity activity, WMLoginCallbackListener wmLoginCallbackListener) {
        // The listener is stored statically so that the init listener registered in onCreate can
        // reach it once the SDK reports the login result.
        testChannel.wmLoginCallbackListener = wmLoginCallbackListener;
        DCPlatform.getInstance().login(activity);
    }

    public void wmLogin(Activity activity, final WMLoginCallbackListener callback, DCToken dcToken) {
        // The callback is stored again, so a later switch or logout notice goes to the listener of
        // the most recent login.
        testChannel.wmLoginCallbackListener = callback;

        //这个方法是需要获取到参数，然后去调取我们游戏的登陆接口
        HttpParams loginParams = getLoginParams();
        loginParams.put("uid", dcToken.getUserID());
        loginParams.put("sign", dcToken.getSign());
        // The SDK user id is kept on the instance, and otherSDKPay sends it to the SDK as
        // setUserId.
        userId = dcToken.getUserID();
        // CODE_LOGIN and CODE_PAY are both 1001, so OkGo can cancel the login and order requests
        // through that one tag.
        OkGo.<WMLoginResponse>post("https://api.game.example/Mg/Login")
                .tag(WMApp.CODE_LOGIN)
                .params(loginParams)
                .execute(new DialogCallback<WMLoginResponse>(activity) {
                    @Override
                    public void onError(Response<WMLoginResponse> response) {
                        super.onError(response);
                        // Any failure of the login request reaches the caller as loginCancess,
                        // with the OkGo response message appended.
                        callback.loginCancess("登录取消" + response.message());
                    }

                    @Override
                    public void onSuccess(Response<WMLoginResponse> response) {
                        WMLoginResponse loginResponse = response.body();
                        // Each key is written with its own edit and apply. The payment check in
                        // getPayParams needs both keys to be non-empty.
                        WMApp.wm_user.edit().putString("wm_user", loginResponse.user).apply();
                        WMApp.wm_user.edit().putString("wm_token", loginResponse.data).apply();
                        WMUserData userData = new WMUserData();
                        userData.uid = loginResponse.user;
                        userData.token = loginResponse.data;
                        callback.loginSuccess(userData);
                    }
                });
    }

    @Override
    public void switchAccount(WMLoginCallbackListener wmLoginCallbackListener) {
        ALog.e("调用switchAccount 方法： -----------------");
        // The listener argument is not used. The switch completes through onLogout, which notifies
        // the stored static listener.
        DCPlatform.getInstance().logout();
    }

    @Override
    public void logout(Activity activity, WMLoginCallbackListener wmLoginCallbackListener) {
        ALog.e("调用logout 方法： -----------------");
        DCPlatform.getInstance().logout();
    }

    @Override
    public void exit(final Activity activity, final WMLoginCallbackListener wmLoginCallbackListener) {
        // The SDK calls onGameExit, and the game shows its own confirmation dialog at that point.
        DCPlatform.getInstance().exitSDK(new DCExitListener() {
            @Override
            public void onGameExit() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("退出确认");
                builder.setMessage("现在还早，要不要再玩一会？");
                builder.setCancelable(true);
                // The positive button has an empty handler, so pressing it only closes the dialog
                // and the game keeps running.
                builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the neutral button reports exitGame. Cancelling the dialog does
                        // nothing more.
                        if (wmLoginCallbackListener != null) {
                            wmLoginCallbackListener.exitGame("退出应用");
                        }
                    }
                });
                builder.show();
            }

        });
    }

    @Override
    public void pay(final WMProductData wmProductData) {
        // A null result means the user is not logged in; getPayParams has already shown the toast
        // and sent the notice.
        HttpParams payParams = getPayParams(wmProductData);
        if (payParams == null) {
            return;
        }
        wmPayCallbackListener = wmProductData.wmPayCallbackListener;
        OkGo.<WMPayResponse>post("https://api.game.example/Recharge/GetOrderId")
                .tag(WMApp.CODE_PAY)
                .params(payParams)
                .execute(new JsonCallback<WMPayResponse>(WMPayResponse.class) {
                    @Override
                    public void onError(Response<WMPayResponse> response) {
                        super.onError(response);
                        // Order-request failures go to the product's own listener, with the HTTP
                        // code and message.
                        wmProductData.wmPayCallbackListener.payError(response.code(), response.message());
                    }

                    @Override
                    public void onSuccess(Response<WMPayResponse> response) {
                        otherSDKPay(wmProductData, response);
                    }
                });
    }

    String userId;

    private void otherSDKPay(final WMProductData wmProductData, Response<WMPayResponse> response) {
        // From the server's response, data becomes the cp order id and extension becomes the
        // payment notify URL.
        WMPayResponse body = response.body();
        PayParams params = new PayParams();
        params.setCpOrderId(body.data);
        params.setBuyNum(1);
        // The buy count of 1 and coin count of 100 are fixed values; nothing here is taken from
        // the product.
        params.setCoinNum(100);
        params.setExtension(wmProductData.extension);
        // productPrice must be an integer string: "6" parses, but "6.00" throws
        // NumberFormatException and the SDK pay is never called.
        params.setPrice(Integer.parseInt(wmProductData.productPrice));
        params.setProductId(wmProductData.productId);
        params.setProductName(wmProductData.productName);
        params.setProductDesc(wmProductData.productDesc);
        params.setRoleId(wmProductData.roleId);
        // roleLevel has the same rule and fails the same way on a non-integer string.
        params.setRoleLevel(Integer.parseInt(wmProductData.roleLevel));
        params.setRoleName(wmProductData.roleName);
        params.setServerId(wmProductData.serverId);
        params.setServerName(wmProductData.serverName);
        params.setVip(wmProductData.roleVip);
        params.setSignType("MD5");
        // This userId is the one set by wmLogin. If no login has happened on this instance, it is
        // null.
        params.setUserId(userId);
        params.setPayNotifyUrl(body.extension);
        DCPlatform.getInstance().pay(wmProductData.activity, params);

    }


    @Override
    public void submitLogData(WMLogTypeData wmLogTypeData) {
        UserExtraData extraData = new UserExtraData();
        // logType is passed as the SDK data type, so it decides which kind of role event the SDK
        // records.
        extraData.setDataType(wmLogTypeData.logType);
        extraData.setRoleID(wmLogTypeData.roleId);
        extraData.setRoleName(wmLogTypeData.roleName);
        extraData.setRoleLevel(wmLogTypeData.roleLevel);
        // serverId, roleCreateTime and roleLevelUpTime are parsed here. A non-numeric value throws
        // before submitExtraData runs.
        extraData.setServerID(Integer.parseInt(wmLogTypeData.serverId));
        extraData.setServerName(wmLogTypeData.serverName);
        // The money count of 1 and the gender of 1 are fixed and are not read from wmLogTypeData.
        extraData.setMoneyNum(1);
        extraData.setRoleCreateTime(Long.parseLong(wmLogTypeData.roleCreateTime));
        extraData.setRoleLevelUpTime(Long.parseLong(wmLogTypeData.roleLevelUpTime));
        extraData.setVip(wmLogTypeData.vip);
        extraData.setRoleGender(1);
        // The profession fields and the party-master fields are fixed literal strings. Only the
        // party id and party name come from the log data.
        extraData.setProfessionID("职业ID");
        extraData.setProfessionName("职业名称");
        extraData.setPower(wmLogTypeData.power);
        extraData.setPartyID(wmLogTypeData.guildId);
        extraData.setPartyName(wmLogTypeData.guildName);
        extraData.setPartyMasterID("帮会，公会会长ID");
        extraData.setPartyMasterName("帮会，公会会长名称");
        ALog.e("submitLogData: 接口调用！");
        DCPlatform.getInstance().submitExtraData(extraData);
    }

}
