/*
 * Collects device, network, time and foreground facts for the local log, and offers gzip
 * compression and a capped duration helper. The single instance built by getInstance holds the
 * application context that every instance method reads, so the first call must pass a non-null
 * context. The carrier name is cached in the instance after its first non-empty result. The
 * network access name, IMEI, MAC and screen size are read on every call. getDeviceId combines
 * IMEI, MAC, manufacturer and model into one encoded string.
 */
package com.gartedor.benew.locallog.manager;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class LogUtils {

    /**
     * Cap in milliseconds that getDuration uses when a non-h5 call has no start time.
     */
    public static final int AppLimit = 2400000;

    /**
     * volatile, so a thread outside the lock sees the instance fully built.
     */
    private static volatile LogUtils logUtils = null;

    private Context mContext = null;

    /**
     * Cached carrier; null or empty means it is looked up again.
     */
    private String carrierName = null;

    public static LogUtils getInstance(Context context) {

        if (logUtils == null) {
            synchronized (LogUtils.class) {
                if (logUtils == null) {
                    // Published only once its context is set, so no thread sees it without one.
                    LogUtils created = new LogUtils();

                    // Only the first call's context matters; if it is null, mContext stays null
                    // and every instance method that reads it throws.
                    if (context != null)
                        created.mContext = context.getApplicationContext();
                    logUtils = created;
                }
            }
        }

        return logUtils;
    }

    // 屏幕分辨率
    public String getScreenResolution() {

        // Reads the pixel size from the application context's display metrics.
        int[] data = {mContext.getResources().getDisplayMetrics().widthPixels,
                mContext.getResources().getDisplayMetrics().heightPixels};

        StringBuilder sb = new StringBuilder(10);

        // Unlike MobileUtil, this keeps width first with spaces, e.g. "1080 x 1920" in portrait,
        // so the value changes with orientation.
        sb.append(data[0]).append(" x ").append(data[1]);

        return sb.toString();

    }

    // 获取移动运行商
    public String getMobileCarrierName() {

        // Once a non-empty name is stored, "WiFi" included, it is returned on every later call
        // even if the network changes.
        if (carrierName == null || carrierName.equals("")) {

            // WiFi
            NetworkInfo info = getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                carrierName = "WiFi";

            } else {

                try {
                    String[] allCarrierName = {"中国移动", "中国联通", "中国电信"};
                    int index = -1;
                    TelephonyManager telManager = (TelephonyManager) mContext
                            .getSystemService(Context.TELEPHONY_SERVICE);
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
                    // SIM operator codes are compared exactly and consulted only when the
                    // subscriber id prefix matched nothing.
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
                        // No known code, so this falls back to the SIM's own operator name, which
                        // may be empty.
                        carrierName = telManager.getSimOperatorName();
                    }
                } catch (Exception e) {
                }

            }

        }

        // An empty or missing name, e.g. after an exception above, is reported as "MOBILE".
        String ret = "MOBILE";
        if (carrierName != null && !carrierName.equals("")) {
            ret = carrierName;
        }

        return ret;
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager conn = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return (conn != null) ? conn.getActiveNetworkInfo() : null;
    }

    // 当前网络接入名称
    public String getNetAccessPointName() {

        // Stays "NotReachable" with no active network or with a type that is neither WiFi nor
        // mobile.
        String accessPointName = "NotReachable"; // 不可达网络(未连接)

        NetworkInfo info = getActiveNetworkInfo();
        if (info != null) {

            int netType = info.getType();
            int netSubtype = info.getSubtype();

            if (netType == ConnectivityManager.TYPE_WIFI) {

                // Quotes around the SSID are stripped, so a network named home gives WiFi(home).
                StringBuilder sb = new StringBuilder("WiFi(");
                sb.append(getWiFiCarrierName()).append(')');
                accessPointName = sb.toString();
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                if (netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
                        || netSubtype == TelephonyManager.NETWORK_TYPE_HSDPA
                        || netSubtype == TelephonyManager.NETWORK_TYPE_HSPA
                        || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || netSubtype == TelephonyManager.NETWORK_TYPE_1xRTT) {
                    accessPointName = "WWAN(3g)";
                } else {
                    // Any other mobile subtype reports 2g.
                    accessPointName = "WWAN(2g)";
                }
            }

        }
        return accessPointName;
    }

    private String getWiFiCarrierName() {

        String wifiName = "unkonwn";
        try {
            WifiManager wifiManager = ((WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE));
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            // Any failure, including a null WifiManager or WifiInfo, returns the initial
            // placeholder; a null SSID is returned as null.
            wifiName = wifiInfo.getSSID();
            if (wifiName != null) {
                wifiName = wifiName.replace("\"", "");
            }
        } catch (Throwable e) {
        }
        return wifiName;
    }

    // IMEI
    public String getIMEI() {

        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);

        // A null or empty device id becomes "not_available"; the value is not cached, so the
        // service is queried on each call.
        String id = tm.getDeviceId();

        if (TextUtils.isEmpty(id)) {
            id = "not_available";
        }

        return id;
    }

    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr
                            .nextElement();
                    // Returns the first non-loopback address found, IPv4 or IPv6, in interface
                    // enumeration order; null if there is none or on any exception.
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
        }

        return null;
    }

    @SuppressLint("NewApi")
    public String getMacAddressL9() {
        String mac_s = "";
        // 1、获得ip地址
        String ip_s = getLocalIpAddress();

        // Any failure, such as no address or no hardware address, yields an empty string.
        try {
            NetworkInterface ne = NetworkInterface
                    .getByInetAddress(InetAddress.getByName(ip_s));

            byte[] mac = ne.getHardwareAddress();

            mac_s = byte2hex(mac);
        } catch (Exception e) {
        }
        return mac_s;
    }

    public String byte2hex(byte[] b) { // 二进制转字符串
        StringBuffer hs = new StringBuffer(b.length);
        String stmp = "";
        int len = b.length;
        for (int n = 0; n < len; n++) {
            // Masking with 0xFF turns a negative byte into 0 to 255, and one-digit values get a
            // leading 0, e.g. {0x0A, 0xFF} gives "0aff".
            stmp = Integer.toHexString(b[n] & 0xFF);
            if (stmp.length() == 1) {
                hs = hs.append("0").append(stmp);
            } else {
                hs = hs.append(stmp);
            }
        }
        return String.valueOf(hs);
    }

    // 这个获取本机的MAC
    public String getMacAddress() {
        String mac = null;
        WifiManager wifi = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);

        // The L9 fallback runs only when getConnectionInfo or getMacAddress throws; a null result
        // is returned as null.
        try {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                mac = info.getMacAddress();
            }
        } catch (Exception e) {
            if (android.os.Build.VERSION.SDK_INT >= 9) {
                mac = getMacAddressL9();
            }
        }
        return mac;
    }

    /**
     * 按照指定格式返回时间字符串值
     *
     * @param date   时间
     * @param format 日期/时间类型
     * @return 格式化后的字符串
     */
    public static String getFormatedDateTimeString(Date date, String format) {
        String s = "";

        // Builds a new formatter on each call, using the default locale and time zone; a null date
        // gives an empty string.
        if (date == null)
            s = "";
        else {
            DateFormat formate = new SimpleDateFormat(format);
            s = formate.format(date);
        }

        return s;
    }

    /**
     * 返回当前时间字符串，如：2006-08-10 12:10:10
     *
     * @return 格式化后的字符串
     */
    public static String getDateTimeNowString() {
        return getFormatedDateTimeString(new Date(System.currentTimeMillis()),
                "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 当前日期
     */
    public static String getDateNowString() {
        return getFormatedDateTimeString(new Date(System.currentTimeMillis()),
                "yyyy-MM-dd");
    }

    /**
     * 当前时间
     */
    public static String getTimeNowString() {
        return getFormatedDateTimeString(new Date(System.currentTimeMillis()),
                "HH:mm:ss");
    }

    // 应用是否在前台
    public Boolean isAppOnForeground() {
        boolean ret = false;

        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 获得当前运行的进程
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();

        if (appProcesses != null) {
            String packageName = mContext.getPackageName();

            // The process named exactly like the package decides the result; a null list or no
            // match gives false.
            for (ActivityManager.RunningAppProcessInfo runnProcess : appProcesses) {
                if (runnProcess.processName == null)
                    continue;

                // 找到当前APP的进程
                if (runnProcess.processName.equals(packageName)) {
                    // 返回枚举常量
                    // Constant Value: 100 (0x00000064)
                    // Constant Value: 200 (0x000000c8)
                    ret = runnProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    break;
                }
            }
        }

        return ret;
    }

    // 当前Activity是否在栈顶
    public Boolean isTopActivity() {
        boolean ret = false;

        // Asks for only the top task; the result is true when that task's top activity class name
        // starts with this package name.
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);

        // 返回最上面的Activity
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);

        // 位于栈顶的Activity
        if (tasksInfo.size() > 0 && tasksInfo.get(0).topActivity != null) {
            String topActivityClassName = tasksInfo.get(0).topActivity
                    .getClassName();

            String packageName = mContext.getPackageName();
            if (packageName != null
                    && topActivityClassName != null
                    && topActivityClassName.startsWith(packageName)) {

                ret = true;
            }
        }

        return ret;
    }

    public static byte[] compress(byte[] data) throws IOException {
        byte[] output = null;

        if (data != null && data.length != 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            // The gzip stream is closed before the buffer is read, so its trailer is written; null
            // or empty input is returned unchanged.
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            gzip.close();

            out.flush();
            output = out.toByteArray();
            out.close();
        } else {
            output = data;
        }

        return output;

    }

    public String getDeviceId() {

        // IMEI, MAC, manufacturer and model are joined with underscores, as imei_mac_maker_model,
        // then passed to MD5.EncoderByMD5.
        StringBuilder sb = new StringBuilder(this.getIMEI());
        sb.append('_').append(this.getMacAddress());
        sb.append('_').append(Build.MANUFACTURER);
        sb.append('_').append(Build.MODEL);

        String str = sb.toString();

        str = MD5.EncoderByMD5(str, true);

        // When the encoded string has at least 32 characters, only characters 8 to 23 are kept,
        // giving 16; shorter results are returned whole.
        if (str.length() >= 32) {
            str = str.substring(8, 24);
        }

        return str;

    }

    public static long getDuration(long beginMS, Boolean h5) {

        long duration = 0;
        int limit = 0;
        SecureRandom random = new SecureRandom();
        // No start time: a fixed cap replaces the elapsed time, 30000 for h5 calls and AppLimit
        // otherwise; h5 is unboxed here, so null throws.
        if (beginMS <= 0) {
            limit = h5 ? 30000 : AppLimit;
        } else {
            // Elapsed time from beginMS to now, with abs keeping a future beginMS positive; above
            // 1800000 for h5, or 14400000 otherwise, it is capped.
            duration = Math.abs(System.currentTimeMillis() - beginMS);
            if (h5) {
                if (duration > 1800000)
                    limit = 1800000;
            } else {
                if (duration > 14400000)
                    limit = 14400000;
            }
        }

        if (limit != 0) {
            // A capped value becomes (r + limit) >> 1 with r random in [0, limit), so limit 30000
            // gives 15000 to 29999; uncapped durations pass through unchanged.
            duration = (random.nextInt(limit) + limit) >> 1;
        }

        return duration;
    }

}
