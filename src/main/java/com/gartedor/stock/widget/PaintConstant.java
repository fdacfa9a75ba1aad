/*
 * Holds a shared padding value for moving-average text on K-line charts.
 */
package com.gartedor.stock.widget;

public class PaintConstant {
    /**
     * K线图 +MA文本padding
     */
    public final static int KLINE_MA_TEXT_PADDING = 45;
}
