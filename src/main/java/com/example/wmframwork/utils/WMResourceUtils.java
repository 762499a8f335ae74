/*
 * Finds a layout id by name in the context's own package; getIdentifier returns 0 when no such
 * layout exists.
 */
package com.example.wmframwork.utils;

import android.content.Context;

/**
 * 按名字查找资源，渠道包不依赖R
 */
public class WMResourceUtils {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
