/*
 * Payment reply that adds an extension string and an empty otherInfo object.
 */
package com.example.wmframwork.response;

public class WMPayResponse extends WenMaiResponse{

    public String extension;
    public OtherInfoBean otherInfo;

    public static class OtherInfoBean {
    }
}
