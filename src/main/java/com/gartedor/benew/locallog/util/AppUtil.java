/*
 * Groups small helpers behind one shared instance created on first use: hiding the soft keyboard,
 * checking external storage, opening this app's system details page and reading whether its
 * notifications are allowed. The methods keep no state and only call platform services.
 */
package com.gartedor.benew.locallog.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 应用相关的小工具：软键盘、SD卡、通知权限和应用设置页
 */
public class AppUtil {

    private static AppUtil mInstance;

    /**
     * Built on the first call and reused afterwards; the class has no fields, so every caller gets
     * the same behaviour.
     */
    public static AppUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AppUtil();
        }
        return mInstance;
    }

    /**
     * 隐藏view所在窗口的软键盘
     */
    public void hideInputMethod(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token comes from the given view, so that view must be attached to a
            // window; flag 0 asks for no special hide behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * SD卡是否已挂载并可写
     */
    public boolean SDCardCanUse() {
        // MEDIA_MOUNTED means mounted read-write; a read-only mount reports
        // MEDIA_MOUNTED_READ_ONLY and gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 打开本应用的系统设置页（用户可在此打开通知）
     */
    public void gotoSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:<this app's package>" uri selects this app's details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 本应用的通知是否开启
     */
    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
