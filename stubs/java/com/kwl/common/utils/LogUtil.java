// Stand-in for the KingWelan common utils (com.kwl.common.utils; the vendor SDK is not served by any registry).
// Debug log lines under one default tag.
package com.kwl.common.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "kwl";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
