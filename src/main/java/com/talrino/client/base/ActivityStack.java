/*
 * Keeps a static, process-wide list of weak references to activities so that finishAll can finish
 * every one still alive. addActivity skips an activity already listed, and removeActivity drops
 * its entry; both match by identity through findReference.
 */
package com.talrino.client.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 管理activity，退出过程中finish掉所有已打开的activity
 */
public class ActivityStack {

    @SuppressWarnings("unused")
    private static final String TAG = "ActivityHelper";

    /**
     * Weak references let an activity that was never removed be collected; its entry then stays
     * with a null referent and is skipped.
     */
    static ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    public static void finishAll() {
        for (WeakReference<Activity> wa : activities) {
            Activity activity = wa.get();
            if (activity != null) {
                activity.finish();
            }
        }
        // Clearing after the loop also drops the entries of collected activities, so the list is
        // empty afterwards.
        activities.clear();
    }

    private static WeakReference<Activity> findReference(Activity find) {
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        for (WeakReference<Activity> wa : activities) {
            Activity activity = wa.get();
            if (activity != null && activity == find) {
                return wa;
            }
        }
        return null;
    }

    public static void addActivity(Activity toAdd) {
        WeakReference<Activity> reference = findReference(toAdd);
        if (reference == null) {
            reference = new WeakReference<Activity>(toAdd);
            activities.add(reference);
        }
    }

    public static void removeActivity(Activity toRemove) {
        WeakReference<Activity> reference = findReference(toRemove);
        if (reference != null) {
            activities.remove(reference);
        }
    }
}
