/*
 * Draws a candlestick chart overlay with moving-average lines, a price scale, a lower panel for
 * volume or a chosen technical indicator, a crosshair with focus details, and a title row of MA
 * values. Items enter through init, which has KLineData process them and fill KLineDrawData. The
 * gesture callbacks focusChange, offsetChanged and columnChanged move the visible window
 * (startColumn, defaultColumns) and the focus column while holding this object's lock. draw reads
 * that state under the same lock. When showParamsTypeChanged or showAreaChanged is set, draw first
 * rebuilds bundles and paths, then clears the flags after a full paint. The setters for
 * rehabilitation and params type only record state and raise flags, so the rebuild happens on the
 * next draw.
 */
package com.gartedor.stock.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.gartedor.stock.data.KLineData;
import com.gartedor.stock.data.KLineDrawData;
import com.gartedor.stock.data.KLineParams;
import com.gartedor.stock.data.KLineTech;
import com.gartedor.stock.data.KLineTechParams;
import com.gartedor.stock.data.YearKLineDrawData;
import com.gartedor.stock.parser.DataUtil;
import com.gartedor.stock.parser.KLineItem;

import java.util.List;

public class KLine extends Overlay {
    /**
     * initData owns the item list, indicator parameters and rehabilitation settings; drawData owns
     * the visible window, the fitted title size and the precomputed rects and paths that draw
     * paints.
     */
    private KLineData initData;
    private KLineDrawData drawData;
    /**
     * These two paints are used only for MACD bars; setRedRise swaps them, while candle bodies and
     * volume bars use the base class's FallRect and RiseRect.
     */
    protected Paint UpRect;
    protected Paint DownRect;

    public KLine(StockArea area, List<KLineItem> items, KLineParams.RehabilitationType type) {
        super(area);

        initData = new KLineData();
        drawData = new KLineDrawData();

        UpRect = PaintUtil.UP_RECT;
        DownRect = PaintUtil.DOWN_RECT;

        if (area == StockArea.AREA_HK) {
            df = df3;
        } else {
            df = df2;
        }

        // With null items the MA slots are not configured and init is not called; draw and the
        // gesture handlers then do nothing while initData.getList() returns null.
        if (items != null) {
            initData.mParams.rehabilitationType = type;

            // Slot 0 gets period 1 and slots 1 to 3 get periods 5, 10 and 20; getMA writes an
            // empty label for slot 0, so only slots 1 to 3 appear in the title.
            drawData.setMALines(0, 1, PaintUtil.C_KLINE_MA_0);
            drawData.setMALines(1, 5, PaintUtil.C_KLINE_MA_1);
            drawData.setMALines(2, 10, PaintUtil.C_KLINE_MA_2);
            drawData.setMALines(3, 20, PaintUtil.C_KLINE_MA_3);

            init(items, type);
        }
    }

    public void init(List<KLineItem> items, KLineParams.RehabilitationType type) {
        // The lock keeps draw from reading a half-rebuilt list; the flag makes the next draw rerun
        // initParams and the bundle and path setup.
        synchronized (this) {
            initData.init(this, items, drawData, type);
            showParamsTypeChanged = true;
        }
    }

    @Override
    protected void focusChange(int columnindex, boolean end) {
        super.focusChange(columnindex, end);
        synchronized (this) {
            if (initData.getList() != null) {
                // The clamp uses the whole list size, e.g. 50 items and columnindex 80 give 49;
                // with an empty list it gives -1, which draw treats as no focus.
                focusColumn = Math.min(columnindex,
                        initData.getList().size() - 1);

                // When the gesture ends, focus is cleared and the listener receives the newest
                // item, so any linked display returns to the latest values.
                if (end) {
                    focusColumn = -1;
                    if (getOnFoucsChangedListener() != null) {
                        KLineItem lastItem = initData.getList().size() > 0 ? initData
                                .getList().get(initData.getList().size() - 1)
                                : null;
                        getOnFoucsChangedListener().foucsChanged(this,
                                focusColumn, lastItem, false);
                    }
                }
            }
        }
    }

