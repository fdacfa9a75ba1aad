/*
 * Checks that KwlOpenActivity.show passes its URL and title through, and that its boolean argument
 * alone decides whether the screen asks for camera and microphone permissions. Each test starts
 * from a plain host activity and builds the screen from the intent the host fired.
 */
package com.brirovo.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.brirovo.trade.Constants;
import com.brirovo.trade.R;
import com.brirovo.trade.TradeTestBase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class KwlOpenActivityTest extends TradeTestBase {

    @Test
    public void openingPageAsksForCameraAndMicrophoneFirst() {
        Activity host = host();

        KwlOpenActivity.show(host, Constants.SZT_PROD_OPEN_LIST_URL, "券商开户", true);
        // launchStarted also asserts that the fired intent targets KwlOpenActivity.
        KwlOpenActivity open = launchStarted(host, KwlOpenActivity.class);

        assertEquals(Constants.SZT_PROD_OPEN_LIST_URL, loadedUrl(open));
        assertEquals("券商开户", text(open, R.id.titlebar_tv_title));
        // Robolectric records the last permission request, so these checks hold whatever order the
        // permissions were listed in.
        List<String> asked = Arrays.asList(shadowOf(open).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.CAMERA));
        assertTrue(asked.contains(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void withoutTheFlagNothingIsAsked() {
        Activity host = host();

        KwlOpenActivity.show(host, Constants.SZT_PROD_OPEN_LIST_URL, "开户进度", false);
        KwlOpenActivity open = launchStarted(host, KwlOpenActivity.class);

        assertEquals(Constants.SZT_PROD_OPEN_LIST_URL, loadedUrl(open));
        // Null means no permission request was made at all while the screen was set up.
        assertNull(shadowOf(open).getLastRequestedPermission());
    }
}
