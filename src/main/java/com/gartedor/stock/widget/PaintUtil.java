/*
 * Defines shared colour constants and static Paint objects for the chart widgets, all configured
 * once in the static initializer when the class loads. The Paint fields are public, static and
 * mutable, so a change to one, such as its colour or stroke width, affects every chart that draws
 * with it. Minute, for example, reads PRICE_LINE's stroke width to offset its gradient fill, uses
 * PREV_LINE for the middle scale label and uses VOLUME_RECTANGLE for bars of unchanged minutes.
 */
package com.gartedor.stock.widget;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

public class PaintUtil {
    private static final int C_CHART_BG = 0xffFFFFFF;
    /**
     * The chart background reuses the private background value.
     */
    public static final int C_BG = C_CHART_BG;

    /**
     * These are the two ends of the gradient Minute fills under the price line: C_PRICE_ED at the
     * top of the price frame and C_PRICE_BG at the bottom.
     */
    public static final int C_PRICE_BG = 0xffEDF4FF;
    public static final int C_PRICE_ED = 0xffC1D4FF;

    public static final int C_BG_DIVIDER = 0xffD4D7DC;

    private static final int C_FUND_HISNAV_LINE = 0xFFC07C46;
    private static final int C_TIMESHARE_PRICE_LINE = 0xFF457AEE;
    private static final int C_TIMESHARE_AVG_LINE = 0xFFFAD258;
    // 前收价格(标尺)
    public static final int C_ZERO_LINE = 0xFF82A2EB;
    // 标尺数字
    static final int C_FRAME_FONT = 0xFF909090;
    private static final int C_RED = 0xFFFF5871;
    private static final int C_GREEN = 0xFF5ACE89;
    private static final int C_RED_PILLAR = 0xFFFB637B;
    private static final int C_GREEN_PILLAR = 0xFF5ACE89;
    private static final int C_FOCUS_LINE = 0xFF595959;
    private static final int C_FOCUS_BG = 0xFFE9ECFB;
    public static final int C_FOCUS_FONT = 0xFF595959;
    public static final int C_FOCUS_TEXT_SIZE = 22;

    public static final int C_END_INSIDE = 0xFF2272FF;
    public static final int C_END_OUTSIDE = 0xFFBCD4FF;

    /**
     * The first moving-average colour reuses the scale text colour.
     */
    public static final int C_KLINE_MA_0 = C_FRAME_FONT;
    public static final int C_KLINE_MA_1 = 0xFF4482EF;
    public static final int C_KLINE_MA_2 = 0xFFFFC128;
    public static final int C_KLINE_MA_3 = 0xFFFF5871;
    public static final int C_BLACK = 0xFF000000;

    // 笔宽
    protected static final float STROKE_WIDTH = 1.0f;
    /**
     * The thicker width is used for grid dividers; STROKE_WIDTH is used for the crosshair, the
     * K-line outline and the focus label outline.
     */
    protected static final float STROKE_WIDTH_THICK = 1.5f;

    /**
     * Text size in pixels, as Paint.setTextSize takes it, shared by every text paint below.
     */
    public static final int TEXT_SIZE = 22;

    // 分时价格线
    public static Paint PRICE_LINE = new Paint();
    // 均线
    public static Paint AVG_LINE = new Paint();

    /**
     * PREV_LINE is set up as a text paint, and Minute uses it for the middle, previous-close scale
     * label.
     */
    public static Paint PREV_LINE = new Paint();
    public static Paint HISNAV_LINE = new Paint();

    // 文字颜色
    public static Paint RED = new Paint();
    public static Paint GREEN = new Paint();

    // 柱子颜色
    public static Paint RED_RECT = new Paint();
    public static Paint GREEN_RECT = new Paint();

    /**
     * UP_RECT and DOWN_RECT get the same pillar colours as RED_RECT and GREEN_RECT.
     */
    public static Paint UP_RECT = new Paint();
    public static Paint DOWN_RECT = new Paint();

    public static Paint K_P = new Paint();
    public static Paint K_P_STROKE = new Paint();
    public static Paint K_EXT = new Paint();
    public static Paint V_F = new Paint();
    public static Paint V_S = new Paint();
    public static Paint IVH_LINE = new Paint();

    public static Paint GRID_DIVIDER = new Paint();
    public static Paint ZERO_LINE = new Paint();

    /**
     * Minute uses this for volume bars of minutes whose price matched the reference price.
     */
    public static Paint VOLUME_RECTANGLE = new Paint();

    public static Paint FOCUS_POINT_OUTSIDE = new Paint();
    public static Paint FOCUS_POINT_MIDDLE = new Paint();
    public static Paint FOCUS_POINT_INSIDE = new Paint();
    public static Paint END_POINT_INSIDE = new Paint();
    public static Paint END_POINT_OUTSIDE = new Paint();

    /**
     * F_BG outlines, and F_BG_FILL fills, the box behind the focused price and percentage labels.
     */
    public static Paint F_BG = new Paint();
    public static Paint F_BG_FILL = new Paint();
    public static Paint TIME_F = new Paint();
    public static Paint TIME_S = new Paint();