    @Override
    protected void offsetChanged(int offset, boolean end) {
        super.offsetChanged(offset, end);

        synchronized (this) {
            if (initData.getList() != null) {
                // The drag offset is applied to the committed base, then clamped to [0, size -
                // defaultColumns]. For example, with base 100, 200 items and 60 columns, an offset
                // of -30 gives 70 and an offset of +150 gives 250, which is clamped to 140. The
                // outer max(0, ...) wins when there are fewer items than columns.
                drawData.startColumn = drawData.defaultColumnIndex + offset;
                drawData.startColumn = Math
                        .max(0, Math.min(
                                drawData.startColumn,
                                initData.getList().size()
                                        - drawData.defaultColumns));
                // Only the end of a drag commits the new base; intermediate offsets are always
                // measured from the same starting point.
                if (end) {
                    drawData.defaultColumnIndex = drawData.startColumn;
                }
            }
        }
    }

    @Override
    protected void columnChanged(int colums) {
        super.columnChanged(colums);

        synchronized (this) {
            if (initData.getList() != null) {
                // The start shifts by the change in column count, so the right edge stays put. For
                // example, start 140 with 60 columns zoomed to 40 becomes 160, and both windows
                // still end at 200. The result is then clamped with the new count and committed at
                // once.
                drawData.startColumn += drawData.defaultColumns - colums;
                drawData.startColumn = Math
                        .max(0, Math.min(
                                drawData.startColumn,
                                initData.getList().size()
                                        - colums));
                drawData.defaultColumnIndex = drawData.startColumn;
                drawData.defaultColumns = colums;
            }
        }
    }

    public void setTimeUnit(boolean isYear) {
        drawData.isYear = isYear;
    }

