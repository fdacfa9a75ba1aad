/*
 * Drives the market tab of the main screen under Robolectric against a StubServer shared by every
 * test, and checks what the tab shows, how often it asks the server, and which screen each tap
 * opens. Each test first calls open, which fixes the server's clock and builds the activity, then
 * reads the views through small helpers. Because requests from earlier tests stay in the shared
 * log, the tests remember a count n and assert growth from it rather than totals. idleFor moves
 * the looper's virtual clock to fire timers, while settle waits in real time so replies already
 * sent can arrive before asserting that nothing more happened.
 */
package com.gartedor.benew.stockmarket.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.main.ui.MainTabActivity;
import com.gartedor.benew.stockdetail.data.StockItemDTO;
import com.gartedor.benew.stockdetail.ui.StockDetailActivity;
import com.gartedor.benew.stockmarket.data.SimpleStockDTO;
import com.gartedor.benew.webview.BaseWebActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import stub.StubServer;

/** The market tab inside the main screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {
    /**
     * Method plus path, in the form the server records each request, so count can match them
     * exactly.
     */
    private static final String DYNAMIC = "GET /app-server/api/v1/stock/data/dynamic", BRIEF = "GET /app-server/api/v1/ipo/brief";
    /**
     * Created once for the class and kept for all tests, so its request log and subscription state
     * carry over between them.
     */
    private static StubServer server;
    private ActivityController<MainTabActivity> controller;
    private MainTabActivity a;
    private View root;

    @BeforeClass
    public static void up() {
        // Runs before any test, so open can set the server's clock before the first activity is
        // built.
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // Clears the time fixed by open, so a test that never calls open does not run at another
        // test's clock.
        server.setNow(null);
    }

    /** Opens the main screen (market tab first) at a Shanghai time of a Tuesday with new shares. */
    private void open(String time) {
        // The clock is set before the activity is built, so the very first requests already see
        // this time.
        server.setNow(LocalDateTime.parse("2024-01-09T" + time));
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup();
        a = controller.get();
        // Runs work posted during startup so the fragment exists and has its view before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        root = a.getSupportFragmentManager().findFragmentByTag("main_market").getView();
    }

    private static long count(String request) {
        // Counts exact matches in the whole log since the server started, so a count from one test
        // is only useful as a baseline.
        return server.requests().stream().filter(request::equals).count();
    }

    private static void idleFor(long ms) {
        // Advances Robolectric's virtual clock and runs main-looper tasks that fall due within it;
        // real time does not pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper for 300 ms of real time, so that a reply on its way lands. */
    private static void settle() {
        // Polls until 300 ms of wall time have gone, giving a reply that is already on its way
        // time to arrive before the test checks that nothing changed.
        long until = System.currentTimeMillis() + 300;
        AppTestSupport.await(() -> System.currentTimeMillis() > until);
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private AdapterView<?> grid(int id) {
        return root.findViewById(id);
    }

    private AdapterView<?> list(int includeId) {
        // Each list is an included layout, so the list view is found inside the include rather
        // than directly in the root.
        return root.findViewById(includeId).findViewById(R.id.list_listview);
    }

    private static String cell(AdapterView<?> grid, int position, int id) {
        // Builds a fresh row from the adapter with no recycled view, so the text is read without
        // depending on layout having run.
        View item = ((ListAdapter) grid.getAdapter()).getView(position, null, grid);
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static void tap(AdapterView<?> grid, int position) {
        // Passes the position again as the row id, which these tests do not check.
        grid.performItemClick(((ListAdapter) grid.getAdapter()).getView(position, null, grid), position, position);
    }

    /** What the stand-in answers the app right now. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> get(String path) throws Exception {
        // Asks the server directly with the same guest token the app uses, so the test compares
        // the screen with the reply the app would get.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
        c.setRequestProperty("token", AcountUtil.getInstance().getGuestToken());
        try (InputStream in = c.getInputStream()) {
            // Gson parses a JSON object into a Map and every JSON number into a Double, which is
            // why callers cast counts to Double.
            return (Map<String, Object>) new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class).get("content");
        }
    }

    private static Dialog dialogSaying(String message) {
        // Returns the first dialog still showing whose message matches, or null; a caller then
        // fails with a NullPointerException when the dialog is absent.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView msg = d.findViewById(R.id.benew_base_dialog_content_msg);
            if (d.isShowing() && msg != null && message.equals(msg.getText().toString())) return d;
        }
        return null;
    }

    private static String toast() {
        // Reads the text from the toast's custom view, so a toast without that view fails here.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.benew_base_toast_tv)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dynamicReplyFillsIndicesUpDownRankingGainersAndLosers() throws Exception {
        open("10:30:00");
        AdapterView<?> index = grid(R.id.stockmarket_index_gridview), updown = grid(R.id.stockmarket_gridview_updown);
        // Waits for both index cells and all ten falling rows, so the whole reply has been applied
        // before anything is compared.
        assertTrue(AppTestSupport.await(() -> index.getCount() == 2 && list(R.id.stockmarket_list_down).getCount() == 10));
        Map<String, Object> market = get("/app-server/api/v1/stock/data/dynamic");
        List<Map<String, Object>> quotation = (List<Map<String, Object>>) market.get("quotation");
        for (int i = 0; i < 2; i++) assertEquals(quotation.get(i).get("name"), cell(index, i, R.id.index_stockname));

        Map<String, Object> weather = (Map<String, Object>) market.get("weather");
        String[] keys = {"limit_up", "up_five", "limit_down", "down_five"}, titles = {"涨停", "≥+5%", "跌停", "≤-5%"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], cell(updown, i, R.id.item_top_title));
            // Example: limit_up parsed as 12.0 becomes 12 followed by the count suffix.
            assertEquals(((Double) weather.get(keys[i])).intValue() + "家", cell(updown, i, R.id.item_bottom_title));
        }
        List<Map<String, Object>> top = (List<Map<String, Object>>) market.get("topList");
        AdapterView<?> rank = grid(R.id.stockmarket_gridview_benewlist);
        // The ranking grid shows one cell per topList entry.
        assertEquals(top.size(), rank.getCount());
        assertEquals(top.get(0).get("typeName"), cell(rank, 0, R.id.item_one));
        assertEquals(top.get(0).get("name"), cell(rank, 0, R.id.item_three));

        String[] lists = {"up_list", "down_list"};
        int[] views = {R.id.stockmarket_list_up, R.id.stockmarket_list_down};
        for (int l = 0; l < 2; l++) {
            Map<String, Object> first = ((List<Map<String, Object>>) market.get(lists[l])).get(0);
            assertEquals(first.get("stockName"), cell(list(views[l]), 0, R.id.list_item_title));
            assertEquals(first.get("stockCode"), cell(list(views[l]), 0, R.id.list_item_des));
        }

        // the temperature bar: up, unchanged and down side by side across the screen
        int width = a.getResources().getDisplayMetrics().widthPixels, sum = 0;
        for (int id : new int[]{R.id.stockmarket_temprature_up, R.id.stockmarket_temprature_zero, R.id.stockmarket_temprature_down}) {
            int w = root.findViewById(id).getLayoutParams().width;
            // Example: on a 480 px wide screen each part must be at least 38.4 px.
            assertTrue("each part about 9 % at least: " + w, w >= width * 0.08);
            sum += w;
        }
        // Allows up to 3 px lost in total, one per part, where each width is rounded down.
        assertTrue(sum <= width && sum >= width - 3);

        // the bar above: red for the rising share, then grey for the unchanged, at least 5 % wide
        ProgressBar bar = root.findViewById(R.id.stockmarket_temprature);
        double up = (Double) weather.get("up"), zero = (Double) weather.get("unchanged"), all = up + zero + (Double) weather.get("down");
        // Progress over max is the rising share: up 30, unchanged 1, down 69 gives 0.30.
        assertEquals(up / all, (double) bar.getProgress() / bar.getMax(), 0.01);
        // The grey band is the unchanged share but never under 5 %: with the numbers above 0.01
        // becomes 0.05, so the secondary progress sits near 0.35 of max.
        assertEquals(Math.max(zero / all, 0.05), (double) (bar.getSecondaryProgress() - bar.getProgress()) / bar.getMax(), 0.01);
        // Something is always left past the secondary progress, so the falling part still shows.
        assertTrue(bar.getSecondaryProgress() < bar.getMax());
    }

    @Test
    public void refreshesEverySixSecondsWhileShown() {
        open("10:30:00");
        assertTrue(AppTestSupport.await(() -> count(DYNAMIC) >= 1));
        // Lets replies from the startup fetches arrive before taking the baseline, so no late one
        // is counted afterwards.
        settle();
        long n = count(DYNAMIC);
        idleFor(6000);
        assertTrue(AppTestSupport.await(() -> count(DYNAMIC) == n + 1));
        // Five seconds after the last refresh nothing new may be sent; the next second brings it
        // to six and the next refresh.
        idleFor(5000);
        settle();
        assertEquals(n + 1, count(DYNAMIC));
        idleFor(1000);
        assertTrue(AppTestSupport.await(() -> count(DYNAMIC) == n + 2));

        controller.pause();
        // Twelve seconds would cover two refreshes if the timer still ran while paused.
        idleFor(12000);
        settle();
        assertEquals("no refresh while paused", n + 2, count(DYNAMIC));
        controller.resume();
        // Resuming fetches at once, with no clock advance, rather than waiting another six
        // seconds.
        assertTrue(AppTestSupport.await(() -> count(DYNAMIC) == n + 3));
    }

    @Test
    public void aReplyThatLandsAfterTheScreenClosedChangesNothing() {
        open("10:30:00");
        assertTrue(AppTestSupport.await(() -> list(R.id.stockmarket_list_down).getCount() == 10));
        settle();
        long n = count(DYNAMIC);
        synchronized (server) { // the stand-in answers nothing while the screen closes
            // The refresh falls due inside the lock, so its reply can only be handled after
            // destroy has run.
            idleFor(6000);
            controller.pause().stop().destroy();
        }
        // The request was sent before destroy; the test passes if its late reply then lands
        // without throwing.
        assertTrue(AppTestSupport.await(() -> count(DYNAMIC) == n + 1));
        settle();
    }

    @Test
    public void aCountdownBriefThatLandsAfterTheScreenClosedStartsNoTimer() {
        open("09:29:50");
        // At 09:29:50 the brief has ten seconds left.
        assertTrue(AppTestSupport.await(() -> "剩余00分10秒".equals(text(R.id.stockmarket_ipo_more_btn))));
        settle();
        long n = count(BRIEF);
        synchronized (server) { // the stand-in answers nothing while the screen closes
            ((RadioButton) a.findViewById(R.id.main_tab_trade)).performClick();
            ((RadioButton) a.findViewById(R.id.main_tab_market)).performClick();
            controller.pause().stop().destroy();
        }
        assertTrue(AppTestSupport.await(() -> count(BRIEF) == n + 1));
        settle();
        String shown = text(R.id.stockmarket_ipo_more_btn);
        // Twelve one-second steps run past the ten-second countdown; a running countdown would
        // refetch the brief when it ended, as the next test shows.
        for (int i = 0; i < 12; i++) idleFor(1000); // past the end of the brief's countdown
        settle();
        assertEquals(shown, text(R.id.stockmarket_ipo_more_btn));
        assertEquals(n + 1, count(BRIEF));
    }

    @Test
    public void ipoBriefFillsTheBlockAndItsCountdownFetchesAgainWhenItEnds() {
        open("09:29:50");
        assertTrue(AppTestSupport.await(() -> text(R.id.stockmarket_ipo_more_btn).startsWith("剩余")));
        settle(); // the tab shows twice on start: both first replies land before the clock moves
        assertEquals("1月9日(星期二)", text(R.id.stockmarket_ipo_date));
        // One digit followed by the label, so the exact number of new shares is not pinned.
        assertTrue(text(R.id.stockmarket_ipo_des).matches("\\d申购"));
        assertEquals("剩余00分10秒", text(R.id.stockmarket_ipo_more_btn));
        idleFor(4000);
        // Four seconds of virtual time take the countdown from 10 to 6.
        assertEquals("剩余00分06秒", text(R.id.stockmarket_ipo_more_btn));

        // Moves the server past the start so the refetch made when the countdown ends sees the
        // shares on sale.
        server.setNow(LocalDateTime.parse("2024-01-09T09:30:05"));
        long n = count(BRIEF);
        // Six more seconds reach the end of the ten-second countdown.
        idleFor(6000);
        assertTrue(AppTestSupport.await(() -> "申购中".equals(text(R.id.stockmarket_ipo_more_btn))));
        // Exactly one refetch, so the countdown ends once.
        assertEquals(n + 1, count(BRIEF));
    }

    @Test
    public void showingTheTabAgainLeavesOneCountdown() {
        open("09:29:50");
        assertTrue(AppTestSupport.await(() -> "剩余00分10秒".equals(text(R.id.stockmarket_ipo_more_btn))));
        settle();
        // Re-showing the tab at 09:29:57 fetches a brief with three seconds left and starts a new
        // countdown.
        server.setNow(LocalDateTime.parse("2024-01-09T09:29:57"));
        ((RadioButton) a.findViewById(R.id.main_tab_trade)).performClick();
        ((RadioButton) a.findViewById(R.id.main_tab_market)).performClick();
        assertTrue(AppTestSupport.await(() -> "剩余00分03秒".equals(text(R.id.stockmarket_ipo_more_btn))));

        server.setNow(LocalDateTime.parse("2024-01-09T09:30:05"));
        long n = count(BRIEF);
        // Three seconds end the new countdown and trigger the refetch at the later server time.
        idleFor(3000);
        assertTrue(AppTestSupport.await(() -> "申购中".equals(text(R.id.stockmarket_ipo_more_btn))));
        // Together with the three seconds before, twelve seconds pass, beyond the first ten-second
        // countdown; only one refetch shows that countdown was stopped when the tab showed again.
        for (int i = 0; i < 9; i++) idleFor(1000); // past the end of the first countdown
        settle();
        assertEquals(n + 1, count(BRIEF));
        assertEquals("申购中", text(R.id.stockmarket_ipo_more_btn));
    }

    @Test
    public void subscribeTogglesOnTheServerConfirmingBeforeACancel() {
        open("10:30:00");
        String token = AcountUtil.getInstance().getGuestToken();
        assertEquals("＋订阅", text(R.id.stockmarket_ipo_tv));
        // Subscribing is sent at once, with no confirmation.
        root.findViewById(R.id.stockmarket_ipo_tv).performClick();
        assertTrue(AppTestSupport.await(() -> "已订阅".equals(text(R.id.stockmarket_ipo_tv))));
        assertEquals("您已成功订阅", toast());
        assertTrue(server.ipoSubscribed(token));
        assertTrue(AcountUtil.getInstance().getSubscribeState());

        root.findViewById(R.id.stockmarket_ipo_tv).performClick();
        Dialog confirm = dialogSaying(a.getString(R.string.market_delete_subscirbe));
        // Waits in real time so a cancel sent without confirmation would have reached the server
        // before the check below.
        settle();
        assertTrue("nothing is sent before the confirmation", server.ipoSubscribed(token));
        confirm.findViewById(R.id.benew_base_dialog_pos_btn).performClick();
        assertTrue(AppTestSupport.await(() -> "＋订阅".equals(text(R.id.stockmarket_ipo_tv))));
        assertEquals("取消订阅成功", toast());
        assertFalse(server.ipoSubscribed(token));
        // The confirmation closes once the cancel has gone through.
        assertFalse(confirm.isShowing());
    }

    @Test
    public void subscribeWithNotificationsOffLeadsToTheSettings() {
        open("10:30:00");
        // With notifications off the tap shows a dialog instead of subscribing.
        shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        long n = count("POST /app-server/api/v1/ipo/subscribe");
        root.findViewById(R.id.stockmarket_ipo_tv).performClick();
        dialogSaying(a.getString(R.string.stockmarket_notification_dailog_msg)).findViewById(R.id.benew_base_dialog_pos_btn).performClick();
        // getNextStartedActivity takes the intent off the queue, so each later check sees only the
        // next activity started.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + a.getPackageName(), next.getDataString());
        settle();
        // Going to the settings sends no subscribe request and leaves the label unchanged.
        assertEquals(n, count("POST /app-server/api/v1/ipo/subscribe"));
        assertEquals("＋订阅", text(R.id.stockmarket_ipo_tv));
    }

    @Test
    public void tapsOpenTheirWebPagesAndRowsOpenTheStock() {
        open("10:30:00");
        assertTrue(AppTestSupport.await(() -> list(R.id.stockmarket_list_down).getCount() == 10));
        String web = "https://m.stock.example/#/";
        root.findViewById(R.id.benew_base_fragment_headerview).findViewById(R.id.base_header_rbtn_img).performClick();
        assertWeb(web + "search/stock", null);
        root.findViewById(R.id.stockmarket_list_up).findViewById(R.id.list_arrow_img).performClick();
        assertWeb(web + "top/pchg/all/0", null);
        root.findViewById(R.id.stockmarket_list_down).findViewById(R.id.list_arrow_img).performClick();
        assertWeb(web + "top/pchg/all/1", null);
        root.findViewById(R.id.stockmarket_ipo_more_btn).performClick();
        assertWeb(web + "ipo/calendar", null);
        // Cells 1 and 3 of the up-down grid open the same pages as the rising and falling list
        // arrows.
        tap(grid(R.id.stockmarket_gridview_updown), 1);
        assertWeb(web + "top/pchg/all/0", null);
        tap(grid(R.id.stockmarket_gridview_updown), 3);
        assertWeb(web + "top/pchg/all/1", null);
        String[][] ranks = {{"rank/hot", "热议榜"}, {"rank/up", "看涨榜"}, {"rank/forecast", "预测榜"}};
        // The loop also taps a fourth cell; each assertWeb call consumes its intent, so anything
        // still queued afterwards came from that fourth tap.
        for (int i = 0; i < 4; i++) {
            tap(grid(R.id.stockmarket_gridview_benewlist), i);
            if (i < 3) assertWeb(web + ranks[i][0], ranks[i][1]);
        }
        assertNull("a fourth ranking cell opens nothing", shadowOf(a).getNextStartedActivity());

        tap(grid(R.id.stockmarket_index_gridview), 1);
        // The second index cell is expected to open this fixed secode.
        assertStock("2070000014");
        AdapterView<?> down = list(R.id.stockmarket_list_down);
        // Row 9 is the last of the ten falling rows.
        tap(down, 9);
        assertStock(((SimpleStockDTO) down.getItemAtPosition(9)).secode);
    }

    private void assertWeb(String url, String title) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("webview_url"));
        // A null title means the intent carries no title extra.
        assertEquals(title, next.getStringExtra("webview_title"));
    }

    private void assertStock(String secode) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), next.getComponent().getClassName());
        StockItemDTO item = (StockItemDTO) next.getSerializableExtra("stockdetail_stock_item");
        assertEquals(secode, item.secode);
        // Name and code must match the server's own lookup for the secode, not just the text shown
        // in the row.
        assertEquals(server.stockName(secode), item.name);
        assertEquals(server.stockCode(secode), item.code);
    }
}
