/*
 * Stand-in for the DC SDK's DCInitListener: what the platform reports to the channel.
 */
package com.dc.sdk.platform;

import com.dc.sdk.verify.DCToken;

public interface DCInitListener {
    void onInitResult(int resultCode, String resultDesc);

    void onLoginResult(int resultCode, DCToken token);

    void exitSuc();

    void onSwitchAccount(DCToken token);

    void onLogout();

    void onPayResult(int status, String desc);
}
