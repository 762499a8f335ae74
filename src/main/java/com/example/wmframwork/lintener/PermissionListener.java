/*
 * Offers two onGranted overloads, with and without the granted list; denials arrive only as a
 * list.
 */
package com.example.wmframwork.lintener;

import java.util.List;

/**
 * 运行时权限申请的结果
 */
public interface PermissionListener {
    void onGranted();

    void onGranted(List<String> grantedPermission);

    void onDenied(List<String> deniedPermission);
}
