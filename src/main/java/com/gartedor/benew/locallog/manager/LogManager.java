/*
 * Keeps one per-process record of device and network facts for local logging, filled from LogUtils
 * when the instance is created, plus page-open and screen-off timestamps. createInstance must run
 * first, or getInstance returns null. terminate, reached through onExitApp or openActivity, clears
 * the timestamps and session id. It also marks carrier and access for refresh on the next
 * bringToForeground. screenOff followed by screenOn shifts the page-open time forward by the time
 * the screen was off.
 */
package com.gartedor.benew.locallog.manager;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

public class LogManager {


	private final String nullString = "";

	private Context context = null;

	private String chwm = "";
	private String from = "";// 来源
	private String appkey = "";
	private String wm = "";
	private String token = null;

	private String resolution = null;
	private String carrier = null;

	private String access = null; // NotReachable

	private final String os = "Android OS";
	private String os_version = null; // 4.2.2
	private final String stat_version = "3.0.1";
	private String mac = null;
	private String device_id = null;
	private String imei = null;
	private String uid = null;
	private String new_uid = null;
	private String model = null;
	private String session_id = null;

	private long open_activity_datetime = 0; // 打开页面的时间

	private long screen_off_datetime = 0; // 屏幕关闭的时间

	private static LogManager logManager = null;

	/**
	 * True until bringToForeground refreshes carrier and access; terminate sets it again.
	 */
	private boolean needReinit = true;

	private LogManager(Context context) {

		this.context = context;

		init();
	}

	public static LogManager createInstance(Context applicationContext) {

		if (logManager == null) {
			// Double-checked creation: only the first caller's context is kept, and later
			// arguments are ignored.
			synchronized (LogManager.class) {
				if (logManager == null) {
					logManager = new LogManager(applicationContext);
				}
			}
		}

		return logManager;
	}

	public static LogManager getInstance() {
		return logManager;
	}

	public static void onExitApp() {
		try {
			if (logManager != null) {
				logManager.terminate();
			}
		} catch (Exception e) {
		}
	}

	private void init() {

		// 初始化基础信息
		LogUtils logUtils = LogUtils.getInstance(this.context);

		this.resolution = logUtils.getScreenResolution();
		this.carrier = logUtils.getMobileCarrierName();
		this.access = logUtils.getNetAccessPointName();
		this.os_version = android.os.Build.VERSION.RELEASE;
		this.mac = logUtils.getMacAddress();
		this.model = android.os.Build.MODEL;
		this.device_id = logUtils.getDeviceId();
		this.imei = logUtils.getIMEI();
		// uid starts as the hashed device id built by LogUtils.getDeviceId.
		this.uid = this.device_id;
	}

	public long bringToForeground() {
		long ret = 0;
		if (needReinit) {

			LogUtils logUtils = LogUtils.getInstance(this.context);
			this.carrier = logUtils.getMobileCarrierName();
			this.access = logUtils.getNetAccessPointName();
			needReinit = false;
		}

		return ret;
	}

	public long terminate() {

		needReinit = true;
		this.reset();

		return 0;
	}

	private void reset() {
		open_activity_datetime = 0;
		screen_off_datetime = 0;
		session_id = null;
	}

	public void screenOff() {

		// Only the first screen-off is recorded; repeated calls keep the earliest time until
		// screenOn clears it.
		if (screen_off_datetime <= 0L) {
			screen_off_datetime = System.currentTimeMillis();
		}

	}

	public void screenOn() {

		if (screen_off_datetime > 0) {
			long curMS = System.currentTimeMillis();
			long duration = curMS - screen_off_datetime;
			screen_off_datetime = 0;

			// Example: a page opened at 1000 ms, screen off at 5000 and on at 8000 gives a
			// duration of 3000, so the open time becomes 4000, capped at the current time.
			if (duration > 0 && open_activity_datetime > 0) {
				open_activity_datetime += duration;
				if (open_activity_datetime > curMS) {
					open_activity_datetime = curMS;
				}
			}
		}

	}

	/**
	 * 打开一个页面
	 * 
	 * @param name
	 */
	public long openActivity(String name, Boolean needTerminate) {

		open_activity_datetime = System.currentTimeMillis();

		// needTerminate is unboxed, so null throws; when it is true, terminate() resets
		// open_activity_datetime to 0 right after it was set.
		return needTerminate ? terminate() : 0;

	}

	/**
	 * 退出一个页面
	 * 
	 * @param name
	 */
	public long closeActivity(String name) {

		return 0;
	}

	public Boolean isAppOnForeground() {

		// 应用是否在前台
		return LogUtils.getInstance(this.context).isAppOnForeground()
				&& LogUtils.getInstance(this.context).isTopActivity(); // 而且当前Activity在栈顶
	}

	public String getChwm() {
		return this.chwm;
	}

	public String getFrom() {
		return this.from;
	}

	public String getWm() {
		return this.wm;
	}

	public String getOs_version() {
		return os_version;
	}

	interface Callback {
		void onReturned(boolean ret, ArrayList<String> args);
	}

}
