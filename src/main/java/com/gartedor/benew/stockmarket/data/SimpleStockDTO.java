package com.gartedor.benew.stockmarket.data;

/**
 * 涨幅榜和跌幅榜 data
 */
public class SimpleStockDTO {
    public String secode;
    public String stockCode; //股票代码
    public String stockName;
    public float tradePrice;//现价
    /**
     * Its sign colours both price and rate in StockListAdapter.
     */
    public float changeRate;//涨跌幅
}
