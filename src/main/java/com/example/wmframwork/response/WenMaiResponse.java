/*
 * Common reply of the game server: code 0 is success, msg tells why not, and data carries the
 * token of a login or the order id of a payment.
 */
package com.example.wmframwork.response;

public class WenMaiResponse {
    public int code;
    public String msg;
    public String data;

    @Override
    public String toString() {
        return "WenMaiResponse{code=" + code + ", msg='" + msg + "', data='" + data + "'}";
    }
}
