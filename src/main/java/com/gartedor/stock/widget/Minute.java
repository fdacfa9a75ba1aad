/*
 * Draws an intraday price chart for one trading session: a price line with a gradient fill under
 * it, an average-price line for non-index securities, colour-coded volume bars, a three-label
 * price scale and session time labels. init scans the items to find the price and volume bounds
 * and marks each item's rise or fall state. It then widens the price range evenly around the
 * previous close, so that close sits on the middle scale label. draw turns the items into cached
 * Paths and volume bar data through initDrawData, then paints the frames, the dividers and, while
 * a column is focused, a crosshair with price and percentage labels. The public re-init, focus
 * handling, last-item lookup and drawing each lock on this instance, so a draw never sees data
 * that is only partly applied.
 */
package com.gartedor.stock.widget;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;

import com.gartedor.stock.data.MinuteDrawData;
import com.gartedor.stock.parser.DataUtil;
import com.gartedor.stock.parser.MinuteItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 分时图
 */
public class Minute extends Overlay {
    // 前收
    private float pre_price = 0.0f;
    // 数据list
    private List<MinuteItem> list = null;
    // 滑动显示区域的总列数
    private int singleDayColumns = 0;
    // 最高价,最低价
    private float min_price = 0.0f;
    /**
     * Both bounds start from sentinels in init and are widened per item by getBoundValue. They are
     * then replaced by pre_price plus and minus the padded delta, so after init they hold the
     * scale's top and bottom rather than the raw extremes.
     */
    private float max_price = 0.0f;
    // 最大成交量
    private float max_volume = 0.0f;
    /**
     * Built only when volume is shown and non-zero; draw passes it to drawVolumeCal, and its
     * selected maximum replaces max_volume.
     */
    private JChartStockAdjust volumeAdjust = null;
    // 价格标尺
    private final int KPriceCalsLen = 3;
    // 标尺文字
    private Paint[] priceCalPaint = new Paint[KPriceCalsLen];
    /**
     * Index 0 holds the top scale value, index 1 the previous close and index 2 the bottom;
     * priceCalPaint and percentageCals follow the same order.
     */
    private String[] priceCals = new String[KPriceCalsLen];
    private String[] percentageCals = new String[KPriceCalsLen];
    // 时间标尺内容
    private String[] timeCals = null;
    // 百分比格式
    protected DecimalFormat dfPercent = df2;
    // 绘图数据
    private List<MinuteDrawData> listDrawData = null;
    /**
     * Created lazily in draw and rebuilt by initDrawData: pathP is the price line, pathAVG the
     * average line and pathPbg the closed area filled with the gradient under the price line.
     */
    private Path pathP = null;
    private Path pathAVG = null;
    private Path pathPbg = null;
    // 分析区域最后一个点
    private Point endPoint;
    // 是否为指数,true指数,false为个股
    private boolean isIndex;

    /**
     * 分时图
     * @param area 分时图类型
     * @param pre_price 前收
     * @param list 数据列表
     * @param hasVolume 是否有成交量
     * @param df 保留小数位数
     * @param isIndex 是否是指数
     */
    public Minute(final StockArea area, final float pre_price, final
            List<MinuteItem> list,
                  Boolean hasVolume, DecimalFormat df,
                  boolean isIndex) {
        // Passing a formatter lets the caller choose how scale and focus prices are formatted;
        // percentages keep the default dfPercent.
        super(area, hasVolume);
        this.pre_price = pre_price;
        this.list = list;
        this.df = df;
        this.isIndex = isIndex;
        setScalabled(false);
        // init must run last because it reads the area, list, previous close and formatters set
        // above.
        init();
    }

    public Minute(final StockArea area, final float pre_price, final
            List<MinuteItem>
            list,
                  Boolean hasVolume, boolean isIndex) {
        super(area, hasVolume);
        this.pre_price = pre_price;
        this.list = list;
        // Without an explicit formatter, prices use df4.
        this.df = df4;
        this.isIndex = isIndex;
        setScalabled(false);
        init();
    }

