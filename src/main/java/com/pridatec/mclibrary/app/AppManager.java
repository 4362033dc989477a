/*
 * Keeps a process-wide list of live Activity objects so callers can finish them by class, all but
 * one, or all at once. Activities join with addActivity and leave with removeActivity. The finish
 * methods only call finish() and never remove entries, so the list stays accurate only if
 * removeActivity is called as each activity ends.
 */
package com.pridatec.mclibrary.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Creates the single instance lazily; synchronized so two threads cannot each create one.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束指定类的 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finish() may lead an activity to call removeActivity during
        // the loop, which would otherwise throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 结束除 keep 以外的所有 Activity
     */
    public void finishOtherActivity(Activity keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
