/*
 * Builds an ordered list of K-line bars from a JSON array, from existing items, or from a
 * price-adjustment response. Each bar is normalised as it is added: missing prices are filled, and
 * yesterday's close is chained from the previous bar. After loading, an optional latest bar is
 * appended only if its date is later than the last one. The adjustment constructor clones
 * unadjusted bars, finds a base factor by walking back from the latest date, then rescales every
 * bar's prices. All constructors swallow exceptions, so on bad input the list keeps whatever was
 * added before the failure.
 */
package com.gartedor.stock.parser;

import android.text.TextUtils;

import com.gartedor.stock.data.KLineParams;
import com.gartedor.stock.widget.StockArea;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.json.JSONTokener;

public class KLineParser {
    /**
     * formatKLineItem reads this list's size, so items must be formatted before they are added.
     */
    private List<KLineItem> list = new ArrayList<KLineItem>(32);
    SimpleDateFormat CNFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * The 'Z' is a literal, so times are formatted and parsed in the default zone, not UTC.
     */
    SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);

    Date date = new Date();
    /**
     * Gives the same "_yyyy_MM_dd" keys as KLineItem.getRehabilitationDate, so either can index
     * the factor map.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyy_MM_dd");

    /**
     * addLastItem rewrites this object's tradeDate into ISO form, so the caller's item changes
     * too.
     */
    private KLineItem mLastItem;

    /**
     * Input that is not a JSON array gives an empty list; only object elements become bars.
     */
    public KLineParser(StockArea area, String json, KLineItem lastItem) {
        if (json != null) {
            mLastItem = lastItem;
            float close = 0;
            try {
                Object obj = JSONValue.parseStrict(json);
                JSONArray jsonArray = null;
                if (obj instanceof JSONArray) {
                    jsonArray = (JSONArray) obj;
                }
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        obj = jsonArray.get(i);
                        if (obj instanceof JSONObject) {
                            JSONObject jsonObj = (JSONObject) obj;
                            KLineItem item = getKLineItem(area, jsonObj, close);
                            list.add(item);
                            // The close is read after formatting, so a bar with a missing close
                            // passes its filled-in value on as the next bar's yesterday close.
                            close = item.tclose;
                        }
                    }
                }
                addLastItem(area);
            } catch (Exception e) {
                e.toString();
            }

        }
    }

    /**
     * Items are formatted in place, so the caller's objects are changed rather than copied.
     */
    public KLineParser(StockArea area, List<KLineItem> listK, KLineItem lastItem) {
        if (listK != null) {
            mLastItem = lastItem;
            float close = 0;
            try {
                for (int i = 0; i < listK.size(); i++) {
                    KLineItem item = listK.get(i);
                    if (item != null) {
                        item = getKLineItem(area, item, close);
                        //获取指标数据
                        item.ma = new float[]{item.ma5, item.ma5, item.ma10, item.ma20, 0};
                        list.add(item);
                        close = item.tclose;
                    }
                }
                addLastItem(area);
            } catch (Exception e) {

            }

        }

    }

    /**
     * K线及分线图复权
     *
     * @param type       复权类型：前复权、后复权
     * @param noRhList   最后一个元素对象是最新的，与当前服务器时间可能不同步。
     */

    public KLineParser(String json, List<KLineItem> noRhList, KLineItem lastItem, float price, float prevclose, KLineParams.RehabilitationType type) {
        if (json != null) {
            mLastItem = lastItem;
            try {
                // Working on clones keeps the caller's unadjusted list intact; the clones lose
                // their indicator values.
                if (noRhList != null) {
                    KLineItem item;
                    for (int i = 0; i < noRhList.size(); i++) {
                        item = noRhList.get(i);
                        KLineItem child = item.clone();
                        list.add(child);
                    }
                }


                if (list.size() > 0) {
                    // This runs before the factor lookup so the latest bar is adjusted too; it
                    // also converts lastItem.tradeDate to ISO form.
                    addLastItem(StockArea.AREA_CN);
                }
                org.json.JSONObject jsonObj = null;
                // Expects an array whose first object has "total" and a "data" map of
                // "_yyyy_MM_dd" keys to factors.
                JSONTokener jt = new JSONTokener(json);
                Object object = jt.nextValue();
                if (object instanceof org.json.JSONArray) {
                    org.json.JSONArray ja = (org.json.JSONArray) object;
                    if ((ja != null) && (ja.length() > 0)) {
                        jsonObj = ja.getJSONObject(0);
                    }
                }

                org.json.JSONObject jsonData = null;
                int total = 0;
                if (jsonObj != null) {
                    total = jsonObj.optInt("total");
                    jsonData = jsonObj.optJSONObject("data");
                }
                if (total > 0 && jsonData != null) {
                    float lastFactor;
                    Boolean isToday = true;
                    // CNFormat reads only the leading yyyy-MM-dd, so this works whether or not
                    // addLastItem has already rewritten the date in ISO form.
                    Date lastDate = CNFormat.parse(lastItem.tradeDate);
                    Calendar calender = Calendar.getInstance();
                    calender.setTime(lastDate);
                    String hqDay = dateObj2dateStr(lastDate);
                    lastFactor = (float) jsonData.optDouble(hqDay);
                    // 从前一天开始开始查找复权因子
                    while (Float.isNaN(lastFactor) && calender.get(Calendar.YEAR) > 1984) {
                        isToday = false;
                        calender.add(Calendar.DAY_OF_MONTH, -1);
                        lastDate = calender.getTime();
                        hqDay = dateObj2dateStr(lastDate);
                        lastFactor = (float) jsonData.optDouble(hqDay);
                    } // end while


                    float foreRateOfClose = Float.NaN;
					/*
					 * 计算前复权比率
					 */

                    if (type == KLineParams.RehabilitationType.EBeforeRehabilitation) {
                        // 前复权，昨收改变了

                        if (Float.isNaN(lastFactor) || !(lastFactor > DataUtil.EPSILON)) {
                            // Returning here leaves the list holding unadjusted clones.
                            return;
                        }
                        // Sets the base rate: with price 10 and lastFactor 2 it is 5, so a day
                        // with factor 1.5 gets an adjusted close of 7.5, and the factor-2 day gets
                        // back 10.
                        foreRateOfClose = (isToday ? price : prevclose) / lastFactor;
                        if (Float.isNaN(foreRateOfClose) || (foreRateOfClose < DataUtil.EPSILON)) {
                            return;
                        }
                    }
                    // For other types foreRateOfClose stays NaN; the other branch of gotKFactor
                    // never reads it.
                    gotKFactor(foreRateOfClose, price, jsonData, type);
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * 根据证卷代码标识第一个参数Area，将json转化成KlineItem对象
     */
    private KLineItem getKLineItem(StockArea area, JSONObject jsonObj, float close) {
        KLineItem item = new KLineItem();

        String numStr;
        switch (area) {
            case AREA_CN:
                item.tradeDate = jsonObj.getAsString("tradeDate");
                numStr = jsonObj.getAsString("topen");
                if (!TextUtils.isEmpty(numStr))
                    item.topen = Float.parseFloat(numStr);
                numStr = jsonObj.getAsString("thigh");
                if (!TextUtils.isEmpty(numStr))
                    item.thigh = Float.parseFloat(numStr);
                numStr = jsonObj.getAsString("tlow");
                if (!TextUtils.isEmpty(numStr))
                    item.tlow = Float.parseFloat(numStr);
                numStr = jsonObj.getAsString("tclose");
                if (!TextUtils.isEmpty(numStr))
                    item.tclose = Float.parseFloat(numStr);
                numStr = jsonObj.getAsString("vol");
                if (!TextUtils.isEmpty(numStr))
                    item.vol = Long.parseLong(numStr);
                numStr = jsonObj.getAsString("turnrate");
                if (!TextUtils.isEmpty(numStr))
                    item.turnrate = Float.parseFloat(numStr);
                numStr = jsonObj.getAsString("exchange");
                if (!TextUtils.isEmpty(numStr))
                    item.exchange = numStr;
                //ma
                numStr = jsonObj.getAsString("ma5");
                if (!TextUtils.isEmpty(numStr))
                    item.ma5 = Float.parseFloat(numStr);
                numStr = jsonObj.getAsString("ma10");
                if (!TextUtils.isEmpty(numStr))
                    item.ma10 = Float.parseFloat(numStr);
                numStr = jsonObj.getAsString("ma20");
                if (!TextUtils.isEmpty(numStr))
                    item.ma20 = Float.parseFloat(numStr);
                item.ma = new float[]{item.ma5, item.ma5, item.ma10, item.ma20, 0};
                //macd
                numStr = jsonObj.getAsString("macdDif");
                if (!TextUtils.isEmpty(numStr))
                    item.macdDif = Float.parseFloat(numStr);
                numStr = jsonObj.getAsString("macdDea");
                if (!TextUtils.isEmpty(numStr))
                    item.macdDea = Float.parseFloat(numStr);
                numStr = jsonObj.getAsString("macd");
                if (!TextUtils.isEmpty(numStr))
                    item.macd = Float.parseFloat(numStr);
                //kdj
                numStr = jsonObj.getAsString("kdjK");
                if (!TextUtils.isEmpty(numStr))
                    item.kdjK = Float.parseFloat(numStr);
                numStr = jsonObj.getAsString("kdjD");
                if (!TextUtils.isEmpty(numStr))
                    item.kdjD = Float.parseFloat(numStr);
                numStr = jsonObj.getAsString("kdjJ");
                if (!TextUtils.isEmpty(numStr))
                    item.kdjJ = Float.parseFloat(numStr);
                break;
            default:
                break;
        }
        formatKLineItem(item, close);
        return item;
    }


    /**
     * 格式化KLineItem对象中的数据，1.设置昨收，2.根据当前开收盘价设置设置最高最低价
     */
    private void formatKLineItem(KLineItem item, float close) {
        if (item.topen < DataUtil.EPSILON) {
            // This tests the list size, not close, so only the very first bar takes its own close
            // as open.
            if (list.size() > 0)
                item.topen = close;
            else
                item.topen = item.tclose;
        }
        if (item.tclose < DataUtil.EPSILON)
            item.tclose = item.topen;
        if (item.thigh < DataUtil.EPSILON) {
            item.thigh = item.topen;
            if (item.thigh < item.tclose)
                item.thigh = item.tclose;
        }
        if (item.tlow < DataUtil.EPSILON) {
            item.tlow = item.topen;
            if (item.tlow > item.tclose)
                item.tlow = item.tclose;
        }

        if (close < DataUtil.EPSILON) {
            item.close_yesterday = item.topen;
        } else {
            item.close_yesterday = close;
        }
    }

    /***
     * 整理价格图集合，添加最新的KLineItem到图集合
     */
    private void addLastItem(StockArea area) throws ParseException {
        if (TextUtils.isEmpty(mLastItem.tradeDate) || list.size() == 0)
            return;

        KLineItem litem = list.get(list.size() - 1);
        Date lastDate = null;
        Date ldate = null;
        try {
            switch (area) {
                case AREA_CN:
                    lastDate = CNFormat.parse(mLastItem.tradeDate);
                    mLastItem.tradeDate = isoFormat.format(lastDate);

                    if (litem.tradeDate != null) {
                        // A ten-character date is plain yyyy-MM-dd; anything else is taken as the
                        // ISO form that addLastItem or addItem wrote earlier.
                        if (litem.tradeDate.length() == 10) {
                            ldate = CNFormat.parse(litem.tradeDate);
                        } else {
                            ldate = isoFormat.parse(litem.tradeDate);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }

        if (lastDate != null && ldate != null && lastDate.after(ldate)) {
            formatKLineItem(mLastItem, litem.tclose);
            list.add(mLastItem);
        }
    }

    public List<KLineItem> getList() {
        return list;
    }

    /**
     * The shorter result is a live subList view of the first limitSize bars, so changes pass
     * through to this parser's list.
     */
    public List<KLineItem> getList(int limitSize) {
        return list.size() < limitSize ? (list) : list.subList(0, limitSize);
    }
    public void setList(List<KLineItem> list)
    {
        // Later addItem calls format against and append to the list given here.
        this.list = list;
    }

    /**
     * Appends without checking date order; if the date fails to parse it stays as it was but the
     * item is still added.
     */
    public void addItem(StockArea area, KLineItem item) {
        try {
            if (TextUtils.isEmpty(item.tradeDate))
                return;
            switch (area) {
                case AREA_CN:
                    Date lastDate = CNFormat.parse(item.tradeDate);
                    item.tradeDate = isoFormat.format(lastDate);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }

        float close = 0;
        if (list.size() > 0) {
            close = list.get(list.size() - 1).tclose;
        }
        formatKLineItem(item, close);
        list.add(item);
    }

    /**
     * The before-adjust branch rebuilds each close as foreRateOfClose times that day's factor; a
     * missing factor gives price / foreRateOfClose, which is the base factor when today's factor
     * was found. Open, high and low are then scaled by the same new/old close ratio, and
     * yesterday's closes are re-chained from the adjusted values.
     */
    private void gotKFactor(float foreRateOfClose, float price,
                            org.json.JSONObject factorObj, KLineParams.RehabilitationType type) throws ParseException {
        if (type == KLineParams.RehabilitationType.EBeforeRehabilitation) {
            float close = 0;
            float rate = 0;
            for (int i = 0; i < list.size(); i++) {
                KLineItem curObj = list.get(i);
                // 取当前日的复权因子，
                String hqDay = curObj.getRehabilitationDate();
                float factor = (float) factorObj.optDouble(hqDay);
                if (Float.isNaN(factor)) {
                    factor = price / foreRateOfClose;
                }

                float oldClose = curObj.tclose;
                curObj.tclose = foreRateOfClose * factor;

                // When the old close is not positive, rate keeps the previous bar's value, which
                // starts at 0.
                if (oldClose > 0) {
                    rate = curObj.tclose / oldClose;
                }
                curObj.thigh *= rate;
                curObj.tlow *= rate;
                curObj.topen *= rate;

                if (close < DataUtil.EPSILON) {
                    curObj.close_yesterday = curObj.topen;
                } else {
                    curObj.close_yesterday = close;
                }
                close = curObj.tclose;
            }// for end
        } else {
            // Here a factor is taken as the adjusted close itself.
            float close = 0;
            float rate = 0;
            KLineItem prevObj = null;
            KLineItem curObj;
            for (int i = 0; i < list.size(); i++) {
                curObj = list.get(i);
                // 取当前日的复权因子，
                String hqDay = curObj.getRehabilitationDate();
                float factor = (float) factorObj.optDouble(hqDay);
                if (Float.isNaN(factor)) {
                    // The first bar has no predecessor, so it stays unadjusted and close stays 0
                    // for the next bar.
                    if (i <= 0) {
                        continue;
                    } else {
                        prevObj = list.get(i - 1);
                        if (curObj.close_yesterday > 0) {
                            // prevObj was already adjusted, and close_yesterday is still raw:
                            // adjusted 20, raw close 11 and raw yesterday 10 give 22.
                            factor = prevObj.tclose
                                    * (curObj.tclose / curObj.close_yesterday);
                        } else {
                            factor = prevObj.tclose;
                        }
                    }
                }

                if (curObj.tclose > 0) {
                    rate = factor / curObj.tclose; // 当前复权比率
                }
                curObj.tclose = factor;

                curObj.thigh *= rate;
                curObj.tlow *= rate;
                curObj.topen *= rate;

                if (close < DataUtil.EPSILON) {
                    curObj.close_yesterday = curObj.topen;
                } else {
                    curObj.close_yesterday = close;
                }

                close = curObj.tclose;
            } // for end
        } // if else
    }

    private String dateObj2dateStr(Date lastDate) {
        return dateFormat.format(lastDate);
    }

    /**
     * Existing items only get missing prices and yesterday's close filled in place.
     */
    private KLineItem getKLineItem(StockArea area, KLineItem item, float close) {
        formatKLineItem(item, close);
        return item;
    }


}
