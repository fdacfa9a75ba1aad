/*
 * Checks the capital web screen. show with a title opens the trade site's capital page under that
 * title, with the bound account in the header. Its web view loads trade site links and ignores
 * others.
 */
package com.brirovo.trade.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ImageView;

import com.brirovo.trade.R;
import com.brirovo.trade.TradeTestBase;

import org.junit.Test;

public class CapitalInfoActivityTest extends TradeTestBase {

    @Test
    public void capitalPageLoadsUnderItsTitleWithTheBroker() {
        startTradeWithAccount();
        Activity host = host();

        CapitalInfoActivity.show(host, "资金");
        CapitalInfoActivity capital = launchStarted(host, CapitalInfoActivity.class);

        assertEquals(page(16700, "capital"), loadedUrl(capital));
        assertEquals("资金", text(capital, R.id.titlebar_tv_title));
        assertEquals("东莞证券 880001", text(capital, R.id.tvCompanyName));
        waitForStubLogo((ImageView) capital.findViewById(R.id.ivLogo));
    }

    @Test
    public void linksLoadOnTheTradeSiteOnly() {
        startTradeWithAccount();
        Activity host = host();
        CapitalInfoActivity.show(host, "资金");
        CapitalInfoActivity capital = launchStarted(host, CapitalInfoActivity.class);

        // The off-site link leaves the capital page in place, while the transfer page is on the
        // trade site and replaces it.
        follow(capital, "http://www.example.com/");
        assertEquals(page(16700, "capital"), loadedUrl(capital));
        follow(capital, page(16700, "capital_trans"));
        assertEquals(page(16700, "capital_trans"), loadedUrl(capital));
    }
}
