/*
 * Stand-in for OkGo's StorageException: no storage to write a download to.
 */
package com.lzy.okgo.exception;

public class StorageException extends Exception {
}
