/*
 * Stand-in for the DC SDK's GUtils: the device's ANDROID_ID.
 */
package com.dc.sdk.utils;

import android.content.Context;
import android.provider.Settings;

public class GUtils {
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
