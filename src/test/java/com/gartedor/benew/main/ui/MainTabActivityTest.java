/*
 * Runs the main tab screen under Robolectric against a stub server whose ad, A/B group and
 * failures each test sets and tearDown resets. Each start builds a fresh activity through create,
 * start and resume and then idles the main looper, and each tab click idles it again, so fragment
 * transactions and posted work finish before the checks. Server replies land off the test thread,
 * so those checks poll through AppTestSupport.await instead of idling. The later tests cover the
 * pop-up ad screen's web view, the discovery header and a few shared helpers.
 */
package com.gartedor.benew.main.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.base.ui.widget.HeaderView;
import com.gartedor.benew.base.util.MobileUtil;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.base.util.StockUtil;
import com.gartedor.benew.base.util.benewUtil;
import com.gartedor.benew.friend.FriendListActivity;
import com.gartedor.benew.locallog.LogManager;
import com.gartedor.benew.marketactivity.MarketPopActivity;
import com.gartedor.benew.stockmarket.ui.MarketFragment;
import com.gartedor.benew.trade.ui.TradeFragment;
import com.gartedor.benew.webview.InnerWebActivity;
import com.gartedor.benew.webview.JavaScriptInterface;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.StubServer;

/** The main screen (tabs, opening tab, A/B reply, ad pop-up, double back) and its discovery tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    /**
     * The fragment tags of the five tabs; shown() looks up each one to find the visible tab.
     */
    private static final String[] TAGS = {"main_optional", "main_discovery", "main_market", "main_trade", "main_platesense"};
    private static StubServer server;

    @BeforeClass
    public static void up() {
        // The stub server is kept so tests can set its replies and count the requests it received.
        server = AppTestSupport.server();
    }

    @After
    public void tearDown() {
        // The server is shared by every test in the class, so a leftover ad or group would change
        // the next test's start; null clears both.
        server.setAd(null);
        server.setAbGroup(null);
    }

    private static MainTabActivity start(Integer position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
        // Without the extra the screen picks its own opening tab, market by default, as the tests
        // below show.
        if (position != null) intent.putExtra("maintab_position_show", position);
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void click(MainTabActivity a, int tab) {
        ((RadioButton) a.findViewById(tab)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int checked(MainTabActivity a) {
        return ((RadioGroup) a.findViewById(R.id.main_bottom_radiogroup)).getCheckedRadioButtonId();
    }

    /** The one tab fragment not hidden. */
    private static Fragment shown(MainTabActivity a) {
        Fragment shown = null;
        for (String tag : TAGS) {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
            if (f != null && !f.isHidden()) {
                // Fails as soon as a second unhidden tab fragment turns up, catching a screen that
                // forgot to hide the old tab; returns null when every tab is hidden or absent.
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void fiveTabsAreAddedOnceThenShownAndHidden() {
        MainTabActivity a = start(null);
        assertEquals(R.id.main_tab_market, checked(a));
        Fragment market = shown(a);
        assertTrue(market instanceof MarketFragment);
        assertNull("no ad, no pop-up", shadowOf(a).getNextStartedActivity());

        // The expected web addresses end with the account token; the null entry marks the trade
        // tab, which has no web view to check.
        String token = AcountUtil.getInstance().getToken(a), web = "https://m.stockapp.example/#/";
        int[] tabs = {R.id.main_tab_optional, R.id.main_tab_discovery, R.id.main_tab_trade, R.id.main_tab_platesense};
        String[] urls = {web + "custom/listStockV2/" + token, web + "discovery/topSenseV2WithToken/" + token, null,
                web + "plateSense/v3/" + token};
        Fragment[] seen = new Fragment[tabs.length];
        // Round 0 records the fragment first shown for each tab and the page it loaded; round 1
        // clicks the same tabs again and requires the very same instances, so tabs are hidden and
        // shown, never re-created.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < tabs.length; i++) {
                click(a, tabs[i]);
                assertEquals(tabs[i], checked(a));
                if (round == 1) {
                    assertSame("added once, then shown again", seen[i], shown(a));
                    continue;
                }
                seen[i] = shown(a);
                if (urls[i] != null) {
                    WebView page = seen[i].getView().findViewById(R.id.base_webview);
                    assertEquals(urls[i], shadowOf(page).getLastLoadedUrl());
                }
            }
        }
        assertTrue(seen[1] instanceof DiscoveryFragment);
        assertTrue(seen[2] instanceof TradeFragment);
        click(a, R.id.main_tab_market);
        assertSame(market, shown(a));
        // Four clicked tabs plus the market tab from the start give five fragments, one per tab.
        assertEquals(5, a.getSupportFragmentManager().getFragments().size());
        // The checked tab's text takes color_4482ef and an unchecked tab's text color_909090.
        assertEquals(a.getResources().getColor(R.color.color_4482ef),
                ((RadioButton) a.findViewById(R.id.main_tab_market)).getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.color_909090),
                ((RadioButton) a.findViewById(R.id.main_tab_trade)).getCurrentTextColor());
    }

    @Test
    public void theCheckedTabIsTheOneShown() {
        // Position 3 from the intent maps to the market tab.
        MainTabActivity a = start(3); // the push's "market" position
        assertEquals(R.id.main_tab_market, checked(a));
        assertTrue(shown(a) instanceof MarketFragment);

        // after a training, the first main screen opens on the plate-sense tab, once
        benewUtil.getInstance().setHasTrainTrue(a);
        a = start(null);
        assertEquals(R.id.main_tab_platesense, checked(a));
        assertEquals("main_platesense", shown(a).getTag());
        a = start(null);
        assertEquals(R.id.main_tab_market, checked(a));
        assertTrue(shown(a) instanceof MarketFragment);
    }

    @Test
    public void abTestReplyIsStoredInItsPreferences() {
        server.setAbGroup("B");
        // Every start reads and writes the same ABTest preferences file, so this one sp sees both
        // replies.
        SharedPreferences sp = start(null).getSharedPreferences("ABTest", Context.MODE_PRIVATE);
        assertTrue(AppTestSupport.await(() -> "B".equals(sp.getString("ABTest", null))));
        // Group B stores View132Tabshow as 0, and group A below stores it as 1.
        assertEquals(0, sp.getInt("View132Tabshow", -1));
        server.setAbGroup("A");
        start(null);
        assertTrue(AppTestSupport.await(() -> "A".equals(sp.getString("ABTest", null))));
        assertEquals(1, sp.getInt("View132Tabshow", -1));
    }

    @Test
    public void aFailedAbTestReplyKeepsTheStoredGroup() {
        server.setAbGroup("B");
        SharedPreferences sp = start(null).getSharedPreferences("ABTest", Context.MODE_PRIVATE);
        assertTrue(AppTestSupport.await(() -> "B".equals(sp.getString("ABTest", null))));
        Throwable[] thrown = new Throwable[1];
        // An exception on the reply's thread would go to the default handler, not to this test;
        // capturing it lets the test fail on it, and the finally restores the old handler for the
        // rest of the run.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        try {
            // Counting requests before the start tells this start's request apart from earlier
            // ones.
            long before = abTestRequests();
            server.failNext("/app-server/api/v1/abtest");
            start(null);
            assertTrue(AppTestSupport.await(() -> abTestRequests() > before));
            // The request count only proves the request went out; the extra 300 ms lets the failed
            // reply be handled before the group is read.
            long until = System.currentTimeMillis() + 300; // let the reply land
            AppTestSupport.await(() -> System.currentTimeMillis() > until);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
        assertNull("no crash on the reply's thread", thrown[0]);
        assertEquals("B", sp.getString("ABTest", null));
    }

    private static long abTestRequests() {
        // Only request lines exactly equal to this string are counted.
        return server.requests().stream().filter("GET /app-server/api/v1/abtest/features"::equals).count();
    }

    @Test
    public void adWithStatusOneOpensThePopUpOnItsPageWithTheToken() {
        // With this ad page in the stub's reply, the screen starts the pop-up once the reply
        // arrives; await polls because that happens after the start returns.
        server.setAd("https://m.stockapp.example/#/activity/spring");
        MainTabActivity a = start(null);
        Intent[] next = new Intent[1];
        assertTrue(AppTestSupport.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals(MarketPopActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("https://m.stockapp.example/#/activity/spring", next[0].getStringExtra("url"));

        MarketPopActivity pop = Robolectric.buildActivity(MarketPopActivity.class, next[0]).setup().get();
        WebView page = pop.findViewById(R.id.market_webview);
        // The pop-up appends a slash and the token to the url extra before loading it, and exposes
        // a JavaScriptInterface under the name android.
        assertEquals("https://m.stockapp.example/#/activity/spring/" + AcountUtil.getInstance().getToken(pop),
                shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getJavascriptInterface("android") instanceof JavaScriptInterface);
    }

    @Test
    public void thePopUpOpensOtherSitesInTheBrowserNotUnderItsBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketPopActivity.class)
                .putExtra("url", "https://m.stockapp.example/#/activity/spring");
        MarketPopActivity pop = Robolectric.buildActivity(MarketPopActivity.class, intent).setup().get();
        WebView page = pop.findViewById(R.id.market_webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A link on the same site is loaded in the pop-up's own web view and returns true, with no
        // other activity started.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://m.stockapp.example/#/activity/rules"));
        assertEquals("https://m.stockapp.example/#/activity/rules", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(pop).getNextStartedActivity());

        // A link to another host also returns true, but it leaves the web view on its last page
        // and hands the address to an ACTION_VIEW intent instead.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://other.example/win"));
        assertEquals("https://m.stockapp.example/#/activity/rules", shadowOf(page).getLastLoadedUrl());
        Intent next = shadowOf(pop).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://other.example/win", next.getDataString());
    }

    @Test
    public void aSecondBackWithinThreeSecondsExits() {
        MainTabActivity a = start(null);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // The first back press only shows the screen's own toast layout with the exit warning.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.benew_base_toast_tv);
        assertEquals("再次点击退出会牛", toast.getText().toString());
        // After 3100 ms the first press has expired, so this press only warns again; the next one,
        // 2000 ms later, falls within three seconds of it and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100)); // too late: forgotten
        a.onBackPressed();
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    private static long fansRequests() {
        return server.requests().stream().filter("GET /app-server/api/v1/user/count/new/fans"::equals).count();
    }

    @Test
    public void discoveryShowsTheRedPointWhenThereAreNewFans() {
        // The count taken before the start lets the test wait for the discovery tab's own fans
        // request.
        long before = fansRequests();
        MainTabActivity a = start(null);
        click(a, R.id.main_tab_discovery);
        View point = shown(a).getView().findViewById(R.id.base_header_rbtn_tv_point);
        assertTrue(AppTestSupport.await(() -> fansRequests() > before));
        long until = System.currentTimeMillis() + 300; // let the reply land
        AppTestSupport.await(() -> System.currentTimeMillis() > until);
        // The red point stays INVISIBLE, not GONE, for a guest with no new fans.
        assertEquals("a guest has no fans", View.INVISIBLE, point.getVisibility());

        // logged in as a user followed by someone not followed back
        String me = AppTestSupport.login("13900000701");
        // A new user follows the logged-in one without being followed back, which gives one new
        // fan.
        server.follow(server.addUser("13900000702"), me);
        // Leaving the discovery tab and coming back makes it ask again, now as the logged-in user,
        // and the point turns VISIBLE once the reply lands.
        click(a, R.id.main_tab_market);
        click(a, R.id.main_tab_discovery);
        assertTrue(AppTestSupport.await(() -> point.getVisibility() == View.VISIBLE));
    }

    /** The header's right button ends at the header's right edge, clear of the title. */
    private static void assertRightButtonClearOfTitle(View header) {
        View right = header.findViewById(R.id.base_header_rbtn);
        assertTrue(right.getWidth() > 0);
        // The button's right edge must equal the header layout's width, and the title's right edge
        // must not pass the button's left edge.
        assertEquals(header.findViewById(R.id.base_header_layout).getWidth(), right.getRight());
        assertTrue(header.findViewById(R.id.base_header_title_layout).getRight() <= right.getLeft());
    }

    @Test
    public void discoveryHeaderTextsOpenTheCommunityAndTheFriends() {
        MainTabActivity a = start(null);
        // The trade tab's header is checked too, as another screen built on the same header.
        click(a, R.id.main_tab_trade);
        assertRightButtonClearOfTitle(shown(a).getView().findViewById(R.id.benew_base_fragment_headerview));
        click(a, R.id.main_tab_discovery);
        View header = shown(a).getView().findViewById(R.id.benew_base_fragment_headerview);
        assertRightButtonClearOfTitle(header);
        header.findViewById(R.id.base_header_lbtn_tv).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InnerWebActivity.class.getName(), next.getComponent().getClassName());
        // The left text's address is the community path followed by the device id from LogManager,
        // the fixed segment 1 and the account token.
        assertEquals("https://m.app.example/app-server/api/v1/platform/qiucheng/" + LogManager.getInstance().device_id
                + "/1/" + AcountUtil.getInstance().getToken(a), next.getStringExtra("webview_url"));

        // The right text opens the friend list with a fixed page and title.
        header.findViewById(R.id.base_header_rbtn_tv).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(FriendListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.app.example/#/friend/friends", next.getStringExtra("webview_url"));
        assertEquals("我的好友", next.getStringExtra("webview_title"));
    }

    @Test
    public void aHeaderWithALeftTextIsBuiltAndItsLeftActionShowsTheLeftButton() {
        // Built straight from an attribute set with no screen around it; with these two values the
        // left text view shows.
        HeaderView header = new HeaderView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.headerLeftBtn, "4").addAttribute(R.attr.headerRightBtn, "1").build());
        assertEquals(View.VISIBLE, header.findViewById(R.id.base_header_lbtn_tv).getVisibility());
        // setLeftAction switches the left button between VISIBLE and INVISIBLE and leaves the
        // right button visible.
        header.setLeftAction(true);
        assertEquals(View.VISIBLE, header.findViewById(R.id.base_header_lbtn).getVisibility());
        header.setLeftAction(false);
        assertEquals(View.INVISIBLE, header.findViewById(R.id.base_header_lbtn).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.base_header_rbtn).getVisibility());
    }

    /** The base helpers the screens share: a signed percent, a state the server may send, the mobile network. */
    @Test
    public void baseHelpersReadTheirInputAsIs() {
        // The fraction is shown as a percent with two decimals and its sign kept: -0.125 × 100
        // gives -12.50%.
        assertEquals("-12.50%", NumberUtil.getInstance().formatPercentWithLetterAndUnit(-0.125f));
        // The state code "t" gives an empty string, not null or an exception.
        assertEquals("", StockUtil.getInstance().getStateStr("t"));
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // LTE is reported as 4G and HSPA+ as 3G; only the active network's subtype changes between
        // the two checks.
        assertEquals("4G", MobileUtil.getNetworkType(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP, true, NetworkInfo.State.CONNECTED));
        assertEquals("3G", MobileUtil.getNetworkType(app));
    }
}
