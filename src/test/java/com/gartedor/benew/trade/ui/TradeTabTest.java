/*
 * Tests the trade tab's open-account, trade and progress entries, plus the lists of trading
 * brokers and account-opening brokers. Its public static helpers sign in a user, open the main
 * screen on the trade tab, click views and pop the next started activity. TradePluginTest uses
 * these helpers too. Tests run against the stub server. Before and after each test, resetTrade
 * clears the trade module's process-wide sign list, current company and proxy. Flows that depend
 * on the server either await the broker and page maps or poll the views until data arrives.
 */
package com.gartedor.benew.trade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;


import com.brirovo.sdk.activity.KwlOpenActivity;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.activity.CordovaWebActivity;
import com.brirovo.trade.activity.PositionH5Activity;
import com.brirovo.trade.interfaces.KingWelanInterfaceManager;
import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.main.ui.MainTabActivity;
import com.gartedor.benew.trade.util.TradeBindUtil;
import com.gartedor.benew.util.IntentUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stub.StubServer;

/** The trade tab (open account, trade, progress) and the two broker lists. */
@RunWith(RobolectricTestRunner.class)
public class TradeTabTest {
    /**
     * The open-account address up to login_type=. Tests add the login type (2 for opening, 1 for
     * progress) and then &model=sdk.
     */
    public static final String OPEN_URL = "http://www.welansh.com:9922/openAcct/app/index.html#/openAcct?company=16700"
            + "&channel=77&company_name=%E4%B8%9C%E8%8E%9E%E8%AF%81%E5%88%B8&login_type=";
    private static StubServer server;

    @BeforeClass
    public static void up() {
        server = AppTestSupport.server();
    }

    @Before
    @After
    public void noAccountSigned() {
        resetTrade();
    }

    /** The trade module's process-wide state as a new process has it: no account signed, no proxy. */
    public static void resetTrade() {
        // These singletons outlive each test in the same process, so they are cleared by hand.
        QHTConfig.getInstance().signInfoList.clear();
        QHTConfig.getInstance().setCurCompanyEntity(null);
        KingWelanInterfaceManager.getInstance().setKwlIml(null);
    }

    /** Signs in the user with this mobile as a login stores it (with its saved broker account, if any). */
    public static String login(StubServer server, String mobile, String cuacctCode) {
        // The broker account is saved after the stub sign-in, and the trade bind data is refreshed
        // so the trade module sees that account. A null or empty code means no saved account.
        String benewId = AppTestSupport.login(mobile);
        AcountUtil.getInstance().saveCuacctCode(cuacctCode);
        TradeBindUtil.getInstance().refreshUserData(RuntimeEnvironment.getApplication());
        return benewId;
    }

    /** The main screen on its trade tab, once the trade module has its brokers and pages. */
    public static MainTabActivity openTradeTab() {
        // The broker URL map and the sign page address arrive from the server asynchronously. The
        // trade buttons need both, so the helper waits for them before building the screen.
        assertTrue(AppTestSupport.await(() -> QHTConfig.getInstance().secuUrlMap.get(16700) != null
                && QHTConfig.getInstance().tradeH5Map.get("SIGN_URL") != null));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        ((RadioButton) main.findViewById(R.id.main_tab_trade)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes one started intent, so the empty body drains everything queued.
        // Afterwards next() sees only what the test itself triggers.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened on its own (ad, update) is not the trade tab's
        }
        return main;
    }

