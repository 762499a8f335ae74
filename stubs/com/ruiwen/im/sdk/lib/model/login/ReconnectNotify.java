/*
 * Stand-in for the voice/IM SDK's ReconnectNotify, a reply that Gson writes out.
 */
package com.ruiwen.im.sdk.lib.model.login;

public class ReconnectNotify {
    public int result;
    public String describe;

    public ReconnectNotify(int result, String describe) {
        this.result = result;
        this.describe = describe;
    }
}
