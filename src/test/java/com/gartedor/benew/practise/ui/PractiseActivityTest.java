/*
 * Plays the training screen through thirty simulated days against the stub server, using the
 * support base class to choose a stock, start the screen, press its buttons and read its texts.
 * The guest test recomputes, from the raw price bars, every asset value and every part of the
 * result address the screen must show, then reads the training back from the local database. The
 * user tests check what the server receives, that the local copy goes once the server accepts it,
 * and that it stays when the server fails or does not answer. The last tests cover a failed load
 * and leaving before any trade.
 */
package com.gartedor.benew.practise.ui;

import static com.gartedor.benew.AppTestSupport.offline;
import static com.gartedor.benew.AppTestSupport.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.R;
import com.gartedor.benew.base.util.NumberUtil;
import com.gartedor.benew.base.util.benewUtil;
import com.gartedor.benew.practise.data.PractiseDB;
import com.gartedor.benew.practise.data.StockRelationDTO;
import com.gartedor.benew.practise.data.TradeDTO;
import com.gartedor.benew.practise.data.TrainingHistoryDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Thirty days of simulated trading; the training saved locally for a guest, sent to the server for a user. */
@RunWith(RobolectricTestRunner.class)
public class PractiseActivityTest extends PractiseTestSupport {
    private static String fmt(float f) {
        // Expected strings go through the same formatter as the screen, so only the numbers are
        // compared, not the formatting.
        return NumberUtil.getInstance().formatStandardDecimal(f);
    }

