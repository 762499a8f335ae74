/*
 * Test-channel lifecycle handler: keeps the latest Activity in a static field, logs most callbacks
 * and leaves the rest empty. initApp sets up HTTP and reports a setup string through the callback.
 * onCreate opens the "userId" preferences and registers the Activity in ActivityCollector, and
 * onDestroy removes it. Its static listener fields are read by WMSDK.
 */
package com.example.wmframwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.example.wmframwork.lintener.WMLoginCallbackListener;
import com.example.wmframwork.lintener.WMPayCallbackListener;
import com.example.wmframwork.lintener.WMSDKCallBacker;
import com.example.wmframwork.utils.ALog;
import com.example.wmframwork.utils.ActivityCollector;
import com.example.wmframwork.utils.PermissionUtils;
import com.example.wmframwork.utils.WMHttpUtils;

class WMActivityCycle implements ActivityCycle {
    /**
     * This field is static, so this.activity in onStart and onCreate overwrites one value shared
     * by every instance.
     */
    public static Activity activity;
    public static WMLoginCallbackListener wmLoginCallbackListener;
    public static WMPayCallbackListener wmPayCallbackListener;

    @Override
    public void onStart(Activity activity) {
        this.activity = activity;
        ALog.e("进入到测试渠道的onStart方法");
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void initApp(WMSDKCallBacker wmsdkCallBacker) {
        WMHttpUtils.okgoInit();
        ALog.e("进入到测试渠道的initAPP==================方法");
        // Reports code 0 with, for example, "plat=dachen&channel=&pack=com.x" since CHANNEL is
        // empty; WMApp.application must already be set.
        wmsdkCallBacker.finish(0, "plat=" + WMApp.PLAT + "&channel=" + WMApp.CHANNEL + "&pack=" + WMApp.application.getPackageName());
    }

    @Override
    public void onCreate(Bundle bundle, Activity activity) {
        ALog.e("进入到测试渠道的onCreate方法");
        this.activity = activity;
        // This is the same preferences file that WMSDK.initApp opens when wm_user is still null.
        WMApp.wm_user = WMApp.application.getApplicationContext().getSharedPreferences("userId", Context.MODE_PRIVATE);
        ActivityCollector.addActivity(activity);
        PermissionUtils.getDeviceID();
    }

    @Override
    public void onResume() {
        ALog.e("进入到测试渠道的  onResume   方法");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {
        ALog.e("进入到测试渠道的  onRestart   方法");
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ALog.e("onActivityResult 方法的返回");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ALog.e("onRequestPermissionsResult 方法的返回");
    }

    @Override
    public void onDestroy(Activity activity) {
        // Pairs with addActivity in onCreate.
        ActivityCollector.removeActivity(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }
}
