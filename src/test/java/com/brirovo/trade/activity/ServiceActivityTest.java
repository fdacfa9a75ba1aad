/*
 * Tests the environment chooser list. It starts checked at the production entry. Clicking the test
 * entry switches the trade URL, then tradeH5Map and secuUrlMap are fetched again from that
 * environment's server.
 */
package com.brirovo.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.brirovo.trade.Constants;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.TradeTestBase;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ServiceActivityTest extends TradeTestBase {

    @Test
    public void choosingAnEnvironmentReloadsBothMapsFromItsServer() {
        waitForTradeStart();
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        ListView list = (ListView) service.findViewById(android.R.id.list);
        // List positions equal the URL_TYPE constants, so the checked position names the current
        // environment.
        assertEquals(Constants.URL_TYPE_SZT_PROD, list.getCheckedItemPosition());
        // The production map object is kept so that its replacement can be detected by identity.
        Map<String, String> prodPages = QHTConfig.getInstance().tradeH5Map;

        shadowOf(list).performItemClick(Constants.URL_TYPE_SZT_TEST);

        assertEquals(Constants.SZT_TEST_URL, QHTConfig.getInstance().getTradeUrl());
        // The new answers arrive asynchronously, so the wait polls until a different map object is
        // in place and 16700's trade URL names the test server's path segment.
        waitUntil("test environment's answers", () -> QHTConfig.getInstance().tradeH5Map != prodPages
                && QHTConfig.getInstance().secuUrlMap.get(16700).TRADE_URL.contains("/h5/203.0.113.30_7200/"));
        assertTrue(QHTConfig.getInstance().tradeH5Map.containsKey("SIGN_URL"));
        assertEquals(Constants.URL_TYPE_SZT_TEST, list.getCheckedItemPosition());
    }
}
