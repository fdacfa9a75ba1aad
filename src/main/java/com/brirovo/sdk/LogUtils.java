/*
 * Wraps the platform Log levels and System.out behind one switch: each call prints only while
 * isLog is true, and the tag gets the fixed prefix pre in front of it.
 */
package com.brirovo.sdk;

import android.util.Log;

public class LogUtils {
    private static final String pre = "youtobe-";

    private static boolean isLog = false;

    public static void d(String mark, String msg) {
        if (isLog) {
            Log.d(pre + mark, msg);
        }
    }

    public static void e(String mark, String msg) {
        if (isLog) {
            Log.e(pre + mark, msg);
        }
    }

    public static void i(String mark, String msg) {
        if (isLog) {
            Log.i(pre + mark, msg);
        }
    }

    public static void w(String mark, String msg) {
        if (isLog) {
            Log.w(pre + mark, msg);
        }
    }

    public static void v(String mark, String msg) {
        if (isLog) {
            Log.v(pre + mark, msg);
        }
    }

    /**
     * Writes to standard output with no tag or prefix, under the same isLog switch.
     */
    public static void s(String msg) {
        if (isLog) {
            System.out.println(msg);
        }
    }
}
