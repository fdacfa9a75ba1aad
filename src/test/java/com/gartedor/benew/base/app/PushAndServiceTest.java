/*
 * Robolectric tests of benewService and the broadcasts it handles. startedService() takes the
 * service start that benewApp queued when the app was created and runs create and one start
 * command. Tapped pushes are faked as JPush ACTION_NOTIFICATION_OPENED broadcasts with the app's
 * package as category. The activity they start is read after the main looper has been flushed.
 * Connectivity changes are faked by swapping the ConnectivityManager shadow's active network and
 * sending CONNECTIVITY_ACTION; the error layout of an open screen must follow each change.
 */
package com.gartedor.benew.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.R;
import com.gartedor.benew.guest.GuestActivity;
import com.gartedor.benew.main.ui.MainTabActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.jpush.android.api.JPushInterface;

/**
 * The background service: started with the app and on boot, it turns a tapped push into the main
 * screen and passes connectivity changes to the open screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndServiceTest {

    @BeforeClass
    public static void up() {
        // Called only for its effect; the returned server is not used here.
        AppTestSupport.server();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The service as the app starts it (benewApp.onCreate asked for it). */
    private static ServiceController<benewService> startedService() {
        // Takes the first queued service start; null means benewApp started no service.
        Intent started = shadowOf(app()).getNextStartedService();
        assertNotNull("benewApp starts the service", started);
        assertEquals(benewService.class.getName(), started.getComponent().getClassName());
        ServiceController<benewService> service = Robolectric.buildService(benewService.class, started).create();
        // Flags 0 and start id 1, as for a first start by the system.
        service.startCommand(0, 1);
        return service;
    }

    /** What JPush broadcasts when the user taps one of its notifications. */
    private static Intent tapped(String extra) {
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // With the package as category, a receiver filtered on the app's own package category
        // matches the broadcast.
        intent.addCategory(app().getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "行情提醒");
        if (extra != null) {
            // A null extra leaves EXTRA_EXTRA out, which stands for a push with no type.
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        return intent;
    }

    private static Intent nextStarted() {
        // Broadcasts are delivered on the main looper, so it is flushed before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void assertRestartsMainTab(Intent intent) {
        assertNotNull("the tap opens the app", intent);
        assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());
        int restart = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masks both flags, so only an intent with NEW_TASK and CLEAR_TASK both set passes;
        // NEW_TASK alone gives 0x10000000, not the combined 0x10008000.
        assertEquals(restart, intent.getFlags() & restart);
    }

    @Test
    public void tappedMarketPushReopensMainTabOnMarketOtherwiseOnItsFirstTab() {
        startedService();

        app().sendBroadcast(tapped("{\"type\":\"maintab_market\"}"));
        Intent market = nextStarted();
        assertRestartsMainTab(market);
        // The market type maps to position 3; the default of -1 makes a missing extra fail.
        assertEquals(3, market.getIntExtra("maintab_position_show", -1));
        // Building the main screen from that very intent shows that position 3 selects the market
        // tab.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, market).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.main_tab_market,
                ((RadioGroup) main.findViewById(R.id.main_bottom_radiogroup)).getCheckedRadioButtonId());

        // a push without a type, and one with another type: the main screen on its first tab
        for (String extra : new String[]{null, "{\"type\":\"news\"}"}) {
            // A null extra and the "news" type both give a plain restart with no position extra.
            app().sendBroadcast(tapped(extra));
            Intent plain = nextStarted();
            assertRestartsMainTab(plain);
            assertFalse(plain.hasExtra("maintab_position_show"));
        }

        // other JPush broadcasts (a message arriving) open nothing
        app().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtras(tapped(null)));
        assertNull(nextStarted());
    }

    @Test
    public void bootStartsTheServiceAndConnectivityChangesShowOnTheOpenScreen() {
        ServiceController<benewService> service = startedService();
        // The start queued at app creation was already taken by startedService, so a start found
        // now comes from the boot broadcast.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent boot = shadowOf(app()).getNextStartedService();
        assertNotNull("the boot broadcast starts the service", boot);
        assertEquals(benewService.class.getName(), boot.getComponent().getClassName());

        ActivityController<GuestActivity> screen = Robolectric.buildActivity(GuestActivity.class).setup();
        GuestActivity guest = screen.get();
        View error = guest.findViewById(R.id.benew_base_error_layout);
        assertEquals(View.GONE, error.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so it can be restored later.
        NetworkInfo up = cm.getActiveNetworkInfo();
        // A Wi-Fi network in the DISCONNECTED state stands for no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, error.getVisibility());
        // The error layout shows the network-error picture, not some other error.
        assertEquals(R.drawable.benew_base_error_net_img,
                shadowOf(((android.widget.ImageView) guest.findViewById(R.id.benew_base_error_img)).getDrawable())
                        .getCreatedFromResId());
        // losing the network leaves the service running, so a later tap still opens the app
        assertNull(shadowOf(app()).getNextStoppedService());

        // Restoring the saved network hides the error again, and a tap still opens the app.
        shadowOf(cm).setActiveNetworkInfo(up);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, error.getVisibility());
        app().sendBroadcast(tapped(null));
        assertRestartsMainTab(nextStarted());

        // a closed screen is told no more; the stopped service listens no more
        screen.pause().stop().destroy();
        // With the screen destroyed, a further loss leaves its error view hidden, so the screen no
        // longer receives the change.
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, error.getVisibility());
        service.destroy();
        // After destroy no receiver for CONNECTIVITY_ACTION is left, so the service's registration
        // was the last one.
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }
}
