/*
 * Stand-in for the DC SDK's DCPlatform, the channel's sign-in and billing. Sign-in is a guest
 * account for this device, checked by DCProxy.auth against the DC server; billing is not rebuilt
 * and answers unpaid. Results reach the listener given to init, on the main thread.
 */
package com.dc.sdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dc.sdk.DCSDK;
import com.dc.sdk.PayParams;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.UserParams;
import com.dc.sdk.log.Log;
import com.dc.sdk.utils.GUtils;
import com.dc.sdk.verify.DCOrder;
import com.dc.sdk.verify.DCProxy;
import com.dc.sdk.verify.DCToken;
import com.google.gson.Gson;

import java.util.UUID;

public class DCPlatform {
    private static final DCPlatform INSTANCE = new DCPlatform();
    /** The billing's answer: unpaid, unless a test sets it. */
    public static boolean paid = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DCInitListener listener;

    public static DCPlatform getInstance() {
        return INSTANCE;
    }

    public DCInitListener getListener() {
        return listener;
    }

    public void init(Activity activity, DCInitListener listener) {
        this.listener = listener;
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity) {
        final UserParams user = new UserParams();
        user.setUserName("guest");
        user.setUserId(GUtils.getDeviceID(activity));
        user.setToken(UUID.randomUUID().toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DCToken token = DCProxy.auth(user);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token.getUserID() == null) {
                            listener.onLoginResult(5, token);
                            return;
                        }
                        boolean switched = DCSDK.getInstance().getUToken() != null;
                        DCSDK.getInstance().setUToken(token);
                        if (switched) {
                            listener.onSwitchAccount(token);
                        } else {
                            listener.onLoginResult(4, token);
                        }
                    }
                });
            }
        }).start();
    }

    public void logout() {
        DCSDK.getInstance().setUToken(null);
        listener.onLogout();
    }

    public void exitSDK(DCExitListener exitListener) {
        exitListener.onGameExit();
    }

    public void pay(Activity activity, final PayParams params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DCOrder order = DCProxy.getOrder(params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (order == null) {
                            listener.onPayResult(11, "下单失败");
                        } else if (paid) {
                            listener.onPayResult(10, order.getOrderID());
                        } else {
                            listener.onPayResult(33, order.getOrderID());
                        }
                    }
                });
            }
        }).start();
    }

    public void submitExtraData(UserExtraData data) {
        Log.d("DCSDK", "submitExtraData " + new Gson().toJson(data));
    }
}
