/*
 * Checks how LogUtils builds the device id when the phone state permission is refused, and how it
 * names the carrier on a mobile connection. LogUtils is a singleton that keeps the context of its
 * first getInstance call, so the second test clears the static field to get an instance on its own
 * application.
 */
package com.gartedor.benew.locallog.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The device id (sent at login and in the community URL) when the IMEI cannot be read, as from
 * Android 10 on: it comes from the remaining parts, and the start does not fail.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    @Test
    public void deviceIdWithoutImeiComesFromMacMakerAndModel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getDeviceId throws SecurityException, as for apps on Android 10 and later
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        LogUtils logUtils = LogUtils.getInstance(app);

        assertEquals("not_available", logUtils.getIMEI());
        // The expected id is recomputed here from the same parts joined with underscores, starting
        // with the placeholder IMEI.
        String parts = "not_available_" + logUtils.getMacAddress() + "_" + Build.MANUFACTURER + "_" + Build.MODEL;
        // BigInteger with signum 1 reads the digest as positive, and %032x pads to all 32 hex
        // digits, so a digest with leading zero bytes keeps its length.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(parts.getBytes(StandardCharsets.UTF_8))));
        // Characters 8 to 23 of the hex string make the 16-character id that LocalLogTest also
        // checks on LogManager.
        assertEquals(md5.substring(8, 24), logUtils.getDeviceId());
    }

    @Test
    public void onMobileDataTheCarrierIsTheSims() {
        Application app = RuntimeEnvironment.getApplication();
        // a fresh instance on this test's application (the first call's context is kept)
        ReflectionHelpers.setStaticField(LogUtils.class, "logUtils", null);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected TYPE_MOBILE network must be active; the carrier name is then derived from
        // the subscriber id set below.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId("460011234567890");

        assertEquals("中国联通", LogUtils.getInstance(app).getMobileCarrierName());
    }
}
