/*
 * Robolectric tests of the buy/sell web screen. Each test binds a trading account, opens the
 * screen through its static show on a host activity, launches the intent that was started and
 * checks the URL its web view loaded. They cover the first buy page with the stock query appended,
 * the sell toggle, which links load, and choosing an account from the popup when an earlier signed
 * entry belongs to a company the server did not list.
 */
package com.brirovo.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.TradeTestBase;
import com.brirovo.trade.entity.SignInfoEntity;

import org.junit.Test;

public class BuySellH5ActivityTest extends TradeTestBase {

    @Test
    public void buyPageLoadsForTheStockAndSellToggleSwitchesIt() {
        startTradeWithAccount();
        Activity host = host();

        // The show arguments map into the query as market "1" and secucode "600000".
        BuySellH5Activity.show(host, "1", "600000", BuySellH5Activity.TYPE_BUY);
        BuySellH5Activity trade = launchStarted(host, BuySellH5Activity.class);

        // The query appends secucode before market, so this screen loads the buy page plus
        // &secucode=600000&market=1, and the header shows the broker name with account 880001.
        assertEquals(page(16700, "buy") + "&secucode=600000&market=1", loadedUrl(trade));
        assertEquals("东莞证券 880001", text(trade, R.id.tvCompanyName));
        waitForStubLogo((ImageView) trade.findViewById(R.id.ivLogo));
        ToggleButton buy = (ToggleButton) trade.findViewById(R.id.brirovo_demo_buy);
        ToggleButton sell = (ToggleButton) trade.findViewById(R.id.brirovo_demo_sell);
        assertTrue(buy.isChecked());

        // Clicking sell reloads with the same stock query on the sell page and unchecks buy, so
        // the two toggles act as a pair.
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

        // An off-site link is not loaded, so the buy page with its query stays in place.
        follow(trade, "http://www.example.com/");
        assertEquals(page(16700, "buy") + "&secucode=600000&market=1", loadedUrl(trade));
        // A trade site page loads exactly as given, without the stock query added.
        follow(trade, page(16700, "sell"));
        assertEquals(page(16700, "sell"), loadedUrl(trade));
    }

    @Test
    public void accountsAfterOneOfABrokerTheServerDoesNotListCanStillBeChosen() {
        // CUSTOMER_CHOICE is a static flag and is set before the trade start, so it stays set
        // beyond this test unless something resets it.
        QHTConfig.CUSTOMER_CHOICE = true;
        waitForTradeStart();
        // Company 99999 is appended before 16700. The popup lists only one row, so the unknown
        // company's entry is left out while the entry after it stays selectable.
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(99999, "770001"));
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(16700, "880001"));
        Activity host = host();
        BuySellH5Activity.show(host, "1", "600000", BuySellH5Activity.TYPE_BUY);
        BuySellH5Activity trade = launchStarted(host, BuySellH5Activity.class);

        trade.findViewById(R.id.rlCompanyLayout).performClick();
        ViewGroup rows = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layout1);
        assertEquals(1, rows.getChildCount());
        // Choosing the only row makes 16700's account current, which reloads its buy page and
        // updates the header.
        rows.getChildAt(0).performClick();

        assertEquals(page(16700, "buy") + "&secucode=600000&market=1", loadedUrl(trade));
        assertEquals("东莞证券 880001", text(trade, R.id.tvCompanyName));
    }
}
