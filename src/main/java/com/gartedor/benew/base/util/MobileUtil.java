/*
 * Static helpers that read device, package and network facts through Android system services and
 * Build fields. IMEI, app version, OS version, screen resolution and phone model are cached in
 * static fields after the first non-null read, and all callers share them, so they reflect the
 * first context or activity passed in. Network type, connection state and carrier are queried
 * afresh on each call through the active NetworkInfo. Most lookups replace failures or empty
 * values with fixed fallback strings such as "unknown" or "no".
 */
package com.gartedor.benew.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * 手机基本信息  工具类
 *
 */
public class MobileUtil {

    private static final String channelId = "gartedor";

    /**
     * Cache fields: null means not read yet, so a lookup that yields null is repeated on the next
     * call.
     */
    private static String imei = null;
    private static String appVersion = null;
    private static String osVersion = null;
    private static String screenResolution = null;
    private static String phoneModel = null;

    public static String getIMEI(Context context) {
        if (imei == null) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Requires a context whose TELEPHONY_SERVICE is available; the result is cached only
            // once it is non-null.
            imei = telephonyManager.getDeviceId();
        }
        return imei;
    }

    public static String getAppVersion(Context context) {
        if (appVersion == null) {
            try {
                // 获取packagemanager的实例
                // 获取packageInfo
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // getPackageName()是你当前类的包名，0代表是获取版本信息
                appVersion = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // If the package lookup fails, appVersion stays null and the next call retries; both null
        // and empty report "unknown".
        return TextUtils.isEmpty(appVersion) ? "unknown" : appVersion;
    }

    public static String getOsVersion() {
        if (osVersion == null) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public static String getOs() {
        // Prefixes the cached release string, e.g. release "9" gives "Android 9".
        return "Android " + getOsVersion();
    }

    public static String getScreenResolution(Activity activity) {
        if (screenResolution == null) {
            DisplayMetrics dMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

            StringBuilder sb = new StringBuilder();
            // Puts the longer side first so the string is the same in either orientation, e.g. a
            // portrait screen 1080 wide and 1920 high gives "1920x1080".
            if (dMetrics.widthPixels < dMetrics.heightPixels) {
                sb.append(dMetrics.heightPixels);
                sb.append('x').append(dMetrics.widthPixels);
            } else {
                sb.append(dMetrics.widthPixels);
                sb.append('x').append(dMetrics.heightPixels);
            }
            screenResolution = sb.toString();
        }
        return screenResolution;
    }

    public static String getPhoneModel(boolean isReplaceSpace) {
        if (phoneModel == null) {
            phoneModel = Build.MODEL;
        }
        // With isReplaceSpace, spaces become underscores ("ab cd" gives "ab_cd") and an empty
        // model stays empty; without it, a null or empty model reports "unknown".
        return (isReplaceSpace && phoneModel != null) ? phoneModel.replaceAll(" ", "_")
                : (TextUtils.isEmpty(phoneModel) ? "unknown" : phoneModel);
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when the connectivity service is missing or no network is active.
        return (conn != null) ? conn.getActiveNetworkInfo() : null;
    }

    public static String getNetworkType(Context context) {
        // "no" is kept when there is no active network or its type is neither WiFi nor mobile.
        String retVal = "no";
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null) {
            int netType = info.getType();
            int netSubtype = info.getSubtype();

            if (netType == ConnectivityManager.TYPE_WIFI) {
                retVal = "wifi";
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                // LTE counts as "4G" and these subtypes as "3G"; any other mobile subtype reports
                // "2G".
                if (netSubtype == TelephonyManager.NETWORK_TYPE_LTE) {
                    retVal = "4G";
                } else if (netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
                        || netSubtype == TelephonyManager.NETWORK_TYPE_HSDPA
                        || netSubtype == TelephonyManager.NETWORK_TYPE_HSUPA
                        || netSubtype == TelephonyManager.NETWORK_TYPE_HSPA
                        || netSubtype == TelephonyManager.NETWORK_TYPE_HSPAP
                        || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || netSubtype == TelephonyManager.NETWORK_TYPE_1xRTT) {
                    retVal = "3G";
                } else {
                    retVal = "2G";
                }
            }
        }
        return retVal;
    }

    public static boolean isNetWorkConnected(Context mContext) {
        boolean isConnected = false;
        // A null context or a missing service gives false rather than throwing.
        if (mContext != null) {
            ConnectivityManager conn = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo info = conn.getActiveNetworkInfo();
                if (info != null) {
                    isConnected = info.isConnected();
                }
            }
        }
        return isConnected;
    }

    /**
     * 获取手机运营商信息。
     *
     * @return 电信，联通，移动，wifi
     */
    public static String getMobileCarrierName(Context context) {
        String carrierName = "unknown";

        // No active network leaves "unknown"; the result is never cached, so each call queries
        // again.
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null) {
            int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                carrierName = "WiFi";
            } else {
                // Any exception in this block leaves "unknown".
                try {
                    // index selects from allCarrierName, and -1 means no match yet.
                    String[] allCarrierName = {"中国移动", "中国联通", "中国电信"};
                    int index = -1;
                    TelephonyManager telManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // The subscriber id prefix is tried first. The SIM operator code is consulted
                    // only when that gave no match, and it is compared exactly rather than by
                    // prefix.
                    String imsi = telManager.getSubscriberId();
                    if (imsi != null) {
                        if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                            index = 0;
                        } else if (imsi.startsWith("46001")) {
                            index = 1;
                        } else if (imsi.startsWith("46003")) {
                            index = 2;
                        }
                    }
                    String operator = telManager.getSimOperator();
                    if (index < 0 && operator != null) {
                        if (operator.equals("46000") || operator.equals("46002")
                                || operator.equals("46007")) {
                            index = 0;
                        } else if (operator.equals("46001")) {
                            index = 1;
                        } else if (operator.equals("46003")) {
                            index = 2;
                        }
                    }

                    if (index >= 0 && index < allCarrierName.length) {
                        carrierName = allCarrierName[index];
                    } else {
                        // Neither source matched, so the operator name reported by the SIM is
                        // returned as is, possibly empty.
                        carrierName = telManager.getSimOperatorName();
                    }
                } catch (Exception e) {
                }
            }
        }
        return carrierName;
    }

    public static String getChannelId() {
        return channelId;
    }

    /**
     * An instance method, unlike its neighbours: it reads versionName without caching and returns
     * null when the package lookup fails, instead of "unknown".
     */
    public String getVersionName(Context context) {
        String version = null;

        try {
            // 获取packagemanager的实例
            // 获取packageInfo
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Parses the string form of the SDK level; a non-numeric value gives 0.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    public static String getTerminalPlatform(Context context) {
        // A fixed label, a space, then the cached app version or "unknown".
        return "新浪财经 " + MobileUtil.getAppVersion(context);
    }

}