    /** Clicks a view, then lets the click debouncer settle. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Running the main looper lets posted click handling, including the debouncer, finish
        // before the test reads started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent next(Activity a, Class<?> expected) {
        // Removes the next started intent. If nothing was started, the intent is null and the
        // class check fails with an exception.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The word laid over an entry button, tapped where a user sees it. */
    private static void tapWord(Activity a, int button, String word) {
        // The word is the second child of the button's parent, laid over the button.
        TextView label = (TextView) ((ViewGroup) a.findViewById(button).getParent()).getChildAt(1);
        assertEquals(word, label.getText().toString());
        assertTrue(label.isShown());
        int[] at = new int[2];
        label.getLocationInWindow(at);
        // Aims at the word's centre in window coordinates. The touch is sent through the decor
        // view, so it reaches whatever view a real finger would hit there, not the button
        // directly.
        float x = at[0] + label.getWidth() / 2f, y = at[1] + label.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = a.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down by 50 ms at the same point, which the views see as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void openAccountAndProgressOpenTheBrokersAccountPages() {
        // With no saved account, the open entry should still open the broker's account page.
        login(server, "13920110001", null);
        MainTabActivity main = openTradeTab();

        tapWord(main, R.id.trade_main_btn_open, "开户");
        Intent open = next(main, KwlOpenActivity.class);
        // The open entry uses login_type 2, and the progress header button below uses 1.
        assertEquals(OPEN_URL + "2&model=sdk", open.getStringExtra("keyUrl"));
        KwlOpenActivity page = Robolectric.buildActivity(KwlOpenActivity.class, open).setup().get();
        assertEquals("券商开户", text(page.getWindow().getDecorView(), com.brirovo.trade.R.id.titlebar_tv_title));

        // The progress button sits in the trade fragment's header, found by its tag.
        View tab = main.getSupportFragmentManager().findFragmentByTag("main_trade").getView();
        assertEquals("开户进度", text(tab, R.id.base_header_rbtn_tv));
        tab.findViewById(R.id.base_header_rbtn_tv).performClick();
        Intent progress = next(main, KwlOpenActivity.class);
        assertEquals(OPEN_URL + "1&model=sdk", progress.getStringExtra("keyUrl"));
        assertEquals("进度查询", progress.getStringExtra("keyTitle"));
    }

    @Test
    public void tradeWithASavedAccountSignsItOnceAndOpensTheHoldings() {
        login(server, "13920110002", "880002");
        MainTabActivity main = openTradeTab();

        // The first tap finds the saved account unsigned, signs it once for company 16700 and
        // opens the holdings.
        tapWord(main, R.id.trade_main_btn_trade, "交易");
        next(main, PositionH5Activity.class);
        assertEquals(1, QHTConfig.getInstance().signInfoList.size());
        assertEquals(16700, QHTConfig.getInstance().signInfoList.get(0).getCompanyId());
        assertEquals("880002", QHTConfig.getInstance().signInfoList.get(0).getCuacctCode());

        // signed already: straight to the holdings, nothing added
        click(main, R.id.trade_main_btn_trade);
        next(main, PositionH5Activity.class);
        assertEquals(1, QHTConfig.getInstance().signInfoList.size());
    }

    @Test
    public void tradeWithoutAnAccountOpensTheSignPage() {
        login(server, "13920110003", "");
        MainTabActivity main = openTradeTab();

        click(main, R.id.trade_main_btn_trade);
        Intent sign = next(main, CordovaWebActivity.class);
        // With no account to sign, the sign page address is built from the broker's trade base,
        // the sign page path and the company id.
        assertEquals(QHTConfig.getInstance().secuUrlMap.get(16700).TRADE_URL
                + QHTConfig.getInstance().tradeH5Map.get("SIGN_URL") + "&company_id=16700", sign.getStringExtra("keyUrl"));
        assertEquals("添加券商", sign.getStringExtra("keyTitle"));
        assertTrue(QHTConfig.getInstance().signInfoList.isEmpty());
    }

    @Test
    public void tradeListShowsTheServersTradingBrokersWithLogos() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.gotoTradeCompanyListActivity(host);
        TradeCompanyListActivity list = Robolectric.buildActivity(TradeCompanyListActivity.class,
                next(host, TradeCompanyListActivity.class)).setup().get();

        ListView lv = (ListView) list.findViewById(R.id.trade_company_list_listview);
        // The list fills asynchronously from the server; this stub answers with two trading
        // brokers.
        assertTrue(AppTestSupport.await(() -> lv.getAdapter().getCount() == 2));
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("东莞证券", text(row, R.id.trade_company_item_name));
        assertEquals("万2.5佣金", text(row, R.id.trade_company_item_des));
        // Trading rows show the arrow and hide the open marker; opening rows do the reverse.
        assertEquals(View.VISIBLE, row.findViewById(R.id.trade_company_item_arrow).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.trade_company_item_open).getVisibility());
        assertEquals("示例券商", text(lv.getAdapter().getView(1, null, lv), R.id.trade_company_item_name));
        ImageView logo = (ImageView) row.findViewById(R.id.trade_company_item_img);
        // Logos load asynchronously, so the test waits for the image to be set.
        assertTrue(AppTestSupport.await(() -> logo.getDrawable() != null));
        assertTrue(server.requests().contains("GET /app-server/api/v1/stock/broker/list/trade"));
    }

    @Test
    public void aTradeListThatGetsNoAnswerShowsTheNetworkError() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.gotoTradeCompanyListActivity(host);
        Intent intent = next(host, TradeCompanyListActivity.class);
        // Builds the list while the network gives no answer, so its load fails and the error
        // layout is shown.
        TradeCompanyListActivity list = AppTestSupport.offline(
                () -> Robolectric.buildActivity(TradeCompanyListActivity.class, intent).setup().get());
        View error = list.findViewById(R.id.benew_base_error_layout);
        assertTrue(AppTestSupport.await(() -> error.getVisibility() == View.VISIBLE));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void openListShowsTheServersOpeningBrokersAndARowOpensThatBrokersAccountPage() throws Exception {
        // Fetches the same broker list straight from the server so rows can be compared entry by
        // entry. More than one broker is required so the click below hits a row other than the
        // first.
        List<Map<String, Object>> brokers = (List<Map<String, Object>>)
                AppTestSupport.get("/app-server/api/v1/stock/broker/list/account", Map.class).get("content");
        assertTrue(brokers.size() > 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.gotoOpenCompanyListActivity(host);
        OpenCompanyListActivity list = Robolectric.buildActivity(OpenCompanyListActivity.class,
                next(host, OpenCompanyListActivity.class)).setup().get();

        ListView lv = (ListView) list.findViewById(R.id.trade_company_list_listview);
        assertTrue(AppTestSupport.await(() -> lv.getAdapter().getCount() == brokers.size()));
        // Holds the last row's view after the loop, which is the view passed to the item click.
        View row = null;
        for (int i = 0; i < brokers.size(); i++) {
            row = lv.getAdapter().getView(i, null, lv);
            assertEquals(brokers.get(i).get("name"), text(row, R.id.trade_company_item_name));
            assertEquals(View.VISIBLE, row.findViewById(R.id.trade_company_item_open).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.trade_company_item_arrow).getVisibility());
            ImageView logo = (ImageView) row.findViewById(R.id.trade_company_item_img);
            assertTrue(AppTestSupport.await(() -> logo.getDrawable() != null));
        }

        Map<String, Object> last = brokers.get(brokers.size() - 1);
        lv.performItemClick(row, brokers.size() - 1, 0);
        Intent open = next(list, KwlOpenActivity.class);
        // The id arrives as a Double and is cut to an int for the URL. The name is used already
        // URL-encoded, as the server gives it.
        assertEquals("http://www.welansh.com:9922/openAcct/app/index.html#/openAcct?company=" + ((Double) last.get("id")).intValue()
                + "&channel=77&company_name=" + last.get("urlEncodeName") + "&login_type=2&model=sdk", open.getStringExtra("keyUrl"));
        assertEquals("券商开户", open.getStringExtra("keyTitle"));
        // Exactly one activity opens per row click.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
