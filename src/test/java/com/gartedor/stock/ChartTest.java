/*
 * Renders real charts under Robolectric and checks them by their pixels. Items parsed by
 * KLineParser or MinuteParser go into an Overlay (KLine, YearKLine or Minute), and
 * ChartTestSupport shows that overlay in a StockView hosted in an activity window. Each drawing
 * test waits for a frame that contains an expected colour, then counts near-matching pixels in the
 * price or volume frame. The touch tests send a single down event, move the main looper's clock
 * past the long-press timeout and read the item reported by the overlay's focus listener. The
 * indicator test recomputes CCI and WVAD by hand, and the last test starts the demo MainActivity
 * and checks the chart it shows.
 */
package com.gartedor.stock;

import static com.gartedor.stock.ChartTestSupport.await;
import static com.gartedor.stock.ChartTestSupport.awaitDrawn;
import static com.gartedor.stock.ChartTestSupport.count;
import static com.gartedor.stock.ChartTestSupport.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.gartedor.stock.data.KLineData;
import com.gartedor.stock.data.KLineParams;
import com.gartedor.stock.parser.KLineItem;
import com.gartedor.stock.parser.KLineParser;
import com.gartedor.stock.parser.MinuteItem;
import com.gartedor.stock.parser.MinuteParser;
import com.gartedor.stock.widget.KLine;
import com.gartedor.stock.widget.Minute;
import com.gartedor.stock.widget.Overlay;
import com.gartedor.stock.widget.StockArea;
import com.gartedor.stock.widget.StockView;
import com.gartedor.stock.widget.YearKLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Native graphics mode makes Canvas drawing produce real pixels, which the pixel counts depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {

    /**
     * The colours the tests look for; matching allows a small difference per channel, so slightly
     * blended edge pixels still count.
     */
    private static final int CANDLE_RED = 0xFFFB637B;
    private static final int CANDLE_GREEN = 0xFF5ACE89;
    private static final int MA5_BLUE = 0xFF4482EF;
    private static final int PRICE_LINE = 0xFF457AEE;
    private static final int AVERAGE_LINE = 0xFFFAD258;

    @Test
    public void dayKLineDrawsCandlesAveragesAndVolumeAndFocusesOnLongPress() throws Exception {
        // The app's path: Gson items, formatted in place by the parser, into a volume K-line.
        List<KLineItem> items = new KLineParser(StockArea.AREA_CN, ChartTestSupport.dayItems(80),
                new KLineItem()).getList();
        KLine kline = new KLine(StockArea.AREA_CN, items, KLineParams.RehabilitationType.ENoRehabilitation);
        // With red for rising bars, the asserts expect rising candles and their volume bars in
        // CANDLE_RED and falling candles in CANDLE_GREEN.
        kline.setRedRise(true);
        // Volume as the parameter type puts volume bars in the lower frame, which the last drawing
        // check counts.
        kline.setParamsType(KLineParams.ParamsType.EVolume);
        AtomicReference<Object> focused = new AtomicReference<>();
        kline.setOnFoucsChangedListener(new Overlay.OnFoucsChangedListener() {
            @Override
            public void foucsChanged(Overlay overlay, int column, Object data, boolean isTouchEnd) {
                // A negative column carries no item and is skipped, so the reference keeps the
                // last real item.
                if (column >= 0) {
                    focused.set(data);
                }
            }
        });
        StockView view = ChartTestSupport.attachedView(60, 30, 5, 10, 20);
        ChartTestSupport.show(view, kline);

        // Drawing runs on the view's own thread, so early renders can be blank; this waits for a
        // frame with falling candles and asserts on that frame.
        Bitmap shot = awaitDrawn(view, view.getPriceFrame(), CANDLE_GREEN);
        // In dayItems every third bar falls and the others rise, so 80 bars give 27 falling and 53
        // rising candles; the pixel thresholds are far lower than that.
        assertTrue("rising candles", count(shot, view.getPriceFrame(), CANDLE_RED) > 50);
        assertTrue("falling candles", count(shot, view.getPriceFrame(), CANDLE_GREEN) > 50);
        assertTrue("MA5 line", count(shot, view.getPriceFrame(), MA5_BLUE) > 20);
        assertTrue("volume bars", count(shot, view.getVolumeFrame(), CANDLE_RED) > 50);

        long down = SystemClock.uptimeMillis();
        float x = view.getPriceFrame().centerX();
        float y = view.getPriceFrame().centerY();
        // Only a down event is sent, with no up, so the touch is still held when the long-press
        // timeout passes.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moving the looper's clock 50 ms past the long-press timeout runs the long-press callback
        // posted on touch down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        assertTrue(await(() -> focused.get() != null));
        assertTrue(view.isFocusColumn());
        // The reported data must be one of the parser's own items.
        assertTrue(items.contains(focused.get()));
    }

    @Test
    public void kLineWithTheParsersNewerLastItemDraws() throws Exception {
        // The appended last item has no moving averages.
        String json = "[{\"tradeDate\":\"2016-10-10\",\"topen\":6.90,\"thigh\":6.98,\"tlow\":6.85,\"tclose\":6.95,"
                + "\"vol\":1288797,\"ma5\":6.91,\"ma10\":6.88,\"ma20\":6.80}]";
        KLineItem last = new KLineItem();
        last.tradeDate = "2016-10-11";
        last.topen = 7.01f;
        last.tclose = 6.97f;
        // The last item has only a date, an open and a close, with no high, low, volume or moving
        // averages.
        List<KLineItem> items = new KLineParser(StockArea.AREA_CN, json, last).getList();
        // It is appended because its date follows the single JSON row.
        assertEquals(2, items.size());
        KLine kline = new KLine(StockArea.AREA_CN, items, KLineParams.RehabilitationType.ENoRehabilitation);
        kline.setRedRise(true);
        StockView view = ChartTestSupport.attachedView(60, 30, 5, 10, 20);
        ChartTestSupport.show(view, kline);

        Bitmap shot = awaitDrawn(view, view.getPriceFrame(), CANDLE_GREEN);
        // The JSON bar rises from 6.90 to 6.95 and is drawn red, while the appended bar falls from
        // 7.01 to 6.97 and is drawn green, so both colours show.
        assertTrue(count(shot, view.getPriceFrame(), CANDLE_GREEN) > 0);
        assertTrue(count(shot, view.getPriceFrame(), CANDLE_RED) > 0);
    }

    @Test
    public void zoomingInKeepsTheNewestItemsAtTheRightEdge() throws Exception {
        List<KLineItem> days = new KLineParser(StockArea.AREA_CN, ChartTestSupport.dayItems(100),
                new KLineItem()).getList();
        KLine kline = new KLine(StockArea.AREA_CN, days, KLineParams.RehabilitationType.ENoRehabilitation);
        // Showing fewer columns zooms in, and the newest of the 100 items must still land in the
        // last column.
        kline.setColumns(50); // from 60
        assertEquals(days.get(99), focusAtRightEdge(kline));

        List<KLineItem> months = new KLineParser(StockArea.AREA_CN, ChartTestSupport.dayItems(300),
                new KLineItem()).getList();
        YearKLine year = new YearKLine(StockArea.AREA_CN, months);
        year.setColumns(200); // from 250
        // Index 299 is the newest of the 300 items.
        assertEquals(months.get(299), focusAtRightEdge(year));
    }

    /** Long-presses the last column of the price frame and returns the item the chart reports. */
    private static Object focusAtRightEdge(Overlay overlay) throws Exception {
        AtomicReference<Object> focused = new AtomicReference<>();
        overlay.setOnFoucsChangedListener((o, column, data, isTouchEnd) -> {
            // Same rule as the listener above: a negative column is skipped.
            if (column >= 0) {
                focused.set(data);
            }
        });
        StockView view = ChartTestSupport.attachedView(60, 30, 5, 10, 20);
        ChartTestSupport.show(view, overlay);
        // Any coloured pixel is enough here because KLine and YearKLine draw in different colours.
        assertTrue(await(() -> ChartTestSupport.countColoured(render(view), view.getPriceFrame()) > 0));
        long down = SystemClock.uptimeMillis();
        // One pixel inside the right edge of the price frame is on the last shown column.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
                view.getPriceFrame().right - 1, view.getPriceFrame().centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        assertTrue(await(() -> focused.get() != null));
        return focused.get();
    }

    @Test
    public void minuteChartDrawsPriceAverageAndVolumeAndSetsEndPoint() throws Exception {
        float preClose = 10f;
        // This MinuteParser takes a ready-made item list.
        List<MinuteItem> list = new MinuteParser(StockArea.AREA_CN, 0f, "",
                ChartTestSupport.minuteItems(150, preClose)).getList();
        Minute minute = new Minute(StockArea.AREA_CN, preClose, list, false);
        // The end point exists only after the chart has drawn, so before showing it is null.
        assertNull(minute.getEndPoint());
        StockView view = ChartTestSupport.attachedView(10, 30, 5, 10, 20);
        ChartTestSupport.show(view, minute);

        Bitmap shot = awaitDrawn(view, view.getPriceFrame(), PRICE_LINE);
        assertTrue("average line", count(shot, view.getPriceFrame(), AVERAGE_LINE) > 20);
        // Volume bars are counted as any coloured pixels, since no colour is fixed for them here.
        assertTrue("volume bars", ChartTestSupport.countColoured(shot, view.getVolumeFrame()) > 500);
        int[] end = minute.getEndPoint();
        assertNotNull(end);
        // The last of 150 minutes sits at 150/242 of the width, inside the price frame.
        assertTrue(view.getPriceFrame().contains(end[0], end[1]));
        // 150/242 is about 0.62 of the frame width, which lies left of the three-quarter mark
        // tested here.
        assertTrue(end[0] < view.getPriceFrame().centerX() + view.getPriceFrame().width() / 4);
    }

    @Test
    public void flatMinuteChartAtACloseOfTenDrawsItsAverageFromItsFirstPoint() throws Exception {
        List<MinuteItem> items = ChartTestSupport.minuteItems(60, 10f);
        for (MinuteItem item : items) {
            // With every price and average at the close of 10, the price and average lines run
            // flat across the frame.
            item.tradePrice = 10f;
            item.averageValueTraded = 10f;
        }
        // Only the first average is 0; the corner check below fails if any of the average line is
        // drawn between the canvas origin and the price frame.
        items.get(0).averageValueTraded = 0;
        Minute minute = new Minute(StockArea.AREA_CN, 10f,
                new MinuteParser(StockArea.AREA_CN, 0f, "", items).getList(), false);
        StockView view = ChartTestSupport.attachedView(10, 30, 5, 10, 20);
        ChartTestSupport.show(view, minute);

        // Waiting on the average colour makes sure the line has been drawn before the corner is
        // checked.
        Bitmap shot = awaitDrawn(view, view.getPriceFrame(), AVERAGE_LINE);
        assertTrue(count(shot, view.getPriceFrame(), AVERAGE_LINE) > 20);
        // Nothing of the average line between the canvas origin and the frame.
        Rect corner = new Rect(0, 0, view.getPriceFrame().left, view.getPriceFrame().top);
        assertEquals(0, count(shot, corner, AVERAGE_LINE));
    }

    @Test
    public void kLineIndicatorsFollowTheirFormulas() {
        List<KLineItem> items = new KLineParser(StockArea.AREA_CN, ChartTestSupport.dayItems(40),
                new KLineItem()).getList();
        KLineData data = new KLineData();
        // The type must be set before initParams, which fills getListParams for that type.
        data.mParams.paramsType = KLineParams.ParamsType.ECCI;
        data.initParams(items);
        // Bar 5 has fewer than 14 bars behind it and uses bars 0 to 5, six bars; bar 30 has a full
        // window, bars 17 to 30.
        for (int i : new int[]{5, 30}) {
            // CCI = (TP - MA(TP, 14)) / (0.015 * MD), TP = (H + L + C) / 3, fewer bars at the start.
            int from = Math.max(0, i - 13);
            float ma = 0, md = 0;
            for (int j = from; j <= i; j++) {
                // Dividing each term by the window size inside the loop gives the mean of the
                // typical prices.
                ma += typical(items.get(j)) / (i + 1 - from);
            }
            for (int j = from; j <= i; j++) {
                // The mean absolute deviation of the window's typical prices from that mean.
                md += Math.abs(typical(items.get(j)) - ma) / (i + 1 - from);
            }
            // The expected value is compared with a tolerance of 0.01.
            assertEquals((typical(items.get(i)) - ma) / (0.015f * md), data.getListParams().get(i).cci, 1e-2);
        }

        data = new KLineData();
        data.mParams.paramsType = KLineParams.ParamsType.EWVAD;
        data.initParams(items);
        for (int i : new int[]{5, 30}) {
            // WVAD = sum over 24 bars of (C - O) / (H - L) * V, shown in units of 10000.
            float sum = 0;
            // Bar 5 sums bars 0 to 5 and bar 30 sums bars 7 to 30; dayItems always gives a high
            // above the low, so H - L is never zero.
            for (int j = Math.max(0, i - 23); j <= i; j++) {
                KLineItem k = items.get(j);
                sum += (k.tclose - k.topen) / (k.thigh - k.tlow) * k.vol;
            }
            assertEquals(sum / 10000f, data.getListParams().get(i).wvad, 1e-2);
        }
    }

    private static float typical(KLineItem item) {
        return (item.thigh + item.tlow + item.tclose) / 3;
    }

    @Test
    public void yearKLineDrawsItsLineAndVolume() throws Exception {
        List<KLineItem> items = new KLineParser(StockArea.AREA_CN, ChartTestSupport.dayItems(300),
                new KLineItem()).getList();
        // YearKLine is built directly from the 300 parsed day bars.
        YearKLine year = new YearKLine(StockArea.AREA_CN, items);
        StockView view = ChartTestSupport.attachedView(60, 30, 5, 10, 20);
        ChartTestSupport.show(view, year);

        Bitmap shot = awaitDrawn(view, view.getPriceFrame(), PRICE_LINE);
        // Volume bars may come in either colour, so both are counted together.
        assertTrue(count(shot, view.getVolumeFrame(), CANDLE_RED)
                + count(shot, view.getVolumeFrame(), CANDLE_GREEN) > 50);
        // A yyyyMMdd date is shown as year and month: "20160601" gives "2016-06".
        assertEquals("2016-06", year.getDisplayYear("20160601"));
    }

    @Test
    public void demoScreenLoadsItsAssetAndShowsTheDayKLine() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StockView view = activity.findViewById(R.id.StockView);
        // The demo screen sets its overlay after loading its asset, so the test waits for it.
        assertTrue(await(() -> view.getCurrentOverlay() != null));
        KLine kline = (KLine) view.getCurrentOverlay();
        assertEquals(StockArea.AREA_CN, kline.getArea());
        // The last item of the demo asset is dated 20161020.
        assertEquals("20161020", ((KLineItem) kline.getLastDataItem()).tradeDate);
        // Lays out the whole window at 720 by 480 so the view has its size and frames before it is
        // rendered.
        ChartTestSupport.layout(activity.getWindow().getDecorView());
        Bitmap shot = awaitDrawn(view, view.getPriceFrame(), CANDLE_RED);
        assertTrue(count(shot, view.getPriceFrame(), CANDLE_GREEN) > 0);
    }
}