    @SuppressWarnings("unchecked")
    private static float[] column(Map<String, Object> dto, String list, String key) {
        // Each row is a decoded JSON object; the value is read as a Number so any numeric type the
        // decoder picks converts to float.
        List<Map<String, Object>> rows = (List<Map<String, Object>>) dto.get(list);
        float[] out = new float[rows.size()];
        for (int i = 0; i < out.length; i++) out[i] = ((Number) rows.get(i).get(key)).floatValue();
        return out;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void guestTradesThirtyDaysAndSeesTheResult() throws Exception {
        Intent intent = chosen(server.secodes().get(7));
        StockRelationDTO rel = (StockRelationDTO) intent.getSerializableExtra("practise_date_for_request");
        // The same 90 bars the screen asks for are fetched directly, so the test can compute the
        // expected prices.
        Map<String, Object> bars = AppTestSupport.get("/app-server/stock/trade/?secode=" + rel.stock.secode
                + "&stockStartDate=" + rel.stock.stockStartDate + "&similarSecode=" + rel.similarStock.secode
                + "&similarStockStartDate=" + rel.similarStock.stockStartDate + "&size=90", Map.class);
        // Bar 59 is the close of day 1 and bar day+58 the close of each later day, so day 30 is
        // bar 88; index holds the similar stock's index values.
        float[] c = column(bars, "stockDailyInfoDTOs", "tclose"), index = column(bars, "stockIndexInfoDTOs", "stockIndex");

        PractiseActivity a = practise(intent);
        View tips = a.findViewById(R.id.practise_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        tips.performClick();
        assertEquals(View.GONE, tips.getVisibility());
        assertEquals(fmt(c[59]), item(a, R.id.practise_item_close));
        // The training starts with 100000 in capital and no holding.
        assertEquals("总资产" + fmt(100000f), text(a, R.id.practise_capital_tv));
        assertEquals("空仓", text(a, R.id.practise_positionstate_tv));
        assertEquals(NumberUtil.getInstance().formatPercentWithUnit(index[0]), item(a, R.id.practise_item_index));
        // The index title depends on the similar stock's exchange: MD002 gets one index name, any
        // other value gets the other.
        assertEquals(rel.similarStock.exchange.equals("MD002") ? "上证指数" : "深圳指数",
                ((TextView) a.findViewById(R.id.practise_item_index).findViewById(R.id.item_title)).getText().toString());

        // day 1: buy, once only
        assertEquals("买入", text(a, R.id.practise_left_btn));
        a.findViewById(R.id.practise_left_btn).performClick();
        assertEquals("持仓", text(a, R.id.practise_positionstate_tv));
        assertEquals(fmt(c[59]), item(a, R.id.practise_item_price));
        // After the buy, the left button stops taking clicks for the rest of the day.
        assertFalse(a.findViewById(R.id.practise_left_btn).isClickable());

        // day 2: the holding has moved with the price; sell by the button's row
        go(a, R.id.practise_right_btn, 2);
        // Bought with all the capital at day 1's close, the holding is worth 100000 × c[60] /
        // c[59] at day 2's close; closes of 10.00 then 10.50 give 105000.
        float asset = 100000f * c[60] / c[59];
        assertEquals("总资产" + fmt(asset), text(a, R.id.practise_capital_tv));
        assertEquals("卖出", text(a, R.id.practise_left_btn));
        assertTrue(a.findViewById(R.id.practise_left_layout).isClickable());
        // The whole left row takes the sell click, not only its button.
        a.findViewById(R.id.practise_left_layout).performClick();
        assertEquals("空仓", text(a, R.id.practise_positionstate_tv));

        // buy again on day 5 and hold to the end
        for (int day = 3; day <= 30; day++) {
            go(a, R.id.practise_right_layout, day);
            assertEquals(fmt(c[day + 58]), item(a, R.id.practise_item_close));
            if (day == 5) a.findViewById(R.id.practise_left_btn).performClick();
        }
        // Bought at day 5's close c[63], the holding moves by each day's close ratio from day 6 to
        // day 30; the ratios telescope to asset × c[88] / c[63].
        float held = asset * c[64] / c[63];
        for (int day = 7; day <= 30; day++) held = held * c[day + 58] / c[day + 57];
        assertEquals("总资产" + fmt(held), text(a, R.id.practise_capital_tv));
        a.findViewById(R.id.practise_right_btn).performClick();

        String url = result(a);
        assertEquals("训练结束，保存成功",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.benew_base_toast_tv)).getText().toString());
        // .../profitResultTrial/{yield}/{secode}/{start}-{end}/{maxDrawDown}/{winningRate}
        String prefix = "https://m.stocktrainer.example/#/profit/profitResultTrial/";
        assertTrue(url, url.startsWith(prefix));
        String[] p = url.substring(prefix.length()).split("/");
        float end = held * c[88] / c[88];
        // The first segment is the yield, the final asset over 100000 less one.
        assertEquals(end / 100000f - 1, Float.parseFloat(p[0]), 1e-6);
        assertEquals(rel.similarStock.secode, p[1]);
        String last = (String) ((List<Map<String, Object>>) bars.get("stockDailyInfoDTOs")).get(88).get("tradeDate");
        assertEquals(rel.similarStock.stockStartDate + "-" + last, p[2]);
        float low = c[63];
        for (int i = 63; i <= 88; i++) low = Math.min(low, c[i]);
        // The drawdown is the larger drop of the two holdings, never below zero: the first from
        // c[59] to the lower of its two closes, the second from c[63] to the lowest close up to
        // day 30.
        assertEquals(Math.max(0, Math.max(1 - Math.min(c[59], c[60]) / c[59], 1 - low / c[63])), Double.parseDouble(p[3]), 2e-4);
        // Two round trips were made, so the winning rate is the number of them closing above their
        // buy price, over 2.
        int wins = (c[60] > c[59] ? 1 : 0) + (c[88] > c[63] ? 1 : 0);
        assertEquals(wins / 2.0, Double.parseDouble(p[4]), 1e-9);
        // Finishing a training sets the trained flag that MainTabActivityTest uses to open the
        // plate-sense tab.
        assertTrue(benewUtil.getInstance().isHasTrain(a));

        // the guest's training stays in the local database, thirty days of it
        PractiseDB db = PractiseDB.getInstance(a);
        TrainingHistoryDTO saved = db.getLastestTradeHistoryDTO(AcountUtil.getInstance().getGuestToken());
        assertEquals(wins, saved.tradeWinningTimes);
        List<TradeDTO> days = db.getAllTradeDTOById(saved.tradeId);
        assertEquals(30, days.size());
        int[] types = {days.get(0).tradeType, days.get(1).tradeType, days.get(2).tradeType, days.get(4).tradeType, days.get(29).tradeType};
        // Day 1 bought (1), day 2 sold (2), day 3 had no trade (0), day 5 bought (1), and day 30
        // carries 2, the sell code, as the training ends while holding.
        assertArrayEquals(new int[]{1, 2, 0, 1, 2}, types);
        assertEquals(index[9], days.get(9).currentIndex, 1e-6);
        // The last day's stored asset equals the final value computed above.
        assertEquals(end, days.get(29).currentAsset, 1e-6);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void userTrainingStoppedEarlyIsSentAndOpensItsResult() {
        String token = login("13920200001");
        PractiseActivity a = practise(chosen(server.secodes().get(11)));
        a.findViewById(R.id.practise_left_btn).performClick();
        go(a, R.id.practise_right_btn, 2);
        // With trades made, stop returns the plain stop warning rather than the no-action one.
        assertEquals(a.getString(R.string.practise_stop_warn), stop(a, true));

        String url = result(a);
        List<Long> ids = server.trainingIds(token);
        assertEquals(1, ids.size());
        // The user's result page is addressed by the id the server gave the training, not by
        // values in the address.
        assertEquals("https://m.stocktrainer.example/#/profit/profitResultV2/" + ids.get(0), url);
        Map<String, Object> sent = new Gson().fromJson(server.training(ids.get(0)), Map.class);
        // Stopped on day 2, the training still sends all 30 day records, with the real end day set
        // to 2.
        assertEquals(2.0, sent.get("tradeRealEndDay"));
        List<Map<String, Object>> trades = (List<Map<String, Object>>) sent.get("tradeDTO");
        assertEquals(30, trades.size());
        assertEquals(2.0, trades.get(1).get("tradeType"));
        // the local copy goes once the server has it
        assertNull(PractiseDB.getInstance(a).getLastestTradeHistoryDTO(token));
    }

    @Test
    public void aTrainingTheServerDoesNotTakeStaysLocalAndTheScreenCloses() {
        String token = login("13920200013");
        // a failure reply, then no answer at all
        server.failNext("/app-server/training/add");
        for (int i = 0; i < 2; i++) {
            PractiseActivity a = practise(chosen(server.secodes().get(11)));
            go(a, R.id.practise_right_btn, 2);
            // Each round needs the screen to finish, open no result page and show the save-failed
            // toast.
            assertTrue(i == 0 ? stopped(a) : offline(() -> stopped(a)));
            assertNull(shadowOf(a).getNextStartedActivity());
            assertEquals("训练结束，保存失败", toast());
        }
        assertTrue(server.trainingIds(token).isEmpty());
        // Nothing reached the server, so both trainings stay local; the latest local record has id
        // 2, the second of the two.
        assertEquals(2, PractiseDB.getInstance(RuntimeEnvironment.getApplication()).getLastestTradeHistoryDTO(token).tradeId);
    }

    @Test
    public void aLoadWithoutAnswerOrWithAFailureReplyShowsTheErrorView() {
        Intent intent = chosen(server.secodes().get(7));
        // One start with no network and one with a failure reply from the trade path must each end
        // in the error view; await polls until it appears.
        PractiseActivity a = offline(() -> keep(Robolectric.buildActivity(PractiseActivity.class, intent)));
        assertTrue(AppTestSupport.await(() -> failed(a)));
        server.failNext("/app-server/stock/trade/");
        PractiseActivity b = keep(Robolectric.buildActivity(PractiseActivity.class, intent));
        assertTrue(AppTestSupport.await(() -> failed(b)));
    }

    private static boolean stopped(PractiseActivity a) {
        // Confirms the stop with trades made, then returns what await reports for the screen
        // finishing.
        stop(a, true);
        return AppTestSupport.await(a::isFinishing);
    }

    @Test
    public void leavingBeforeAnyTradeSavesNothing() {
        PractiseActivity a = practise(chosen(server.secodes().get(7)));
        // With no trade made, the stop shows the no-action warning and the screen stays open.
        assertEquals(a.getString(R.string.practise_stop_warn_no_action), stop(a, false));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // Confirming the dialog that back opens finishes the screen without opening a result page
        // or saving a training.
        ShadowDialog.getLatestDialog().findViewById(R.id.benew_base_dialog_pos_btn).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(PractiseDB.getInstance(a).getLastestTradeHistoryDTO(AcountUtil.getInstance().getGuestToken()));
    }
}
