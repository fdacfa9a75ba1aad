/*
 * Turns floats into display strings for prices, percentages and volumes, mostly through one shared
 * two-decimal DecimalFormat, and tests floats against a symmetric near-zero band. Callers reach
 * the formatters through the lazily created getInstance singleton. isZero and the EPSILON pair are
 * static, and StockUtil also uses them to pick colours. The volume formatters count integer digits
 * in String.valueOf to choose a unit of 万, 亿 or 万亿, and doubleToInt narrows Gson's Double numbers
 * to int.
 */
package com.gartedor.benew.base.util;

import java.text.DecimalFormat;

public class NumberUtil {
    /**
     * Half-width of the band treated as zero. EPSILONNGT is its negative, so isZero and
     * StockUtil.getColor share one band.
     */
    public static float EPSILON = 0.0000001f;
    public static float EPSILONNGT = -EPSILON;
    private static NumberUtil mInstance;
    /**
     * Always prints at least one integer digit and exactly two decimals: 3.14159f gives "3.14" and
     * 0.5f gives "0.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private DecimalFormat shortDf = new DecimalFormat("######0");
    private DecimalFormat integerDf = new DecimalFormat("######0");

    /**
     * True only strictly inside (EPSILONNGT, EPSILON), so a value equal to EPSILON counts as
     * non-zero.
     */
    public static boolean isZero(float val) {
        return val > EPSILONNGT && val < EPSILON;
    }

    public static NumberUtil getInstance() {
        if (mInstance == null) {
            mInstance = new NumberUtil();
        }
        return mInstance;
    }

    public String formatStandardDecimal(float decimal) {
        return df.format(decimal);
    }

    public String formatStandardDecimalWithPositiveLetter(float decimal) {
        String letter="";
        if (decimal > 0) {
            letter = "+";
        }
        return letter + df.format(decimal);
    }

    public String formatPercent(float decimal) {
        // Scales a fraction to percent before formatting: 0.1234f gives "12.34".
        return df.format(100 * decimal);
    }

    public String formatPercentWithUnit(float decimal) {
        return df.format(100 * decimal) + "%";
    }
    public String formatWithUnit(float decimal) {
        return df.format(decimal) + "%";
    }

    public String formatPercentWithLetterAndUnit(float decimal) {
        // Unlike formatPercentWithPositiveLetter, the sign here comes from the letter: -0.05f
        // gives "-5.00%", and 0 gives "0.00%" with no letter.
        String letter = "";
        if (decimal > 0) {
            letter = "+";
        } else if (decimal < 0) {
            letter = "-";
        }
        // The letter carries the sign, so the number is formatted without its own "-".
        return letter + df.format(100 * Math.abs(decimal)) + "%";
    }

    public String formatPercentWithPositiveLetter(float decimal) {
        String letter="";
        if (decimal > 0) {
            letter = "+";
        }
        return letter + df.format(100 * decimal) + "%";
    }

    public String formatWithPositiveLetter(float decimal) {
        String letter="";
        if (decimal > 0) {
            letter = "+";
        }
        return letter + df.format(100*decimal) + "%";
    }

    public String formatDisplayVolume(float volume) {
        String unit = "";
        String volumeStr = String.valueOf(volume);
        // dot is the count of characters before the decimal point. For scientific output the
        // exponent is added, so "1.5E9" gives 1 + 9 = 10.
        int dot = volumeStr.indexOf('.');
        int e = volumeStr.lastIndexOf('E');
        if (e > 0) {
            dot += Integer.parseInt(volumeStr.substring(e + 1));
        }
        // Thresholds of 13, 9 and 5 integer digits mean at least 10^12, 10^8 and 10^4. For
        // example, 56789.0 has 5 digits, becomes 5.6789 with unit 万, and prints "5.68万".
        if (dot >= 13) {
            volume = (float) (volume / (1000000d * 1000000));
            unit = "万亿";
        } else if (dot >= 9) {
            volume = (float) (volume / (10000d * 10000));
            unit = "亿";
        } else if (dot >= 5) {
            volume = (float) (volume / 10000d);
            unit = "万";
        }
        // Scaled values of 1000 or more drop the decimals. For example, 12345678f prints as
        // "1.2345678E7", giving 8 digits, scales to about 1234.57 and prints "1235万".
        if (volume >= 1000) {
            return shortDf.format(volume) + unit;
        } else {
            return df.format(volume) + unit;
        }
    }

    /**
     * Chooses its unit exactly as formatDisplayVolume does but always rounds to a whole number, so
     * 56789.0 gives "6万" rather than "5.68万".
     */
    public String getDisplayVolume(float volume) {
        String unit = "";
        String volumeStr = String.valueOf(volume);
        int dot = volumeStr.indexOf('.');
        int e = volumeStr.lastIndexOf('E');
        if (e > 0) {
            dot += Integer.parseInt(volumeStr.substring(e + 1));
        }
        if (dot >= 13) {
            volume = (float) (volume / (1000000d * 1000000));
            unit = "万亿";
        } else if (dot >= 9) {
            volume = (float) (volume / (10000d * 10000));
            unit = "亿";
        } else if (dot >= 5) {
            volume = (float) (volume / 10000d);
            unit = "万";
        }
        return integerDf.format(volume) + unit;
    }
    /**
     * 此方法是由于gson解析后数据变成Double，后续逻辑又需要int,故提供这样的方法
     *
     * @param value 输入值
     * @return 转换后的int值，输入为null时返回0
     */
    public int doubleToInt(Double value) {
        if (null != value) {
            // Goes through the decimal string and a float, then truncates toward zero: 3.0 becomes
            // "3.0", then 3.0f, then 3, and -2.7 becomes -2.
            return (int) Float.parseFloat(Double.toString(value));
        }
        return 0;
    }
}