    @Override
    void draw(Canvas g) {
        synchronized (this) {
            List<KLineItem> items = initData.getList();
            if (items == null) {
                return;
            }

            // len is the exclusive end index of the visible window. For example, 200 items with
            // start 140 and 60 columns give 200, while 30 items from start 0 give 30. Zero means
            // there is nothing to show.
            int len = Math.min(items.size(), drawData.startColumn
                    + drawData.defaultColumns);
            if (len == 0) {
                drawNoData(g);
                drawLeftCalAll(getNumber(0F, df));
                return;
            }

            // A params change rebuilds the indicator values, bundles and paths. An area change
            // also rebuilds the price bundle from the raw items, and the inner check avoids
            // repeating the indicator rebuild when both flags are set.
            if (showParamsTypeChanged) {
                initData.initParams(items);
                drawData.initBundle(initData, len);
                drawData.initDrawData(this, initData, len);
            }
            if (showAreaChanged) {
                drawData.initBundle(items, len);
                if (!showParamsTypeChanged) {
                    drawData.initBundle(initData, len);
                    drawData.initDrawData(this, initData, len);
                }
            }

            float volumeMax = drawData.jcV.getSelectedMax();
            drawTechCal(g);

            float high = drawData.jcP.getSelectedMax();
            float low = drawData.jcP.getSelectedMin();
            float Height = high - low;

            // The price range is the divisor for focus positions; a flat range returns before any
            // candles are drawn, and because the flags stay set, the next draw repeats the
            // rebuild.
            if (Math.abs(Height) < DataUtil.EPSILON)
                return;
            // Candle geometry is recomputed only on an area change, scaled by the selected price
            // range and the volume maximum.
            if (showAreaChanged)
                drawData.initDrawData(this, items, len, high, volumeMax, Height);

            Rect bigFrame = VolumeFrame;
            // Time labels sit under the volume frame in volume mode and under the indicator frame
            // otherwise.
            if (initData.mParams.paramsType != KLineParams.ParamsType.EVolume)
                bigFrame = TechFrame;

            // 绘制横坐标刻度.
            for (YearKLineDrawData.DateTimeScale bottomScale : drawData.timeCals) {
                drawTimeCal(bottomScale.strTime, PaintUtil.GRID_DIVIDER,
                        PaintUtil.TIME_S, bottomScale.timeIndex, bigFrame);
            }

            // 绘制指标.
            drawTech(g);

            for (YearKLineDrawData.LineRectsToDraw rectItem : drawData.drawRects) {
                Paint paintRect = rectItem.isFall ? FallRect : RiseRect;
                // Each entry is painted as two rects with the same paint, the open-close body and
                // the high-low wick; the cast requires drawRects to hold KLineDrawRects.
                g.drawRect(((KLineDrawData.KLineDrawRects) rectItem).rectOC,
                        paintRect);
                g.drawRect(((KLineDrawData.KLineDrawRects) rectItem).rectHL,
                        paintRect);
            }

            // 绘制最高价&最低价.
            if (!TextUtils.isEmpty(drawData.highPrice) && drawData.highPos != null) {
                drawHighOrLowPrice(drawData.highPrice, PaintUtil.K_EXT, PaintUtil.F_BG,
                        PaintUtil.F_BG_FILL, drawData.highPos);
            }

            if (!TextUtils.isEmpty(drawData.lowPrice) && drawData.lowPos != null) {
                drawHighOrLowPrice(drawData.lowPrice, PaintUtil.K_EXT, PaintUtil.F_BG,
                        PaintUtil.F_BG_FILL, drawData.lowPos);
            }

            // 绘制均线.
            Path path;
            for (int i = 0; i < drawData.MAX_KLINES; i++) {
                // Only slots with a positive period have a path to draw.
                if (drawData.MALineMap[i] > 0) {
                    path = drawData.MA_price[i];
                    g.drawPath(path, drawData.MALineColorMap[i]);
                }
            }

            drawPriceCal(drawData.jcP);
            // The flags are cleared only after a complete paint, so an early return leaves the
            // rebuild pending.
            setShowAreaChanged(false);
            showParamsTypeChanged = false;

            int ma_idx = items.size() - 1;
            // While the crosshair is active and the view is enabled, titles and indicator text
            // follow the focused item; otherwise they follow the last visible item, len - 1.
            if (focusColumn != -1 && isEnabled()) { // 十字光标.
                ma_idx = drawData.startColumn + focusColumn;
                // Slot 0's paint turns grey only for the duration of drawFocusInfo and is
                // restored, so later frames draw its path in the original color.
                int recoverColor = drawData.MALineColorMap[0].getColor();
                drawData.MALineColorMap[0].setColor(0xFF595959);

                drawFocusInfo(g, items, len, high, volumeMax, Height);
                drawData.MALineColorMap[0].setColor(recoverColor);
            } else {
                ma_idx = len - 1;
            }

            // The title size is fitted once: it starts at 22 and drops by one until the last
            // item's MA labels fit inside PriceFrame; reset clears check so that the fit runs
            // again.
            if (!drawData.check) {
                drawData.textSize = 22;
                String[] MAs = getMA(items.size() - 1);
                while (isTooWideToDraw(MAs)) {
                    drawData.textSize--;
                }
                drawData.check = true;
            }

            drawTitle(getMA(ma_idx), drawData.MALineColorMap, drawData.textSize);
            drawTechInfo(g, ma_idx);
            drawFrameRect(PriceFrame.left, PriceFrame.top, PriceFrame.right,
                    PriceFrame.bottom);
            drawFrameRect(VolumeFrame.left, VolumeFrame.top, VolumeFrame.right,
                    VolumeFrame.bottom);
        }
    }