    static {
        // 网格分割线
        GRID_DIVIDER.setColor(C_BG_DIVIDER);
        GRID_DIVIDER.setStyle(Paint.Style.STROKE);// 空心,线
        GRID_DIVIDER.setStrokeWidth(STROKE_WIDTH_THICK);// 笔宽
        GRID_DIVIDER.setAntiAlias(true);// 设置抗锯齿

        // 标尺虚线划分方式
        ZERO_LINE.setColor(C_ZERO_LINE);
        ZERO_LINE.setStyle(Paint.Style.STROKE);
        ZERO_LINE.setStrokeWidth(2.0f);

        // 虚线:实线6,间隔10
        PathEffect dashEffect;
        // The final argument, 1, is the phase offset into the dash pattern; the array repeats the
        // same on/off pair twice.
        dashEffect = new DashPathEffect(new float[]{6, 10, 6, 10}, 1);
        ZERO_LINE.setPathEffect(dashEffect);
        ZERO_LINE.setAntiAlias(true);
        ZERO_LINE.setSubpixelText(true);

        // 分时图的线
        PRICE_LINE.setColor(C_TIMESHARE_PRICE_LINE);
        // The price and average lines share the 2.5 width, and Minute raises its fill edge by this
        // width.
        PRICE_LINE.setStrokeWidth(2.5f);
        PRICE_LINE.setStyle(Paint.Style.STROKE);
        PRICE_LINE.setAntiAlias(true);//设置抗锯齿

        // 均线
        AVG_LINE.setColor(C_TIMESHARE_AVG_LINE);
        AVG_LINE.setStrokeWidth(2.5f);
        AVG_LINE.setStyle(Paint.Style.STROKE);
        AVG_LINE.setAntiAlias(true);//设置抗锯齿

        // 成交量柱
        VOLUME_RECTANGLE.setColor(C_FOCUS_LINE);

        // 焦点十字丝,圆点
        FOCUS_POINT_OUTSIDE.setColor(C_FOCUS_LINE);
        // Paints that never get a style keep Paint's default FILL style, so the focus and
        // end-point paints draw solid shapes.
        FOCUS_POINT_INSIDE.setColor(0xFF0B7DD5);
        FOCUS_POINT_MIDDLE.setColor(0xFFFFFFFF);

        END_POINT_OUTSIDE.setColor(C_END_OUTSIDE);
        END_POINT_INSIDE.setColor(C_END_INSIDE);

        // Each text paint shares TEXT_SIZE and antialiasing and differs only in colour.
        PREV_LINE.setAntiAlias(true);
        PREV_LINE.setTextSize(TEXT_SIZE);
        PREV_LINE.setColor(C_FRAME_FONT);

        RED.setAntiAlias(true);
        RED.setTextSize(TEXT_SIZE);
        RED.setColor(C_RED);

        GREEN.setAntiAlias(true);
        GREEN.setTextSize(TEXT_SIZE);
        GREEN.setColor(C_GREEN);

        RED_RECT.setAntiAlias(true);
        RED_RECT.setColor(C_RED_PILLAR);

        GREEN_RECT.setAntiAlias(true);
        GREEN_RECT.setColor(C_GREEN_PILLAR);

        UP_RECT.setAntiAlias(true);
        UP_RECT.setColor(C_RED_PILLAR);

        DOWN_RECT.setAntiAlias(true);
        DOWN_RECT.setColor(C_GREEN_PILLAR);

        IVH_LINE.setColor(C_FOCUS_LINE);
        IVH_LINE.setStrokeWidth(STROKE_WIDTH);

        K_P.setAntiAlias(true);
        K_P.setTextSize(TEXT_SIZE);
        K_P.setColor(C_FRAME_FONT);

        K_P_STROKE.setAntiAlias(true);
        K_P_STROKE.setStrokeWidth(STROKE_WIDTH);
        K_P_STROKE.setStyle(Paint.Style.STROKE);
        K_P_STROKE.setColor(C_BG_DIVIDER);

        K_EXT.setColor(C_FRAME_FONT);
        K_EXT.setAntiAlias(true);
        K_EXT.setSubpixelText(true);
        K_EXT.setTextSize(TEXT_SIZE);

        V_F.setAntiAlias(true);
        V_F.setTextSize(TEXT_SIZE);
        V_F.setColor(C_FOCUS_LINE);
        F_BG_FILL.setStyle(Paint.Style.FILL);
        F_BG_FILL.setColor(C_FOCUS_BG);
        F_BG.setAntiAlias(true);
        F_BG.setStyle(Paint.Style.STROKE);
        F_BG.setColor(C_FOCUS_LINE);
        F_BG.setAntiAlias(true);
        F_BG.setStrokeWidth(STROKE_WIDTH);

        TIME_F.setAntiAlias(true);
        TIME_F.setTextSize(TEXT_SIZE);
        TIME_F.setColor(C_FOCUS_LINE);
        TIME_S.setAntiAlias(true);
        TIME_S.setTextSize(TEXT_SIZE);
        TIME_S.setColor(C_FRAME_FONT);

        // The historical net value line matches the price and average line strokes and differs
        // only in colour.
        HISNAV_LINE.setColor(C_FUND_HISNAV_LINE);
        HISNAV_LINE.setStrokeWidth(2.5f);
        HISNAV_LINE.setStyle(Paint.Style.STROKE);
        HISNAV_LINE.setAntiAlias(true);//设置抗锯齿
    }
}
