/*
 * Makes a new testChannel the active WMSDK plugin.
 */
package com.example.wmframwork;

public class WMParameter {
    public static void initData() {
        WMSDK.getInstance().setWMPlugin(new testChannel());
    }
}
