/*
 * Draws a closing-price line chart with a gradient fill under it, volume bars, a price scale and
 * year or month time labels, for a sliding window of K-line items. init sets the list and puts the
 * window at its end. The focus, offset and column callbacks move or resize the window through
 * startColumn and defaultColumns. draw reads that window and rebuilds the cached paths, bars and
 * scale labels only while showAreaChanged is set (initBundle, then initDrawData, then initCals),
 * and redraws the cached geometry on every other call.
 */
package com.gartedor.stock.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;

import com.gartedor.stock.data.YearKLineDrawData;
import com.gartedor.stock.parser.DataUtil;
import com.gartedor.stock.parser.KLineItem;

import java.util.List;

public class YearKLine extends Overlay {
    /**
     * Number of price-scale rows: top, middle (reference) and bottom.
     */
    private int KPriceCalsLen = 3;
    private Paint[] priceCalPaint = new Paint[KPriceCalsLen];
    private String[] priceCals = new String[KPriceCalsLen];
    private String[] percentageCals = new String[KPriceCalsLen];
    private List<KLineItem> list = null;
    /**
     * First list index drawn; the window covers startColumn up to, but not including, startColumn
     * + defaultColumns.
     */
    private int startColumn = 0;
    /**
     * Window start saved when a scroll ends; offsets during a scroll are applied relative to it.
     */
    private int defaultColumnIndex = 0;
    /**
     * Number of visible columns; columnChanged replaces it after a zoom.
     */
    private int defaultColumns = 250;
    private YearKLineDrawData drawData = new YearKLineDrawData();
    /**
     * 是否划分年为单位，否者以月为单位
     */
    private boolean isYear = true;
    private float max_price;
    private float min_price;
    private float max_volume;
    /**
     * Price range adjuster built by initBundle; draw reads its selected max and min as the
     * vertical bounds.
     */
    private JChartStockAdjust jcP = null;
    private JChartStockAdjust jcV = null;

    /**
     * 初始化K线
     *
     * @param area
     * @param list         k线数据
     */
    public YearKLine(StockArea area, List<KLineItem> list) {
        super(area);
        // The HK area picks df3 instead of df2 as the formatter for prices and percentages.
        if (area == StockArea.AREA_HK) {
            df = df3;
        } else {
            df = df2;
        }
        if (list != null) {
            init(list);
        }
    }

    public void init(List<KLineItem> list) {
        synchronized (this) {
            this.list = list;

            // Anchors the window to the newest data: 300 items with 250 columns gives a start
            // index of 50, and fewer items than columns gives 0.
            defaultColumnIndex = Math.max(0, list.size() - defaultColumns);
            startColumn = defaultColumnIndex;

            setMaxColumns(1320);
            setMinColumns(22);
            int colLen = list.size() + 1;
            // Short lists lower the zoom floor: 10 items gives colLen 11, which is below 22, so
            // the minimum becomes max(2, 11 >> 2) = 2.
            if (getMinColumns() > colLen) {
                setMinColumns(Math.max(2, (colLen >> 2)));
            }

            setColumns(defaultColumns);
        }
    }

    @Override
    protected void focusChange(int columnindex, boolean scrollEnd) {
        super.focusChange(columnindex, scrollEnd);
        synchronized (this) {
            if (list == null) {
                return;
            }
            // Clamps the focus to the last item so a focus past the data still maps to a real
            // item.
            focusColumn = Math.min(columnindex, list.size() - 1);
            if (scrollEnd) {
                // When a scroll ends the crosshair is hidden (-1), and the listener gets the
                // newest item, or null if the list is empty.
                focusColumn = -1;
                //通知焦点变化
                if (getOnFoucsChangedListener() != null) {
                    KLineItem item = null;
                    if (list.size() > 0) {
                        item = list.get(list.size() - 1);
                    }
                    getOnFoucsChangedListener().foucsChanged(this,
                            focusColumn, item, false);
                }
            }
        }
    }

