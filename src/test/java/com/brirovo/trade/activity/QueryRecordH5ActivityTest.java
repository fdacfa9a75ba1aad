/*
 * Tests the record query web screen. show with a record type loads that record page and names it
 * in the title. Clicking the title opens a popup menu of record types over a dim overlay, and
 * choosing a row loads its page, renames the title and closes both. The tests also check that the
 * overlay goes whenever the popup is dismissed, that returning to the screen reloads the web view,
 * and that only trade site links load.
 */
package com.brirovo.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brirovo.trade.R;
import com.brirovo.trade.TradeTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class QueryRecordH5ActivityTest extends TradeTestBase {

    @Test
    public void titleOpensTheRecordMenuAndAChoiceLoadsThatPage() {
        startTradeWithAccount();
        Activity host = host();

        // TYPE_ORDER maps to the record_order page and the order-record title.
        QueryRecordH5Activity.show(host, QueryRecordH5Activity.TYPE_ORDER);
        QueryRecordH5Activity record = launchStarted(host, QueryRecordH5Activity.class);

        assertEquals(page(16700, "record_order"), loadedUrl(record));
        assertEquals("委托记录", text(record, R.id.title_text));
        assertEquals("东莞证券 880001", text(record, R.id.tvCompanyName));
        waitForStubLogo((ImageView) record.findViewById(R.id.ivLogo));

        record.findViewById(R.id.title_text).performClick();
        // The application shadow's latest popup is the menu that the title click just opened.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // popupBackground is made visible together with the menu, as the dim layer behind it.
        assertEquals(View.VISIBLE, record.findViewById(R.id.popupBackground).getVisibility());
        ViewGroup rows = (ViewGroup) menu.getContentView().findViewById(R.id.layout1);
        // Row 1 of layout1 holds the matched-records entry.
        assertEquals("成交记录", text(rows.getChildAt(1), R.id.textView1));

        // Clicking a row loads its page, sets the title to the row's text and dismisses the menu.
        rows.getChildAt(1).performClick();

        assertEquals(page(16700, "record_matched"), loadedUrl(record));
        assertEquals("成交记录", text(record, R.id.title_text));
        assertFalse(menu.isShowing());
        assertEquals(View.GONE, record.findViewById(R.id.popupBackground).getVisibility());
    }

    @Test
    public void menuClosedByAnOutsideTouchTakesTheDimOverlayAway() {
        startTradeWithAccount();
        Activity host = host();
        QueryRecordH5Activity.show(host, QueryRecordH5Activity.TYPE_ORDER);
        QueryRecordH5Activity record = launchStarted(host, QueryRecordH5Activity.class);
        record.findViewById(R.id.title_text).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();

        // what the popup window itself does on a touch outside it
        menu.dismiss();

        // The overlay is hidden on the popup's dismiss path, not only on a row click, so any way
        // of closing the menu clears it.
        assertEquals(View.GONE, record.findViewById(R.id.popupBackground).getVisibility());
    }

    @Test
    public void comingBackToTheScreenReloadsThePage() {
        startTradeWithAccount();
        // The intent carries no type extra; only the web view's reload count matters here, so
        // whatever page the screen opens by default is enough.
        Intent intent = new Intent(app, QueryRecordH5Activity.class);
        ActivityController<QueryRecordH5Activity> controller =
                Robolectric.buildActivity(QueryRecordH5Activity.class, intent).setup();
        WebView webView = (WebView) controller.get().findViewById(R.id.cordovaWebView);
        // The first setup, which already includes a resume, causes no reload.
        assertEquals(0, shadowOf(webView).getReloadInvocations());

        // Going from pause through restart to resume makes the count rise to one, so the reload
        // happens on coming back, not on the first start.
        controller.pause().stop().restart().start().resume();

        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void linksLoadOnTheTradeSiteOnly() {
        startTradeWithAccount();
        Activity host = host();
        QueryRecordH5Activity.show(host, QueryRecordH5Activity.TYPE_ORDER);
        QueryRecordH5Activity record = launchStarted(host, QueryRecordH5Activity.class);

        // record_state is another trade site page and loads, while the off-site link leaves
        // record_order in place.
        follow(record, "http://www.example.com/");
        assertEquals(page(16700, "record_order"), loadedUrl(record));
        follow(record, page(16700, "record_state"));
        assertEquals(page(16700, "record_state"), loadedUrl(record));
    }
}
