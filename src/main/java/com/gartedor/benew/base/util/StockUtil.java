/*
 * Maps stock data to display values: two fixed index codes, a trading-state letter to its Chinese
 * label, and the sign of a change to a text or background colour. getColor picks from two
 * three-entry colour tables using NumberUtil's EPSILON band. The class is reached through a lazily
 * created singleton.
 */
package com.gartedor.benew.base.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.gartedor.benew.stockdetail.data.StateType;

public class StockUtil {
    private static StockUtil mInstance;
    /**
     * Order matters: index 0 is used for rises, 1 for falls and 2 for values inside the zero band,
     * and BG_VALUECOLOR keeps the same order.
     */
    private static int[] VALUECOLOR = {
            Color.rgb(255, 88, 113), Color.rgb(95, 179, 59), Color.rgb(207, 207, 207)
    };
    private static int[] BG_VALUECOLOR = {
            Color.rgb(254, 98, 121), Color.rgb(73, 201, 125), Color.rgb(179, 179, 179)
    };


    public static StockUtil getInstance() {

        if (mInstance == null) {
            mInstance = new StockUtil();
        }
        return mInstance;
    }

    public boolean isIndex(String secode) {
        // True only for the two listed codes, compared ignoring case; null or empty gives false.
        return !TextUtils.isEmpty(secode) && (secode.equalsIgnoreCase("2070000005") || secode.equalsIgnoreCase("2070000014"));
    }

    public String getStateStr(String state) {
        String s;
        if (TextUtils.isEmpty(state)) {
            s = "";
        } else {
            try {
                // state is trimmed first, so " T " maps like "T" to 交易中 (trading). The other
                // labels are before open, market closed, midday break, call auction and suspended.
                switch (Enum.valueOf(StateType.class, state.trim())) {
                    case T:
                        s = "交易中";
                        break;
                    case S:
                        s = "开盘前";
                        break;
                    case E:
                        s = "休市中";
                        break;
                    case B:
                        s = "午间休市";
                        break;
                    case C:
                        s = "集合竞价中";
                        break;
                    case P:
                        s = "停牌";
                        break;
                    default:
                        s = "";
                        break;
                }
            } catch (IllegalArgumentException e) {
                // A state that is none of StateType's letters gives "" as the default branch does.
                s = "";
            }
        }

        return s;
    }

    public int getTextColor(float volume) {
        return getColor(volume, VALUECOLOR);
    }

    public int getBgColor(float volume) {
        return getColor(volume, BG_VALUECOLOR);
    }

    private int getColor(float d, int[] value) {
        // For example, 0.5 takes value[0] and -0.5 takes value[1], while 0.00000005 falls inside
        // the band and takes value[2].
        return d > NumberUtil.EPSILON ? value[0] : d < NumberUtil.EPSILONNGT ? value[1] : value[2];

    }
}
