/*
 * Holds one market index: its codes, name, current level, absolute change, percent change and
 * status, as read by IndexAdapter.
 */
package com.gartedor.benew.stockmarket.data;

/**
 * 主要指数 data
 */
public class IndexDTO {
    public String secode;
    public String code;
    public String name;
    public float index;//现价
    public float change;//变化
    public float pchg; //涨跌幅
    public String stockStatus;
}
