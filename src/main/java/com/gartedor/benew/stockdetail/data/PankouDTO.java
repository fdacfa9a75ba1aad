/*
 * One order-book row: price, volume, and a state set to PANKOU_BUY or PANKOU_SELL.
 */
package com.gartedor.benew.stockdetail.data;

public class PankouDTO {
    public float price;
    public long volume;
    public int state;

    public static final int PANKOU_BUY = 0;
    public static final int PANKOU_SELL = 1;
}
