/*
 * Stand-in for the DC SDK's Base64 helpers: the parameter string and MD5 that its signs use.
 */
package com.dc.sdk.utils;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Base64 {
    public static void removeMapEmptyKey(Map<String, String> map) {
        map.values().removeIf(value -> value == null || value.isEmpty());
    }

    public static String createLinkString(Map<String, String> params, boolean sort, boolean encode) {
        List<String> keys = new ArrayList<>(params.keySet());
        if (sort) {
            Collections.sort(keys);
        }
        StringBuilder link = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            if (encode && value != null) {
                value = URLEncoder.encode(value, StandardCharsets.UTF_8);
            }
            link.append(link.length() == 0 ? "" : "&").append(key).append('=').append(value);
        }
        return link.toString();
    }

    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