    public Minute(StockArea area, float pre_price, List<MinuteItem> list,
                  boolean isIndex) {
        // This form always enables volume. Hong Kong uses df3 for both prices and percentages, and
        // every other area uses df2 for prices.
        super(area, true);
        this.isIndex = isIndex;
        this.pre_price = pre_price;
        this.list = list;
        if (area == StockArea.AREA_HK) {
            this.df = df3;
            this.dfPercent = df3;
        } else {
            this.df = df2;
        }
        setScalabled(false);
        init();
    }

    public void init(float pre_price, List<MinuteItem> list) {
        // Replaces the data and recomputes bounds and labels under the instance lock, so a
        // concurrent draw sees either the old state or the new one.
        synchronized (this) {
            this.pre_price = pre_price;
            this.list = list;
            init();
        }
    }

    private void init() {
        // Sentinel starting values, so that the scan below can only lower min_price and raise
        // max_price.
        min_price = Float.MAX_VALUE;
        max_price = Float.MIN_VALUE;
        max_volume = Float.MIN_VALUE;

        // timeCals and singleDayColumns are set only on the first init, so label edits made by
        // changeTimeCals survive a re-init. The column counts are 242 for CN, 332 for HK and 391
        // for US.
        if (timeCals == null) {
            if (getArea() == StockArea.AREA_CN) {
                singleDayColumns = 242;
                timeCals = new String[]{"9:30", "11:30/13:00",
                        "15:00"};
            } else if (getArea() == StockArea.AREA_HK) {
                singleDayColumns = 332;
                timeCals = new String[]{"9:30", "12:00/13:00",
                        "16:00"};
            } else if (getArea() == StockArea.AREA_US) {
                singleDayColumns = 391;
                timeCals = new String[]{"9:30", "12:30",
                        "16:00"};
            }
        }
        setColumns(singleDayColumns);

        // The local reference keeps the whole scan on one list object.
        final List<MinuteItem> list = this.list;

        if (list != null) {
            final int len = list.size();

            if (len > 0) {
                // The first item is compared with the previous close to get its rise/fall state;
                // each later item is compared with the item before it.
                MinuteItem preItem = list.get(0);
                // 设置最大,最小值
                getBoundValue(preItem, pre_price);
                for (int i = 1; i < len; i++) {
                    MinuteItem item = list.get(i);
                    getBoundValue(item, preItem.tradePrice);
                    preItem = item;
                }
                // 前收不为0时计算最后一条的涨跌幅,否则前收取最大值和最小值的中间值
                if (Math.abs(pre_price) > DataUtil.EPSILON) {
                    if (preItem.percentage == null) {
                        // 计算涨跌幅
                        final float perce = 100 * (preItem.tradePrice - pre_price)
                                / pre_price;
                        preItem.percentage = getPercentage(perce, dfPercent);
                    }
                } else {
                    pre_price = 0.5f * (max_price + min_price);
                }
            }
        }

        // The volume scale applies only when volume is enabled and at least one minute traded a
        // non-zero amount.
        final boolean max_volume_not_zero = (hasVolume
                && Math.abs
                (max_volume) > DataUtil.EPSILON);
        if (max_volume_not_zero) {
            // 成交量标尺
            volumeAdjust = new JChartStockAdjust(max_volume, 0, 0, true);
            // From here max_volume is the value the adjuster selects, which initDrawData uses as
            // the height of a full bar.
            max_volume = volumeAdjust.getSelectedMax();
        }

        /**
         * 价格偏离前收的最大差值放大1.05倍,前收不小于10时差值至少0.02,
         * 小于10时差值至少0.002.
         */
        float delta_max = Math.abs(max_price - pre_price);
        float delta_min = Math.abs(min_price - pre_price);
        // Worked example: a close of 10, a high of 10.5 and a low of 9.8 give delta_max 0.5,
        // delta_min 0.2 and delta 0.5 × 1.05 = 0.525. The scale then runs from 10.525 down to
        // 9.475, with the close centred.
        float delta = Math.max(delta_max, delta_min) * 1.05f;
        // The floors stop the range collapsing when every price equals pre_price.
        if (pre_price >= 10f && delta < 0.02f) {
            delta = 0.02f;
        }
        if (pre_price < 10f && delta < 0.002f) {
            delta = 0.002f;
            // A reference comparison: only a chart holding the shared df2 instance gets the larger
            // 0.01 floor, and only when the close is above 0.01.
            if (df == df2 && pre_price > 0.01f) {
                delta = 0.01f;
            }
        }

        // 根据前收和差值计算最大值和最小值
        max_price = pre_price + delta;
        min_price = pre_price - delta;

        // 标尺之间的差值
        float step = delta;

        // (priceCals.length-1)/2,标尺数是3,那么int center=1,前收价在中间
        int center = (priceCals.length - 1) >> 1;

        // 最大值
        float tempPrice = max_price;
        // Walks down from the top of the scale by one delta per label. With the example above, the
        // labels are 10.525 (+5.25%, Rise), 10 (0%, PREV_LINE) and 9.475 (-5.25%, Fall).
        for (int i = 0; i < priceCals.length; i++) {
            float perce;
            // A close at or below EPSILON gives 0% on every label instead of dividing by it.
            if (pre_price < DataUtil.EPSILON) {
                perce = 0.0f;
            } else {
                perce = 100 * (tempPrice - pre_price) / pre_price;
            }
            // 根据在标尺中的位置,设置涨跌文字的颜色
            priceCals[i] = getNumber(tempPrice, df);
            // The centre label is set to exactly 0% rather than computed from max_price minus
            // step, so float error cannot show a tiny non-zero change there.
            if (i == center) {
                priceCalPaint[i] = PaintUtil.PREV_LINE;
                // 中间时涨跌幅值为0
                percentageCals[i] = getPercentage(0.0f, dfPercent);
            } else {
                percentageCals[i] = getPercentage(perce, dfPercent);
                if (i < center) {
                    priceCalPaint[i] = Rise;
                } else if (i > center) {
                    priceCalPaint[i] = Fall;
                }
            }
            tempPrice -= step;
        }
    }

