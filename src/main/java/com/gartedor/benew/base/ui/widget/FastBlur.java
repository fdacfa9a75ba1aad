/*
 * Blurs a bitmap with a box blur. doBlur reads all pixels into an array, runs blurLine along the
 * rows into a scratch array and then along the columns back, and writes the result into the
 * bitmap. Each pass keeps running channel sums over a sliding window, so the work per pixel does
 * not grow with the radius. The input is changed in place only when the caller allows it and it is
 * mutable; otherwise a mutable ARGB_8888 copy is blurred and returned.
 */
package com.gartedor.benew.base.ui.widget;

import android.graphics.Bitmap;

/**
 * 快速模糊：对每个颜色通道先横向、再纵向做半径为radius的均值模糊
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        // A radius below 1 returns the bitmap unblurred, which may already be a copy.
        if (radius < 1) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two int arrays of w*h are needed; a 1000x1000 bitmap uses two arrays of one million
        // ints.
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int[] tmp = new int[w * h];
        // Horizontal pass: each of the h lines has w pixels one index apart, and lines start w
        // indexes apart.
        blurLine(pix, tmp, w, h, radius, 1, w);   // 横向
        // Vertical pass reads the horizontal result: each of the w columns has h pixels w indexes
        // apart, and columns start 1 apart, so the final pixels land back in pix.
        blurLine(tmp, pix, h, w, radius, w, 1);   // 纵向

        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction. A line has len
     * pixels spaced step apart; lines start lineStep apart. Edge pixels are repeated past the ends.
     */
    private static void blurLine(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        // div is the window size: radius 2 averages 5 pixels. Integer division truncates, so a red
        // sum of 1022 over 5 gives 204.
        int div = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // Primes the window for pixel 0 over positions -radius..radius; positions before 0
            // clamp to the first pixel, so with radius 2 the first pixel is counted three times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, len) * step];
                // The unsigned shift keeps alpha in 0..255; a signed shift would give a negative
                // value for alpha above 127.
                sa += (p >>> 24);
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // Slide the window: drop the pixel leaving on the left, add the one entering on the right.
                int pOut = in[start + clamp(i - radius, len) * step];
                // Near the end of a line the entering index clamps to the last pixel, repeating it
                // just as the first pixel is repeated at the start.
                int pIn = in[start + clamp(i + radius + 1, len) * step];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    /**
     * Maps any index to 0..len-1, which is how edge pixels get repeated.
     */
    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
