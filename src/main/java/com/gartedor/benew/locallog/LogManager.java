/*
 * Holds one process-wide record of device and app details plus the activity timing used by the
 * local log code. createInstance must run first; until then getInstance returns null and onExitApp
 * does nothing. init fills the device fields once, and bringToForeground refreshes network details
 * only after a terminate has set needReinit. Screen-off periods are tracked so that
 * open_activity_datetime moves forward by the time the screen was dark, and terminate clears this
 * timing.
 */
package com.gartedor.benew.locallog;

import android.content.Context;
import android.os.Build;

import com.gartedor.benew.locallog.util.ChannelUtil;
import com.gartedor.benew.locallog.util.LogUtils;

import java.util.ArrayList;

public class LogManager {
    static private LogManager logManager = null;

    private Context context = null;
    public String app_version;
    public String from;
    public String appkey;
    public String wm;
    public String device_id;


    private final String nullString = "";
    private String resolution;
    private String carrier;
    private String access;
    private final String os = "Android OS";
    private String os_version;
    private final String stat_version = "3.0.1";

    private String mac;
    private String imei;
    private String uid;
    private String model;
    private String session_id;
    private long open_activity_datetime;
    private long screen_off_datetime;
    private boolean needReinit;

    private LogManager(Context context) {
        this.from = nullString;
        this.appkey = nullString;
        this.wm = nullString;
        this.device_id = null;
        this.app_version = null;
        this.resolution = null;
        this.carrier = null;
        this.access = null;

        this.os_version = null;

        this.mac = null;
        this.imei = null;
        this.uid = null;
        this.model = null;
        this.session_id = null;

        this.open_activity_datetime = 0;
        this.screen_off_datetime = 0;
        this.needReinit = true;

        this.context = context;
        init();
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner one stops two threads
     * that both saw null from each building one. Later calls ignore their context.
     */
    static public LogManager createInstance(Context context) {
        if (logManager == null) {
            synchronized (LogManager.class) {
                if (logManager == null) {
                    logManager = new LogManager(context);
                }
            }
        }
        return logManager;
    }

    static public LogManager getInstance() {
        return logManager;
    }

    /**
     * Exceptions from terminate are swallowed so that app exit is not interrupted here.
     */
    static public void onExitApp() {
        try {
            if (logManager != null) {
                logManager.terminate();
            }
        } catch (Exception e) {
        }
    }

    private void init() {
        LogUtils logUtils = LogUtils.getInstance(context);
        resolution = logUtils.getScreenResolution();
        carrier = logUtils.getMobileCarrierName();
        access = logUtils.getNetAccessPointName();
        this.os_version = Build.VERSION.RELEASE;
        mac = logUtils.getMacAddress();
        model = Build.MODEL;
        device_id = logUtils.getDeviceId();
        imei = logUtils.getIMEI();
        // uid simply copies device_id.
        uid = this.device_id;

        wm = ChannelUtil.getChannel(this.context);
        from = "1";
        app_version = logUtils.getVersionName();
    }

    public long bringToForeground() {
        long ret = 0;
        // needReinit starts true and terminate sets it again, so carrier and access point are
        // reread on the first call after each terminate and skipped after that; the result is 0
        // either way.
        if (this.needReinit) {
            LogUtils logUtils = LogUtils.getInstance(context);
            //add network information for sim if network changed
            carrier = logUtils.getMobileCarrierName();
            access = logUtils.getNetAccessPointName();

            this.needReinit = false;

        }

        return ret;
    }

    public long terminate() {
        this.needReinit = true;
        this.reset();
        return 0;
    }

    private void reset() {
        this.open_activity_datetime = 0;
        this.screen_off_datetime = 0;
        this.session_id = null;
    }

    public void screenOff() {
        // Only the first screen-off time is kept until screenOn clears it, so repeated off events
        // do not move the start.
        if (this.screen_off_datetime <= 0) {
            this.screen_off_datetime = System.currentTimeMillis();
        }
    }

    public void screenOn() {
        if (this.screen_off_datetime > 0) {
            long curMS = System.currentTimeMillis();
            // Example: activity opened at 1000, screen off at 5000, on at 8000; the duration of
            // 3000 moves the open time to 4000, leaving the same 4000 ms of lit time, and the
            // clamp keeps it from passing now.
            long duration = curMS - this.screen_off_datetime;
            this.screen_off_datetime = 0;
            if (duration > 0 && this.open_activity_datetime > 0) {
                this.open_activity_datetime += duration;

                if (this.open_activity_datetime > curMS) {
                    this.open_activity_datetime = curMS;
                }
            }
        }
    }

    /**
     * Stores the current time as the activity start; when writeTerminate is true, terminate then
     * resets it to 0 and marks the manager for reinit.
     */
    public long openActivity(String name, Boolean writeTerminate) {
        this.open_activity_datetime = System.currentTimeMillis();

        if (writeTerminate) {
            return this.terminate();
        }

        return 0;
    }

    public long closeActivity(String name) {

        return 0;
    }

    /**
     * True only when both LogUtils checks pass.
     */
    public Boolean isAppOnForeground() {
        LogUtils logUtils = LogUtils.getInstance(context);
        return logUtils.isAppOnForeground() && logUtils.isTopActivity();
    }

    interface Callback {
        public void onReturned(boolean success, ArrayList<String> result);
    }
}