    /**
     * 获取价格的最大值和最小值
     * @param item
     * @param pre_price
     */
    private void getBoundValue(MinuteItem item, float pre_price) {
        // 均价>0
        if (item.averageValueTraded > 0) {
            // 不是指数,设置最小值
            if (!isIndex && min_price > item.averageValueTraded) {
                // The average price lowers the minimum only for non-index securities, but it can
                // raise the maximum for both kinds.
                min_price = item.averageValueTraded;
            }
            // 均价大,则取均价
            if (max_price < item.averageValueTraded) {
                max_price = item.averageValueTraded;
            }
        }
        // 最小和成交价格取小
        if (min_price > item.tradePrice) {
            min_price = item.tradePrice;
        }
        // 最大和成交价格取大
        if (max_price < item.tradePrice) {
            max_price = item.tradePrice;
        }

        // The volume maximum is tracked only when volume is shown.
        if (hasVolume && (max_volume < item.tradeVolume)) {
            max_volume = item.tradeVolume;
        }

        // 根据成交价和前一个价格的大小,判断涨跌状态
        if (item.tradePrice < pre_price) {
            item.fallState = -1;
        } else if (item.tradePrice == pre_price) {
            item.fallState = 0;
        } else {
            item.fallState = 1;
        }
    }

    /**
     * 设置上涨下跌
     * @param isRedRise
     */
    @Override
    public void setRedRise(boolean isRedRise) {
        super.setRedRise(isRedRise);
        /**
         * 画笔颜色重新设置
         */
        int len = priceCals.length;
        // Rise and Fall change with the colour scheme in the superclass. The scale paints cached
        // in priceCalPaint must therefore be reassigned in the same top, middle and bottom pattern
        // that init uses.
        if (len > 0) {
            int center = (len - 1) >> 1;
            for (int i = 0; i < center; i++) {
                priceCalPaint[i] = Rise;
            }
            priceCalPaint[center] = PaintUtil.PREV_LINE;
            for (int i = center + 1; i < len; i++) {
                priceCalPaint[i] = Fall;
            }
        }
    }

