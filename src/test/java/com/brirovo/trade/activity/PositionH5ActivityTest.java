/*
 * Tests the holdings web screen and its fragment. The activity loads the trade site's position
 * page with the bound broker's name, account and logo in the title, and appends the broker name
 * when asked. It falls back to a default drawable when the logo cannot be loaded and follows only
 * trade site links. The fragment does the same inside a plain FragmentActivity, and its static
 * show opens the activity.
 */
package com.brirovo.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.TradeTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PositionH5ActivityTest extends TradeTestBase {

    @Test
    public void holdingsPageShowsTheBoundBrokerAndItsLogo() {
        startTradeWithAccount();
        Activity host = host();

        PositionH5Activity.show(host);
        PositionH5Activity position = launchStarted(host, PositionH5Activity.class);

        assertEquals(page(16700, "position"), loadedUrl(position));
        // This title joins name and account with brackets and no space, unlike the header of the
        // other trade screens.
        assertEquals("东莞证券(880001)", text(position, R.id.title_text));
        waitForStubLogo((ImageView) position.findViewById(R.id.imageView1));
    }

    @Test
    public void withSecuNameThePageGetsTheBrokerName() {
        startTradeWithAccount();
        Activity host = host();

        // show(host, true) appends &company_name= with the broker name to the position page.
        PositionH5Activity.show(host, true);
        PositionH5Activity position = launchStarted(host, PositionH5Activity.class);

        assertEquals(page(16700, "position") + "&company_name=东莞证券", loadedUrl(position));
    }

    @Test
    public void logoThatCannotBeLoadedShowsTheDefaultLogo() {
        startTradeWithAccount();
        // The shared secuUrlMap entry for 16700 is changed before the screen starts, so the screen
        // takes this logo path and the load fails.
        QHTConfig.getInstance().secuUrlMap.get(16700).LOGO_URL = "/logo/missing.png";
        Activity host = host();

        PositionH5Activity.show(host);
        PositionH5Activity position = launchStarted(host, PositionH5Activity.class);

        ImageView logo = (ImageView) position.findViewById(R.id.imageView1);
        waitUntil("default logo", () -> logo.getDrawable() != null);
        // getCreatedFromResId shows the drawable came from the security_logo_default resource
        // rather than from a download.
        assertEquals(R.drawable.security_logo_default, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void linksLoadOnTheTradeSiteOnly() {
        startTradeWithAccount();
        Activity host = host();
        PositionH5Activity.show(host);
        PositionH5Activity position = launchStarted(host, PositionH5Activity.class);

        follow(position, "http://www.example.com/");
        assertEquals(page(16700, "position"), loadedUrl(position));
        follow(position, page(16700, "sell"));
        assertEquals(page(16700, "sell"), loadedUrl(position));
    }

    @Test
    public void fragmentLoadsLinksOnTheTradeSiteOnly() {
        startTradeWithAccount();
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it synchronously, so
        // its web view exists before follow is called.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PositionH5Fragment()).commitNow();

        follow(activity, "http://www.example.com/");
        // The fragment's first page already carries the company_name query, like the activity
        // opened with show(host, true).
        assertEquals(page(16700, "position") + "&company_name=东莞证券", loadedUrl(activity));
        follow(activity, page(16700, "sell"));
        assertEquals(page(16700, "sell"), loadedUrl(activity));
    }

    @Test
    public void fragmentsShowOpensTheHoldingsScreen() {
        startTradeWithAccount();
        Activity host = host();

        // The fragment's static show starts the activity, which loads the plain position page
        // without company_name.
        PositionH5Fragment.show(host);

        assertEquals(page(16700, "position"), loadedUrl(launchStarted(host, PositionH5Activity.class)));
    }
}
