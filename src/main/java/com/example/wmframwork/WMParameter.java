package com.example.wmframwork;

public class WMParameter {
    public static void initData() {
        WMSDK.getInstance().setwmpLuin(new testChannel());
    }
}
