/*
 * Stores one-way app flags in the private SharedPreferences file benew_flags, and converts dp to
 * px. Each isFirstX flag reads true until its setter writes false, and isHasTrain reads false
 * until setHasTrainTrue; no method here turns a flag back. Setters use apply, which updates memory
 * at once and writes the file in the background, so a read right after a set already sees the new
 * value.
 */
package com.gartedor.benew.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用级的标志位（首次进入各页面、是否练习过）和尺寸换算
 */
public class benewUtil {

    /**
     * Renaming the file or any key makes existing installs read the defaults again, so first-time
     * screens would appear once more.
     */
    private static final String PREFS_NAME = "benew_flags";
    private static final String KEY_HAS_TRAIN = "has_train";
    private static final String KEY_FIRST_MAIN_TAB = "first_main_tab";
    private static final String KEY_FIRST_PRACTISE = "first_practise";
    private static final String KEY_FIRST_PREPARE = "first_prepare";
    private static final String KEY_FIRST_MARKET = "first_market";
    private static final String KEY_FIRST_GUIDE = "first_guide";

    /**
     * The instance holds no state; every value lives in the preferences file.
     */
    private static benewUtil mInstance;

    public static benewUtil getInstance() {
        if (mInstance == null) {
            mInstance = new benewUtil();
        }
        return mInstance;
    }

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5 + 0.5 = 5.0, giving 5.
        return (int) (dpValue * scale + 0.5f);
    }

    // 是否做过练习
    public boolean isHasTrain(Context context) {
        // A missing key means no practice has been done.
        return getPrefs(context).getBoolean(KEY_HAS_TRAIN, false);
    }

    public void setHasTrainTrue(Context context) {
        getPrefs(context).edit().putBoolean(KEY_HAS_TRAIN, true).apply();
    }

    public boolean isFirstMainTab(Context context) {
        return getPrefs(context).getBoolean(KEY_FIRST_MAIN_TAB, true);
    }

    public void setFirstMainTabFalse(Context context) {
        getPrefs(context).edit().putBoolean(KEY_FIRST_MAIN_TAB, false).apply();
    }

    public boolean isFirstPractise(Context context) {
        return getPrefs(context).getBoolean(KEY_FIRST_PRACTISE, true);
    }

    public void setFirstPractiseFlase(Context context) {
        getPrefs(context).edit().putBoolean(KEY_FIRST_PRACTISE, false).apply();
    }

    public boolean isFirstPrepare(Context context) {
        return getPrefs(context).getBoolean(KEY_FIRST_PREPARE, true);
    }

    public void setFirstPrepareFlase(Context context) {
        getPrefs(context).edit().putBoolean(KEY_FIRST_PREPARE, false).apply();
    }

    public boolean isFirstMarket(Context context) {
        return getPrefs(context).getBoolean(KEY_FIRST_MARKET, true);
    }

    public void setFirstMarketFalse(Context context) {
        getPrefs(context).edit().putBoolean(KEY_FIRST_MARKET, false).apply();
    }

    // 是否还没看过引导页
    public boolean isFirstGuide(Context context) {
        return getPrefs(context).getBoolean(KEY_FIRST_GUIDE, true);
    }

    public void setFirstGuideFalse(Context context) {
        getPrefs(context).edit().putBoolean(KEY_FIRST_GUIDE, false).apply();
    }

    private SharedPreferences getPrefs(Context context) {
        // Any context of the app reaches the same file.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
