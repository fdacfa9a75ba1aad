/*
 * Tests the disclaimer screen's title and its agree button. Agree starts the general web screen
 * with keyUrl set to the available-brokers URL of the environment chosen by setUrlType and
 * keyTitle set to the brokers title, then finishes.
 */
package com.brirovo.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brirovo.trade.Constants;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.TradeTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DisclaimerActivityTest extends TradeTestBase {

    @Test
    public void agreeOpensTheAvailableBrokersPageAndCloses() {
        // The URL type is set before the activity is built, so the expected extra is the
        // production available-brokers URL.
        QHTConfig.getInstance().setUrlType(Constants.URL_TYPE_SZT_PROD);
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        assertEquals("免责声明", text(disclaimer, R.id.titlebar_tv_title));

        disclaimer.findViewById(R.id.disclaimer_agree).performClick();

        Intent next = shadowOf(disclaimer).getNextStartedActivity();
        assertEquals(CordovaWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constants.SZT_PROD_COMPANY_AVAILABLE_URL, next.getStringExtra("keyUrl"));
        assertEquals("可用券商", next.getStringExtra("keyTitle"));
        // The disclaimer finishes right after starting the next screen, so going back does not
        // return to it.
        assertTrue(disclaimer.isFinishing());
    }
}
