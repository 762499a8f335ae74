/*
 * Hooks a channel plugin implements to follow the game's Activity; initApp answers through the
 * WMSDKCallBacker passed to it. Only onStart, onStop, onCreate and onDestroy carry the Activity,
 * so an implementation that needs it in the other hooks has to hold one from an earlier call.
 */
package com.example.wmframwork;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.example.wmframwork.lintener.WMSDKCallBacker;

/**
 * 游戏Activity的生命周期，由WMSDK转发给渠道插件
 */
public interface ActivityCycle {
    void onStart(Activity activity);

    void onStop(Activity activity);

    void initApp(WMSDKCallBacker wmsdkCallBacker);

    void onCreate(Bundle bundle, Activity activity);

    void onResume();

    void onPause();

    void onRestart();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onDestroy(Activity activity);

    void onConfigurationChanged(Configuration configuration);
}
