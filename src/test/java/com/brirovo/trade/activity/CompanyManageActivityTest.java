/*
 * Tests the screen that lists bound broker accounts. With two entries in signInfoList it shows one
 * row per account, as the name followed by the account in brackets. A row's delete button removes
 * the account from both the shared list and the view.
 */
package com.brirovo.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.R;
import com.brirovo.trade.TradeTestBase;
import com.brirovo.trade.entity.SignInfoEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CompanyManageActivityTest extends TradeTestBase {

    @Test
    public void listsTheBoundAccountsAndDeleteRemovesOne() {
        startTradeWithAccount();
        // A second account, for company 13000, is appended after the one startTradeWithAccount
        // binds. Rows therefore follow signInfoList order, 16700 then 13000, and 16700 is still
        // current.
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(13000, "130002"));
        assertEquals(16700, QHTConfig.getInstance().getCurCompanyEntity().getCompanyId());
        CompanyManageActivity manage = Robolectric.buildActivity(CompanyManageActivity.class).setup().get();
        ListView list = (ListView) manage.findViewById(android.R.id.list);
        // Idling runs the pending main-looper tasks, so the rows exist before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        assertEquals("东莞证券 (880001)", text(list.getChildAt(0), R.id.textView1));
        assertEquals("示例券商 (130002)", text(list.getChildAt(1), R.id.textView1));

        // Row 0 is the current account; the looper is idled again so the list redraws before the
        // checks.
        list.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, QHTConfig.getInstance().signInfoList.size());
        assertEquals(1, list.getChildCount());
        assertEquals("示例券商 (130002)", text(list.getChildAt(0), R.id.textView1));
        // the deleted account was the one trading; the remaining one takes its place
        assertEquals(13000, QHTConfig.getInstance().getCurCompanyEntity().getCompanyId());
    }
}
