/*
 * Stand-in for the DC SDK's IApplicationListener: the application hooks that a channel's
 * application class receives.
 */
package com.dc.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
