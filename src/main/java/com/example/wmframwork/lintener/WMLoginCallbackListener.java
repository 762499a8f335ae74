/*
 * Four login outcomes: loginSuccess carries a WMUserData, while loginCancess, loginError and
 * exitGame each pass only a message.
 */
package com.example.wmframwork.lintener;

import com.example.wmframwork.bean.WMUserData;

/**
 * 游戏实现的登录回调
 */
public interface WMLoginCallbackListener {
    void loginSuccess(WMUserData wmUserData);

    void loginCancess(String msg);

    void loginError(String msg);

    void exitGame(String msg);
}
