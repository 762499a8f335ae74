/*
 * Two public String fields with no validation; both stay null until the producer sets them.
 */
package com.example.wmframwork.bean;

/**
 * 登录成功后交给游戏的用户信息
 */
public class WMUserData {
    public String uid;
    public String token;
}
