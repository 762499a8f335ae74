/*
 * Holds constants and process-wide static state: server paths, platform ids, and mutable fields
 * other classes fill at startup.
 */
package com.example.wmframwork;

import android.app.Application;
import android.content.SharedPreferences;

public class WMApp {
    public static final String PLAT = "dachen";//自己需要区分的游戏
    public static final String CHANNEL = "";//渠道用于区分的游戏
    public static final int LOGIN_TYPE = 2;//1官网 2渠道
    public static final String WMHTTPURL = "https://app.game.example/";
    public static final String WMLOGIN = "Mg/Login";//登录
    public static final String WMPAY = "Recharge/GetOrderId";//支付
    /**
     * Sent as-is by WMSDK.getLoginParams, so it stays empty until something assigns it.
     */
    public static String DEVICE_ID = "";
    public static SharedPreferences wm_user;
    public static Application application;
    public static final int CODE_PAY = 1001;
    public static final int CODE_LOGIN = 1001;
}