    @Override
    protected void offsetChanged(int columnOffset, boolean scrollEnd) {
        super.offsetChanged(columnOffset, scrollEnd);
        synchronized (this) {
            if (list == null) {
                return;
            }
            // Offsets are relative to the start saved at the last scroll end, so a running gesture
            // does not accumulate its own offsets.
            startColumn = defaultColumnIndex + columnOffset;
            // Keeps the window inside the list; when there are fewer items than columns, the
            // negative upper bound collapses to 0.
            startColumn = Math.max(0,
                    Math.min(startColumn, list.size() - defaultColumns));

            if (scrollEnd) {
                // Commits the position only when the gesture finishes, which makes it the base for
                // the next scroll.
                defaultColumnIndex = startColumn;
            }
        }
    }

    @Override
    protected void columnChanged(int currColumns) {
        super.columnChanged(currColumns);
        synchronized (this) {
            if (list == null) {
                return;
            }
            // Keeps the right edge fixed during a zoom: with start 50, 250 columns and 300 items,
            // zooming to 200 columns moves start to 100, so the window still ends at 300.
            startColumn += (defaultColumns - currColumns);
            startColumn = Math.max(0,
                    Math.min(startColumn, list.size() - currColumns));
            defaultColumnIndex = startColumn;
            defaultColumns = currColumns;
        }
    }

    /**
     * 跳转到底部
     */
    public void displayLast() {
        synchronized (this) {
            // Uses list without a null check, so init must have run first.
            defaultColumnIndex = Math.max(0, list.size() - defaultColumns);
            startColumn = defaultColumnIndex;
        }
    }

    /**
     * 设置时间单位，年线和月线
     *
     * @param isYear
     */
    public void setTimeUnit(boolean isYear) {
        this.isYear = isYear;
    }