    @Override
    protected void focusChange(int columnindex, boolean isEnd) {
        super.focusChange(columnindex, isEnd);
        synchronized (this) {
            // 根据触摸的列,设置焦点列
            if (list != null) {
                // Clamps the touched column to the last data index, so a touch past the data
                // focuses the newest minute. For a non-negative column and an empty list, this
                // gives -1, meaning no focus.
                focusColumn = Math.min(list.size() - 1, columnindex);

                // 触摸结束时,设置焦点不显示
                if (isEnd) {
                    // On release the crosshair is hidden, and the listener receives the latest
                    // minute (null for an empty list) with the flag false.
                    focusColumn = -1;
                    if (getOnFoucsChangedListener() != null) {
                        MinuteItem item = (list.size() > 0) ? list.get(list
                                .size() - 1) : null;
                        getOnFoucsChangedListener().foucsChanged(this, focusColumn,
                                item, false);
                    }
                }
            }
        }
    }

    @Override
    public Object getLastDataItem() {
        synchronized (this) {
            Object o;
            // Falls back to the superclass value when there is no data.
            if (list != null && list.size() > 0) {
                o = list.get(list.size() - 1);
            } else {
                o = super.getLastDataItem();
            }
            return o;
        }
    }

    @Override
    void draw(Canvas canvas) {
        synchronized (this) {
            List<MinuteItem> list = this.list;
            // Null data draws nothing at all, while an empty list goes through drawNoData, which
            // also draws the time labels.
            if (list == null) {
                return;
            }
            final int len = list.size();

            if (len == 0) {
                drawNoData(canvas);
                return;
            }
            // 最大值与最小值之间的差值
            float diffPrice = max_price - min_price;
            // Every y fraction divides by diffPrice, so a zero range cannot be mapped to heights.
            if (Math.abs(diffPrice) < DataUtil.EPSILON) {
                // 价格没有差值时不绘制
                return;
            }
            // 成交量是否有值
            final boolean max_volume_not_zero = (hasVolume && Math.abs
                    (max_volume) > DataUtil.EPSILON);
            if (max_volume_not_zero) {
                // 成交量标尺计算
                drawVolumeCal(volumeAdjust);
            }
            /**
             * 时间标尺
             * timeCals:9:30
             * 11:30/13:00
             * 15:00
             */
            for (String displayTime : timeCals) {
                // getPosition maps each label to a column; the CN end label 15:00, for example,
                // lands on column 241, the last of 242.
                drawTimeCalFix(displayTime, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S,
                        getPosition(displayTime));
            }

            // These objects are created once and reused; initDrawData clears and refills them.
            if (listDrawData == null) {
                listDrawData = new ArrayList<>(len);
            }

            if (pathP == null) {
                pathP = new Path();
            }

            if (pathAVG == null) {
                pathAVG = new Path();
            }

            if (pathPbg == null) {
                pathPbg = new Path();
            }

            /**
             * 显示区域变化或成交量绘图数据数量不一致时,重新计算绘图数据
             */
            if (showAreaChanged || (max_volume_not_zero && listDrawData.size
                    () != len)) {
                // Geometry is rebuilt only when the display area changed or, with volume shown,
                // the bar count no longer matches the item count. Otherwise the cached paths are
                // drawn as they are.
                initDrawData(list, len, diffPrice);
            }

            // 重置为false,表示显示区域没变化
            showAreaChanged = false;

            // 结束点不为空且设置了焦点监听
            if ((endPoint != null) && (getOnFoucsChangedListener() != null)) {
                // Once a line end exists, every draw notifies the listener with a null item and
                // the flag true.
                getOnFoucsChangedListener().foucsChanged(this, focusColumn,
                        null, true);
            }

            // 绘制成交量

            if (max_volume_not_zero && len == listDrawData.size()) {
                // Each bar runs from its computed top down to the bottom of the volume frame, in
                // the paint chosen from the item's fallState.
                for (int i = 0; i < len; i++) {
                    MinuteDrawData d = listDrawData.get(i);
                    canvas.drawLine(d.pointV.x, d.pointV.y,
                            d.pointV.x, VolumeFrame.bottom,
                            d.paintL);
                }
            }

            // 绘制分时图
            if (linearGradient == null) {
                // The gradient spans the price frame from C_PRICE_ED at the top to C_PRICE_BG at
                // the bottom. It is created only once, so it keeps the frame coordinates from the
                // first draw.
                linearGradient = new LinearGradient(PriceFrame.left,
                        PriceFrame.top, PriceFrame
                        .left, PriceFrame
                        .bottom, PaintUtil.C_PRICE_ED, PaintUtil.C_PRICE_BG, Shader.TileMode.MIRROR);
            }
            Paint paintPbg = new Paint();
            paintPbg.setShader(linearGradient);
            // The fill is painted first so the price line is stroked over its upper edge.
            canvas.drawPath(pathPbg, paintPbg);
            canvas.drawPath(pathP, PaintUtil.PRICE_LINE);

            if (len == 1) {
                // A single minute gives a path with no segment to stroke, so it is drawn as a dot
                // at height fraction p.
                float p = (max_price - list.get(0).tradePrice) / diffPrice;
                drawOneDotData(p);
            }

            // 标尺数字绘制
            drawPriceCal(priceCals, percentageCals, priceCalPaint);

            // The average line is drawn after the scale labels and only for non-index securities.
            if (!isIndex) {
                canvas.drawPath(pathAVG, PaintUtil.AVG_LINE);
            }

            // The crosshair appears only while a column is focused and the chart is enabled.
            if ((focusColumn != -1) && isEnabled()) {
                // 绘制有焦点情况
                drawFocusInfo(canvas, list, diffPrice);
            }

            // 绘制价格和成交量的边框
            drawFrameRect(PriceFrame.left, PriceFrame.top,
                    PriceFrame.right, PriceFrame.bottom);

            drawFrameRect(VolumeFrame.left, VolumeFrame.top,
                    VolumeFrame.right, VolumeFrame.bottom);

            // 绘制中间分割线
            canvas.drawLine(PriceFrame.left + (PriceFrame.right -
                            PriceFrame
                                    .left) / 2, PriceFrame.top,
                    PriceFrame.left + (PriceFrame.right -
                            PriceFrame.left) / 2,
                    PriceFrame.bottom, PaintUtil.GRID_DIVIDER);

            // The volume frame gets the same centre divider only when volume is enabled.
            if (hasVolume) {
                canvas.drawLine(VolumeFrame.left + (VolumeFrame.right -
                                VolumeFrame
                                        .left) / 2, VolumeFrame.top,
                        VolumeFrame.left + (VolumeFrame.right -
                                VolumeFrame.left) / 2,
                        VolumeFrame.bottom, PaintUtil.GRID_DIVIDER);
            }
        }
    }


