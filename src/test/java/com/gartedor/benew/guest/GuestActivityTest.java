/*
 * Drives the guest's shake page under Robolectric with a shadow accelerometer and the stub server.
 * open registers the sensor before building the activity, and shake feeds two accelerometer
 * samples. Tests then poll until the begin button is clickable, which marks a loaded stock.
 * failNext and AppTestSupport.offline cover a failed reply and no network. These tests check the
 * error view, the toast and the progress dialog, and that the page still answers the next shake.
 */
package com.gartedor.benew.guest;

import static com.gartedor.benew.AppTestSupport.offline;
import static com.gartedor.benew.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.Login.LoginActivity;
import com.gartedor.benew.R;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.practise.data.StockRelationDTO;
import com.gartedor.benew.practise.ui.PractiseActivity;
import com.gartedor.stock.parser.KLineItem;
import com.gartedor.stock.widget.KLine;
import com.gartedor.stock.widget.StockView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/**
 * The guest's shake page: a shake (accelerometer events through the sensor manager) fetches a
 * random stock from the server stand-in and shows it with its K-line; the begin button opens the
 * practice with the stock and its similar one; login opens the backable login; failures.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestActivityTest {

    /**
     * The random-stock request path; it is failed by prefix and matched against the "METHOD path"
     * entries in the request log.
     */
    private static final String SHOW = "/app-server/api/v1/stock/train/random/show";
    private static StubServer server;
    /**
     * Set only by open, and down tears it down, so every test must call open first.
     */
    private ActivityController<GuestActivity> controller;

    @BeforeClass
    public static void up() {
        server = AppTestSupport.server();
    }

    @After
    public void down() {
        controller.pause().stop().destroy();
    }

    /** The page as IntentUtil.gotoGuest starts it, on a phone with an accelerometer. */
    private GuestActivity open() {
        Context app = RuntimeEnvironment.getApplication();
        // The sensor is added before the activity is built so that the page finds an accelerometer
        // when it registers its listener.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller = Robolectric.buildActivity(GuestActivity.class, new Intent(app, GuestActivity.class)).setup();
        return controller.get();
    }

    /** Two accelerometer samples at least 100 ms apart (ShakeListener reads the wall clock), far enough apart to count as a shake. */
    private static void shake(GuestActivity a) {
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The first sample is at rest, with only gravity on z, which gives the baseline.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{0, 0, 9.8f}).build());
        // Idling advances only Robolectric's looper clock. The real sleep moves the wall clock
        // that the listener compares.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // An interruption fails the test rather than going on with a shorter gap.
            throw new AssertionError(e);
        }
        // A large jump on all three axes, far beyond the resting sample.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{1000, -1000, 1000}).build());
    }

    /**
     * Price, change and yield rows are the same included layout, so the value is looked up within
     * the given row.
     */
    private static String item(GuestActivity a, int layout) {
        return ((TextView) a.findViewById(layout).findViewById(R.id.guest_prepare_item_value)).getText().toString();
    }

    private static String text(GuestActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that some activity was started and consumes its intent, so the next call sees the
     * following one.
     */
    private static String next(GuestActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void shakeShowsARandomStockAndBeginOpensItsPractice() {
        GuestActivity a = open();
        // Begin stays unclickable until a stock has loaded; the wait below uses that as its
        // signal.
        assertFalse(a.findViewById(R.id.guest_prepare_begin_btn).isClickable());
        shake(a);
        assertTrue(AppTestSupport.await(() -> a.findViewById(R.id.guest_prepare_begin_btn).isClickable()));

        // The stub server reports which stock it served for this shake, so the names and codes can
        // be checked against it.
        String secode = server.lastRandomSecode();
        assertEquals(server.stockName(secode), text(a, R.id.guese_prepare_stockname_tv));
        assertEquals(server.stockCode(secode), text(a, R.id.guest_prepare_stockcode_tv));
        assertTrue(text(a, R.id.guest_prepare_stock_info).contains("相似度"));
        List<KLineItem> bars = ((KLine) ((StockView) a.findViewById(R.id.guest_prepare_stockview))
                .getCurrentOverlay()).getNoRehabilitationList();
        // The chart holds 60 daily bars, and the shown price is the last bar's close in the app's
        // standard decimal format.
        assertEquals(60, bars.size());
        KLineItem last = bars.get(59);
        assertEquals(NumberUtil.getInstance().formatStandardDecimal(last.tclose), item(a, R.id.guest_prepare_stock_price));
        assertTrue(item(a, R.id.guest_prepare_stock_pchg).endsWith("%"));
        assertTrue(item(a, R.id.guest_prepare_stock_yield).endsWith("%"));
        assertEquals("收益预测", ((TextView) a.findViewById(R.id.guest_prepare_stock_yield)
                .findViewById(R.id.guest_prepare_item_title)).getText().toString());

        a.findViewById(R.id.guest_prepare_begin_btn).performClick();
        // Begin fetches the similar stock before it starts the practice, so the start is awaited.
        assertTrue(AppTestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent practise = shadowOf(a).getNextStartedActivity();
        assertEquals(PractiseActivity.class.getName(), practise.getComponent().getClassName());
        StockRelationDTO relation = (StockRelationDTO) practise.getSerializableExtra("practise_date_for_request");
        assertEquals(secode, relation.stock.secode);
        // The start date is the first bar's trade date with the hyphens removed, cut to eight
        // characters: year, month and day digits.
        assertEquals(bars.get(0).tradeDate.replace("-", "").substring(0, 8), relation.stock.stockStartDate);
        assertNotNull(server.stockName(relation.similarStock.secode));
        // The selection request is logged with the served secode as its last path segment.
        assertTrue(server.requests().contains("GET /app-server/api/v1/stock/train/random/selection/" + secode));
    }

    @Test
    public void loginButtonAndHeaderOpenTheBackableLogin() {
        GuestActivity a = open();
        a.findViewById(R.id.guest_prepare_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Both the button and the header pass login_backable as true.
        assertTrue(login.getBooleanExtra("login_backable", false));

        a.findViewById(R.id.base_header_rbtn_tv).performClick();
        login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("login_backable", false));
    }

    @Test
    public void aFailedReplyShowsTheErrorViewAndNoNetworkResumesShaking() {
        GuestActivity a = open();
        View error = a.findViewById(R.id.benew_base_error_layout);
        assertEquals(View.GONE, error.getVisibility());
        server.failNext(SHOW);
        shake(a);
        assertTrue(AppTestSupport.await(() -> error.getVisibility() == View.VISIBLE));
        // After a failed reply begin stays unclickable, so no stale stock can be practised.
        assertFalse(a.findViewById(R.id.guest_prepare_begin_btn).isClickable());

        // No answer at all: a toast, and the page listens for the next shake.
        controller.pause().resume();
        // offline runs the block with no network and returns its value.
        offline(() -> {
            shake(a);
            assertTrue(AppTestSupport.await(() -> ShadowToast.getLatestToast() != null));
            return null;
        });
        assertEquals("请查看网络连接！", toast());
        int asked = server.requests().size();
        shake(a);
        assertTrue(AppTestSupport.await(() -> server.requests().size() > asked));
        // get(asked) is the first request after the snapshot, so this next shake asked for a new
        // random stock.
        assertTrue(server.requests().get(asked).startsWith("GET " + SHOW));
    }

    @Test
    public void aReplyWithoutContentLetsTheNextShakeAskAgain() {
        GuestActivity a = open();
        server.failNext(SHOW);
        shake(a);
        assertTrue(AppTestSupport.await(() -> a.findViewById(R.id.benew_base_error_layout).getVisibility() == View.VISIBLE));
        // failNext fails one request only, so this second shake gets a real reply.
        shake(a);
        assertTrue(AppTestSupport.await(() -> a.findViewById(R.id.guest_prepare_begin_btn).isClickable()));
    }

    @Test
    public void noNetworkAfterThePageWasPausedOnlySaysSo() {
        GuestActivity a = open();
        offline(() -> {
            shake(a);
            // Pausing right after the shake, before the reply, still ends with only the toast;
            // after resume a shake works again.
            controller.pause();
            assertTrue(AppTestSupport.await(() -> "请查看网络连接！".equals(toast())));
            return null;
        });
        controller.resume();
        shake(a);
        assertTrue(AppTestSupport.await(() -> a.findViewById(R.id.guest_prepare_begin_btn).isClickable()));
    }

    @Test
    public void beginWithoutNetworkClosesTheDialogAndSaysSo() {
        GuestActivity a = open();
        shake(a);
        assertTrue(AppTestSupport.await(() -> a.findViewById(R.id.guest_prepare_begin_btn).isClickable()));
        offline(() -> {
            a.findViewById(R.id.guest_prepare_begin_btn).performClick();
            assertTrue(AppTestSupport.await(() -> "请查看网络连接！".equals(toast())));
            return null;
        });
        // The progress dialog opened by begin is closed again, and no practice starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aFailedBeginReplyClosesTheDialogAndOpensNoPractice() {
        GuestActivity a = open();
        shake(a);
        assertTrue(AppTestSupport.await(() -> a.findViewById(R.id.guest_prepare_begin_btn).isClickable()));
        // Failing by prefix matches whatever secode the selection request carries.
        server.failNext("/app-server/api/v1/stock/train/random/selection/");
        int asked = server.requests().size();
        a.findViewById(R.id.guest_prepare_begin_btn).performClick();
        assertTrue(AppTestSupport.await(() -> server.requests().size() > asked
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
        // Idling runs any posted work, so a late start would show up before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