    /**
     * 执行绘制的操作
     */
    @Override
    void draw(Canvas canvas) {
        synchronized (this) {
            // Local copy so the rest of the draw works on one list reference.
            List<KLineItem> sList = list;
            if (sList == null) {
                return;
            }
            float max_price_tmp;
            float min_price_tmp;
            float max_volume;
            Boolean max_volume_not_zero;
            float frameRange;
            // Exclusive end of the visible window, limited by the list size.
            int end = Math.min(sList.size(), startColumn + defaultColumns);
            if (end == 0) {
                drawNoData(canvas);
                return;
            }
            if (showAreaChanged) {
                // Creates or refreshes jcP and jcV; the calls below read them, so initBundle must
                // have run in this call or an earlier one.
                initBundle(sList, end);
            }
            drawVolumeCal(jcV);
            max_price_tmp = jcP.getSelectedMax();
            min_price_tmp = jcP.getSelectedMin();
            frameRange = max_price_tmp - min_price_tmp;
            // A flat range would divide by zero in every scale; returning here leaves
            // showAreaChanged set, so the data is rebuilt on the next draw.
            if (Math.abs(frameRange) < DataUtil.EPSILON) {
                return;
            }

            max_volume = jcV.getSelectedMax();
            if (showAreaChanged) {
                // Paths, bars and labels are cached in drawData and rebuilt only when the shown
                // area changes.
                initDrawData(sList, end, max_price_tmp, max_volume, frameRange);
                initCals(max_price_tmp, min_price_tmp);
            }
            for (YearKLineDrawData.DateTimeScale curr : drawData.timeCals) {
                drawTimeCal(curr.strTime, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S, curr.timeIndex);
            }
            max_volume_not_zero = (Math.abs(max_volume) > DataUtil.EPSILON);
            // 绘制成交量
            if (max_volume_not_zero) {
                for (YearKLineDrawData.LineRectsToDraw drawRect : drawData.drawRects) {
                    Paint paint = (drawRect.isFall ? FallRect : RiseRect);
                    canvas.drawRect(drawRect.rect, paint);
                }
            }
            // 绘制折线
            if (linearGradient == null) {
                linearGradient = new LinearGradient(PriceFrame.left, PriceFrame.top,
                        PriceFrame.left, PriceFrame.bottom, PaintUtil.C_PRICE_ED, PaintUtil.C_PRICE_BG,
                        Shader.TileMode.MIRROR);
            }
            // The fill reuses the cached gradient, which spans the price frame from top to bottom.
            Paint fillPaint = new Paint();
            fillPaint.setShader(linearGradient);
            // 绘制阴影
            canvas.drawPath(drawData.closePathbg, fillPaint);
            // 画线
            canvas.drawPath(drawData.closePath, PaintUtil.PRICE_LINE);
            // 如果只有一个数据，需要画点
            if (end == 1) {
                // A single point makes a path with no length, so a dot is drawn at its close
                // instead.
                KLineItem first = sList.get(0);
                float scale_close = (max_price_tmp - first.tclose) / frameRange;
                drawOneDotData(scale_close);
            }

            // 左边绘制刻度
            drawPriceCal(priceCals, percentageCals, priceCalPaint);

            showAreaChanged = false;
            // 绘制选中框
            if (focusColumn != -1 && this.isEnabled()) {
                // Maps the on-screen focus column to a list index, limited to the last drawn item.
                int idx = Math.min(startColumn + focusColumn, end - 1);
                KLineItem item = sList.get(idx);
                float scaleY = (max_price_tmp - item.tclose) / frameRange;
                Point p = getPoint(PriceFrame, focusColumn, scaleY);
                canvas.drawLine(p.x, PriceFrame.top, p.x, VolumeFrame.bottom,
                        PaintUtil.IVH_LINE);
                canvas.drawLine(PriceFrame.left, p.y, PriceFrame.right, p.y,
                        PaintUtil.IVH_LINE);

                drawFocusBall(p);
                // 选中框显示日期
                String strFT = getDisplayTime(item.tradeDate);
                drawFocousMATop(strFT, PaintUtil.TIME_F, PaintUtil.F_BG, p);
                // 选中框显示收盘价和涨跌幅
                String strLL = getNumber(item.tclose, df);
                drawFocousPriceLeft(strLL, PaintUtil.V_F, PaintUtil.F_BG, PaintUtil.F_BG_FILL, p);
                String strRL = null;
                int mid = (priceCals.length - 1) >> 1;
                float step_price = frameRange / (priceCals.length - 1);
                // Same reference price initCals uses, the middle scale value, so the focus
                // percentage matches the left scale.
                float prev_close = max_price_tmp - mid * step_price;
                if (Math.abs(step_price) < DataUtil.EPSILON) {
                    strRL = getPercentage(0.0f, df);
                } else {
                    strRL = getPercentage(
                            (item.tclose - prev_close) * 100 / prev_close, df);
                }
                drawFocousPriceRight(strRL, PaintUtil.V_F, PaintUtil.F_BG, PaintUtil.F_BG_FILL, p);
                // 选中框在柱子显示成交量
                if (max_volume_not_zero) {
                    scaleY = (max_volume - item.vol) / max_volume;
                    p = getPoint(VolumeFrame, focusColumn, scaleY);
                    // The formatted volume is cached on the item, so it is built at most once per
                    // item.
                    if (item.strVolume == null) {
                        String[] volume = getDisplayVolume(item.vol);
                        item.strVolume = volume[0] + volume[1];
                    }
                    drawFocousVolumeLeft(item.strVolume, PaintUtil.V_F, PaintUtil.F_BG, p);
                }

                //通知焦点变化
                if (getOnFoucsChangedListener() != null) {
                    getOnFoucsChangedListener().foucsChanged(this, focusColumn, item, false);
                }
            }

        }

    }

