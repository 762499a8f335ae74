/*
 * Reply without data, read for a Void callback.
 */
package com.example.wmframwork.response;

public class SimpleResponse {
    public int code;
    public String msg;

    public WenMaiResponse toWenMaiResponse() {
        WenMaiResponse wenMaiResponse = new WenMaiResponse();
        wenMaiResponse.code = code;
        wenMaiResponse.msg = msg;
        return wenMaiResponse;
    }
}
