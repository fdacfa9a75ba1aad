/*
 * Result of one training session. PractiseDB keeps only the identifiers, dates, closes, name, code
 * and winning count. winningRate, maxDrawDown, tradeRealEndDay, trainingType and the trade list
 * are not stored there.
 */
package com.gartedor.benew.practise.data;

import java.io.Serializable;
import java.util.List;

/**
 * 单次训练结果
 */

public class TrainingHistoryDTO implements Serializable {
    public long tradeId;
    public String tradeStockStartDate;
    public String tradeStockEndDate;
    public float tradeStockStartTclose;
    public float tradeStockEndTclose;
    public int tradeRealEndDay;
    public double winningRate;
    public int tradeWinningTimes;
    public double maxDrawDown;
    public String trainingType;
    public String stockStartDate;
    public String stockName;
    public String stockCode;
    public String secode;
    public String similarStockSecode;
    public String exchange;
    public List<TradeDTO> tradeDTO;

    public final static String SHAKE_TRAIN = "SHAKE_TRAIN";
}
