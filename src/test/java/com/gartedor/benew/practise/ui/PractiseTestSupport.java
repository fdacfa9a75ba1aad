/*
 * Base for the practice screen tests: a class hook pins the server clock, and a hook run before
 * and after every test closes the screens, deletes users and saved trainings, and makes the app a
 * guest again. Intents are captured by letting IntentUtil start from a throwaway activity and
 * reading what Robolectric recorded. The helpers chain: prepare opens the choosing screen, chosen
 * taps its begin button, practise opens that intent, and shortTraining then buys, steps, stops and
 * returns the result page url. Every tap helper waits on the day counter or a dialog before
 * returning.
 */
package com.gartedor.benew.practise.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.base.greendao.GreenDaoCore;
import com.gartedor.benew.practise.data.PractiseDB;
import com.gartedor.benew.util.IntentUtil;
import com.gartedor.benew.webview.BaseWebActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stub.StubServer;

/**
 * What the practice tests share: the server stand-in with its clock on a Wednesday after the close
 * (so the similar stocks stay the same), the screens they open, a user, a short training.
 */
public abstract class PractiseTestSupport {
    /**
     * Holds every controller opened through keep(). It is static because the helpers are static,
     * and reset() empties it.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    /**
     * Set once per class in up() and shared by every subclass.
     */
    protected static StubServer server;

    @BeforeClass
    public static void up() {
        server = AppTestSupport.server();
        // The clock stays pinned for the whole class. down() clears it so later classes do not
        // inherit it.
        server.setNow(LocalDateTime.parse("2024-03-13T16:00:00"));
    }

    @AfterClass
    public static void down() {
        server.setNow(null);
    }

    /** Screens closed (they subscribe to the app-wide EventBus), logged out, no saved trainings. */
    @Before
    @After
    public void reset() {
        // Screens go through pause, stop and destroy in lifecycle order before the list is
        // cleared. Running this before each test too covers a test that failed before its own
        // cleanup.
        for (ActivityController<?> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
        GreenDaoCore.getInstance().getDaoSession().getUserModelDao().deleteAll();
        // Guest mode is set after the users are deleted. Trainings run next are then saved under
        // the guest token, which the review test reads back.
        AcountUtil.getInstance().setIsGuest(RuntimeEnvironment.getApplication(), true);
        PractiseDB.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
    }

    /**
     * setup() takes the activity through create, start and resume to visible, so the returned
     * screen has its views laid out.
     */
    static <T extends Activity> T keep(ActivityController<T> c) {
        OPENED.add(c);
        return c.setup().get();
    }

    /** What a screen starts through IntentUtil. */
    static Intent started(Consumer<Activity> call) {
        // The source activity is kept too, so it is destroyed with the rest.
        Activity from = keep(Robolectric.buildActivity(Activity.class));
        call.accept(from);
        // Returns null when the call started nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Signs in a user as the login screen stores it; returns its token. */
    public static String login(String mobile) {
        AppTestSupport.login(mobile);
        // The token is read from the server's record for that mobile, not from the app.
        return server.token(mobile);
    }

    static PreparePractiseActivity prepare(String secode) {
        Intent intent = started(a -> IntentUtil.gotoPreparePractiseActivity(a, secode));
        return keep(Robolectric.buildActivity(PreparePractiseActivity.class, intent));
    }

    /** The intent that the choosing screen's begin button starts, for the similar stock shown first. */
    static Intent chosen(String secode) {
        PreparePractiseActivity p = prepare(secode);
        // begin becomes clickable once the similar stocks have loaded. Clicking before that would
        // start nothing to capture.
        assertTrue(AppTestSupport.await(() -> p.findViewById(R.id.prepare_begin_btn).isClickable()));
        p.findViewById(R.id.prepare_begin_btn).performClick();
        return shadowOf(p).getNextStartedActivity();
    }

    static PractiseActivity practise(Intent intent) {
        PractiseActivity a = keep(Robolectric.buildActivity(PractiseActivity.class, intent));
        // A training always opens on day 1 of 30, and seeing that counter shows its K-lines
        // arrived.
        assertTrue(AppTestSupport.await(() -> "1/30天".equals(text(a, R.id.practise_action_date))));
        return a;
    }

    /** The screen shows its error view and no progress dialog spins. */
    static boolean failed(Activity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        // No dialog at all counts as no spinner.
        return a.findViewById(R.id.benew_base_error_layout).getVisibility() == View.VISIBLE && (d == null || !d.isShowing());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String item(Activity a, int id) {
        // Reads the item_value child inside a composite row view.
        return ((TextView) a.findViewById(id).findViewById(R.id.item_value)).getText().toString();
    }

    /** Taps a button and waits for the day it leads to. */
    static void go(Activity a, int btn, int day) {
        a.findViewById(btn).performClick();
        // The expected text is day + "/30天", so every training here must be 30 days long. A tap
        // that lands on another day fails the await.
        assertTrue(AppTestSupport.await(() -> (day + "/30天").equals(text(a, R.id.practise_action_date))));
    }

    /** Taps stop and answers the question; returns its text. */
    static String stop(Activity a, boolean confirm) {
        a.findViewById(R.id.practise_stop_tv).performClick();
        // The latest dialog must be the one stop opened. Its message is read before the answer
        // dismisses it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        String asked = ((TextView) d.findViewById(R.id.benew_base_dialog_content_msg)).getText().toString();
        d.findViewById(confirm ? R.id.benew_base_dialog_pos_btn : R.id.benew_base_dialog_neg_btn).performClick();
        return asked;
    }

    /** The url of the result page opened after saving; the practice screen closes. */
    static String result(Activity a) {
        // The one-element array lets the lambda keep what it found. getNextStartedActivity removes
        // the intent from Robolectric's queue, so the value from the succeeding call must be kept.
        Intent[] next = new Intent[1];
        assertTrue(AppTestSupport.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals(BaseWebActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The result page url travels in the webview_url extra.
        return next[0].getStringExtra("webview_url");
    }

    /** A short training chosen for this stock: buy on day 1, stop on day 2; returns the result page's url. */
    public static String shortTraining(String secode) {
        PractiseActivity a = practise(chosen(secode));
        // On day 1 the left button buys. Stepping to day 2 and confirming stop completes the
        // training and saves it.
        a.findViewById(R.id.practise_left_btn).performClick();
        go(a, R.id.practise_right_btn, 2);
        stop(a, true);
        return result(a);
    }
}
