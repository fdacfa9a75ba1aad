package com.gartedor.benew.stockmarket.data;

/**
 * 新股发行 data
 */
public class BenewListDTO {
    public String typeName;
    public String name;
    /**
     * Shown in itemTwo with its own colour, separate from pchg.
     */
    public float tradePrice;//现价
    public float avgPchg;
    public String status;//P表示停牌
    public float pchg; //涨跌幅
}