    /**
     * 画十字线及焦点信息
     */
    private void drawFocusInfo(Canvas g, List<KLineItem> items, int len,
                               float high, float volumeMax, float allHeight) {
        // The focus is capped at len - 1, so a crosshair past the last visible candle uses that
        // candle.
        int curFocus = Math.min(drawData.startColumn + focusColumn, len - 1);
        KLineItem kItem = items.get(curFocus);

        // Draw price cross.
        float focusPrice = (high - kItem.tclose) / allHeight;
        // The fraction is measured down from the top of the range. For example, high 12, low 10
        // and close 11.5 give (12 - 11.5) / 2 = 0.25, a quarter of the way down PriceFrame.
        Point point = getPoint(PriceFrame, focusColumn, focusPrice);
        g.drawLine(point.x, PriceFrame.top, point.x, PriceFrame.bottom, PaintUtil.IVH_LINE);
        g.drawLine(point.x, VolumeFrame.top, point.x, VolumeFrame.bottom, PaintUtil.IVH_LINE);
        g.drawLine(PriceFrame.left, point.y, PriceFrame.right, point.y, PaintUtil.IVH_LINE);
        drawFocousPriceLeft(getNumber(kItem.tclose, df), PaintUtil.V_F,
                PaintUtil.F_BG, PaintUtil.F_BG_FILL, point);

        // The volume crosshair is drawn only in volume mode and only when the maximum is non-zero.
        // For example, max 1000 and vol 250 give 0.75 down VolumeFrame.
        if (initData.mParams.paramsType == KLineParams.ParamsType.EVolume) {
            // Draw volume cross.
            if (Math.abs(volumeMax) > DataUtil.EPSILON) {
                focusPrice = (volumeMax - kItem.vol) / volumeMax;
                point = getPoint(VolumeFrame, focusColumn, focusPrice);
                // The formatted volume is cached on the item by joining getDisplayVolume's two
                // parts, so repeat frames skip the formatting.
                if (kItem.strVolume == null) {
                    String[] volume = getDisplayVolume(kItem.vol);
                    kItem.strVolume = volume[0] + volume[1];
                }
                drawFocousVolumeLeft(kItem.strVolume, PaintUtil.V_F, PaintUtil.F_BG, point);
            }
        }

        // This runs on every draw while focus is shown, so the listener can get the same item many
        // times.
        if (getOnFoucsChangedListener() != null) {
            getOnFoucsChangedListener().foucsChanged(this, focusColumn, kItem,
                    false);
        }
    }

    /**
     * Builds one title label per MA slot for the item at focus. An out-of-range focus leaves every
     * entry null, and slots with no period or no ma array stay null; isTooWideToDraw and the title
     * skip empty entries.
     */
    private String[] getMA(int focus) {
        String[] strs = new String[drawData.MAX_KLINES];
        KLineItem kItem;

        if (focus >= 0 && focus < initData.getList().size()) {
            kItem = initData.getList().get(focus);

            for (int i = 1; i < drawData.MAX_KLINES; i++) {
                if (drawData.MALineMap[i] > 0 && kItem.ma != null) {
                    // The stored MA value is rounded in place to thousandths, e.g. 12.34567
                    // becomes 12346 and then 12.346, so the item keeps the rounded value
                    // afterwards.
                    kItem.ma[i] = Math.round(kItem.ma[i] * 1000F);
                    kItem.ma[i] /= 1000F;
                    strs[i] = "MA" + drawData.MALineMap[i] + ":" + getNumber(kItem.ma[i], df);
                }
            }
            strs[0] = "";
        }

        return strs;
    }

    @Override
    protected void reset(boolean clearFocus) {
        super.reset(clearFocus);
        // Clearing check makes the next draw refit the title text size.
        drawData.check = false;
    }

    private boolean isTooWideToDraw(String[] strs) {
        // The paint is copied so that resizing text does not change the shared V_F paint.
        Paint p = new Paint(PaintUtil.V_F);
        p.setTextSize(drawData.textSize);
        int startX = PriceFrame.left;

        for (int i = 0; i < strs.length; i++) {
            if (!TextUtils.isEmpty(strs[i])) {
                // Each non-empty label adds its width plus TextPadding from PriceFrame.left, and
                // the method reports too wide as soon as the running x passes the right edge.
                startX += getTextBounds(p, strs[i]).width() + TextPadding;
                if (startX > PriceFrame.right)
                    return true;
            }
        }

        return false;
    }

    @Override
    public Object getLastDataItem() {
        Object obj = null;

        synchronized (this) {
            // Returns the newest item, or the base class's value when the list is null or empty.
            if (initData.getList() != null && initData.getList().size() > 0) {
                obj = initData.getList().get(initData.getList().size() - 1);
            } else {
                obj = super.getLastDataItem();
            }
        }

        return obj;
    }

    public void setRehabilitationType(KLineParams.RehabilitationType rehabilitationType) {
        // Acts only on a real change. It raises both flags and re-runs init on the existing list
        // with the new type; before any data exists, only the type is stored.
        if (initData.mParams.rehabilitationType != rehabilitationType) {
            setShowAreaChanged(true);
            showParamsTypeChanged = true;
            initData.mParams.rehabilitationType = rehabilitationType;

            List<KLineItem> list = initData.getList();
            if (list != null) {
                init(list, rehabilitationType);
            }
        }
    }

