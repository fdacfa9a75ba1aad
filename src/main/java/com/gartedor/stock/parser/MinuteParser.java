/*
 * Turns minute-by-minute quote data into an ordered list of MinuteItem objects, with the input
 * format chosen by market area in the constructor. Mainland data is a JSON array whose priced
 * entries are appended straight to the list. Hong Kong JSON and US semicolon-separated text are
 * first collected into a map keyed by HH:mm time. fullUSData then walks the clock from 9:30 and
 * emits one item per trading minute, filling gaps from the open price or the previous item. The
 * position helpers turn a clock time into a minute index from the open, skipping the midday break
 * where the area has one.
 */
package com.gartedor.stock.parser;

import android.text.TextUtils;

import com.gartedor.stock.widget.StockArea;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

/**
 * 分时数据的解析类．
 */
public class MinuteParser {
    /**
     * Picks the position formula in getPosition and turns on the Hong Kong lunch skip in
     * fullUSData, so it must be set before any parsing or filling.
     */
    private StockArea mStockArea = null;
    /**
     * Price given to a missing 9:30 item, the only minute with no previous item to copy from.
     */
    private float mOpenPrice = 0f;
    private String mCloseTime = null;
    /**
     * Set by parseUS or parseHK to the trimmed time of their last item and read by fullUSData
     * afterwards, so the parse must run first.
     */
    private String mLastItemTime = null;

    /**
     * Result list: the first constructor appends to a fresh list, while setList keeps the caller's
     * list reference itself.
     */
    List<MinuteItem> list;

    public List<MinuteItem> getList() {
        return list;
    }