    private void initDrawData(List<MinuteItem> list, int len, float
            diffPrice) {
        final boolean max_volume_not_zero = (hasVolume
                && Math.abs
                (max_volume) > DataUtil.EPSILON);
        // All three paths and the bar list are reset so that repeated rebuilds do not append to
        // earlier geometry.
        listDrawData.clear();
        pathP.reset();
        pathAVG.reset();
        pathPbg.reset();
        Point pointP = null;
        //轮廓边框重合
        final float spacePbg = PaintUtil.PRICE_LINE.getStrokeWidth();

        for (int i = 0; i < len; i++) {
            MinuteItem item = list.get(i);

            // p is 0 at the scale top and 1 at the bottom; on the 10.525 to 9.475 scale, a trade
            // at 10 gives 0.5, the vertical middle.
            float p = (max_price - item.tradePrice) / diffPrice;
            pointP = getPoint(PriceFrame, i, p, textHeight);

            // 分析区域中最后一个点
            if (i == len - 1) {
                // Saved for getEndPoint and for the focus notification in draw.
                endPoint = pointP;
            }
            // 列等于0,表示移动到指定位置
            if (i == 0) {
                // The fill area starts at the frame bottom below the first point and then follows
                // every point. Each fill vertex is raised by one price-line stroke width so the
                // fill edge lies under the stroke.
                pathP.moveTo(pointP.x, pointP.y);
                pathPbg.moveTo(pointP.x, PriceFrame.bottom);
            } else {
                // 分时图连线
                pathP.lineTo(pointP.x, pointP.y);
            }
            // 绘制路径,重合
            pathPbg.lineTo(pointP.x, pointP.y - spacePbg);

            if (item.averageValueTraded > 0) {
                float a = (max_price - item.averageValueTraded) / diffPrice;
                Point pointAVG = getPoint(PriceFrame, i, a, textHeight);

                // Minutes without an average price are skipped, so the average line starts at the
                // first minute that has one and joins later ones directly.
                if (pathAVG.isEmpty()) {
                    pathAVG.moveTo(pointAVG.x, pointAVG.y);
                } else {
                    pathAVG.lineTo(pointAVG.x, pointAVG.y);
                }
            }

            if (max_volume_not_zero) {
                MinuteDrawData d = new MinuteDrawData();
                // h is 0 for the largest volume, whose bar reaches the top of the volume frame,
                // and 1 for zero volume, which gives an empty bar.
                float h = (max_volume - item.tradeVolume) / max_volume;
                d.pointV = getPoint(VolumeFrame, i, h);

                if (item.fallState == 0) {
                    d.paintL = PaintUtil.VOLUME_RECTANGLE;
                } else if (item.fallState == -1) {
                    d.paintL = FallRect;
                } else {
                    d.paintL = RiseRect;
                }
                listDrawData.add(d);
            }
        }

        // After the loop pointP is the last point, and dropping to the frame bottom and closing
        // makes the fill a closed shape. With no items pointP stays null and the fill path stays
        // empty.
        if (pointP != null) {
            pathPbg.lineTo(pointP.x, PriceFrame.bottom);
            pathPbg.close();
        }
    }

