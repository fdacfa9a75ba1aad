/*
 * Checks what the app's analytics layer hands to the Mixpanel library under Robolectric: events
 * fired by the main tab screen, a timed active-time event that ends on exit, and the identity and
 * profile set by identify. The before and after pair keeps Mixpanel offline for every test, so
 * each record stays in the library's local SQLite queue. queued reads that queue back as JSON, and
 * event picks one record by name. The sending flag shows whether the library reached its send
 * path, so a flush attempt can be seen even though nothing leaves.
 */
package com.gartedor.benew.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.R;
import com.gartedor.benew.app.LogBaseApplication;
import com.gartedor.benew.base.data.UserDTO;
import com.gartedor.benew.main.ui.MainTabActivity;
import com.mixpanel.android.mpmetrics.MPConfig;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Analytics: the events, timed events, identity and flushes that LogEventsManager hands to the
 * Mixpanel package, read back from Mixpanel's own queue (its database) and its API.
 */
@RunWith(RobolectricTestRunner.class)
public class LogEventsManagerTest {
    /**
     * Set by the offline-mode callback when a frame named sendAllData is on the call stack. JUnit
     * builds a fresh instance for each test, so one test's flush never shows up in another test's
     * check.
     */
    private final AtomicBoolean sending = new AtomicBoolean();

    /**
     * Runs AppTestSupport.server() once for the class; the result is not kept because these tests
     * read only Mixpanel's own queue and API.
     */
    @BeforeClass
    public static void up() {
        AppTestSupport.server();
    }

    /** Mixpanel asks this before it sends its queue; it stays offline, so nothing leaves. */
    @Before
    public void offline() {
        // The callback has no argument saying who asks, so it walks a fresh Throwable's stack
        // trace to see whether the send path is the caller.
        MPConfig.getInstance(RuntimeEnvironment.getApplication()).setOfflineMode(() -> {
            for (StackTraceElement e : new Throwable().getStackTrace()) {
                if ("sendAllData".equals(e.getMethodName())) {
                    sending.set(true);
                }
            }
            // Answering true to every caller keeps everything in the local queue, where queued can
            // read it.
            return true;
        });
    }

    @After
    public void online() {
        // MPConfig is per application and outlives the test, so the hook is cleared here to stop
        // it reaching later test classes.
        MPConfig.getInstance(RuntimeEnvironment.getApplication()).setOfflineMode(null);
    }

    /** What Mixpanel has queued in a table ("events" or "people"), oldest first. */
    private static List<JSONObject> queued(String table) {
        List<JSONObject> rows = new ArrayList<>();
        // The queue lives in the application's database named "mixpanel", resolved through the
        // Robolectric application.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("mixpanel").getPath();
        // The database is opened read-only so that reading never changes the queue. The table name
        // is put straight into the SQL, so callers pass only the fixed names. ORDER BY _id gives
        // insertion order, so index 0 is the oldest record.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT data FROM " + table + " ORDER BY _id", null)) {
            while (c.moveToNext()) {
                rows.add(new JSONObject(c.getString(0)));
            }
        } catch (Exception notYet) {
            // no database or table before the first record
        }
        return rows;
    }

    /**
     * Returns the oldest queued event whose "event" equals name, or null. optString gives "" for a
     * row without that field, so such a row never matches a non-empty name.
     */
    private static JSONObject event(String name) {
        for (JSONObject e : queued("events")) {
            if (name.equals(e.optString("event"))) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void mainScreenEventsAndActiveTimeReachMixpanelAndAreFlushedOnExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the screen through create, start and resume, which is the moment the
        // active time is measured from.
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class)).setup();
        main.get().findViewById(R.id.main_tab_discovery).performClick();
        // The click's work is posted to the main looper; idling runs it so the tab event can be
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Mixpanel writes its queue off the main thread, so the check polls until both tab events
        // appear instead of reading once.
        assertTrue(AppTestSupport.await(() -> event("bottomMenu_faxian_click") != null
                && event("bottomMenu_hangqing_action") != null));
        assertEquals("YOUR_MIXPANEL_TOKEN", event("bottomMenu_faxian_click").getJSONObject("properties").getString("token"));

        // The 20 ms sleep makes the active time measurable; it is the lower bound checked below.
        Thread.sleep(20);
        // Leaving the screen must both queue the timed event and start a flush; sending turns true
        // only once the library actually enters its send path.
        main.pause().stop().destroy();
        assertTrue(AppTestSupport.await(() -> event("benew_active_time") != null && sending.get()));
        double seconds = event("benew_active_time").getJSONObject("properties").getDouble("$duration");
        // $duration is in seconds, so the 20 ms sleep reads as 0.02; the upper bound of a minute
        // only rules out an unrelated start time.
        assertTrue("the time since the screen opened", seconds >= 0.02 && seconds < 60);
    }

    @Test
    public void identifyPutsLaterEventsAndTheProfileUnderTheUser() throws Exception {
        UserDTO user = new UserDTO();
        user.benewId = "100001";
        user.mobile = "13812345678";
        user.nickname = "小明";
        user.wm = "gartedor";
        // identify runs before addEvent so that after_login is queued under the user's id.
        LogEventsManager.getInstance().identify(user);
        LogEventsManager.getInstance().addEvent("after_login");
        // a timer that never started gives the event without a duration; an empty name gives none
        LogEventsManager.getInstance().endTimingEvent("never_started");
        LogEventsManager.getInstance().addEvent("");

        MixpanelAPI mixpanel = LogBaseApplication.getInstance().getMixpanelAPI();
        // Both the event identity and the people identity must become benewId rather than the
        // mobile number.
        assertEquals("100001", mixpanel.getDistinctId());
        assertEquals("100001", mixpanel.getPeople().getDistinctId());
        // Waiting for never_started as well means the later calls are queued before the check
        // below runs over every event.
        assertTrue(AppTestSupport.await(() -> !queued("people").isEmpty() && event("never_started") != null));
        // Index 0 is the oldest people record, so this is the first profile update after identify.
        JSONObject profile = queued("people").get(0);
        assertEquals("100001", profile.getString("$distinct_id"));
        assertEquals("13812345678", profile.getJSONObject("$set").getString("mobile"));
        assertEquals("小明", profile.getJSONObject("$set").getString("nickname"));
        assertEquals("100001", event("after_login").getJSONObject("properties").getString("distinct_id"));
        assertTrue(!event("never_started").getJSONObject("properties").has("$duration"));
        // Every queued event has a non-empty name, which shows that addEvent("") queued nothing.
        for (JSONObject e : queued("events")) {
            assertTrue(e.getString("event").length() > 0);
        }
    }
}
