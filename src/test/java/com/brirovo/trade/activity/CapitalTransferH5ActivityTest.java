/*
 * Tests the capital transfer web screen opened by show with a type. TYPE_TRANS starts on the
 * transfer page with the trans toggle checked, and the withdraw toggle swaps to the withdraw page.
 * Off-site links are not followed, while trade site pages are.
 */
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

public class CapitalTransferH5ActivityTest extends TradeTestBase {

    @Test
    public void transferPageLoadsAndWithdrawToggleSwitchesIt() {
        startTradeWithAccount();
        Activity host = host();

        // TYPE_TRANS selects the capital_trans page, and the header shows the bound account 880001
        // as the other trade screens do.
        CapitalTransferH5Activity.show(host, CapitalTransferH5Activity.TYPE_TRANS);
        CapitalTransferH5Activity transfer = launchStarted(host, CapitalTransferH5Activity.class);

        assertEquals(page(16700, "capital_trans"), loadedUrl(transfer));
        assertEquals("东莞证券 880001", text(transfer, R.id.tvCompanyName));
        waitForStubLogo((ImageView) transfer.findViewById(R.id.ivLogo));
        ToggleButton trans = (ToggleButton) transfer.findViewById(R.id.trans);
        ToggleButton withdraw = (ToggleButton) transfer.findViewById(R.id.withdraw);
        assertTrue(trans.isChecked());

        // Withdraw checks itself, unchecks trans and replaces the loaded URL with the
        // capital_withdraw page.
        withdraw.performClick();

        assertEquals(page(16700, "capital_withdraw"), loadedUrl(transfer));
        assertTrue(withdraw.isChecked());
        assertFalse(trans.isChecked());
    }

    @Test
    public void linksLoadOnTheTradeSiteOnly() {
        startTradeWithAccount();
        Activity host = host();
        CapitalTransferH5Activity.show(host, CapitalTransferH5Activity.TYPE_TRANS);
        CapitalTransferH5Activity transfer = launchStarted(host, CapitalTransferH5Activity.class);

        // The capital page is on the trade site, so it replaces the transfer page; this web view
        // is not limited to transfer pages.
        follow(transfer, "http://www.example.com/");
        assertEquals(page(16700, "capital_trans"), loadedUrl(transfer));
        follow(transfer, page(16700, "capital"));
        assertEquals(page(16700, "capital"), loadedUrl(transfer));
    }
}