    private void drawFocusInfo(Canvas canvas, List<MinuteItem> list, float
            diffPrice) {
        // focusColumn indexes the list directly and must be a valid index here.
        MinuteItem item = list.get(focusColumn);
        float p = (max_price - item.tradePrice) / diffPrice;
        Point point = getPoint(PriceFrame, focusColumn, p);

        // The vertical crosshair crosses both price and volume frames at the focused x, and the
        // horizontal line sits at the trade price's y.
        canvas.drawLine(point.x, PriceFrame.top, point.x, PriceFrame
                .bottom, PaintUtil.IVH_LINE);
        canvas.drawLine(point.x, VolumeFrame.top, point.x, VolumeFrame
                .bottom, PaintUtil.IVH_LINE);
        canvas.drawLine(PriceFrame.left, point.y, PriceFrame.right,
                point.y, PaintUtil.IVH_LINE);

        // 渲染左侧价格
        drawFocousPriceLeft(getNumber(item.tradePrice, df), PaintUtil.V_F,
                PaintUtil.F_BG, PaintUtil.F_BG_FILL, point);
        //渲染右侧百分比
        if (Math.abs(pre_price) > DataUtil.EPSILON) {
            // The percentage against the previous close is cached on the item, so focusing the
            // same minute again reuses the text.
            if (item.percentage == null) {
                final float percent = 100 * (item.tradePrice - pre_price) / pre_price;
                item.percentage = getPercentage(percent, dfPercent);
            }
            drawFocousPriceRight(item.percentage, PaintUtil.V_F,
                    PaintUtil.F_BG, PaintUtil.F_BG_FILL, point);
        }
        // While a column is focused, every draw sends the listener the focused minute with the
        // flag false.
        if (getOnFoucsChangedListener() != null) {
            getOnFoucsChangedListener().foucsChanged(this, focusColumn, item,
                    false);
        }
    }

