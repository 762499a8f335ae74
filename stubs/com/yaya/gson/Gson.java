/*
 * Stand-in for the voice/IM SDK's bundled com.yaya.gson.Gson, handing on to com.google.gson.
 */
package com.yaya.gson;

public class Gson {
    public String toJson(Object src) {
        return new com.google.gson.Gson().toJson(src);
    }
}
