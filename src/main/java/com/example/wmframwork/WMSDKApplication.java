/*
 * Application entry point: on create it publishes itself in WMApp and registers the plugin,
 * leaving the DCApplication proxy callbacks empty.
 */
package com.example.wmframwork;

import android.content.Context;
import android.content.res.Configuration;

import com.dc.sdk.DCApplication;
import com.dc.sdk.IApplicationListener;

public class WMSDKApplication extends DCApplication implements IApplicationListener {

    @Override
    public void onProxyCreate() {

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initData and before WMActivityCycle.initApp or WMSDK.getLoginParams
        // read WMApp.application.
        WMApp.application = this;
        WMParameter.initData();
    }
}
