/*
 * Only payError carries a numeric code; paySuccess carries nothing and payCancel only a message.
 */
package com.example.wmframwork.lintener;

/**
 * 游戏实现的支付回调
 */
public interface WMPayCallbackListener {
    void paySuccess();

    void payError(int code, String msg);

    void payCancel(String msg);
}
