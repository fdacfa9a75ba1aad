/*
 * Tests the screen that picks a similar stock to practise on, comparing it with the similar-stock
 * list fetched straight from the server. Entry 0 of that list is the opened stock itself and the
 * others fill the pager, so page i shows entry i + 1. Swipes and compare presses are sent as raw
 * touch events. Likes are checked both on screen and in the likesStatus the server stores. Further
 * tests cover a stock without similar stocks, a reply that is no list, no answer at all, and a
 * like that fails.
 */
package com.gartedor.benew.practise.ui;

import static com.gartedor.benew.AppTestSupport.offline;
import static com.gartedor.benew.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.R;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.practise.data.StockRelationDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Choosing a similar stock to practise: the pager of similar K-lines, compare, like, begin, first-visit tips. */
@RunWith(RobolectricTestRunner.class)
public class PreparePractiseActivityTest extends PractiseTestSupport {
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> similar(String secode) throws Exception {
        // Fetches the same path the screen loads, so expected values come from the server's data
        // rather than constants.
        return AppTestSupport.get("/app-server/stock/" + secode, List.class);
    }

    private static String simi(Map<String, Object> dto) {
        // The score is read through Number because generic JSON numbers arrive as Double. The
        // label is the formatted percent followed by 相似度.
        return NumberUtil.getInstance().formatPercentWithUnit(((Number) dto.get("score")).floatValue()) + "相似度";
    }

    private static String likes(Map<String, Object> dto, int add) {
        // add is the expected change after a like, 0 or 1. The result carries the 人 suffix, e.g.
        // 12 likes plus 1 give "13人".
        return (((Number) dto.get("likes")).intValue() + add) + "人";
    }

