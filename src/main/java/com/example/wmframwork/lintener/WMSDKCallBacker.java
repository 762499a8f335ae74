/*
 * A single completion callback that carries a result code and a message string.
 */
package com.example.wmframwork.lintener;

/**
 * initApp完成时的回调
 */
public interface WMSDKCallBacker {
    void finish(int code, String msg);
}
