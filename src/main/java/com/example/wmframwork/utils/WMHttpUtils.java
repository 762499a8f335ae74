/*
 * Passes WMApp.application to OkGo's init, so call it after that field is set.
 */
package com.example.wmframwork.utils;

import com.example.wmframwork.WMApp;
import com.lzy.okgo.OkGo;

public class WMHttpUtils {
    public static void okgoInit() {
        OkGo.getInstance().init(WMApp.application);
    }
}
