/*
 * PractiseDB stores each field in one practise_trade_history_table column, with trainingHistoryId
 * going to tradeid.
 */
package com.gartedor.benew.practise.data;

import java.io.Serializable;

/**
 * 交易
 */
public class TradeDTO implements Serializable {
    public long trainingHistoryId;
    public int currentDay;
    public float currentYieldRate;
    public float currentAsset;
    public float currentIndex;
    public float tradePrice;
    public int tradeType;
    public float tclose;

}
