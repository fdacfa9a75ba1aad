/*
 * Formats quote dates and times for display. Each method first strips everything but digits and
 * then slices fixed positions, so "2016.10.11" and "20161011" give the same result. Input whose
 * digit count does not fit is returned as given, and null becomes "".
 */
package com.gartedor.benew.base.util;

/**
 * 行情日期、时间的显示格式。
 * 日期接受yyyyMMdd或yyyy.MM.dd，时间接受HHmm或H:mm。
 */
public class DateUtil {

    private static DateUtil mInstance;

    public static DateUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DateUtil();
        }
        return mInstance;
    }

    /**
     * 日期+时间，例如 20161011、1500 显示为 " 10-11 15:00"
     */
    public String fomatDate(String date, String minute) {
        // The date part is added only for 8 digits; otherwise the result is " " plus the time, so
        // (null, "930") gives " 09:30".
        String d = digits(date);
        StringBuilder sb = new StringBuilder(" ");
        if (d.length() == 8) {
            sb.append(d.substring(4, 6)).append('-').append(d.substring(6, 8)).append(' ');
        }
        sb.append(fomatMinute(minute));
        return sb.toString();
    }

    /**
     * 日期，例如 20140102 显示为 "2014-01-02"；无法识别的原样返回
     */
    public String fomatDate(String date) {
        String d = digits(date);
        if (d.length() != 8) {
            return date == null ? "" : date;
        }
        return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
    }

    /**
     * 时间，例如 1459 或 9:30 显示为 "14:59"、"09:30"；无法识别的原样返回
     */
    public String fomatMinute(String minute) {
        String m = digits(minute);
        // Only 3 or 4 digits count as a time; "12345" is returned unchanged.
        if (m.length() < 3 || m.length() > 4) {
            return minute == null ? "" : minute;
        }
        if (m.length() == 3) {
            // Pads to four digits: "930" becomes "0930" and then "09:30".
            m = "0" + m;
        }
        return m.substring(0, 2) + ":" + m.substring(2, 4);
    }

    private String digits(String s) {
        // Removes every non-digit, separators and letters alike.
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }
}
