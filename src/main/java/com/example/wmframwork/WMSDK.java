/*
 * Singleton that forwards Activity lifecycle calls to the active plugin and then to DCSDK.
 * setWMPlugin must run before any lifecycle call, since wmPl starts null. Permission results and
 * configuration changes fan out to every registered plugin. onStart keeps the Activity used as the
 * host for the login request dialog. Login replies are saved into WMApp's shared preferences.
 */
package com.example.wmframwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dc.sdk.DCSDK;
import com.example.wmframwork.bean.WMUserData;
import com.example.wmframwork.callback.DialogCallback;
import com.example.wmframwork.lintener.WMSDKCallBacker;
import com.example.wmframwork.response.WMLoginResponse;
import com.example.wmframwork.utils.ALog;
import com.example.wmframwork.utils.PermissionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部使用的单例模式
 */
public class WMSDK implements ActivityCycle {
    private WMPlugin wmPl;
    /**
     * Each setWMPlugin call appends, so setting the same plugin twice lists it twice.
     */
    List<WMPlugin> wmPluginsList = new ArrayList<WMPlugin>();
    Activity activity;

    private WMSDK() {
    }

    /**
     * Holder idiom: WMSDKHelper is initialised on first access, so exactly one WMSDK is created
     * lazily under JVM class-init locking.
     */
    public static WMSDK getInstance() {
        return WMSDKHelper.wm;
    }

    private HttpParams getLoginParams() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pack", WMApp.application.getPackageName());
        httpParams.put("deviceid", WMApp.DEVICE_ID);
        httpParams.put("plat", WMApp.PLAT);
        httpParams.put("logintype", WMApp.LOGIN_TYPE);//1=官网注册登录，2=渠道账号登录
        return httpParams;
    }

    private void otherUserLogin() {//渠道发展账号
        HttpParams httpParams = getLoginParams();
        // The request is tagged with CODE_LOGIN and posts the fields from getLoginParams.
        PostRequest<WMLoginResponse> loginRequest = OkGo.<WMLoginResponse>post(WMApp.WMHTTPURL + WMApp.WMLOGIN).tag(WMApp.CODE_LOGIN).params(httpParams);
        loginRequest.execute(new DialogCallback<WMLoginResponse>(this.activity) {
            @Override
            public void onError(Response<WMLoginResponse> response) {
                super.onError(response);
                // Failure is reported through the static listener held by WMActivityCycle.
                WMActivityCycle.wmLoginCallbackListener.loginCancess("登录取消" + response.message());
            }

            @Override
            public void onSuccess(Response<WMLoginResponse> response) {
                WMLoginResponse wmLoginResponse = response.body();
                //保存token、user
                WMApp.wm_user.edit().putString("wm_user", wmLoginResponse.user).apply();
                WMApp.wm_user.edit().putString("wm_token", wmLoginResponse.data).apply();
                WMUserData wmUserData = new WMUserData();
                wmUserData.uid = wmLoginResponse.user;
                wmUserData.token = wmLoginResponse.data;
            }
        });
    }

    public WMPlugin getWMPLugin() {
        return wmPl;
    }

    @Override
    public void initApp(WMSDKCallBacker wmsdkCallBacker) {
        ALog.e("wmSDK_------- init APP");
        // The plugin runs first, and the preferences fallback below opens the file only if the
        // plugin has not.
        wmPl.initApp(wmsdkCallBacker);
        if (WMApp.wm_user == null) {
            WMApp.wm_user = WMApp.application.getApplicationContext().getSharedPreferences("userId", Context.MODE_PRIVATE);
        }
    }

    @Override
    public void onStart(Activity activityParm) {
        // Stored before forwarding so later login requests have a host Activity.
        activity = activityParm;
        wmPl.onStart(activity);
        DCSDK.getInstance().onStart();
    }

    @Override
    public void onStop(Activity activity) {
        wmPl.onStop(activity);
        DCSDK.getInstance().onStop();
    }

    @Override
    public void onCreate(Bundle bundle, Activity activity) {
        wmPl.onCreate(bundle, activity);
        DCSDK.getInstance().onCreate();
    }

    @Override
    public void onResume() {
        wmPl.onResume();
        DCSDK.getInstance().onResume();
    }

    @Override
    public void onPause() {
        wmPl.onPause();
        DCSDK.getInstance().onPause();
    }

    @Override
    public void onRestart() {
        wmPl.onRestart();
        DCSDK.getInstance().onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        wmPl.onNewIntent(intent);
        DCSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        wmPl.onActivityResult(requestCode, resultCode, data);
        DCSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        wmPl.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils gets the result after the active plugin.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int i = wmPluginsList.size();
        for (int x = 0; x < i; x++) {
            // The active plugin was notified above and is skipped by identity: with list [A, B]
            // and wmPl B, B is called once and A in the loop.
            if (wmPluginsList.get(x) != wmPl) {
                wmPluginsList.get(x).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        DCSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy(Activity activity) {
        wmPl.onDestroy(activity);
        DCSDK.getInstance().onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Unlike other callbacks, this goes to every registered plugin, the active one included,
        // rather than through wmPl.
        int i = wmPluginsList.size();
        for (int x = 0; x < i; x++) {
            wmPluginsList.get(x).onConfigurationChanged(newConfig);
        }
        DCSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void setWMPlugin(WMPlugin wmPlugin) {
        // Replacing the active plugin keeps older ones in the list, so they still get permission
        // and configuration callbacks.
        wmPl = wmPlugin;
        wmPluginsList.add(wmPl);
    }

    private static class WMSDKHelper {
        private static WMSDK wm = new WMSDK();
    }
}
