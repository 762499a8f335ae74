/*
 * Application subclass that forwards the create, attach-base-context, configuration-change and
 * terminate lifecycle callbacks to the DCSDK singleton. Every callback except onTerminate calls
 * super first.
 */
package com.dc.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class DCApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DCSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super, so the base context is already attached when DCSDK receives it.
        DCSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DCSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        DCSDK.getInstance().onTerminate();
    }
}
