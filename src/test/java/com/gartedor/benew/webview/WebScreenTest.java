/*
 * Drives the app's web screens under Robolectric and reads each WebView's shadow for the last
 * loaded URL, its client and its JavaScript bridges. A test either builds a caller activity and
 * lets an IntentUtil starter open the screen, or switches a tab of MainTabActivity. The open
 * helper takes the intent the starter sent, checks its target class and brings the screen up to
 * visible without resuming it, so each test decides when onResume runs. Every controller a test
 * opens is collected and torn down after that test. State changes that the screens post to the
 * main looper are waited for through AppTestSupport.await.
 */
package com.gartedor.benew.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.R;
import com.gartedor.benew.main.ui.MainTabActivity;
import com.gartedor.benew.practise.data.TrainingHistoryDTO;
import com.gartedor.benew.practise.ui.SimilarStockListActivity;
import com.gartedor.benew.util.IntentUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Web screens: each starter opens its screen on its URL; the loading animation gives way to the
 * page when the WebViewClient reports the page finished; coming back asks the page to refresh.
 * Robolectric loads no page, so the test calls the screen's WebViewClient as a finished load would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {

    /**
     * Only the start of the refresh script is matched, so tests keep passing if the rest of the
     * script changes.
     */
    private static final String REFRESH = "javascript:if (typeof(BenewH5) === 'undefined'";
    /**
     * An instance field, so it starts empty for each test because JUnit makes a new test instance
     * per method.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs once before any test of the class, so whatever AppTestSupport.server sets up is shared
     * by every test here.
     */
    @BeforeClass
    public static void up() {
        AppTestSupport.server();
    }

    @After
    public void close() {
        // Screens opened by open were never resumed, while the tab tests add controllers that went
        // through setup.
        for (ActivityController<?> c : opened) {
            // Taking each screen down to destroyed keeps one test's activities from outliving it.
            c.pause().stop().destroy();
        }
    }

    /** The intent the starter sent from a caller screen, opened (created and shown, not yet resumed). */
    private <T extends Activity> ActivityController<T> open(Class<T> cls, Starter starter) {
        // Intents that the starter sends from this activity are recorded by Robolectric and not
        // launched.
        Activity caller = Robolectric.setupActivity(Activity.class);
        starter.start(caller);
        // If the starter started nothing this is null, and the next line fails with a
        // NullPointerException and not an assertion message.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Comparing the component's class name makes a starter that targets the wrong screen fail
        // here.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Stopping short of resume lets a test see the loading state first and call resume itself
        // when it wants the refresh.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).create().start().visible();
        opened.add(c);
        return c;
    }

    /**
     * A lambda per test passes the IntentUtil call, so open stays the same for every starter.
     */
    private interface Starter {
        void start(Activity caller);
    }

    private static WebView web(Activity a) {
        // The activities and the tab fragment in these tests all use the base_webview id.
        return (WebView) a.findViewById(R.id.base_webview);
    }

    @Test
    public void webActivityWithTitleLoadsItsPageShowsTitleAndCloses() {
        String url = "https://m.stockapp.example/#/market/hot";
        ActivityController<BaseWebActivity> c = open(BaseWebActivity.class,
                a -> IntentUtil.gotoWebActivity(a, url, "热门概念"));
        BaseWebActivity a = c.get();
        WebView wv = web(a);
        // The URL must arrive unchanged, with nothing added to it.
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        View header = a.findViewById(R.id.benew_base_headerview);
        assertEquals(View.VISIBLE, header.getVisibility());
        // The third starter argument becomes the header title.
        assertEquals("热门概念", ((TextView) header.findViewById(R.id.base_header_title_tv)).getText().toString());
        // the page's bridge is the screen's JavaScriptInterface, the old searchBox bridge is gone
        assertTrue(shadowOf(wv).getJavascriptInterface("android") instanceof JavaScriptInterface);
        assertNull(shadowOf(wv).getJavascriptInterface("searchBoxJavaBridge_"));

        // loading: the animation shows, the page waits
        assertEquals(View.GONE, wv.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.base_webview_gap_img).getVisibility());
        shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
        // Awaited and not asserted at once, so the test also passes when the screen posts this
        // change to the main looper.
        assertTrue(AppTestSupport.await(() -> wv.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, a.findViewById(R.id.base_webview_gap_img).getVisibility());

        // coming (back) to the screen asks the page to refresh itself
        c.resume();
        // The refresh script is loaded into the same WebView, so it replaces the page URL as the
        // last loaded one.
        assertTrue(AppTestSupport.await(() -> shadowOf(wv).getLastLoadedUrl().startsWith(REFRESH)));

        header.findViewById(R.id.base_header_lbtn_img).performClick();
        // finish() sets isFinishing at once, without running the looper.
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachStarterOpensItsScreenOnItsUrl() {
        String plain = "https://m.stockapp.example/#/ipo/calendar";
        // The two-argument starter gives no title.
        BaseWebActivity a = open(BaseWebActivity.class, c -> IntentUtil.gotoWebActivity(c, plain)).get();
        assertEquals(plain, shadowOf(web(a)).getLastLoadedUrl());
        // Without a title the header stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.benew_base_headerview).getVisibility());

        String similar = "https://m.stockapp.example/#/training/similar/2010000001";
        // This starter takes the screen class to open, so the same helper opens
        // SimilarStockListActivity; the last argument is null here.
        a = open(SimilarStockListActivity.class, c -> IntentUtil.gotoDetailWebActivity(c, similar, "相似K线",
                SimilarStockListActivity.class, null)).get();
        assertEquals(similar, shadowOf(web(a)).getLastLoadedUrl());
        assertEquals("相似K线", ((TextView) a.findViewById(R.id.base_header_title_tv)).getText().toString());

        String result = "https://m.stocktrainer.example/#/profit/profitResultV2/10001";
        // A freshly built TrainingHistoryDTO with default fields is enough for the starter to
        // build its intent.
        TrainingHistoryDTO item = new TrainingHistoryDTO();
        a = open(BaseWebActivity.class, c -> IntentUtil.gotoPractiseResult(c, result, item)).get();
        assertEquals(result, shadowOf(web(a)).getLastLoadedUrl());

        String agreement = "https://m.app.example/#/agreement";
        a = open(InnerWebActivity.class, c -> IntentUtil.openNewWebBrowser(c, agreement)).get();
        assertEquals(agreement, shadowOf(web(a)).getLastLoadedUrl());

        // the in-app browser opens network addresses only
        Activity caller = Robolectric.setupActivity(Activity.class);
        // A file URL starts nothing, so the caller has no started intent.
        IntentUtil.openNewWebBrowser(caller, "file:///sdcard/a.html");
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void webTabLoadsItsUrlAndRefreshesWhenShownAgain() {
        // setup runs the whole lifecycle through resume, unlike the screens opened by open.
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        opened.add(c);
        MainTabActivity main = c.get();
        ((RadioButton) main.findViewById(R.id.main_tab_optional)).setChecked(true);
        // Polls until the tab's fragment exists and has a view; the result is not checked, so a
        // timeout shows up as a NullPointerException further down.
        AppTestSupport.await(() -> tab(main, "main_optional") != null);
        Fragment tab = tab(main, "main_optional");
        WebView wv = (WebView) tab.getView().findViewById(R.id.base_webview);
        String url = shadowOf(wv).getLastLoadedUrl();
        // The tab builds its URL itself, so only the prefix is checked; the URL is also the
        // failure message.
        assertTrue(url, url.startsWith("https://m.stockapp.example/#/custom/listStockV2/"));
        shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
        assertTrue(AppTestSupport.await(() -> wv.getVisibility() == View.VISIBLE));

        ((RadioButton) main.findViewById(R.id.main_tab_market)).setChecked(true);
        ((RadioButton) main.findViewById(R.id.main_tab_optional)).setChecked(true);
        // Leaving the tab and coming back counts as being shown again, which loads the refresh
        // script.
        assertTrue(AppTestSupport.await(() -> shadowOf(wv).getLastLoadedUrl().startsWith(REFRESH)));
    }

    @Test
    public void lazyWebTabLoadsOnlyWhenAsked() {
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        opened.add(c);
        // The URL and the lazy flag are set before the fragment is attached.
        BaseWebFragment tab = new BaseWebFragment();
        tab.setUrl("https://m.stockapp.example/#/stock/predict/2010000001");
        tab.setLazyLoading(true);
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        c.get().getSupportFragmentManager().beginTransaction().add(R.id.main_frame_layout, tab, "lazy").commitNow();
        WebView wv = (WebView) tab.getView().findViewById(R.id.base_webview);
        // Draining the looper first means a load posted on attach would already show here, so the
        // null result shows that nothing was loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(wv).getLastLoadedUrl());
        // Only this call makes the fragment load its mUrl.
        tab.lazyLoadUrl();
        assertTrue(AppTestSupport.await(() -> tab.mUrl.equals(shadowOf(wv).getLastLoadedUrl())));
    }

    private static Fragment tab(MainTabActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A found fragment without a view yet counts as absent, so callers keep polling until the
        // view is inflated.
        return f != null && f.getView() != null ? f : null;
    }
}
