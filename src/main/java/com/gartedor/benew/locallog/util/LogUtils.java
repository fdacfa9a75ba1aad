/*
 * Gathers device, app, network and time details for local logging, and offers gzip compression and
 * randomized duration values. A single lazily built instance holds the application context, and
 * every instance method reads through that context. The carrier name is stored on that instance
 * after the first successful lookup and reused on later calls. getDeviceId chains getIMEI and
 * getMacAddress, which in turn may fall back to getMacAddressL9, getLocalIpAddress and byte2hex,
 * into one hashed identifier. Static members need no instance.
 */
package com.gartedor.benew.locallog.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
	 * Evaluates to 2400000 ms, the base limit getDuration uses for app durations when no start
	 * time is given.
	 */
	public final static int AppLimit = 4800000 >> 1;

	private static volatile LogUtils logUtils = null;
	private Context mContext = null;
	/**
	 * Caches the carrier name across calls. Once set to a non-empty value, getMobileCarrierName
	 * returns it without checking the network again.
	 */
	private String carrierName = null;

	/**
	 * Double-checked locking on the volatile field. Only the first call's context is kept, and
	 * later arguments are ignored. If that first context is null, mContext stays null, and only
	 * getChannelName guards against that.
	 */
	public static LogUtils getInstance(Context context) {
		if (logUtils == null) {
			synchronized (LogUtils.class) {
				if (logUtils == null) {
					// Published only once its context is set, so no thread sees it without one.
					LogUtils created = new LogUtils();
					if (context != null)
						created.mContext = context.getApplicationContext();
					logUtils = created;
				}
			}
		}
		return logUtils;
	}

	/**
	 * 从manifest.xml中取channelName
	 * 
	 * @return
	 */
	public String getChannelName(String key) {
		String result = null;
		// Returns null without a context or key. Otherwise it always yields a number string,
		// because Bundle.getInt gives 0 for a missing key: an absent entry becomes "0".
		if (mContext != null && !TextUtils.isEmpty(key)) {
			int channel = 0;
			try {
				PackageManager packageManager = mContext.getPackageManager();
				if (packageManager != null) {
					ApplicationInfo applicationInfo = packageManager
							.getApplicationInfo(mContext.getPackageName(),
									PackageManager.GET_META_DATA);
					if (applicationInfo != null) {
						if (applicationInfo.metaData != null)
							channel = applicationInfo.metaData.getInt(key);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			result = "" + channel;
		}
		return result;
	}

	/**
	 * 获取版本号
	 * 
	 * @return
	 */
	public String getVersionName() {
		String curVersionName = null;
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			curVersionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return curVersionName;
	}

	/**
	 * 获取版本号
	 * 
	 * @return
	 */
	public int getVersionCode() {
		int curVersion = 0;
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			curVersion = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return curVersion;
	}

	/**
	 * 获取屏幕分辩率
	 * 
	 * @return
	 */
	public String getScreenResolution() {
		int[] data = new int[] { 0, 0 };

		data[0] = mContext.getResources().getDisplayMetrics().widthPixels;
		data[1] = mContext.getResources().getDisplayMetrics().heightPixels;
		StringBuilder sb = new StringBuilder(10);
		sb.append(data[0]).append(" x ").append(data[1]);
		return sb.toString();
	}

	/**
	 * 取移动网络供应商信息
	 * 
	 * @return
	 */
	public String getMobileCarrierName() {
		int index = -1;
		String ret = "", operator = null;
		// Each prefix or operator code below selects an index into allCarrierName. IMSI prefixes
		// are checked first, and the SIM operator code is consulted only if no prefix matched
		// (index still -1).
		if (carrierName == null || carrierName.equals("")) {
			NetworkInfo info = getActiveNetworkInfo();
			// WiFi is named as such; on any other network, or none, the SIM is consulted.
			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
				carrierName = "WiFi";
			} else {
				try {
					String[] allCarrierName = new String[] { "中国移动",
							"中国联通", "中国电信" };
					TelephonyManager telManager = (TelephonyManager) mContext
							.getSystemService(Context.TELEPHONY_SERVICE);
					String imsi = telManager.getSubscriberId();
					if (imsi != null) {

						if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
							// 中国移动
							index = 0;
						} else if (imsi.startsWith("46001")) {
							// 中国联通
							index = 1;
						} else if (imsi.startsWith("46003")) {
							// 中国电信
							index = 2;
						}
					}
					operator = telManager.getSimOperator();
					if (index < 0 && operator != null) {
						if (operator.equals("46000") || operator.equals("46002")
								|| operator.equals("46007")) {
							// 中国移动
							index = 0;
						} else if (operator.equals("46001")) {
							// 中国联通
							index = 1;
						} else if (operator.equals("46003")) {
							// 中国电信
							index = 2;
						}
					}

					// With no matching code, the SIM's own operator name is used. Any exception
					// leaves carrierName unchanged, so an empty result falls through to "MOBILE".
					if (index >= 0 && index < allCarrierName.length) {
						carrierName = allCarrierName[index];
					} else {
						carrierName = telManager.getSimOperatorName();
					}

				} catch (Exception e) {

				}
			}
		}
		if ((carrierName == null) || carrierName.equals("")) {
			ret = "MOBILE";
		} else {
			ret = carrierName;
		}
		return ret;
	}

	/**
	 * 获取当前网络状态信息
	 * 
	 * @return
	 */
	private NetworkInfo getActiveNetworkInfo() {
		NetworkInfo info = null;
		ConnectivityManager conn = (ConnectivityManager) mContext

				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn != null) {
			info = conn.getActiveNetworkInfo();
		}
		return info;
	}

	/**
	 * 取当前接入点名称
	 * 
	 * @return
	 */
	public String getNetAccessPointName() {
		String accessPointName = "NotReachable";
		NetworkInfo info = getActiveNetworkInfo();
		// Only WiFi and mobile types change the default, so an active network of any other type
		// also reports "NotReachable".
		if (info != null) {
			int netType = info.getType();
			int netSubtype = info.getSubtype();
			if (netType == ConnectivityManager.TYPE_WIFI) {
				StringBuilder sb = new StringBuilder("WiFi(");
				sb.append(getWiFiCarrierName()).append(')');
				accessPointName = sb.toString();
			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				// The listed subtypes count as 3g. Every other mobile subtype, including ones not
				// listed, reports "WWAN(2g)".
				if (netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
						|| netSubtype == TelephonyManager.NETWORK_TYPE_HSDPA
						|| netSubtype == TelephonyManager.NETWORK_TYPE_HSPA
						|| netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| netSubtype == TelephonyManager.NETWORK_TYPE_1xRTT) {
					accessPointName = "WWAN(3g)";
				} else {
					accessPointName = "WWAN(2g)";
				}
			}
		}
		return accessPointName;
	}

	/**
	 * 当Wifi时，取当前连接Wifi名称
	 * 
	 * @return
	 */
	private String getWiFiCarrierName() {
		String wifiName = "unkonwn";
		try {
			WifiManager wifiManager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// Surrounding quotes in the SSID are removed, e.g. "\"home\"" becomes "home". A null
			// SSID is returned as null, while an exception before this point leaves "unkonwn".
			wifiName = wifiInfo.getSSID();
			if (wifiName != null)
				wifiName = wifiName.replace("\"", "");
		} catch (Throwable t) {
		}
		return wifiName;
	}

	/**
	 * 取imei
	 * 
	 * @return
	 */
	public String getIMEI() {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String id = null;
		try {
			id = tm.getDeviceId();
		} catch (SecurityException e) {
			// Android 10起不能读IMEI，设备id由其余部分（MAC、厂商、型号）组成
		}
		// Both null and empty IDs map to the same placeholder, so callers never get null here.
		if (TextUtils.isEmpty(id)) {
			id = "not_available";
		}
		return id;
	}

	public String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			// Returns the first non-loopback address of any interface in enumeration order. That
			// address may be IPv4 or IPv6. The method returns null if none is found or the lookup
			// throws.
			for (; en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				for (; enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * 通过本机IP对应的网络接口提取MAC地址
	 * 
	 * @return
	 */
	@SuppressLint("NewApi")
	public String getMacAddressL9() {

		String mac_s = "";
		// Any failure, such as an interface without a hardware address, leaves the empty string.
		try {
			String ip_s = getLocalIpAddress();
			NetworkInterface ne = NetworkInterface.getByInetAddress(InetAddress
					.getByName(ip_s));
			byte[] mac = ne.getHardwareAddress();
			mac_s = byte2hex(mac);
		} catch (Exception e) {
		}
		return mac_s;
	}

	public String byte2hex(byte[] b) {
		StringBuffer hs = new StringBuffer(b.length);
		String stmp = "";
		int len = b.length;
		for (int n = 0; n < len; n++) {
			// Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
			// "ffffffff". Single digits are zero-padded, so {0x0A, (byte) 0xFF} becomes "0aff".
			stmp = Integer.toHexString(b[n] & 0xFF);
			if (stmp.length() == 1)
				hs = hs.append("0").append(stmp);
			else
				hs = hs.append(stmp);
		}
		return String.valueOf(hs);
	}

	public String getMacAddress() {
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info;
		// The interface lookup runs only when getConnectionInfo throws. A non-null info returns
		// its MAC directly, whatever its value.
		try {
			info = wifi.getConnectionInfo();
			if (info != null) {
				return info.getMacAddress();
			}

		} catch (Exception e) {
			// 通过网络接口获取Mac地址
			if (android.os.Build.VERSION.SDK_INT >= 9) {
				return getMacAddressL9();
			}
		}
		return null;
	}

	/**
	 * 按指定格式格式化日期
	 * 
	 * @param date
	 * @return
	 */
	public static String getFormatedDateTimeString(Date date, String fmt) {
		String s = "";
		if (date == null) {
			s = "";
		} else {
			// A new formatter is built per call with the default locale and time zone. A null date
			// yields "" and never reaches it.
			DateFormat formate = new SimpleDateFormat(fmt);
			s = formate.format(date);
		}
		return s;
	}

	/**
	 * 取当前日期/时间
	 * 
	 * @return
	 */
	public static String getDateTimeNowString() {
		return getFormatedDateTimeString(
				new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
	}

	public static String getDateNowString() {
		return getFormatedDateTimeString(
				new Date(System.currentTimeMillis()), "yyyy-MM-dd");
	}

	public static String getTimeNowString() {
		return getFormatedDateTimeString(
				new Date(System.currentTimeMillis()), "HH:mm:ss");
	}

	@SuppressWarnings({ "deprecation" })
	public Boolean isAppOnForeground() {
		Boolean result = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses != null) {
			String packageName = mContext.getPackageName();
			// Stops at the first process named exactly as the package. The result is true only if
			// that process has foreground importance, and false when none matches or the list is
			// null.
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName != null
						&& appProcess.processName.equals(packageName)) {
					result = appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
					break;
				}
			}
		}
		return result;
	}

	public Boolean isTopActivity() {
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager
				.getRunningTasks(1);

		// Prefix match, so any top activity whose class name starts with the package name counts
		// as this app's.
		if (tasksInfo.size() > 0
				&& tasksInfo.get(0).topActivity != null) {
			String topActivityClassName = tasksInfo.get(0).topActivity
					.getClassName();
			String packageName = mContext.getPackageName();
			if (packageName != null && topActivityClassName != null
					&& topActivityClassName.startsWith(packageName)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * 数据压缩
	 * 
	 * @param data
	 * @return
	 * @throws IOException
	 */
	public static byte[] compress(byte[] data) throws IOException {
		byte[] output;
		// Null or empty input is returned as-is, without a gzip header. Closing gzip before
		// toByteArray writes the remaining compressed data and trailer into out.
		if (null != data && 0 != data.length) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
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

	/**
	 * 获取用户固定的ID，不靠手机卡等因素存在
	 * 
	 * @return
	 */
	public String getDeviceId() {
		// A null MAC is appended as the text "null", so the joined string is always non-empty
		// before hashing.
		StringBuilder sb = new StringBuilder(getIMEI()); // IMEI
		sb.append('_').append(getMacAddress()); // MAC
		sb.append('_').append(Build.MANUFACTURER); // MAKE
		sb.append('_').append(Build.MODEL); // HARDWARE
		String str = sb.toString();
		str = MD5.EncoderByMD5(str, true);

		// Keeps the 16 characters at positions 8 through 23 of a result of 32 or more characters.
		// Shorter results are returned whole.
		if (str.length() >= 32) {
			str = str.substring(8, 24);
		}
		return str;
	}

	public static long getDuration(long beginMS, Boolean pages) {
		long limit = 0;
		long duration = 0;
		SecureRandom random = new SecureRandom();
		// Without a start time, pages use 30000 ms and apps use AppLimit. With a start time, the
		// elapsed time is kept as is unless it exceeds 1800000 ms for pages or 14400000 ms for
		// apps.
		if (beginMS <= 0) {
			limit = pages ? 30000 : AppLimit;
		} else {
			duration = Math.abs(System.currentTimeMillis() - beginMS);
			if (pages) {
				if (duration > 1800000) {
					limit = 1800000;
				}
			} else {
				if (duration > 14400000) {
					limit = 14400000;
				}
			}
		}

		if (limit != 0) {
			// Halving limit plus a random value in [0, limit) gives a result in [limit/2, limit).
			// For example, limit 30000 yields 15000 to 29999.
			duration = (limit + random.nextInt((int) limit)) >> 1;
		}
		return duration;
	}

}
