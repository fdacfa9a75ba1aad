/*
 * Drives the stock detail screen under Robolectric against the stub server, opening stocks as the
 * market tab does and comparing the screen with the server's own reply content. Time is steered by
 * hand: the Choreographer is paused, and await and settle advance the main looper in 17 ms frames
 * while sleeping so that OkHttp answers from other threads can post back. Tests move the server
 * clock to change the trading status and polling. Screens opened in a test are destroyed after it,
 * and the static ButterKnife debounce flag and the broker sign-in list are reset so no test leaks
 * into the next.
 */
package com.gartedor.benew.stockdetail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.activity.BuySellH5Activity;
import com.brirovo.trade.activity.CordovaWebActivity;
import com.brirovo.trade.entity.SignInfoEntity;
import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.practise.ui.SimilarStockListActivity;
import com.gartedor.benew.stockdetail.data.StockItemDTO;
import com.gartedor.benew.util.IntentUtil;
import com.gartedor.stock.data.KLineParams;
import com.gartedor.stock.parser.KLineItem;
import com.gartedor.stock.parser.MinuteItem;
import com.gartedor.stock.widget.KLine;
import com.gartedor.stock.widget.Minute;
import com.gartedor.stock.widget.StockView;
import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/** The stock detail screen: quote, minute chart and order book, K-line tabs, follow, trade, practise, predict. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailActivityTest {
    /**
     * A Wednesday at 10:30, inside trading hours. Tests derive other times from it with withHour,
     * withMinute or plusMinutes.
     */
    private static final LocalDateTime WED_1030 = LocalDateTime.of(2024, 3, 13, 10, 30);
    /**
     * The minute-chart path, with the secode appended.
     */
    private static final String MINUTE = "/app-server/api/v2/stock/detail/kline/minute/";
    private static StubServer server;
    private static String sh, sz; // a Shanghai and a Shenzhen stock
    /**
     * Controllers opened by start(), destroyed in tearDown.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void up() {
        server = AppTestSupport.server();
        // Positions 3 and 100 in the server's stock list. The trade test expects them to map to
        // keyMarket 1 and 0.
        sh = server.secodes().get(3);
        sz = server.secodes().get(100);
    }

    @Before
    public void setUp() {
        // the end dot pulses for ever: frames run only when a test moves the clock
        ShadowChoreographer.setPaused(true);
        // Every test starts at 10:30 and may move the clock further.
        server.setNow(WED_1030);
        // Also reset before each test, in case an earlier class left clicks disabled.
        clicksEnabled();
    }

    @After
    public void tearDown() {
        // closing the screens ends their charts' drawing threads
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        // Clearing releases the clock for other test classes.
        server.setNow(null);
        // The sign-in added by the trade test lives in a singleton, so it is removed here.
        QHTConfig.getInstance().signInfoList.clear();
        clicksEnabled();
    }

    /**
     * ButterKnife's click debouncer is static: a click re-enables clicks by a post that a test's end
     * can drop, which would leave every later bound click in this JVM dead.
     */
    private static void clicksEnabled() {
        try {
            // Reads the private static field by name. If ButterKnife lacks it, the lookup throws
            // and the test fails with an AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Static field, so the receiver is null.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on a bound view, then the frame after it (which re-enables the debounced clicks). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // 17 ms is about one 60 Hz frame, long enough for the debouncer's re-enable post to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** Runs the main looper, a frame at a time, until the condition holds (bounded). */
    private static boolean await(BooleanSupplier condition) {
        // At most 300 rounds. Each advances the looper 17 ms and then sleeps 20 ms, so a wait
        // gives up after about 5.1 s of looper time and at least 6 s of real time. The sleep gives
        // network threads time to post their answers.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        // One last check, so a condition met during the final sleep still counts.
        return condition.getAsBoolean();
    }

    /** Lets late answers land without moving the clock much (a fixed short wait). */
    private static void settle() {
        // idle() runs only what is already due without moving the clock, so the polling timers do
        // not fire. Ten 40 ms sleeps give answers about 400 ms to land.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Opens a stock as the market tab does, and waits for its quote and chart. */
    private static StockDetailActivity open(String secode) {
        // A plain activity launches the intent, so IntentUtil sets the extras exactly as in the
        // app.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        StockItemDTO item = new StockItemDTO();
        item.secode = secode;
        // Code and name come from the server, so the header can be compared with them.
        item.code = server.stockCode(secode);
        item.name = server.stockName(secode);
        IntentUtil.gotoStockDetialActivity(from, item);
        Intent intent = shadowOf(from).getNextStartedActivity();
        StockDetailActivity a = start(intent);
        TextView price = a.findViewById(R.id.stockdetail_price_value);
        // The quote is ready once the price has left "-" and the chart has an overlay.
        assertTrue("quote shown", await(() -> !"-".equals(price.getText().toString()) && chart(a).getCurrentOverlay() != null));
        return a;
    }

    private static StockDetailActivity start(Intent intent) {
        // The controller is kept so tearDown can destroy the screen and end its drawing.
        ActivityController<StockDetailActivity> c = Robolectric.buildActivity(StockDetailActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static StockView chart(Activity a) {
        return a.findViewById(R.id.stockdetail_stockview);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches from the decor view, the same root Activity.findViewById uses.
        return text(a.getWindow().getDecorView(), id);
    }

    private static int count(String request) {
        // Matches whole request lines such as "GET " plus a path. Tests compare counts before and
        // after an action, because the log may already hold earlier requests.
        return (int) server.requests().stream().filter(r -> r.equals(request)).count();
    }

    /** The stand-in's reply content for a path, read directly. */
    private static JsonObject content(String path) throws Exception {
        // Opens the url directly, outside the app, and parses the body to read its content object,
        // the same JSON the screen was built from.
        try (InputStream in = new URL(server.base() + path).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("content");
        }
    }

    /** The last toast's text, or null while none has shown (waits poll it from the OkHttp answer). */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast's own view holds its text.
        return toast == null ? null : text(toast.getView(), R.id.benew_base_toast_tv);
    }

    private static void longPress(StockView view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // A down event, then idling 50 ms past the long-press timeout so the view's posted
        // long-press check fires.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
    }

    private static void release(StockView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A separate up event ends the press. The tests expect the detail rows to hide on it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void openingAStockShowsQuoteMinuteChartOrderBookAndPulsingDotAndRefreshesEverySixSeconds() throws Exception {
        StockDetailActivity a = open(sh);
        NumberUtil n = NumberUtil.getInstance();
        // Expected figures come from the same minute reply the screen loaded, under
        // content.stockDetailInfo.
        JsonObject info = content(MINUTE + sh).getAsJsonObject("stockDetailInfo");

        assertEquals(server.stockName(sh) + " " + server.stockCode(sh), text(a, R.id.base_header_title_top_tv));
        // The header joins the trading status 交易中 with the server clock's month, day and time.
        assertEquals("交易中 03-13 10:30", text(a, R.id.base_header_title_bottom_tv));
        assertEquals(String.format("%.2f", info.get("price").getAsFloat()), text(a, R.id.stockdetail_price_value));
        assertEquals(n.formatStandardDecimalWithPositiveLetter(info.get("change").getAsFloat()), text(a, R.id.stockdetail_change_value));
        assertEquals(n.formatPercentWithPositiveLetter(info.get("pchg").getAsFloat()), text(a, R.id.stockdetail_pchg_value));
        View open = a.findViewById(R.id.stockdetail_open_layout), lclose = a.findViewById(R.id.stockdetail_lclose_layout);
        assertEquals("开盘价", text(open, R.id.item_title));
        assertEquals(String.format("%.2f", info.get("topen").getAsFloat()), text(open, R.id.item_value));
        assertEquals("昨收价", text(lclose, R.id.item_title));
        assertEquals(String.format("%.2f", info.get("lclose").getAsFloat()), text(lclose, R.id.item_value));
        // Volume is divided by 100 and shown with 手, lots of 100 shares.
        assertEquals(n.formatDisplayVolume(info.get("volume").getAsFloat() / 100) + "手",
                text(a.findViewById(R.id.stockdetail_volume_layout), R.id.item_value));
        assertEquals(n.formatPercentWithUnit(info.get("turnrate").getAsFloat()),
                text(a.findViewById(R.id.stockdetail_turnrate_layout), R.id.item_value));
        View top = a.findViewById(R.id.stockdetail_top_content);
        View left = top.findViewById(R.id.stockdetail_item_left_layout);
        View middle = top.findViewById(R.id.stockdetail_item_middle_layout);
        View right = top.findViewById(R.id.stockdetail_item_right_layout);
        assertEquals(String.format("%.2f", info.get("thigh").getAsFloat()), text(left, R.id.top_item_value));
        assertEquals(String.format("%.2f", info.get("tlow").getAsFloat()), text(left, R.id.bottom_item_value));
        assertEquals(n.formatDisplayVolume(info.get("totalValueTraded").getAsFloat()), text(middle, R.id.top_item_value));
        assertEquals(n.formatPercentWithUnit(info.get("stockAmplitude").getAsFloat()), text(middle, R.id.bottom_item_value));
        // Both market values are multiplied by 10000 before formatting.
        assertEquals(n.formatDisplayVolume(info.get("totalMarketValue").getAsFloat() * 10000), text(right, R.id.top_item_value));
        assertEquals(n.formatDisplayVolume(info.get("circulationMarketValue").getAsFloat() * 10000), text(right, R.id.bottom_item_value));

        // the minute chart: one point a minute from 09:30 to 10:30
        Minute minute = (Minute) chart(a).getCurrentOverlay();
        // One point a minute from 09:30 through 10:30 inclusive is 61 points, the last, 1030, at
        // index 60.
        assertEquals(61, minute.getList().size());
        assertEquals("1030", minute.getList().get(60).tradeMinute);

        // the order book: five asks from 卖5 down, then five bids from 买1, around the last price
        ListView book = a.findViewById(R.id.stockdetail_stockview_buysell);
        assertEquals(View.VISIBLE, book.getVisibility());
        JsonObject panKou = info.getAsJsonObject("panKou");
        JsonArray sell = panKou.getAsJsonArray("sellPrice5"), buy = panKou.getAsJsonArray("buyPrice5");
        // Rows 0 to 4 are the asks reversed, so row 0 holds sellPrice5 index 4 and row 4 index 0.
        // Row 5 starts the bids at index 0. The list fills after the quote, so the first row is
        // awaited.
        assertTrue(await(() -> text(row(book, 0), R.id.stockdetial_pankou_price).equals(String.format("%.2f", sell.get(4).getAsFloat()))));
        assertEquals("卖5", text(row(book, 0), R.id.stockdetial_pankou_state));
        assertEquals("卖1", text(row(book, 4), R.id.stockdetial_pankou_state));
        assertEquals(String.format("%.2f", sell.get(0).getAsFloat()), text(row(book, 4), R.id.stockdetial_pankou_price));
        assertEquals("买1", text(row(book, 5), R.id.stockdetial_pankou_state));
        assertEquals(String.format("%.2f", buy.get(0).getAsFloat()), text(row(book, 5), R.id.stockdetial_pankou_price));
        // Bid volume is also divided by 100 but shown through getDisplayVolume, without the 手
        // suffix.
        assertEquals(n.getDisplayVolume(panKou.getAsJsonArray("buyVolume5").get(0).getAsLong() / 100),
                text(row(book, 5), R.id.stockdetial_pankou_volume));

        // the pulsing dot sits on the chart's last point
        View inner = a.findViewById(R.id.dot_inner), outer = a.findViewById(R.id.dot_outer);
        // The outer dot must be shown and animating, and the chart must have an end point. The
        // pulse advances only while frames are run.
        assertTrue(await(() -> outer.isShown() && outer.getAnimation() != null && minute.getEndPoint() != null));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) inner.getLayoutParams();
        // The inner dot is centred on the end point's x: its left margin is x minus half its
        // width. For example, x 300 with width 20 gives 280.
        assertEquals(minute.getEndPoint()[0] - lp.width / 2, lp.leftMargin);

        // six seconds later, trading still on, it fetches again and the chart grows to 10:36
        int fetched = count("GET " + MINUTE + sh);
        // The server clock moves six minutes while the looper moves six seconds, enough for one
        // poll. The new reply holds six more points: 61 + 6 = 67, ending at 10:36.
        server.setNow(WED_1030.plusMinutes(6));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(await(() -> minute.getList().size() == 67));
        assertTrue(count("GET " + MINUTE + sh) > fetched);
        assertEquals("交易中 03-13 10:36", text(a, R.id.base_header_title_bottom_tv));
    }

    private static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    @Test
    public void afterTheCloseItStopsPollingAndShowsNoDot() {
        // 16:00 is after the close. The header then shows 休市中 with the closing time 15:00.
        server.setNow(WED_1030.withHour(16));
        String status = "GET /app-server/api/v1/stock/quotation/status/cn";
        int asked = count(status);
        StockDetailActivity a = open(sz);
        assertEquals("休市中 03-13 15:00", text(a, R.id.base_header_title_bottom_tv));
        // The screen asks for the market status after opening. Waiting for that request shows the
        // status check has run.
        assertTrue(await(() -> count(status) > asked));
        // settle() lets any in-flight answer land before the count is taken.
        settle();
        int fetched = count("GET " + MINUTE + sz);
        // 13 s covers two 6 s poll periods, and no new minute fetch may come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        settle();
        assertEquals(fetched, count("GET " + MINUTE + sz));
        assertFalse(a.findViewById(R.id.dot_inner).isShown());
    }

    @Test
    public void afterTheMiddayBreakItFetchesAgain() {
        // 12:00 falls in the midday break.
        server.setNow(WED_1030.withHour(12));
        String status = "GET /app-server/api/v1/stock/quotation/status/cn";
        int asked = count(status);
        StockDetailActivity a = open(sz);
        assertTrue(await(() -> count(status) > asked));
        settle();
        // Both counts are taken after the first status answer has settled.
        int fetched = count("GET " + MINUTE + sz), statusAsked = count(status);
        // At 13:05 trading has resumed. The test expects the next 6 s tick to ask for the status
        // again and a later tick to fetch the minute chart.
        server.setNow(WED_1030.withHour(13).withMinute(5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(await(() -> count(status) > statusAsked));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(await(() -> count("GET " + MINUTE + sz) > fetched));
        // The header shows trading again at the new server time.
        assertTrue(await(() -> "交易中 03-13 13:05".equals(text(a, R.id.base_header_title_bottom_tv))));
    }

    @Test
    public void longPressOnTheMinuteChartShowsThatMinuteAndItsChangeFromThePreviousClose() {
        // At 14:00 the chart holds the whole morning and part of the afternoon, so a press 40%
        // across the price frame lands on a point.
        server.setNow(WED_1030.withHour(14));
        StockDetailActivity a = open(sh);
        StockView view = chart(a);
        Minute minute = (Minute) view.getCurrentOverlay();
        View rows = a.findViewById(R.id.stockdetail_middle_minute);
        float x = view.getPriceFrame().left + view.getPriceFrame().width() * 0.4f, y = view.getPriceFrame().centerY();
        longPress(view, x, y);
        assertTrue(await(() -> rows.getVisibility() == View.VISIBLE));
        // While the minute rows show, the K-line tabs are INVISIBLE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.stockdetail_kline_rg).getVisibility());

        String time = text(rows, R.id.middle_item_title);
        MinuteItem item = null;
        // The row's title is HH:mm while tradeMinute is HHmm. For example, 1102 becomes 11:02,
        // which picks the pressed item.
        for (MinuteItem m : minute.getList()) if (time.equals(m.tradeMinute.substring(0, 2) + ":" + m.tradeMinute.substring(2))) item = m;
        assertNotNull(time, item);
        assertEquals(String.format("%.2f", item.tradePrice), text(rows.findViewById(R.id.stockdetail_item_left_layout), R.id.item_value));
        // the chart's own percent and the row's percent agree: the change against the previous close
        float row = Float.parseFloat(text(rows.findViewById(R.id.stockdetail_item_middle_layout), R.id.item_value).replaceAll("[+%]", ""));
        // Copied into an effectively final local so the lambda can capture it, since item was
        // reassigned in the loop. The row's text had + and % stripped, e.g. "+1.23%" became 1.23.
        MinuteItem focused = item;
        // The chart fills percentage on the item, possibly after the row is drawn, so it is
        // awaited.
        assertTrue(await(() -> focused.percentage != null));
        // Both are shown to two decimals, so the 0.011 tolerance allows one unit of difference in
        // the last place.
        assertEquals(row, Float.parseFloat(item.percentage.replace("%", "")), 0.011f);
        // A change above 0.05% rules out both being zero and agreeing trivially.
        assertTrue(Math.abs(row) > 0.05f);

        release(view, x, y);
        assertTrue(await(() -> rows.getVisibility() == View.INVISIBLE));
    }

    @Test
    public void dayWeekAndMonthTabsShowTheirKLinesAndLongPressShowsTheBar() {
        StockDetailActivity a = open(sh);
        StockView view = chart(a);
        // Day K-lines may already have been fetched when the screen opened, so for day only an
        // increase counts. Week and month need at least one request.
        int before = count("GET /app-server/api/v2/stock/detail/kline/others/day/" + sh);
        int[] tabs = {R.id.stockdetail_kline_day, R.id.stockdetail_kline_week, R.id.stockdetail_kline_month};
        String[] periods = {"day", "week", "month"};
        // Expected bars per tab: 120 for day, 100 for week, 60 for month.
        int[] bars = {120, 100, 60};
        for (int i = 0; i < 3; i++) {
            TextView tab = a.findViewById(tabs[i]);
            tab.performClick();
            int expected = bars[i];
            assertTrue(periods[i], await(() -> view.getCurrentOverlay() instanceof KLine
                    && list((KLine) view.getCurrentOverlay()).size() == expected));
            assertTrue(count("GET /app-server/api/v2/stock/detail/kline/others/" + periods[i] + "/" + sh) > (i == 0 ? before : 0));
            assertEquals(a.getResources().getColor(R.color.color_457aee), tab.getCurrentTextColor());
            // In every period the last bar carries the server clock's day in yyyyMMdd form.
            assertEquals("20240313", ((KLineItem) view.getCurrentOverlay().getLastDataItem()).tradeDate);
        }
        // K-line tabs hide the order book and the pulsing dot.
        assertEquals(View.GONE, a.findViewById(R.id.stockdetail_stockview_buysell).getVisibility());
        assertFalse(a.findViewById(R.id.dot_inner).isShown());

        View rows = a.findViewById(R.id.stockdetail_middle_kline);
        float x = view.getPriceFrame().centerX(), y = view.getPriceFrame().centerY();
        longPress(view, x, y);
        assertTrue(await(() -> rows.getVisibility() == View.VISIBLE));
        String date = text(rows.findViewById(R.id.stockdetail_item_four_layout), R.id.item_value);
        KLineItem bar = null;
        // The row shows the date as yyyy-MM-dd. The regex rewrites each bar's yyyyMMdd the same
        // way to find the pressed bar.
        for (KLineItem k : list((KLine) view.getCurrentOverlay())) if (date.equals(k.tradeDate.replaceAll("(\\d{4})(\\d\\d)(\\d\\d)", "$1-$2-$3"))) bar = k;
        assertNotNull(date, bar);
        // Rows one, two, five and six hold open, high, close and low.
        assertEquals(String.format("%.2f", bar.topen), text(rows.findViewById(R.id.stockdetail_item_one_layout), R.id.item_value));
        assertEquals(String.format("%.2f", bar.thigh), text(rows.findViewById(R.id.stockdetail_item_two_layout), R.id.item_value));
        assertEquals(String.format("%.2f", bar.tclose), text(rows.findViewById(R.id.stockdetail_item_five_layout), R.id.item_value));
        assertEquals(String.format("%.2f", bar.tlow), text(rows.findViewById(R.id.stockdetail_item_six_layout), R.id.item_value));
        release(view, x, y);
        // K-line rows turn GONE on release, unlike the minute rows, which turn INVISIBLE. The tabs
        // come back.
        assertTrue(await(() -> rows.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, a.findViewById(R.id.stockdetail_kline_rg).getVisibility());
    }

    private static List<KLineItem> list(KLine line) {
        // Bars are compared with the list without rehabilitation.
        return line.getRehabilitationList(KLineParams.RehabilitationType.ENoRehabilitation);
    }

    @Test
    public void followAddsAtOnceAndRemovingAsksFirst() {
        StockDetailActivity a = open(sz);
        String focus = "POST /app-server/stock/focus";
        // Counted first, so only the posts this test sends are checked.
        int posted = count(focus);
        // The server keys followed stocks by the token the app holds.
        String token = AcountUtil.getInstance().getToken(RuntimeEnvironment.getApplication());
        TextView add = a.findViewById(R.id.stockdetail_addstock_btn);
        // click() advances one frame after the tap, so the next bound click is not swallowed by
        // the debouncer.
        click(a, R.id.stockdetail_addstock_btn);
        // Following is confirmed both on the server and by the 添加成功 toast.
        assertTrue(await(() -> server.followedStocks(token).contains(sz) && "添加成功".equals(toastText())));
        assertEquals(a.getResources().getColor(R.color.color_909090), add.getCurrentTextColor());

        // removing asks; 取消 sends nothing
        click(a, R.id.stockdetail_addstockbtn_layout);
        // Tapping the layout around the button, once followed, opens the removal question.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.stockdetail_delete_stock), text(dialog.getWindow().getDecorView(), R.id.benew_base_dialog_content_msg));
        dialog.findViewById(R.id.benew_base_dialog_neg_btn).performClick();
        assertFalse(dialog.isShowing());
        // Only the first add was posted, so declining removal sent nothing.
        assertEquals(posted + 1, count(focus));

        click(a, R.id.stockdetail_addstock_btn);
        // Confirming sends the removal. The server then drops the stock and the toast reads 已删除自选.
        ShadowDialog.getLatestDialog().findViewById(R.id.benew_base_dialog_pos_btn).performClick();
        assertTrue(await(() -> !server.followedStocks(token).contains(sz) && "已删除自选".equals(toastText())));
        assertEquals(a.getResources().getColor(R.color.color_457aee), add.getCurrentTextColor());
    }

    @Test
    public void followRefusedByTheServerChangesNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        StockItemDTO item = new StockItemDTO();
        // The server has no quote for this secode, so the price stays "-".
        item.secode = "2019999999";
        item.name = "无此股";
        IntentUtil.gotoStockDetialActivity(from, item);
        // start() is used rather than open(), which would wait for a quote that never comes.
        StockDetailActivity a = start(shadowOf(from).getNextStartedActivity());
        TextView add = a.findViewById(R.id.stockdetail_addstock_btn);
        int colour = add.getCurrentTextColor();
        int posted = count("POST /app-server/stock/focus");
        click(a, R.id.stockdetail_addstock_btn);
        // The follow post is still sent. Its refused answer must leave the colour and the toasts
        // unchanged.
        assertTrue(await(() -> count("POST /app-server/stock/focus") == posted + 1));
        settle();
        assertEquals(colour, add.getCurrentTextColor());
        // Either no toast has shown or the last one is not the success text.
        assertTrue(ShadowToast.getLatestToast() == null || !"添加成功".equals(toastText()));
        assertEquals("-", text(a, R.id.stockdetail_price_value));
    }

    @Test
    public void buyAndSellOpenTheTradePageWithABoundAccountElseTheBrokerSignPage() {
        // QHTConfig is filled asynchronously, so the url map entry for 16700 and the sign url are
        // awaited before the screen opens.
        assertTrue(await(() -> QHTConfig.getInstance().secuUrlMap.containsKey(16700)
                && QHTConfig.getInstance().tradeH5Map.containsKey("SIGN_URL")));
        StockDetailActivity a = open(sh);
        click(a, R.id.stockdetail_buy_btn);
        // With no sign-in for 16700, buy shows the bind-account toast and opens the sign page in
        // CordovaWebActivity.
        assertEquals(a.getString(R.string.brirovo_demo_msg_bind_capital_account), toastText());
        Intent sign = shadowOf(a).getNextStartedActivity();
        assertEquals(CordovaWebActivity.class.getName(), sign.getComponent().getClassName());
        // The sign url is that entry's TRADE_URL followed by page, channel and company_id
        // parameters.
        assertEquals(QHTConfig.getInstance().secuUrlMap.get(16700).TRADE_URL + "index.html?page=sign&channel=77&company_id=16700",
                sign.getStringExtra("keyUrl"));

        // A sign-in for 16700 counts as a bound account. tearDown removes it.
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(16700, "167000001"));
        click(a, R.id.stockdetail_sellbtn_layout);
        Intent trade = shadowOf(a).getNextStartedActivity();
        assertEquals(BuySellH5Activity.class.getName(), trade.getComponent().getClassName());
        // keyMarket is 1 for this stock and 0 for the other. keyType is 2 for sell and 1 for buy.
        assertEquals("1", trade.getStringExtra("keyMarket"));
        assertEquals(server.stockCode(sh), trade.getStringExtra("keySecuCode"));
        assertEquals(2, trade.getIntExtra("keyType", 0));

        StockDetailActivity b = open(sz);
        // The buy layout acts like the buy button.
        click(b, R.id.stockdetail_buybtn_layout);
        trade = shadowOf(b).getNextStartedActivity();
        assertEquals("0", trade.getStringExtra("keyMarket"));
        assertEquals(server.stockCode(sz), trade.getStringExtra("keySecuCode"));
        assertEquals(1, trade.getIntExtra("keyType", 0));
    }

    @Test
    public void practiseOpensSimilarKLinesPredictPageLoadsAndHeaderRefreshFetchesAgain() {
        StockDetailActivity a = open(sh);
        click(a, R.id.stockdetail_practise_btn);
        Intent similar = shadowOf(a).getNextStartedActivity();
        // Practise opens SimilarStockListActivity with a web url ending in the secode and the
        // title 相似K线.
        assertEquals(SimilarStockListActivity.class.getName(), similar.getComponent().getClassName());
        assertEquals("https://m.stockapp.example/#/training/similar/" + sh, similar.getStringExtra("webview_url"));
        assertEquals("相似K线", similar.getStringExtra("webview_title"));

        WebView page = predictPage(a);
        // The predict fragment's web view loads this stock's page under the or path.
        assertTrue(await(() -> ("https://m.stockapp.example/#/stock/detail/or/" + sh).equals(shadowOf(page).getLastLoadedUrl())));

        int fetched = count("GET " + MINUTE + sh);
        View bar = a.findViewById(R.id.base_header_rbtn_progressbar);
        // The header refresh shows its progress bar at once and hides it after the new minute
        // fetch.
        a.findViewById(R.id.base_header_rbtn_img).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(await(() -> count("GET " + MINUTE + sh) > fetched && bar.getVisibility() != View.VISIBLE));
    }

    private static WebView predictPage(StockDetailActivity a) {
        // Finds the web view inside the fragment tagged stockdetail_predict.
        return ((ViewGroup) a.getSupportFragmentManager().findFragmentByTag("stockdetail_predict").getView()).findViewById(R.id.base_webview);
    }

    @Test
    public void predictPageFollowsTheAbGroup() {
        // Group 0 is written under View132Tabshow before the screen opens, so it is in place when
        // the predict page url is chosen. With it, the and path loads instead of the or path seen
        // in the previous test. commit() writes the preference synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("ABTest", 0).edit().putInt("View132Tabshow", 0).commit();
        StockDetailActivity a = open(sz);
        WebView page = predictPage(a);
        assertTrue(await(() -> ("https://m.stockapp.example/#/stock/detail/and/" + sz).equals(shadowOf(page).getLastLoadedUrl())));
    }
}