    public void setParamsType(KLineParams.ParamsType paramsType) {
        if (initData.mParams.paramsType != paramsType) {
            // No lock is taken here; the flag makes the next draw rebuild the indicator values and
            // paths.
            showParamsTypeChanged = true;
            initData.mParams.paramsType = paramsType;
        }
    }

    public Boolean hasRehabilitationData() {
        return initData.getList() != null;
    }

    public void setNeedRefreshBeforeRehabilitation(Boolean value) {
        initData.needRefreshBeforeRehabilitation = value;
    }

    public void setNeedRefreshAfterRehabilitation(Boolean value) {
        initData.needRefreshAfterRehabilitation = value;
    }

    public void setNeedRefreshRehabilitationData(Boolean value) {
        setNeedRefreshAfterRehabilitation(value);
        setNeedRefreshBeforeRehabilitation(value);
    }

    public Boolean getNeedRefreshRehabilitationData() {
        Boolean result = false;
        // Returns the refresh flag for the current type, and false for any type other than these
        // two.
        switch (initData.mParams.rehabilitationType) {
            case EAfterRehabilitation:
                result = initData.needRefreshAfterRehabilitation;
                break;
            case EBeforeRehabilitation:
                result = initData.needRefreshBeforeRehabilitation;
                break;
            default:
                break;
        }

        return result;
    }

    public List<KLineItem> getNoRehabilitationList() {
        return initData.getNoRhList();
    }

    public List<KLineItem> getRehabilitationList(KLineParams.RehabilitationType type) {
        return initData.getList(type);
    }

    @Override
    public void setRedRise(boolean value) {
        super.setRedRise(value);

        // A false value swaps the MACD bar paints so that rising bars take the other color.
        if (value) {
            UpRect = PaintUtil.UP_RECT;
            DownRect = PaintUtil.DOWN_RECT;
        } else {
            UpRect = PaintUtil.DOWN_RECT;
            DownRect = PaintUtil.UP_RECT;
        }
    }

    private void drawTech(Canvas g) {
        // MACD draws both lines and bars, the listed line indicators draw paths only, and any
        // other type falls through to volume bars.
        switch (initData.mParams.paramsType) {
            case EMACD:
                drawTechPath(g, drawData);
                drawTechRect(g, drawData);
                break;
            case EBOLL:
            case ECCI:
            case EKDJ:
            case EOBV:
            case EPSY:
            case ERSI:
            case EWVAD:
                drawTechPath(g, drawData);
                break;
            default:
                drawTechRect(g, drawData);
                break;
        }
    }

    private void drawTechRect(Canvas g, KLineDrawData recoverDrawData) {
        switch (initData.mParams.paramsType) {
            case EMACD:
                for (YearKLineDrawData.LineRectsToDraw rectItem : recoverDrawData.rectsMacd) {
                    Paint paintRect;
                    if (rectItem.isFall) {
                        paintRect = DownRect;
                    } else {
                        paintRect = UpRect;
                    }
                    g.drawRect(rectItem.rect, paintRect);
                }
                break;
            default:
                // Volume bars use each entry's rect field from drawRects and are skipped when the
                // volume maximum is zero.
                if (Math.abs(recoverDrawData.jcV.getSelectedMax()) > DataUtil.EPSILON) {
                    Paint rectPaint;
                    for (YearKLineDrawData.LineRectsToDraw rectItem : recoverDrawData.drawRects) {
                        rectPaint = rectItem.isFall ? FallRect : RiseRect;
                        g.drawRect(rectItem.rect, rectPaint);
                    }
                }
                break;
        }
    }

    private void drawTechPath(Canvas g, KLineDrawData recoverDrawData) {
        for (int i = 0; i < recoverDrawData.MAX_TECHLINES; i++) {
            // Only indicator lines with a positive map entry are drawn, each with its matching
            // paint.
            if (recoverDrawData.MapTechLine[i] > 0) {
                Path path = recoverDrawData.pathsTech[i];
                g.drawPath(path, recoverDrawData.ColorMapTechLine[i]);
            }
        }
    }

