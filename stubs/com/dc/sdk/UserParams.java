/*
 * Stand-in for the DC SDK's UserParams: what DCProxy.auth signs and sends, every field.
 */
package com.dc.sdk;

public class UserParams {
    private int channelId;
    private int subChannelId;
    private String deviceId;
    private String userName;
    private String userId;
    private String token;
    private String exInfo;
    private String realUserInfo;
    private String sign;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(int subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExInfo() {
        return exInfo;
    }

    public String getRealUserInfo() {
        return realUserInfo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
