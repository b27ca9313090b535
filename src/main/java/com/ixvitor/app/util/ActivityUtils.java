package com.ixvitor.app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Activity state checks.
 */
public class ActivityUtils {

    /** Whether the screen on top of the app's task is the named activity class. */
    public static boolean isForeground(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }
}
