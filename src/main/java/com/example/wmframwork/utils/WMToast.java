/*
 * Shows msg as a short toast; Toast needs a thread that has a Looper, usually the main thread.
 */
package com.example.wmframwork.utils;

import android.content.Context;
import android.widget.Toast;

public class WMToast {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
