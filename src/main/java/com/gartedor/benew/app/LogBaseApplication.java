/*
 * A process-wide registry of open activities. Callers add and remove them, the current activity is
 * tracked separately, and exit finishes every recorded activity and then clears both. getInstance
 * returns the instance stored in onCreate, and the Mixpanel client is built only when first
 * requested.
 */
package com.gartedor.benew.app;

import android.app.Activity;
import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志基础Application：记录打开的Activity、当前Activity，负责退出应用，并持有MixPanel实例。
 */
public class LogBaseApplication extends Application {
    // MixPanel的项目token，发布时替换
    private static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

    private static LogBaseApplication mInstance = null;

    /**
     * Kept in the order added, and exit finishes them in that order.
     */
    private final List<Activity> mActivityList = new ArrayList<>();
    private Activity mCurrentActivity = null;
    private MixpanelAPI mMixpanelAPI = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;
    }

    public static LogBaseApplication getInstance() {
        return mInstance;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps duplicates out, so a single remove drops the activity
        // completely.
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
        // A removed activity also stops being reported as current.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * 退出应用：关闭所有记录的Activity
     */
    public void exit() {
        // A copy is walked, since a finishing activity may remove itself from the list.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            // Activities that are already finishing are skipped, so finish is not called on them a
            // second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityList.clear();
        mCurrentActivity = null;
    }

    /**
     * Created on first use, so the SDK starts only once an event is recorded.
     */
    public synchronized MixpanelAPI getMixpanelAPI() {
        // synchronized stops two threads from each building a client on first use.
        if (mMixpanelAPI == null) {
            mMixpanelAPI = MixpanelAPI.getInstance(this, MIXPANEL_TOKEN);
        }
        return mMixpanelAPI;
    }
}
