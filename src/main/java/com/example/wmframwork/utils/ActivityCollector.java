/*
 * A static stack of activities. addActivity pushes, removeActivity drops the first equal entry,
 * and getTopActivity returns the last one added, or null when the stack is empty. Duplicates are
 * kept, so an activity added twice needs two removals.
 */
package com.example.wmframwork.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存游戏当前的Activity，权限申请从最新的一个发起
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
