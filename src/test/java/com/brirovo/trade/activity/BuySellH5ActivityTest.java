package com.brirovo.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.brirovo.trade.R;
import com.brirovo.trade.TradeTestBase;

import org.junit.Test;

public class BuySellH5ActivityTest extends TradeTestBase {

    @Test
    public void buyPageLoadsForTheStockAndSellToggleSwitchesIt() {
        startTradeWithAccount();
        Activity host = host();

        BuySellH5Activity.show(host, "1", "600000", BuySellH5Activity.TYPE_BUY);
        BuySellH5Activity trade = launchStarted(host, BuySellH5Activity.class);

        assertEquals(page(16700, "buy") + "&secucode=600000&market=1", loadedUrl(trade));
        assertEquals("东莞证券 880001", text(trade, R.id.tvCompanyName));
        waitForStubLogo((ImageView) trade.findViewById(R.id.ivLogo));
        ToggleButton buy = (ToggleButton) trade.findViewById(R.id.brirovo_demo_buy);
        ToggleButton sell = (ToggleButton) trade.findViewById(R.id.brirovo_demo_sell);
        assertTrue(buy.isChecked());

        sell.performClick();

        assertEquals(page(16700, "sell") + "&secucode=600000&market=1", loadedUrl(trade));
        assertTrue(sell.isChecked());
        assertFalse(buy.isChecked());
    }

    @Test
    public void linksLoadOnTheTradeSiteOnly() {
        startTradeWithAccount();
        Activity host = host();
        BuySellH5Activity.show(host, "1", "600000", BuySellH5Activity.TYPE_BUY);
        BuySellH5Activity trade = launchStarted(host, BuySellH5Activity.class);

        follow(trade, "http://www.example.com/");
        assertEquals(page(16700, "buy") + "&secucode=600000&market=1", loadedUrl(trade));
        follow(trade, page(16700, "sell"));
        assertEquals(page(16700, "sell"), loadedUrl(trade));
    }
}