    private void drawTechInfo(Canvas g, int curFocus) {
        List<KLineTech> listParam = initData.getListParams();
        // A focus outside the indicator list draws no text.
        if (listParam == null || curFocus < 0
                || curFocus >= listParam.size()) {
            return;
        }

        KLineTech techParam = listParam.get(curFocus);
        KLineParams.ParamsType type = initData.mParams.paramsType;
        int index = 2;
        // For MACD the index passed on depends on the magnitude of the limit's maximum, e.g. 25
        // gives 2 and 0.8 gives 3; other types use 2.
        if (type == KLineParams.ParamsType.EMACD) {
            float max_display_value = initData.getLimit()._max;

            if (max_display_value > 1000) {
                index = 1;
            } else if (max_display_value > 10) {
                index = 2;
            } else {
                index = 3;
            }
        }

        Paint p;
        for (int i = 0; i < drawData.MAX_TECHLINES; i++) {
            String info = techParam.getTechInfo(this, type, index, i);
            if (!TextUtils.isEmpty(info)) {
                p = drawData.ColorMapTechLine[i];
                // Each non-empty line label is placed by getTechInfoBounds for its slot and drawn
                // inset by TextPadding.
                Rect workRect = getTechInfoBounds(info, p, i);
                g.drawText(info, workRect.left + TextPadding, workRect.bottom
                        - TextPadding, p);
            }
        }
    }

    private void drawTechCal(Canvas g) {
        switch (initData.mParams.paramsType) {
            case EMACD:
            case EBOLL:
            case ECCI:
            case EKDJ:
            case EOBV:
            case EPSY:
            case ERSI:
            case EWVAD:
                // The indicator types draw their own scale, while any other type draws the volume
                // scale.
                drawTechCal(g, null);
                break;
            default:
                drawVolumeCal(drawData.jcV);
                drawVolumeCal(drawData.jcV);
                break;
        }
    }

    private void drawTechCal(Canvas g, JChartStockAdjust jcT) {
        KLineTechParams.ParamsLimit limit = initData.getLimit();
        // Labels are right-aligned just left of TechFrame: max at the top, in landscape (max +
        // min) / 2 at the centre line, and min at the bottom, with a dashed line at the centre.
        float max = limit._max;
        float min = limit._min;

        int index = 2;
        if (initData.mParams.paramsType == KLineParams.ParamsType.EMACD) {
            if (max > 1000) {
                index = 1;
            } else if (max > 10) {
                index = 2;
            } else {
                index = 3;
            }
        }

        String info = getDisplayTechCal(max, min, max, index, false);
        int medialLine = TechFrame.centerY(); // 中间分割线
        if (!TextUtils.isEmpty(info)) {
            Rect workRect = getTextBounds(PaintUtil.K_P, info);
            int halfHeight = workRect.height() >> 1;

            // The top label's baseline is 12 plus half its height below the top. In portrait it is
            // pulled up so it does not cross the centre line, e.g. top 400 and half height 10 give
            // 422, and with the centre at 430 the check 432 > 430 moves it to 420.
            int workY = TechFrame.top + halfHeight + 12;
            // 竖屏时防止与中间分割线重叠
            if (!isLANDSCAPE && (workY + halfHeight > medialLine)) {
                workY = medialLine - halfHeight;
            }

            g.drawText(info, TechFrame.left - (workRect.width() + TextPadding), workY,
                    PaintUtil.K_P);
        }

        // 横屏时绘制中间值.
        if (isLANDSCAPE) {
            float midMax = (max + min) / 2;
            info = getDisplayTechCal(max, min, midMax, index, false);
            if (!TextUtils.isEmpty(info)) {
                Rect workRect = getTextBounds(PaintUtil.K_P, info);

                g.drawText(info, TechFrame.left - (workRect.width() + TextPadding),
                        medialLine + (workRect.height() >> 1), PaintUtil.K_P);
            }
        }

        // Draw horizontal line in the middle area.
        drawHorizonalDashedLine(medialLine);

        // Draw min label.
        info = getDisplayTechCal(max, min, min, index, true);
        if (!TextUtils.isEmpty(info)) {
            Rect workRect = getTextBounds(PaintUtil.K_P, info);

            g.drawText(info, TechFrame.left - (workRect.width() + TextPadding),
                    TechFrame.bottom + (workRect.height() >> 1), PaintUtil.K_P);
        }
    }
}
