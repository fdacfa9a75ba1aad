/*
 * Drives LogManager, the app's singleton session logger, through a demo screen's lifecycle and
 * through screen-off and screen-on broadcasts under Robolectric. It reads LogManager's private
 * session times by reflection to see what was recorded. Broadcasts are queued on the main looper,
 * so each one is idled through before the fields are read. The second test checks that a second
 * back press on a root screen finishes every tracked screen, not just the one in front.
 */
package com.gartedor.benew.locallog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.guest.GuestActivity;
import com.gartedor.benew.locallog.util.LogUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Local logging: what LogManager holds for the app, and how each screen's LogModel reports its
 * visibility, the screen going off and on, and the exit of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLogTest {

    @BeforeClass
    public static void up() {
        AppTestSupport.server();
    }

    /** LogManager keeps its session times to itself. */
    private static long time(String name) throws Exception {
        // The name must match a long field of the singleton exactly; a wrong name throws
        // NoSuchFieldException and fails the test rather than reading zero.
        Field f = LogManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getLong(LogManager.getInstance());
    }

    private static void screen(Application app, String action) {
        app.sendBroadcast(new Intent(action));
        // Receivers run on the main looper, so without idling the fields would still hold their
        // values from before the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void demoScreenLogsItsVisibilityLeavingTimeAndScreenOffTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogManager manager = LogManager.getInstance();
        assertEquals(LogUtils.getInstance(app).getDeviceId(), manager.device_id);
        // The 16 characters are the middle slice of an MD5 hex string, as LogUtilsTest traces.
        assertEquals(16, manager.device_id.length());
        assertEquals("gartedor", manager.wm);
        assertEquals("1.0.0", manager.app_version);
        assertEquals("1", manager.from);

        ActivityController<MainActivity> demo = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(demo.get().isVisible());
        assertSame(demo.get(), benewApp.getCurActivity());
        // a fresh start ends the previous session
        assertEquals(0, time("open_activity_datetime"));

        demo.pause();
        assertFalse(demo.get().isVisible());
        // A full stop and restart brings the screen back to the front, and that is what sets a
        // nonzero open time.
        demo.stop().restart().start().resume();
        assertTrue(demo.get().isVisible());
        long opened = time("open_activity_datetime");
        assertTrue("back in front, the open time is logged", opened > 0);

        screen(app, Intent.ACTION_SCREEN_OFF);
        long off = time("screen_off_datetime");
        assertTrue(off >= opened);
        // The 30 ms pause gives the second screen-off a later clock, so an unchanged value shows
        // the first one was kept.
        Thread.sleep(30);
        screen(app, Intent.ACTION_SCREEN_OFF);
        assertEquals("the first off time counts", off, time("screen_off_datetime"));
        screen(app, Intent.ACTION_SCREEN_ON);
        assertEquals(0, time("screen_off_datetime"));
        // The open time is pushed forward by the time spent off: opened 1000, off at 1005, on at
        // about 1040 gives a new open time of at least 1030, so moved is at least 30.
        long moved = time("open_activity_datetime") - opened;
        assertTrue("the time off is not counted as open", moved >= 30 && opened + moved <= System.currentTimeMillis());

        demo.pause().stop().destroy();
        assertNull(benewApp.getCurActivity());
        // With the screen destroyed and no current activity, the off broadcast leaves the field at
        // the zero that screen-on set.
        screen(app, Intent.ACTION_SCREEN_OFF);
        assertEquals("a closed screen no longer watches the screen", 0, time("screen_off_datetime"));
    }

    @Test
    public void secondBackOnARootScreenClosesEveryTrackedScreen() {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        GuestActivity guest = Robolectric.buildActivity(GuestActivity.class).setup().get();

        // Both GuestActivity and MainActivity are built, so two screens are tracked when the back
        // presses come.
        guest.onBackPressed();
        assertFalse("the first back only warns", guest.isFinishing());
        guest.onBackPressed();
        assertTrue(guest.isFinishing());
        assertTrue(demo.isFinishing());
    }
}
