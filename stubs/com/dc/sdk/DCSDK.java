/*
 * Stand-in for the DC SDK's DCSDK: keeps the application, the settings it reads from the
 * manifest's meta-data and the logged-in user's token, and hands pay results to the platform
 * listener. The activity hooks have nothing to do here.
 */
package com.dc.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dc.sdk.log.Log;
import com.dc.sdk.platform.DCPlatform;
import com.dc.sdk.verify.DCToken;

public class DCSDK {
    private static final DCSDK INSTANCE = new DCSDK();
    private Application application;
    private Bundle settings = new Bundle();
    private DCToken uToken;

    public static DCSDK getInstance() {
        return INSTANCE;
    }

    public void onAppCreate(Application app) {
        application = app;
        uToken = null;
        try {
            settings = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("DCSDK", "no settings", e);
        }
    }

    public void onAppAttachBaseContext(Application app, Context base) {
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
    }

    public void onTerminate() {
    }

    public Context getContext() {
        return application;
    }

    public int getAppID() {
        return settings.getInt("DC_APPID");
    }

    public String getAppKey() {
        return settings.getString("DC_APPKEY");
    }

    public int getCurrChannel() {
        return settings.getInt("DC_CHANNEL");
    }

    public int getSubChannel() {
        return settings.getInt("DC_SUBCHANNEL");
    }

    public int getCurrSdkIdToGame() {
        return settings.getInt("DC_SDKID");
    }

    public String getAuthURL() {
        return settings.getString("DC_AUTH_URL");
    }

    public String getOrderURL() {
        return settings.getString("DC_ORDER_URL");
    }

    public String getOrderInfoURL() {
        return settings.getString("DC_ORDER_INFO_URL");
    }

    public DCToken getUToken() {
        return uToken;
    }

    public void setUToken(DCToken token) {
        uToken = token;
    }

    /** Hands a pay result to the platform listener, on the main thread. */
    public void onResult(final int code, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DCPlatform.getInstance().getListener().onPayResult(code, msg);
            }
        });
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