    /**
     * Builds the close path, its fill outline, the volume rectangles and the time labels for items
     * from startColumn up to sColumn; k is the column position within the window.
     */
    private void initDrawData(List<KLineItem> sList, int sColumn, float max_price_tmp, float max_volume, float frameRange) {
        int idx;
        Boolean max_volume_not_zero;
        Point p = null;
        int k = 0;
        int tempTime = -1;
        drawData.init();
        drawData.initPath();
        max_volume_not_zero = (Math.abs(max_volume) > DataUtil.EPSILON);
        // The fill outline is raised by the line's stroke width so the gradient stays under the
        // drawn line.
        float spacePbg = PaintUtil.PRICE_LINE.getStrokeWidth();
        int startDrawTimeCalColumn = startColumn;
        //月线时计算刻度起始列和刻度间隔
        if (sColumn > startColumn && !isYear) {
            KLineItem data = sList.get(startColumn);
            String strTC = getDisplayMonth(data.tradeDate);
            // Month mode starts its labels num columns in, so the first label is not clipped at
            // the left edge.
            startDrawTimeCalColumn += calculateJumpDrawTimeCalNum(strTC, sColumn - startColumn);
        }
        for (idx = startColumn; idx < sColumn; idx++) {
            KLineItem cur = sList.get(idx);
            if (isYear) {
                int temp = cur.getYear();
                //如果为新的一年，计算出刻度线坐标和值
                if (temp != tempTime) {
                    tempTime = temp;
                    YearKLineDrawData.DateTimeScale timeScale = drawData.new DateTimeScale();
                    timeScale.strTime = getDisplayYear(cur.tradeDate);
                    timeScale.timeIndex = k;
                    drawData.timeCals.add(timeScale);
                }
            } else if (idx >= startDrawTimeCalColumn && (idx - startDrawTimeCalColumn) % jumpDrawTimeCalNum == 0) {
                //每隔jumpDrawTimeCalNum列画刻度线
                YearKLineDrawData.DateTimeScale timeScale = drawData.new DateTimeScale();
                timeScale.strTime = getDisplayMonth(cur.tradeDate);
                timeScale.timeIndex = k;
                drawData.timeCals.add(timeScale);
            }
            float scaleClose = (max_price_tmp - cur.tclose) / frameRange;
            p = getPoint(PriceFrame, k, scaleClose);
            if (idx == startColumn) {
                drawData.closePath.moveTo(p.x, p.y);
                // The fill outline starts at the frame bottom below the first point, then follows
                // the line.
                drawData.closePathbg.moveTo(p.x, PriceFrame.bottom);
            } else {
                drawData.closePath.lineTo(p.x, p.y);
            }
            drawData.closePathbg.lineTo(p.x, p.y - spacePbg);
            // 绘制成交量
            if (max_volume_not_zero) {
                float scaleVolume = (max_volume - cur.vol) / max_volume;
                YearKLineDrawData.LineRectsToDraw drawRect = drawData.new LineRectsToDraw();
                drawRect.rect = getRect(VolumeFrame, k,
                        scaleVolume, 1.0f);
                drawRect.isFall = cur.isFall;
                drawData.drawRects.add(drawRect);
            }
            k++;
        }
        if (p != null) {
            // Drops the outline back to the bottom below the last point and closes it into a
            // region under the line.
            drawData.closePathbg.lineTo(p.x, PriceFrame.bottom);
            drawData.closePathbg.close();
        }
    }

    /**
     * Fills the three scale rows from max down to min in equal steps, each with a percentage
     * relative to the middle price. Example: max 12 and min 8 give a step of 2 and a reference of
     * 10, so the rows read 12 (+20%), 10 (0%) and 8 (-20%), painted Rise, PREV_LINE and Fall.
     */
    private void initCals(float max_price_tmp, float min_price_tmp) {
        int mid = (priceCals.length - 1) >> 1;
        float step_price = (max_price_tmp - min_price_tmp)
                / (priceCals.length - 1);
        float price = max_price_tmp;
        float prev_close = max_price_tmp - mid * step_price;

        for (int i = 0; i < priceCals.length; i++) {
            float perce = 0;
            if (Math.abs(step_price) < DataUtil.EPSILON) {
                perce = 0.0f;
            } else {
                perce = (price - prev_close) * 100 / prev_close;
            }
            priceCals[i] = getNumber(price, df);
            if (i == mid) {
                priceCalPaint[i] = PaintUtil.PREV_LINE;
                percentageCals[i] = getPercentage(0.0f, df);
            } else {
                percentageCals[i] = getPercentage(perce, df);
                if (i < mid) {
                    priceCalPaint[i] = Rise;
                } else if (i > mid) {
                    priceCalPaint[i] = Fall;
                }
            }
            price -= step_price;
        }
    }


