/*
 * Checks how the temperature bar splits its width among the up, unchanged and down counts. A
 * helper builds a fresh bar for each set of counts and reads back the three views' layout widths.
 * The tests compare those widths with the screen width and with a nine-percent floor taken from
 * the same screen width. Cases cover one small part, no small part, two small parts and all zeros.
 */
package com.gartedor.benew.stockmarket.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.gartedor.benew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The temperature bar's three widths: proportional to the counts, each part at least 9 % of the bar. */
@RunWith(RobolectricTestRunner.class)
public class TempratureLayoutTest {

    /** {up, unchanged, down} widths for these counts. */
    private static int[] widths(int up, int down, int zero) {
        TempratureLayout bar = new TempratureLayout(RuntimeEnvironment.getApplication());
        // The bar takes its counts as (up, down, unchanged), while this helper returns widths in
        // the order {up, unchanged, down}.
        bar.refreshTemprature(up, down, zero);
        int[] w = new int[3];
        int[] ids = {R.id.stockmarket_temprature_up, R.id.stockmarket_temprature_zero, R.id.stockmarket_temprature_down};
        for (int i = 0; i < 3; i++) {
            w[i] = ((TextView) bar.findViewById(ids[i])).getLayoutParams().width;
        }
        return w;
    }

    @Test
    public void aSmallPartGetsNinePercentAndTheOthersShareTheRestByTheirCounts() {
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // The floor truncates, so a 320-pixel width gives 28.8, stored as 28.
        int floor = (int) (width * 0.09f);
        // {up, down, unchanged, index of the small part}
        int[][] cases = {{600, 500, 20, 1}, {20, 500, 600, 0}, {600, 20, 500, 2}};
        for (int[] c : cases) {
            // Reorders each case into the order the widths come back in, so counts[i] and w[i]
            // refer to the same part.
            int[] counts = {c[0], c[2], c[1]}; // up, unchanged, down
            int[] w = widths(c[0], c[1], c[2]);
            int sum = w[0] + w[1] + w[2];
            // Integer widths can lose up to a pixel each to rounding, so the sum may fall up to
            // two short of the width, but never exceed it.
            assertTrue("widths fill the bar: " + sum, sum <= width && sum >= width - 2);
            assertEquals(floor, w[c[3]]);
            // a and b are the two parts other than the small one. For the first case the small
            // index is 1, so a is 2 (down, 500) and b is 0 (up, 600), and their widths should
            // split about 500/1100 ≈ 0.45.
            int a = (c[3] + 1) % 3, b = (c[3] + 2) % 3;
            double want = (double) counts[a] / (counts[a] + counts[b]);
            assertEquals(want, (double) w[a] / (w[a] + w[b]), 0.01);
        }
        // none small: plain shares
        int[] w = widths(300, 500, 200);
        // 300, 500 and 200 sum to 1000, so up, unchanged and down should get 30 %, 20 % and 50 %
        // to within a pixel.
        assertEquals(width * 0.3, w[0], 1);
        assertEquals(width * 0.2, w[1], 1);
        assertEquals(width * 0.5, w[2], 1);
        // two small: both get the floor, the third the rest
        w = widths(1000, 30, 20);
        assertEquals(floor, w[1]);
        assertEquals(floor, w[2]);
        // Up is 1000 against 30 and 20, so down and unchanged both fall below 9 %; each takes the
        // floor and up gets exactly what is left.
        assertEquals(width - 2 * floor, w[0]);
    }

    @Test
    public void withNoCountsYetUpAndUnchangedTakeTheirFloors() {
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int floor = (int) (width * 0.09f);
        int[] w = widths(0, 0, 0);
        assertEquals(floor, w[0]);
        assertEquals(floor, w[1]);
        assertEquals(width - 2 * floor, w[2]);
    }
}
