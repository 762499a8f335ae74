/*
 * Stand-in for the voice/IM SDK's ImThirdLoginResp, a reply that Gson writes out.
 */
package com.ruiwen.im.sdk.lib.model.login;

public class ImThirdLoginResp {
    public int result;
    public String describe;
    public String userId;

    public ImThirdLoginResp(int result, String describe, String userId) {
        this.result = result;
        this.describe = describe;
        this.userId = userId;
    }
}
