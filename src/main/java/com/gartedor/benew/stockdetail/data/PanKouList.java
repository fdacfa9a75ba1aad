/*
 * Package-private buy and sell price and volume arrays, which StockItemDTO reads to build its
 * order-book list.
 */
package com.gartedor.benew.stockdetail.data;

class PanKouList {
    float[] buyPrice5;
	long[] buyVolume5;
    float[] sellPrice5;
    long[] sellVolume5;
}
