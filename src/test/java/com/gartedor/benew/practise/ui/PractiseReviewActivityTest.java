/*
 * Each test first runs a real short training through the practice screens, then opens the review
 * screen for that training's id and taps the day controls. After each step it checks the day
 * counter, the position state, the capital label and which buttons still take clicks. Expected
 * capitals come from the saved PractiseDB rows for a guest, or from the training JSON the server
 * returns for a signed-in user. The last test loads the review with empty, unanswered and failing
 * replies and expects the error view each time.
 */
package com.gartedor.benew.practise.ui;

import static com.gartedor.benew.AppTestSupport.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.practise.data.PractiseDB;
import com.gartedor.benew.practise.data.TradeDTO;
import com.gartedor.benew.util.IntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Stepping through a saved training, from the local rows (guest) or from the server (user). */
@RunWith(RobolectricTestRunner.class)
public class PractiseReviewActivityTest extends PractiseTestSupport {
    /**
     * IntentUtil builds the intent as the app does, so any extras it adds arrive unchanged. keep()
     * records the controller, and reset() destroys the screen afterwards.
     */
    private static PractiseReviewActivity open(long tradeId) {
        Intent intent = started(a -> IntentUtil.gotoPractiseReviewActivity(a, tradeId));
        return keep(Robolectric.buildActivity(PractiseReviewActivity.class, intent));
    }

    private static PractiseReviewActivity review(long tradeId) {
        PractiseReviewActivity a = open(tradeId);
        // Every short training buys on day 1, so the review opens on day 1 of 30 holding a
        // position. Seeing that counter shows the data has loaded.
        assertTrue(AppTestSupport.await(() -> "1/30天".equals(text(a, R.id.practise_action_date))));
        assertEquals("持仓", text(a, R.id.practise_positionstate_tv));
        return a;
    }

    /**
     * Formats through the same NumberUtil call the screen uses, so the expected text follows its
     * rounding.
     */
    private static String capital(float asset) {
        return "总资产" + NumberUtil.getInstance().formatStandardDecimal(asset);
    }

    @Test
    public void guestStepsThroughTheSavedDays() {
        shortTraining(server.secodes().get(21));
        PractiseDB db = PractiseDB.getInstance(RuntimeEnvironment.getApplication());
        // The newest history row for the guest token is the training just run. Its id keys both
        // the saved days and the review.
        long id = db.getLastestTradeHistoryDTO(AcountUtil.getInstance().getGuestToken()).tradeId;
        List<TradeDTO> days = db.getAllTradeDTOById(id);

        PractiseReviewActivity a = review(id);
        assertEquals(a.getString(R.string.practise_btn_yesterday), text(a, R.id.practise_left_btn));
        // Day 1 has no earlier day, so the yesterday button shows its label but takes no clicks.
        assertFalse(a.findViewById(R.id.practise_left_btn).isClickable());
        go(a, R.id.practise_right_btn, 2);
        assertEquals("空仓", text(a, R.id.practise_positionstate_tv));
        // Day 2 shows the second saved row (index 1), so the rows are read in day order.
        assertEquals(capital(days.get(1).currentAsset), text(a, R.id.practise_capital_tv));
        // The right layout steps forward like the right button. Walking one day at a time to 30
        // makes every day load, and on day 30 forward stops taking clicks.
        for (int day = 3; day <= 30; day++) go(a, R.id.practise_right_layout, day);
        assertFalse(a.findViewById(R.id.practise_right_btn).isClickable());
        // One step back from day 30 lands on 29 and makes forward clickable again.
        go(a, R.id.practise_left_btn, 29);
        assertTrue(a.findViewById(R.id.practise_right_btn).isClickable());

        // stop asks first
        assertEquals(a.getString(R.string.practise_review_stop_warn), stop(a, false));
        // Declining the question keeps the screen open. Only confirming finishes it.
        assertFalse(a.isFinishing());
        stop(a, true);
        assertTrue(a.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void userReviewsATrainingTheServerKeeps() {
        String token = login("13920200002");
        shortTraining(server.secodes().get(22));
        // The first id the server lists for this token is the training just saved.
        long id = server.trainingIds(token).get(0);
        // The training JSON is parsed as a plain Map, so Gson turns numbers into Double. That is
        // why currentAsset is read through Number below.
        List<Map<String, Object>> sent = (List<Map<String, Object>>) new Gson().fromJson(server.training(id), Map.class).get("tradeDTO");

        PractiseReviewActivity a = review(id);
        // A user's review is fetched from the server by training id.
        assertTrue(server.requests().contains("GET /server/training/review/" + id));
        go(a, R.id.practise_right_btn, 2);
        assertEquals(capital(((Number) sent.get(1).get("currentAsset")).floatValue()), text(a, R.id.practise_capital_tv));
        // The left layout steps back like the left button. Back on day 1, the yesterday button is
        // disabled again.
        go(a, R.id.practise_left_layout, 1);
        assertFalse(a.findViewById(R.id.practise_left_btn).isClickable());
    }

    @Test
    public void aReviewThatCannotLoadShowsTheErrorView() {
        // an empty review
        server.emptyNext("/server/training/review/");
        PractiseReviewActivity a = open(1);
        // failed() also needs the progress dialog gone, so a spinner that stays up fails the test.
        assertTrue(AppTestSupport.await(() -> failed(a)));

        // no answer to the review, then none to the K-lines of a local training
        PractiseReviewActivity b = offline(() -> open(2));
        assertTrue(AppTestSupport.await(() -> failed(b)));
        shortTraining(server.secodes().get(21));
        long id = PractiseDB.getInstance(RuntimeEnvironment.getApplication())
                .getLastestTradeHistoryDTO(AcountUtil.getInstance().getGuestToken()).tradeId;
        // This id belongs to a guest training stored locally, so the review itself can load. The
        // K-line request opened offline is the one left unanswered.
        PractiseReviewActivity c = offline(() -> open(id));
        View error = c.findViewById(R.id.benew_base_error_layout);
        // Only the error layout is checked here, not the dialog.
        assertTrue(AppTestSupport.await(() -> error.getVisibility() == View.VISIBLE));
        // a failure reply to the K-lines
        server.failNext("/server/stock/trade/");
        // This time the screen opens online, so the error can only come from the failing reply set
        // just before.
        PractiseReviewActivity d = open(id);
        assertTrue(AppTestSupport.await(() -> d.findViewById(R.id.benew_base_error_layout).getVisibility() == View.VISIBLE));
    }
}