    private static void touch(View v, int... actionAndX) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < actionAndX.length; i += 2) {
            // Values come in action, x pairs, all at y 400 with one shared down time. Event times
            // step 10 ms per array index, so pairs at indexes 0, 2, 4 and 6 land at t, t+20, t+40
            // and t+60.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actionAndX[i], actionAndX[i + 1], 400, 0));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void choosesASimilarStockLikesItAndBegins() throws Exception {
        String secode = server.secodes().get(3);
        List<Map<String, Object>> list = similar(secode);
        // At least three entries are needed: the stock itself plus two pages to swipe between.
        assertTrue("the stand-in finds similar stocks", list.size() > 2);

        PreparePractiseActivity a = prepare(secode);
        // On a first visit the first tip shows. Tapping it shows the second, and tapping the
        // second hides both.
        View tips1 = a.findViewById(R.id.prepare_tips_first), tips2 = a.findViewById(R.id.prepare_tips_second);
        assertEquals(View.VISIBLE, tips1.getVisibility());
        tips1.performClick();
        assertEquals(View.VISIBLE, tips2.getVisibility());
        tips2.performClick();
        assertEquals(View.GONE, tips1.getVisibility());
        assertEquals(View.GONE, tips2.getVisibility());

        ViewPager pager = (ViewPager) a.findViewById(R.id.prepare_stockview_viewpager);
        View begin = a.findViewById(R.id.prepare_begin_btn), like = a.findViewById(R.id.prepare_stocklike_btn);
        // The adapter appears only once the list has loaded, and begin is clickable by then.
        assertTrue(AppTestSupport.await(() -> pager.getAdapter() != null));
        assertTrue(begin.isClickable());
        // There is one page fewer than entries, because entry 0 is the stock itself.
        assertEquals(list.size() - 1, pager.getAdapter().getCount());
        assertEquals("历史行情", text(a, R.id.prepare_stockname_tv));
        // Page 0 shows entry 1, so its similarity and likes come from list.get(1).
        assertEquals(simi(list.get(1)), text(a, R.id.prepare_stocksimi_tv));
        assertEquals(likes(list.get(1), 0), text(a, R.id.prepare_stocklike_btn));

        // a quick swipe to the left over the screen
        touch(a.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 600, MotionEvent.ACTION_MOVE, 450,
                MotionEvent.ACTION_MOVE, 300, MotionEvent.ACTION_UP, 100);
        // The fling from x 600 to 100 in 60 ms moves exactly one page. Page 1's labels then come
        // from entry 2.
        assertTrue(AppTestSupport.await(() -> pager.getCurrentItem() == 1));
        assertEquals(simi(list.get(2)), text(a, R.id.prepare_stocksimi_tv));
        assertEquals(likes(list.get(2), 0), text(a, R.id.prepare_stocklike_btn));

        // holding compare shows the original stock, letting go the similar one again
        View compare = a.findViewById(R.id.prepare_stockcompare_btn);
        // Only a down is sent, and the checks below run while it is held.
        touch(compare, MotionEvent.ACTION_DOWN, 5);
        assertEquals(list.get(0).get("stockName"), text(a, R.id.prepare_stockname_tv));
        assertEquals(list.get(0).get("stockCode"), text(a, R.id.prepare_stockcode_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.prepare_stockcode_tv).getVisibility());
        // While compare is held, the stock code shows and the like button turns INVISIBLE, keeping
        // its space.
        assertEquals(View.INVISIBLE, like.getVisibility());
        // Releasing restores the similar stock's title and the like button.
        touch(compare, MotionEvent.ACTION_UP, 5);
        assertEquals("历史行情", text(a, R.id.prepare_stockname_tv));
        assertEquals(View.VISIBLE, like.getVisibility());

        // the shown stock is liked, then the like taken back; the server keeps it
        like.performClick();
        // The expected count is the likes from the first fetch plus one. It passes only if the
        // screen adds to the number the server first reported.
        assertTrue(AppTestSupport.await(() -> text(a, R.id.prepare_stocklike_btn).equals(likes(list.get(2), 1))));
        // likesStatus is fetched again from the server. As a generic JSON number it is a Double,
        // hence 1.0 and 0.0.
        assertEquals(1.0, similar(secode).get(2).get("likesStatus"));
        like.performClick();
        assertTrue(AppTestSupport.await(() -> text(a, R.id.prepare_stocklike_btn).equals(likes(list.get(2), 0))));
        assertEquals(0.0, similar(secode).get(2).get("likesStatus"));

        begin.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PractiseActivity.class.getName(), next.getComponent().getClassName());
        // The chosen pair travels as a serialized StockRelationDTO under
        // practise_date_for_request. The stock is the one opened, the similar stock is entry 2
        // (the page shown), and its start date is that entry's first daily tradeDate.
        StockRelationDTO rel = (StockRelationDTO) next.getSerializableExtra("practise_date_for_request");
        assertEquals(secode, rel.stock.secode);
        assertEquals(list.get(2).get("secode"), rel.similarStock.secode);
        assertEquals(((List<Map<String, Object>>) list.get(2).get("stockDailyInfoDTOs")).get(0).get("tradeDate"),
                rel.similarStock.stockStartDate);

        // no tips on the next visit
        assertEquals(View.GONE, prepare(secode).findViewById(R.id.prepare_tips_first).getVisibility());
    }

    @Test
    public void aStockWithoutSimilarStocksSaysSoAndCloses() {
        // For this secode the screen finishes by itself once its load answers.
        PreparePractiseActivity a = prepare("2070000005");
        assertTrue(AppTestSupport.await(a::isFinishing));
        // The toast has its own view, so the text is read from benew_base_toast_tv inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.benew_base_toast_tv);
        assertEquals("该股票没有相似股", toast.getText().toString());
    }

    @Test
    public void aLoadWithoutAnswerShowsTheErrorViewAndTakesNoTouch() {
        // With no answer, unlike an empty list, the screen stays open on the error view.
        PreparePractiseActivity a = offline(() -> prepare(server.secodes().get(3)));
        assertTrue(AppTestSupport.await(() -> failed(a)));
        // compare and a swipe have nothing to show
        touch(a.findViewById(R.id.prepare_stockcompare_btn), MotionEvent.ACTION_DOWN, 5, MotionEvent.ACTION_UP, 5);
        // With no list loaded, neither the compare press nor the swipe may throw or hide the error
        // view.
        touch(a.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 600, MotionEvent.ACTION_MOVE, 450,
                MotionEvent.ACTION_MOVE, 300, MotionEvent.ACTION_UP, 100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.benew_base_error_layout).getVisibility());
    }

    @Test
    public void aReplyThatIsNoListClosesAsWithoutSimilarStocks() {
        String secode = server.secodes().get(3);
        // The failing reply on this stock's path is not a list. The screen closes with the same
        // toast as for a stock with no similar stocks.
        server.failNext("/app-server/stock/" + secode);
        PreparePractiseActivity a = prepare(secode);
        assertTrue(AppTestSupport.await(a::isFinishing));
        assertEquals("该股票没有相似股", toast());
    }

    @Test
    public void aLikeThatFailsChangesNothing() throws Exception {
        String secode = server.secodes().get(3);
        // Taken from page 0's entry before any click, so the screen and the server can both be
        // compared with it.
        String before = likes(similar(secode).get(1), 0);
        PreparePractiseActivity a = prepare(secode);
        View like = a.findViewById(R.id.prepare_stocklike_btn);
        // The like button takes clicks only after the list has loaded.
        assertTrue(AppTestSupport.await(like::isClickable));
        // an empty reply, then no answer at all
        server.emptyNext("/app-server/stock/like");
        like.performClick();
        // The progress dialog closing shows the like request has ended. The label must still be
        // unchanged.
        assertTrue(AppTestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // offline() wraps both the click and its wait and returns the await's result for
        // assertTrue.
        assertTrue(offline(() -> {
            like.performClick();
            return AppTestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }));
        assertEquals(before, text(a, R.id.prepare_stocklike_btn));
        // The server's count must be unchanged too.
        assertEquals(before, likes(similar(secode).get(1), 0));
    }
}
