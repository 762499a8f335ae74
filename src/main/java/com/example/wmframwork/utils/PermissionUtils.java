/*
 * Runtime permission helper that asks the top Activity for any permissions not yet granted and
 * reports the outcome to a single stored listener. The Activity must forward its
 * onRequestPermissionsResult to this class, matched through request code 1. getDeviceID uses this
 * flow to fill WMApp.DEVICE_ID, falling back to an ID built from Build fields when the phone
 * permission is refused or the phone does not let its id be read.
 */
package com.example.wmframwork.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.example.wmframwork.WMApp;
import com.example.wmframwork.lintener.PermissionListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PermissionUtils {
    /**
     * Only one listener is held, so a second request made before the first result arrives replaces
     * the earlier listener, which then never hears back.
     */
    private static PermissionListener mlistener;

    /**
     * The listener is stored before the top-Activity check, so with no Activity nothing is asked
     * and no callback fires.
     */
    public static void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        mlistener = listener;
        Activity topActivity = ActivityCollector.getTopActivity();
        if (topActivity == null) {
            return;
        }
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(topActivity, permission);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }

        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(topActivity, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            // When every permission is already granted, onGranted runs at once and no system
            // dialog is shown.
            listener.onGranted();
        }
    }

    /**
     * Request code 1 matches the code used in requestRunTimePermission; an empty grantResults
     * array, which happens when the request is cancelled, produces no callback at all.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    List<String> deniedList = new ArrayList<>();
                    List<String> permissionList = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            deniedList.add(permissions[i]);
                        } else {
                            permissionList.add(permissions[i]);
                        }
                    }

                    if (deniedList.isEmpty()) {
                        mlistener.onGranted();
                    } else {
                        // On a partial grant onDenied gets the refused names, then onGranted(list)
                        // gets the accepted ones; the no-argument onGranted runs only when nothing
                        // was refused.
                        mlistener.onDenied(deniedList);
                        mlistener.onGranted(permissionList);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 权限Android M动态权限适配
     */
    @SuppressLint("MissingPermission")
    public static void getDeviceID() {
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) WMApp.application.getSystemService(Context.TELEPHONY_SERVICE);
            PermissionUtils.requestRunTimePermission(new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionListener() {
                @Override
                public void onGranted() {
                    try {
                        WMApp.DEVICE_ID = telephonyManager.getDeviceId();
                    } catch (SecurityException e) {
                        WMApp.DEVICE_ID = getBuilderDeviceId();
                    }
                }

                @Override
                public void onGranted(List<String> grantedPermission) {
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                    WMApp.DEVICE_ID = getBuilderDeviceId();
                }
            });
        } catch (Exception e) {
            WMToast.show(WMApp.application, "权限异常");
        }
    }

    /**
     * Builds a stable pseudo device ID from Build fields without needing any permission; the same
     * build and serial always give the same UUID.
     */
    public static String getBuilderDeviceId() {
        //BOARD 主板
        String boardType = Build.BOARD.length() % 10 + "";

        //BRAND
        String brandType = Build.BRAND.length() % 10 + "";

        //CPU_ABI
        String cpuAbiType = Build.CPU_ABI.length() % 10 + "";

        //DEVICE
        String devicesType = Build.DEVICE.length() % 10 + "";

        //DISPLAY
        String displayType = Build.DISPLAY.length() % 10 + "";

        String hostType = Build.HOST.length() % 10 + "";

        //ID
        String idType = Build.ID.length() % 10 + "";

        String manufacturerType = Build.MANUFACTURER.length() % 10 + "";

        //MODEL
        String modelType = Build.MODEL.length() % 10 + "";

        //PRODUCT
        String productType = Build.PRODUCT.length() % 10 + "";

        //TAGS
        String tagsType = Build.TAGS.length() % 10 + "";

        //TYPE
        String typeType = Build.TYPE.length() % 10 + "";

        //USER
        String userType = Build.USER.length() % 10 + "";

        // The result is "35" followed by 13 single digits, 15 characters in all, and only its
        // hashCode is used.
        final String buildDigits = "35" + boardType + brandType + cpuAbiType + devicesType + displayType + hostType + idType + manufacturerType + modelType + productType + tagsType + typeType + userType;

        //设备的序列号
        String seriaNumID;

        String deviceId;

        // SERIAL is read by reflection; on any failure the fixed text "serial" is used, so the ID
        // then depends only on the digit string.
        try {
            Field field = Build.class.getField("SERIAL");
            seriaNumID = field.get(null).toString();
            // Each int hashCode is widened to a long and becomes one half of the UUID's 128 bits.
            deviceId = new UUID(buildDigits.hashCode(), seriaNumID.hashCode()).toString();
        } catch (Exception e) {
            seriaNumID = "serial";
            deviceId = new UUID(buildDigits.hashCode(), seriaNumID.hashCode()).toString();
        }
        return deviceId;
    }
}