    /**
     * Sets jumpDrawTimeCalNum to the spacing between month labels and returns num, the columns
     * covered by half a label. Example: with dateWidth 40, 250 columns and a 500-pixel frame, num
     * is 20 and the spacing is 80 columns. Over 250 columns, (250 - 40) / 80 + 1 = 3 labels fit,
     * so they are spread to 210 / 2 = 105 columns apart.
     */
    private int calculateJumpDrawTimeCalNum(String maxtime, int sColumn) {
        jumpDrawTimeCalNum = 0;
        Rect rect = getTextBounds(PaintUtil.TIME_S, maxtime);
        int dateWidth = (rect.width() >> 1) + TextPadding;
        int num = dateWidth * getColumns() / PriceFrame.width();
        //绘制一个Date时间需要占用的列数，dateWidth<<1是左右对齐，必加
        jumpDrawTimeCalNum = (dateWidth << 1) * getColumns()
                / PriceFrame.width();
        // At least 23 columns between labels, however narrow the text is.
        if (jumpDrawTimeCalNum < 23) {
            jumpDrawTimeCalNum = 23;
        }
        int rightSideAllowableDraw = (sColumn - num - num) / jumpDrawTimeCalNum + 1;
        int allowSpcace = 0;
        // At most 10 labels are placed.
        if (rightSideAllowableDraw > 10) {
            rightSideAllowableDraw = 10;
        }
        if (rightSideAllowableDraw > 1) {
            //留出一部分距离
            allowSpcace = (sColumn - num - num)
                    / (rightSideAllowableDraw - 1);
            if (allowSpcace > jumpDrawTimeCalNum) {
                jumpDrawTimeCalNum = allowSpcace;
            }
        }
        return num;
    }

    /**
     * 刻度范围
     *
     * @param sList   kline数据
     * @param sColumn 列数
     */
    private void initBundle(List<KLineItem> sList, int sColumn) {
        // Starting values for scanning the highest high, lowest low and largest volume in the
        // visible window.
        max_price = 0.0f;
        min_price = Float.MAX_VALUE;
        max_volume = 0.0f;
        for (int idx = startColumn; idx < sColumn; idx++) {
            KLineItem cur = sList.get(idx);
            if (max_price < cur.thigh) {
                max_price = cur.thigh;
            }
            if (min_price > cur.tlow) {
                min_price = cur.tlow;
            }
            if (max_volume < cur.vol) {
                max_volume = cur.vol;
            }
        }
        if (jcP == null) {
            // Price bounds use the adjuster with 2 and false; volume bounds below start at 0 and
            // use 0 and true.
            jcP = new JChartStockAdjust(max_price, min_price, 2, false);
        } else {
            jcP.init(max_price, min_price, 2, false, false);
        }
        if (jcV == null) {
            jcV = new JChartStockAdjust(max_volume, 0.0f, 0, true);
        } else {
            jcV.init(max_volume, 0.0f, 0, true, false);
        }
    }

    /**
     * 返回最后的数据
     */
    @Override
    public Object getLastDataItem() {
        synchronized (this) {
            if (list != null && list.size() > 0) {
                return list.get(list.size() - 1);
            }
            // Returns the newest item when there is one; otherwise defers to the parent class.
            return super.getLastDataItem();
        }

    }

    public List<KLineItem> getList() {
        return list;
    }
}
