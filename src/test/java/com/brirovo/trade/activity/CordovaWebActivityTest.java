/*
 * Tests the general web screen, opened either by page type and company id or by an explicit title
 * and URL. The first way looks the URL up in what the trade start fetched. The tests check titles,
 * the refresh button and progress states, the toast for an unknown company and interception of
 * tel: links. They also check which hosts links may load on, and that a screen paused while
 * another web screen ran still accepts its own host.
 */
package com.brirovo.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.brirovo.trade.R;
import com.brirovo.trade.TradeTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CordovaWebActivityTest extends TradeTestBase {

    @Test
    public void signPageLoadsUnderItsTitleAndRefreshReloads() {
        waitForTradeStart();
        Activity host = host();

        // Type 2 with company 16700 resolves to that company's sign page; only waitForTradeStart
        // runs here, so no account is bound.
        CordovaWebActivity.show(host, 2, 16700);
        CordovaWebActivity web = launchStarted(host, CordovaWebActivity.class);

        assertEquals(page(16700, "sign"), loadedUrl(web));
        // the stub's pages are on an IP address, so the title carries the test mark
        assertEquals("添加券商(测试)", text(web, R.id.titlebar_tv_title));

        WebView webView = (WebView) web.findViewById(R.id.cordovaWebView);
        // Refresh calls reload on the web view exactly once and shows the title spinner in place
        // of the button while loading.
        web.findViewById(R.id.title_refresh).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertEquals(View.VISIBLE, web.findViewById(R.id.pb_title_refresh).getVisibility());

        // Driving the chrome client to progress 100 hides the page progress bar and the spinner
        // and brings the refresh button back.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, web.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.pb_title_refresh).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.title_refresh).getVisibility());
    }

    @Test
    public void brokerTheServerDoesNotKnowGetsTheDataMessageAndNoPage() {
        waitForTradeStart();
        Activity host = host();

        // Company 99999 has no page among what the trade start fetched, so show toasts the data
        // message and starts no activity.
        CordovaWebActivity.show(host, 2, 99999);

        assertEquals(host.getString(R.string.brirovo_demo_msg_data_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void hostNamedPageKeepsItsTitleAndTelLinksStayOut() {
        Activity host = host();
        String url = "http://www.trading.example:5081/#/page/brokerList?channel=77";

        // Given an explicit title and URL, the title is used as passed, with no test mark, and
        // this test runs no trade start at all.
        CordovaWebActivity.show(host, "可用券商", url);
        CordovaWebActivity web = launchStarted(host, CordovaWebActivity.class);
        assertEquals("可用券商", text(web, R.id.titlebar_tv_title));

        WebView webView = (WebView) web.findViewById(R.id.cordovaWebView);
        // shouldOverrideUrlLoading returns true for the tel: link, so the web view does not
        // navigate and the first page stays loaded.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:95555"));
        assertEquals(url, loadedUrl(web));
        // A page on the same host and port is loaded when the client is asked about it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url + "&page=2");
        assertEquals(url + "&page=2", loadedUrl(web));
    }

    @Test
    public void linksLoadOnThePagesOwnSiteAndTheTradeSitesOnly() {
        waitForTradeStart();
        Activity host = host();
        String url = "http://www.trading.example:5081/#/page/brokerList?channel=77";
        CordovaWebActivity.show(host, "可用券商", url);
        CordovaWebActivity web = launchStarted(host, CordovaWebActivity.class);

        // The page's own host and the trade site are both accepted, while an unrelated host is
        // not.
        follow(web, "http://www.example.com/");
        assertEquals(url, loadedUrl(web));
        follow(web, page(16700, "sign"));
        assertEquals(page(16700, "sign"), loadedUrl(web));
    }

    @Test
    public void backFromAnotherWebScreenThePagesOwnSiteStillLoads() {
        startTradeWithAccount();
        Activity host = host();
        CordovaWebActivity.show(host, "可用券商", "http://www.trading.example:5081/#/page/brokerList?channel=77");
        // Building the controller from the intent that show started lets the test pause and resume
        // this same screen around another one.
        ActivityController<CordovaWebActivity> list = Robolectric.buildActivity(CordovaWebActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // The capital screen starts while this one is paused. After resume, this screen's own host
        // must still be accepted, so a later web screen does not replace its allowed hosts.
        list.pause();
        CapitalInfoActivity.show(host, "资金");
        launchStarted(host, CapitalInfoActivity.class);
        list.resume();

        String other = "http://www.trading.example:5081/#/page/brokerInfo?channel=77";
        follow(list.get(), other);
        assertEquals(other, loadedUrl(list.get()));
    }
}
