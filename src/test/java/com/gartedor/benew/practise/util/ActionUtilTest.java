/*
 * Builds trainings by hand and checks ActionUtil's maximum drawdown and winning rate on them.
 */
package com.gartedor.benew.practise.util;

import static org.junit.Assert.assertEquals;

import com.gartedor.benew.practise.data.TradeDTO;
import com.gartedor.benew.practise.data.TradeType;
import com.gartedor.benew.practise.data.TrainingHistoryDTO;

import org.junit.Test;

import java.util.ArrayList;

/** A training's figures: drawdown from the lowest close after a buy, winning rate over its own sells. */
public class ActionUtilTest {

    /** Days given as {type, close}; a buy is at that day's close. */
    private static TrainingHistoryDTO training(int wins, float[][] days) {
        TrainingHistoryDTO t = new TrainingHistoryDTO();
        // The winning count is given directly. The rates asserted below equal it over the sells in
        // tradeDTO: 1 of 2 gives 0.5.
        t.tradeWinningTimes = wins;
        t.tradeDTO = new ArrayList<TradeDTO>();
        for (float[] d : days) {
            TradeDTO trade = new TradeDTO();
            trade.tradeType = (int) d[0];
            trade.tclose = d[1];
            // Only buys carry a trade price. Every other day gets 0.
            trade.tradePrice = trade.tradeType == TradeType.BUY ? d[1] : 0;
            t.tradeDTO.add(trade);
        }
        return t;
    }

    @Test
    public void figuresOfOneTrainingIgnoreTheOnesBefore() {
        int b = TradeType.BUY, s = TradeType.SELL, n = TradeType.NONE;
        ActionUtil util = ActionUtil.getInstance();
        // two round trips: 10 -> 8 -> 12 (won), 12.5 -> 10 (lost)
        TrainingHistoryDTO first = training(1, new float[][]{{b, 10}, {n, 8}, {s, 12}, {b, 12.5f}, {s, 10}});
        // Each trip loses a fifth of its buy price: 10 to 8 is 2/10, and 12.5 to 10 is 2.5/12.5.
        // So the maximum is 0.2.
        assertEquals(0.2, util.getMaxDrawDown(first), 1e-9);
        assertEquals(0.5, util.getWinningRate(first), 1e-9);

        // the next training has one sell, won: its rate is 1, whatever came before
        TrainingHistoryDTO second = training(1, new float[][]{{n, 9}, {b, 10}, {n, 11}, {s, 10.5f}});
        // The close of 9 comes before the buy, and no close after it falls below 10, so the
        // drawdown is 0.
        assertEquals(0.0, util.getMaxDrawDown(second), 1e-9);
        assertEquals(1.0, util.getWinningRate(second), 1e-9);
    }
}
