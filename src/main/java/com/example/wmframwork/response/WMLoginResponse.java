/*
 * Login reply that adds a user string to the common WenMaiResponse fields.
 */
package com.example.wmframwork.response;

public class WMLoginResponse extends WenMaiResponse {
    public String user;
}