    private int getPosition(String time) {
        int position = 0;
        // Labels shorter than five characters, such as 9:30, skip parsing and map to column 0.
        // Longer labels read the hour from characters 0 to 1 and the minute from 3 to 4, so
        // 11:30/13:00 is read as 11:30.
        if (time != null && time.length() >= 5) {

            int hour = Integer.valueOf(time.substring(0, 2));
            int min = Integer.valueOf(time.substring(3, 5));

            switch (getArea()) {
                case AREA_CN:
                    position = getPositionCN(hour, min);
                    break;
                case AREA_HK:
                    position = getPositionHK(hour, min);
                    break;
                case AREA_US:
                    position = getPositionUS(hour, min);
                    break;
                default:
                    break;
            }
            // Clamps into the column range; US 16:00 gives 390, the last of 391 columns.
            position = Math.max(0, Math.min(getColumns() - 1, position));
        }
        return position;
    }

    private int getPositionCN(int hour, int min) {
        int position;
        // Counts minutes from 9:30, with 89 subtracted in the afternoon: 11:30 maps to 120, 13:00
        // to 121 and 15:00 to 241.
        if (hour <= 11) {
            position = ((hour - 9) * 60 + min - 30);
        } else {
            position = ((hour - 9) * 60 + min - 30 - 89);
        }
        return position;
    }

    private int getPositionHK(int hour, int min) {
        int position;
        // Counts minutes from 9:30, with 59 subtracted after noon: 12:00 maps to 150, 13:00 to 151
        // and 16:00 to 331.
        if (hour <= 12) {
            position = ((hour - 9) * 60 + min - 30);
        } else {
            position = ((hour - 9) * 60 + min - 30 - 59);
        }
        return position;
    }

    private int getPositionUS(int hour, int min) {
        int position;
        // No break is removed: 12:30 maps to 180 and 16:00 to 390.
        position = ((hour - 9) * 60 + min - 30);
        return position;
    }


    public void changeTimeCals(int orientation, int w) {
        // Only views narrower than 480 change the middle label: portrait blanks it and landscape
        // restores the area's default. At 480 or more, the current labels are kept.
        if (w < 480) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                timeCals[1] = "";
            } else {
                if (getArea() == StockArea.AREA_CN) {
                    timeCals[1] = "11:30/13:00";
                } else if (getArea() == StockArea.AREA_HK) {
                    timeCals[1] = "12:00/13:00";
                } else if (getArea() == StockArea.AREA_US) {
                    timeCals[1] = "12:30";
                }
            }
        }
    }

    @Override
    protected void drawNoData(Canvas canvas) {
        super.drawNoData(canvas);
        // The time labels still show when there is no data.
        for (String s : timeCals) {
            drawTimeCalFix(s, PaintUtil.GRID_DIVIDER,
                    PaintUtil.TIME_S, getPosition(s));
        }
    }

    /**
     * 获取list集合对象
     *
     * @return
     */
    public List<MinuteItem> getList() {
        return list;
    }

    /**
     * 获取分时图线条最后点的位置
     *
     * @return [0]位置的x, [1]位置的y
     */
    public int[] getEndPoint() {
        // Returns a new two-element array, or null until initDrawData has set a line end.
        return (endPoint == null) ? null : new int[]{endPoint.x, endPoint.y};
    }
}
