/*
 * A mutable holder of public fields with no validation. Every value, including price, level and
 * VIP, is a String, so whoever reads it does any number parsing. The activity and the pay listener
 * travel with the data.
 */
package com.example.wmframwork.bean;

import android.app.Activity;

import com.example.wmframwork.lintener.WMPayCallbackListener;

/**
 * 支付时游戏传入的商品和角色信息
 */
public class WMProductData {
    public Activity activity;
    public WMPayCallbackListener wmPayCallbackListener;
    public String productId;
    public String productName;
    public String productDesc;
    public String productPrice;
    public String extension;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String roleVip;
}
