/*
 * Gives the chart tests synthetic day and minute series, a StockView hosted in a real activity
 * window at a fixed 720 by 480, rendering to a bitmap, pixel counts that tolerate small colour
 * differences, and waits that drain the main looper. A test calls attachedView, then show, then
 * awaitDrawn (or await over render), and counts pixels on the bitmap that comes back. The main
 * looper is drained only inside await, so work the view posts to it runs only while a test is
 * waiting.
 */
package com.gartedor.stock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.gartedor.stock.parser.KLineItem;
import com.gartedor.stock.parser.MinuteItem;
import com.gartedor.stock.widget.Overlay;
import com.gartedor.stock.widget.StockView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared test data and helpers: a chart in a real window, its pixels, and bounded waits. */
final class ChartTestSupport {

    /**
     * The fixed size is used both for the layout params and for exact measure specs, so frames and
     * bitmaps are the same on every run.
     */
    static final int WIDTH = 720;
    static final int HEIGHT = 480;

    private ChartTestSupport() {
    }

    /** Day bars as the app receives them after Gson: yyyyMMdd dates, moving averages included. */
    static List<KLineItem> dayItems(int count) {
        List<KLineItem> list = new ArrayList<>();
        // Carried from bar to bar, so each bar opens at the previous bar's close.
        float close = 10f;
        List<Float> closes = new ArrayList<>();
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Only the date fields are set; the time of day stays as it was, and only the date is ever
        // formatted.
        day.set(2016, java.util.Calendar.JUNE, 1);
        for (int i = 0; i < count; i++) {
            KLineItem item = new KLineItem();
            item.topen = close;
            // Bars 0, 3, 6 and so on fall 3% and the rest rise 3%: closes run 9.70, 9.99, 10.29.
            item.tclose = close * (i % 3 == 0 ? 0.97f : 1.03f);
            // High 1% above the greater of open and close and low 1% below the lesser, so the high
            // is always above the low.
            item.thigh = Math.max(item.topen, item.tclose) * 1.01f;
            item.tlow = Math.min(item.topen, item.tclose) * 0.99f;
            // Volume cycles through 100000 to 220000 in steps of 20000 every seven bars.
            item.vol = 100000 + (i % 7) * 20000;
            // yyyyMMdd, for example 20160601 for the first bar.
            item.tradeDate = String.format("%1$tY%1$tm%1$td", day);
            closes.add(item.tclose);
            // Closes so far include this bar, so early bars average fewer values: bar 0's ma20 is
            // its own close.
            item.ma5 = average(closes, 5);
            item.ma10 = average(closes, 10);
            item.ma20 = average(closes, 20);
            list.add(item);
            close = item.tclose;
            // Calendar days, weekends included, so 300 bars cross several months.
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private static float average(List<Float> values, int n) {
        float sum = 0;
        // Callers always add a close first, so the window holds at least one value and the
        // division never divides by zero.
        int from = Math.max(0, values.size() - n);
        for (int i = from; i < values.size(); i++) {
            sum += values.get(i);
        }
        return sum / (values.size() - from);
    }

    /** One minute a row from 09:30, as the minute endpoint sends them. */
    static List<MinuteItem> minuteItems(int count, float preClose) {
        List<MinuteItem> list = new ArrayList<>();
        float total = 0;
        for (int i = 0; i < count; i++) {
            MinuteItem item = new MinuteItem();
            // Prices swing 2% around preClose along a sine with a period of about 63 minutes.
            item.tradePrice = preClose * (1 + 0.02f * (float) Math.sin(i / 10.0));
            total += item.tradePrice;
            // The running mean of the prices so far.
            item.averageValueTraded = total / (i + 1);
            item.tradeVolume = 1000 + (i % 5) * 300;
            item.tradeDate = "20161011";
            // Minute index to HHmm from 09:30: index 29 gives "0959" and index 30 gives "1000".
            item.tradeMinute = String.format("%02d%02d", 9 + (30 + i) / 60, (30 + i) % 60);
            // Date followed by minute, for example "201610110930".
            item.mintTime = item.tradeDate + item.tradeMinute;
            list.add(item);
        }
        return list;
    }

    /** A StockView laid out in a window of an activity, drawing on its own thread. */
    static StockView attachedView(int left, int top, int right, int bottom, int center) {
        // A new activity for every view, so charts from different tests never share a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StockView view = new StockView(activity);
        view.setFramePadding(left, top, right, bottom, center);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(WIDTH, HEIGHT));
        activity.setContentView(root);
        // Measured and laid out right away, so the view has frames without waiting for a layout
        // pass.
        layout(root);
        return view;
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
    }

    static void show(StockView view, Overlay overlay) {
        view.setCurrentOverlay(overlay, view.getResources().getConfiguration().orientation);
    }

    static Bitmap render(View view) {
        // createBitmap throws if the view has no width or height, so the view must be laid out
        // before it is rendered.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Pixels in the rectangle within a small distance of the colour. */
    static int count(Bitmap bitmap, Rect rect, int color) {
        int n = 0;
        // Both loops are clipped to the bitmap, so a rectangle that reaches past its edges doesn't
        // throw.
        for (int x = Math.max(0, rect.left); x < Math.min(bitmap.getWidth(), rect.right); x++) {
            for (int y = Math.max(0, rect.top); y < Math.min(bitmap.getHeight(), rect.bottom); y++) {
                int p = bitmap.getPixel(x, y);
                // Each channel must be within 23 of the target and the pixel nearly opaque.
                if (Math.abs(Color.red(p) - Color.red(color)) < 24
                        && Math.abs(Color.green(p) - Color.green(color)) < 24
                        && Math.abs(Color.blue(p) - Color.blue(color)) < 24
                        && Color.alpha(p) > 200) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Pixels in the rectangle that carry a colour, not white or grey. */
    static int countColoured(Bitmap bitmap, Rect rect) {
        int n = 0;
        for (int x = Math.max(0, rect.left); x < Math.min(bitmap.getWidth(), rect.right); x++) {
            for (int y = Math.max(0, rect.top); y < Math.min(bitmap.getHeight(), rect.bottom); y++) {
                int p = bitmap.getPixel(x, y);
                int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
                // White and greys have nearly equal channels, so a spread above 40 leaves only
                // coloured pixels; alpha above 100 skips faint ones.
                if (Color.alpha(p) > 100 && Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 40) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Runs the main looper until the condition holds, five seconds at most. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms sleep make about five seconds; the sleep gives the view's drawing
        // thread time between checks.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // One last check after the time runs out; the result is false when it still fails, and
        // nothing is thrown.
        return condition.getAsBoolean();
    }

    /** Waits until the chart's thread has drawn a frame that shows the colour in the rectangle. */
    static Bitmap awaitDrawn(StockView view, Rect rect, int color) throws InterruptedException {
        // Holds the most recent render so the lambda can store it; the bitmap is returned even
        // when the wait timed out, and the caller's asserts then fail on it.
        Bitmap[] last = new Bitmap[1];
        await(() -> count(last[0] = render(view), rect, color) > 0);
        return last[0];
    }
}
