/*
 * Logs at error level under the one tag WMSDK; String.valueOf turns a null message into "null".
 */
package com.example.wmframwork.utils;

import android.util.Log;

public class ALog {
    private static final String TAG = "WMSDK";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
