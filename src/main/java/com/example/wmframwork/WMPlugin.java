package com.example.wmframwork;

import android.app.Activity;

import com.example.wmframwork.bean.WMLogTypeData;
import com.example.wmframwork.bean.WMProductData;
import com.example.wmframwork.lintener.WMLoginCallbackListener;

public interface WMPlugin extends ActivityCycle {
    /**
     * 方法实现登录
     *
     * @param activity
     * @param wmLoginCallbackListener
     */
    void login(Activity activity, WMLoginCallbackListener wmLoginCallbackListener);

    /**
     * 方法实现登出
     *
     * @param activity
     * @param wmLoginCallbackListener
     */
    void logout(Activity activity, WMLoginCallbackListener wmLoginCallbackListener);

    /**
     * 游戏切换账号调用
     *
     * @param wmLoginCallbackListener
     */
    void switchAccount(WMLoginCallbackListener wmLoginCallbackListener);

    /**
     * 第三方退出,渠道的退出数据
     *
     * @param activity
     * @param wmLoginCallbackListener
     */
    void exit(Activity activity, WMLoginCallbackListener wmLoginCallbackListener);

    /**
     * pay代码实现
     */
    void pay(WMProductData wmProductData);

    /**
     * 添加曝光接口
     *
     * @param activity
     * @param b
     */
    void wmActivationGame(Activity activity, boolean b);

    /**
     * 提交数据接口
     */

    void submitLogData(WMLogTypeData logTypeData);

}
