/*
 * Stand-in for the DC SDK's DCToken: the DC server's answer to a sign-in; empty when refused.
 */
package com.dc.sdk.verify;

public class DCToken {
    private String userID;
    private String sign;
    private String realUserInfo;
    private String exInfo;

    public DCToken() {
    }

    public DCToken(String userID, String sign) {
        this.userID = userID;
        this.sign = sign;
    }

    public DCToken(String userID, String sign, String realUserInfo) {
        this(userID, sign);
        this.realUserInfo = realUserInfo;
    }

    public DCToken(String userID, String sign, String realUserInfo, String exInfo) {
        this(userID, sign, realUserInfo);
        this.exInfo = exInfo;
    }

    public String getUserID() {
        return userID;
    }

    public String getSign() {
        return sign;
    }
}