    /**
     * Field assignments come before the switch because fullUSData reads the area, open price and
     * close time while it builds the list.
     */
    public MinuteParser(StockArea area, float openPrice, String closeTime, String data) {
        list = new ArrayList<MinuteItem>(64);
        mStockArea = area;
        mOpenPrice = openPrice;
        mCloseTime = closeTime;
        // US and HK go through a time-keyed map and are then filled minute by minute; CN is
        // appended in input order with no filling.
        switch (area) {
            case AREA_US:
                fullUSData(parseUS(data));
                break;
            case AREA_HK:
                fullUSData(parseHK(data));
                break;
            case AREA_CN:
                parseCN(data);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the given list as the result instead of parsing text.
     */
    public MinuteParser(StockArea area, float openPrice, String closeTime, List<MinuteItem> list) {
        super();
        mStockArea = area;
        mOpenPrice = openPrice;
        mCloseTime = closeTime;
        this.setList(list);
        // getList() is typed as a List, so this call binds to the List overload of fullUSData, not
        // the Map overload that fills minutes.
        switch (area) {
            case AREA_US:
            case AREA_HK:
                fullUSData(this.getList());
                break;
        }
    }

    /**
     * Only a top-level JSON array is read, and non-object elements are skipped.
     */
    private void parseCN(String data) {
        try {
            Object json = JSONValue.parse(data);
            JSONArray array = null;
            if (json instanceof JSONArray) {
                array = (JSONArray)json;
            }
            if (array != null) {
                for (int i=0; i<array.size(); i++) {
                    json = array.get(i);
                    if (json instanceof JSONObject) {
                        JSONObject jo = (JSONObject)json;
                        MinuteItem item = getTimeSharingItemCN(jo);
                        if (item != null) {
                            list.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A bad number in any entry stops the loop here, but items appended before it stay in
            // the list.
            return;
        }
    }

    /**
     * Expects {"result":{"data":[...]}}; any other shape leaves the map empty, and the literal
     * text "null" is treated like empty input.
     */
    private Map<String, MinuteItem> parseHK(String data) {
        Map<String, MinuteItem> ret = new HashMap<String, MinuteItem>();
        if (TextUtils.isEmpty(data) || data.equals("null")) {
            return ret;
        }

        // Holds the result for the latest object element, even when that result is null. If the
        // final element has no usable price, mLastItemTime keeps its previous value.
        MinuteItem last = null;
        try {
            Object json = JSONValue.parse(data); // 解析包括NULL.
            JSONArray array = null;
            if (json instanceof JSONObject) {
                JSONObject jobj = (JSONObject)json;
                json = jobj.get("result");
                if (json instanceof JSONObject) {
                    jobj = (JSONObject)json;
                    json = jobj.get("data");
                    if (json instanceof JSONArray) {
                        array = (JSONArray)json;
                    }
                }
            }
            if (array != null) {
                for (int i=0; i<array.size(); i++) {
                    json = array.get(i);
                    if (json instanceof JSONObject) {
                        JSONObject obj = (JSONObject)json;
                        last = getTimeSharingItemHK(obj);
                        if (last != null) {
                            // Trimming to HH:mm makes the key match Timer.getTime() in fullUSData.
                            // A repeated minute overwrites the earlier entry in the map.
                            last.mintTime = trim(last.mintTime);
                            ret.put(last.mintTime, last);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        if (last != null) {
            mLastItemTime = last.mintTime;
        }
        return ret;
    }

    /**
     * Input is records separated by ';' with comma fields: field 0 is the time, 1 the volume, 3
     * the price, and field 2 is not read.
     */
    private Map<String, MinuteItem> parseUS(String data) {
        Map<String, MinuteItem> ret = new HashMap<String, MinuteItem>();

        if (TextUtils.isEmpty(data) || data.equals("null")) {
            return ret;
        }
        String[] array = data.split(";");
        if (array == null || array.length == 0) {
            return ret;
        }

        MinuteItem last = null;
        for (String line : array) {
            String[] temp = line.split(",");
            // Records with fewer than four fields are dropped silently.
            if (temp == null || temp.length < 4) {
                continue;
            }
            // Unlike parseHK, nothing catches a NumberFormatException here, so a malformed price
            // or volume is thrown out of the constructor.
            float price = Float.parseFloat(temp[3]);
            if (price > DataUtil.EPSILON) {
                last = new MinuteItem();
                last.mintTime = temp[0];
                last.mintTime = trim(last.mintTime);
                last.tradePrice = price;
                last.tradeVolume = Long.parseLong(temp[1]);
                ret.put(last.mintTime, last);
            }
        }
        if (last != null) {
            mLastItemTime = last.mintTime;
        }
        return ret;
    }

    /**
     * Mutable hour and minute pair used as the clock in fullUSData.
     */
    public static class Timer {
        public int hour;
        public int minute;
        public Timer(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        // 仅比较时间.
        public int compareTo(Timer another) {
            int result = 0;
            // A null argument counts as earlier, so this compares greater; equal times give 0.
            if (another == null) {
                result = 1;
            } else if (this.hour < another.hour) {
                result = -1;
            } else if (this.hour > another.hour) {
                result = 1;
            } else if (this.minute < another.minute) {
                result = -1;
            } else if (this.minute > another.minute) {
                result = 1;
            }
            return result;
        }

        /**
         * Changes this object in place and wraps 23:59 to 00:00.
         */
        public Timer addOneMinute() {
            if (minute < 59) {
                minute++;
            } else {
                minute = 0;
                if (hour < 23) {
                    hour++;
                } else {
                    hour = 0;
                }
            }
            return this;
        }

        /**
         * Zero-pads both parts, e.g. hour 9 and minute 5 give "09:05", which is the map key format
         * produced by trim.
         */
        public String getTime() {
            StringBuilder sb = new StringBuilder();
            if (hour < 10) {
                sb.append('0');
            }
            sb.append(hour).append(':');

            if (minute < 10) {
                sb.append('0');
            }
            sb.append(minute);
            return sb.toString();
        }
    }

    // 按分钟补齐缺失的数据．
    private void fullUSData(Map<String, MinuteItem> data) {
        // Emits end+1 items for positions 0..end, starting at 9:30. It expects the list to start
        // empty, because list.get(i-1) must be the previous minute.
        Timer timer = new Timer(9, 30);
        int close = getMaxPosition(mCloseTime);
        int last = getPosition(trim(mLastItemTime));
        // The fill runs to the later of the close time and the last data time. For example, a US
        // close position of 390 with the last item at 10:15 (position 45) gives 390.
        int org = Math.max(close, last);
        // Session end as a position: 390 for US (16:00 minus 9:30), and 331 for HK because the
        // lunch break is not counted.
        int end = getPosition("16:00");

        // 数据不足半小时时，只补到最新数据的时间．
        if (data != null && data.size() < 30) {
            // With fewer than 30 entries, the close time is ignored. For example, 20 US items
            // ending at 10:15 give end 45, so 46 items from 9:30 to 10:15.
            org = last;
        }

        end = Math.min(end, org);
        // A non-positive end adds nothing, not even the 9:30 item.
        if (end <= 0) {
            return;
        }
        for (int i=0; i<=end; i++) {
            String time = timer.getTime();
            MinuteItem item = data.get(time);
            if (item == null) { // 没有数据, 用前面的价格和均价．
                item = new MinuteItem();
                if (i == 0) {
                    item.mintTime = timer.getTime();
                    item.tradePrice = mOpenPrice;
                } else {
                    // Copies price and average from the item just added, so a run of missing
                    // minutes repeats the last known values.
                    MinuteItem temp = list.get(i-1);
                    item.mintTime = timer.getTime();
                    item.tradePrice = temp.tradePrice;
                    item.averageValueTraded = temp.averageValueTraded;
                }
            }
            list.add(item);

            // 加上一分钟.
            timer.minute++;
            // The minute is advanced by hand rather than through addOneMinute, so the hour is not
            // wrapped at 23.
            if (timer.minute == 60) {
                timer.hour++;
                timer.minute = 0;
            }

            // 如果是港股，中午休市的时间要跳过．
            if (mStockArea == StockArea.AREA_HK) {
                // 12:00 is still emitted, then 12:01 jumps to 13:00. This matches getPositionHK,
                // where 12:00 is 150 and 13:00 is 151.
                if (timer.hour == 12 && timer.minute != 0) {
                    timer.hour = 13;
                    timer.minute = 0;
                }
            }
        }
    }

    /**
     * Cuts a trailing ":00" seconds part only when it begins at index 5. For example, "09:31:00"
     * becomes "09:31" and "10:00:00" becomes "10:00", while "10:00" and "09:31:05" stay as they
     * are.
     */
    private String trim(String input) {
        if (input != null) {
            StringBuilder sb = new StringBuilder(input);
            if (sb.lastIndexOf(":00") == 5) {
                input = sb.substring(0, 5);
            }
        }
        return input;
    }

    /**
     * Returns null when tradePrice is absent or not above DataUtil.EPSILON; the volume is
     * optional.
     */
    private MinuteItem getTimeSharingItemCN(JSONObject jo) {
        String temp = jo.getAsString("tradePrice");
        if (temp != null) {
            float price = Float.parseFloat(temp);
            if (price > DataUtil.EPSILON) {
                MinuteItem ret = new MinuteItem();
                ret.tradePrice = price;
                ret.tradeMinute = jo.getAsString("tradeMinute");
                ret.tradeDate = jo.getAsString("tradeDate");
                // Unlike the HK item, the key here joins date and minute, since CN items are kept
                // in order rather than matched by time.
                ret.mintTime = ret.tradeDate + ret.tradeMinute;
                String vol = jo.getAsString("tradeVolume");
                if (vol != null) {
                    ret.tradeVolume = Long.parseLong(vol);
                }
                return ret;
            }
        }
        return null;
    }

    /**
     * Same as the CN form, but price comes from p, volume from v, and mintTime is tradeMinute alone
     * (HH:mm, the key that parseHK and fullUSData use). Parse errors reach the catch in parseHK.
     */
    private MinuteItem getTimeSharingItemHK(JSONObject jo) {
        String temp = jo.getAsString("p");
        if (temp != null) {
            float price = Float.parseFloat(temp);
            if (price > DataUtil.EPSILON) {
                MinuteItem ret = new MinuteItem();
                ret.tradePrice = price;
                ret.tradeMinute = jo.getAsString("tradeMinute");
                ret.tradeDate = jo.getAsString("tradeDate");
                ret.mintTime = ret.tradeMinute;
                String vol = jo.getAsString("v");
                if (vol != null) {
                    ret.tradeVolume = Long.parseLong(vol);
                }
                return ret;
            }
        }
        return null;
    }




    /**
     * Only US and HK produce a close position; any other area, and a US ParseException, leave 0.
     */
    private int getMaxPosition(String createTime) {
        int ret = 0;
        switch (mStockArea) {
            case AREA_US:
                try {
                    ret = getUSHHMMTime(createTime);
                } catch (ParseException e) {
                }
                break;
            case AREA_HK:
                ret = getPosition(trim(createTime));
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Handles "...hh:mmAM EDT" style text first: the first AM match wins, and PM is tried only
     * when no AM match exists.
     */
    private int getUSHHMMTime(String timeStr) throws ParseException {
        // 先匹配hh:mmAM或hh:mmPM的格式，否则按US_EDT的格式解析．
        int ret = -1;
        if (timeStr != null) {
            Boolean isEDT = timeStr.endsWith("EDT");
            Boolean isEST = timeStr.endsWith("EST");
            if (isEDT || isEST) {
                String pattern="\\d{2}:\\d{2}AM";//仅提取10:10AM的格式．
                Pattern p=Pattern.compile(pattern);
                Matcher m=p.matcher(timeStr);
                int hour = -1, minute = -1;
                if (m.find()) {
                    timeStr = m.group();
                    if (timeStr.length() >= 5) {
                        hour = Integer.valueOf(timeStr.substring(0, 2));
                        // 12 AM maps to hour 0.
                        if (hour == 12) {
                            hour = hour - 12;
                        }
                        minute = Integer.valueOf(timeStr.substring(3, 5));
                    }
                } else {
                    pattern="\\d{2}:\\d{2}PM";//仅提取10:10PM的格式．
                    p=Pattern.compile(pattern);
                    m=p.matcher(timeStr);
                    if (m.find()) {
                        timeStr = m.group();
                        if (timeStr.length() >= 5) {
                            hour = Integer.valueOf(timeStr.substring(0, 2));
                            // PM adds 12 except for 12 PM, e.g. "03:45PM" gives 15:45, position
                            // 375.
                            if (hour != 12) {
                                hour = hour + 12;
                            }
                            minute = Integer.valueOf(timeStr.substring(3, 5));
                        }
                    }
                }
                // With no AM or PM match, hour and minute stay -1 and the position comes out
                // negative (-631), which sends it to the fallback below. A time before 9:30 is
                // also negative and falls back.
                ret = getPositionUS(hour, minute);
            }
        }
        if (ret < 0) {
            // After a match, timeStr holds only the matched text, so that is what gets parsed
            // here. A failed parse throws ParseException to getMaxPosition.
            timeStr = DateFormat.HM.format(DateFormat.US_EDT.parse(timeStr));
            ret = getPosition(timeStr);
        }
        return ret;
    }

    /**
     * Reads hours from characters 0-1 and minutes from 3-4. Null or shorter text gives 0, and
     * non-digits there throw NumberFormatException.
     */
    private int getPosition(String time) {
        int ret = 0;
        if (time == null || time.length() < 5) {
            return ret;
        }
        int hour = Integer.valueOf(time.substring(0, 2));
        int minute = Integer.valueOf(time.substring(3, 5));
        switch (mStockArea) {
            case AREA_US:
                ret = getPositionUS(hour, minute);
                break;
            case AREA_HK:
                ret = getPositionHK(hour, minute);
                break;
            case AREA_CN:
                ret = getPositionCN(hour, minute);
                break;
            default:
                ret = -1;
                break;
        }
        return ret;
    }

    /**
     * Morning positions run from 9:30 = 0 to 11:30 = 120. Afternoon positions subtract an extra
     * 89, so 13:00 = 121 and 15:00 = 241.
     */
    private int getPositionCN(int hour, int minute) {
        final int startTime = 9*60+30;
        final int endTime = 11*60+30;
        // 下午股市再开.
        if (hour <= 11) {
            return hour*60 + minute - startTime;
        } else {
            final int shift = 13*60-1-endTime;
            return hour*60 + minute - (startTime+shift);
        }
    }

    /**
     * Morning positions run from 9:30 = 0 to 12:00 = 150. Afternoon positions subtract an extra
     * 59, so 13:00 = 151 and 16:00 = 331.
     */
    private int getPositionHK(int hour, int minute) {
        final int startTime = 9*60+30;
        final int endTime = 12*60+00;
        // 下午股市再开.
        if (hour <= 12) {
            return hour*60 + minute - startTime;
        } else {
            final int shift = 13*60-1-endTime;
            return hour*60 + minute - (startTime+shift);
        }
    }

    /**
     * Linear minutes from 9:30 with no break. Times before the open are negative, which
     * getUSHHMMTime uses as its fallback signal.
     */
    private int getPositionUS(int hour, int minute) {
        final int startTime = 9*60+30;
        return hour*60 + minute - startTime;
    }

    /**
     * Stores the reference as is, so later appends change the caller's list.
     */
    public void setList(List<MinuteItem> list) {
        this.list = list;
    }

    private void fullUSData(List<MinuteItem> list) {
    }

}
