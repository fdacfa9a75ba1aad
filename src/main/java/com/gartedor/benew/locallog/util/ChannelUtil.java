/*
 * Reads one application meta-data value once per process and caches it in a static field, so later
 * calls ignore their context.
 */
package com.gartedor.benew.locallog.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：读取AndroidManifest中application的meta-data "BENEW_CHANNEL"，没有时为""
 */
public class ChannelUtil {

    private static final String CHANNEL_KEY = "BENEW_CHANNEL";

    private static String mChannel = null;

    public static String getChannel(Context context) {
        if (mChannel == null) {
            String channel = "";
            try {
                // GET_META_DATA is required here; without it info.metaData comes back null.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
                    // A numeric value is read back as a number, so it is turned into text here.
                    channel = String.valueOf(info.metaData.get(CHANNEL_KEY));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The value is cached even when it is empty or the lookup failed, so a failure yields
            // "" for the rest of the process.
            mChannel = channel;
        }
        return mChannel;
    }
}
