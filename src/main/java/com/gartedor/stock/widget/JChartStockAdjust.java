/*
 * Picks vertical-axis bounds and a segment count for a chart. The constructors delegate to init,
 * which tries each candidate count with stepped grid sizes and keeps the narrowest grid whose
 * bounds look round. It then reduces the count so fewer grid lines divide the same range. Results
 * are read through the getters, and dealWithBundle can afterwards make them symmetric about zero.
 */
package com.gartedor.stock.widget;

/**
 * 计算图表纵轴的刻度范围和分段数。
 */
public class JChartStockAdjust {

    private float selectedMax;
    private float selectedMin;
    private int count;

    public float getSelectedMax(){
        return selectedMax;
    }

    public float getSelectedMin(){
        return selectedMin;
    }

    public int getCount(){
        return count;
    }

    /**
     * Tells whether a value, rounded to hundredths, is a non-whole number whose last digit is
     * neither 5 nor even. For example, 0.3 (30, then 3) and 0.7 give true, while 0.25, 0.4, 1.5
     * and 2 give false.
     */
    private boolean getNotRightNum(float x) {
        int tempH = Math.round(x*100);
        if (tempH % 100 != 0) {
            if (tempH % 10 == 0) {
                tempH = (int) (tempH * 0.1);
            }
            if (tempH % 5 != 0 && tempH % 2 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Volume counts are halved or divided by 3 until at most 5, e.g. 20 to 10 to 5 and 18 to 9 to
     * 3. Price counts above 9 are reduced once, e.g. 12 to 4, 14 to 7 and 20 to 5. The result
     * always divides the input, so the reduced lines fall on the original grid.
     */
    private int getNarrowCount(int cnt, boolean isVolume) {
        if (isVolume) {
            while (cnt > 5) {
                if (cnt % 2 == 0) {
                    cnt = cnt >> 1;
                } else if (cnt % 3 == 0) {
                    cnt = cnt / 3;
                } else {
                    break;
                }
            }
        } else {
            if (cnt > 9) {
                if (cnt % 3 == 0) {
                    cnt = cnt / 3;
                } else if (cnt % 4 == 0) {
                    cnt = cnt >> 2;
                } else if (cnt % 2 == 0) {
                    cnt = cnt >> 1;
                }
            }
        }
        return cnt;
    }

    public JChartStockAdjust(float max, float min, int keep, boolean isVolume) {
        init(max, min, keep, isVolume, false);
    }

    public JChartStockAdjust(float max, float min, int keep, boolean isVolume, boolean symbol) {
        init(max, min, keep, isVolume, symbol);
    }

    /**
     * keep sets the smallest step as 10^-keep, e.g. 2 gives 0.01. symbol allows a negative bottom.
     */
    public void init(float max, float min, int keep, boolean isVolume, boolean symbol) {

        selectedMax = 0;
        selectedMin = 0;
        count = 0;

        // Negative tolerance: "a - b > precision" accepts a reaching b within 1e-6.
        float precision = -0.000001f;
        float mediant = (min + max) * 0.5f;
        int[] countArray;
        if (isVolume) {
            countArray = new int[] { 4, 5, 6, 8, 9, 10, 12, 15, 16, 18, 20 };
        } else {
            countArray = new int[] { 4, 5, 6, 7, 8, 9, 10, 12, 14, 15, 16, 18, 20 };
        }
        int[] stepNumArray = new int[] { 1, 2, 3, 4, 5, 6, 8 };
        float selectedRange = 0; // selectedMax - selectedMin
        boolean jumped = false; // selectedRange is initialized or not

        int len2 = stepNumArray.length;

        float gap = max - min;
        // Worked case: max 10.3, min 9.7, keep 2, count 4. Each segment needs 0.15, so steps 0.01
        // to 0.08 and 0.1 are too small and 0.2 fits. Mediant 10.0 then gives 9.6 to 10.4.
        for (int count : countArray) {
            float eachDiff = gap / count;
            boolean flag = false;
            float tempScale = (float) Math.pow(10, 0 - keep);
            // Tries the step multipliers at one decade, then grows the decade tenfold until a
            // covering grid appears. Every exit from the for loop happens after flag is set, so
            // each count yields at most one candidate.
            while (!flag) {
                for (int j = 0; j < len2; j++) {
                    float step = tempScale * stepNumArray[j];
                    if (step - eachDiff > precision) {
                        float top;
                        float bottom;
                        // Both branches align the bounds to multiples of step near the mediant.
                        // For an odd count, the extra step goes below the mediant.
                        if ((count & 1) == 1) { // count is odd
                            float halfPosition = Math.round((mediant + step * 0.5) / step) * step;
                            top = halfPosition + (count - 1) * 0.5f * step;
                            bottom = halfPosition - (count + 1) * 0.5f * step;
                        } else {
                            float halfPosition = Math.round(mediant / step) * step;
                            top = halfPosition + count * 0.5f * step;
                            bottom = halfPosition - count * 0.5f * step;
                        }
                        // The top may equal max within 1e-6, but the bottom must lie below min by
                        // more than 1e-6.
                        if ((top - max > precision) && (bottom - min < precision)) {
                            flag = true;
                            if (bottom < 0 && !symbol) {
                                // Shifts the grid up to start at 0 and keeps its range.
                                top = top - bottom;
                                bottom = 0;
                            }
                            // The first covering grid is kept unconditionally, as a baseline for
                            // later counts.
                            if (!jumped) {
                                jumped = true;
                                selectedRange = top - bottom;
                                this.selectedMax = top;
                                this.selectedMin = bottom;
                                this.count = count;
                            } else {

                                float currSelectedRange = top - bottom;
                                float currCount = getNarrowCount(count, isVolume);

                                float currRange = currSelectedRange / currCount;
                                // Rejects a later grid whose per-line step, after narrowing the
                                // count, is an awkward number, unless it rounds to 0.01 or 0.1.
                                if (Math.round(100 * currRange) != 1 && Math.round(10 * currRange) != 1
                                        && getNotRightNum(currRange)) {
                                    break;
                                }

                                if (currSelectedRange > selectedRange) {
                                    break;
                                } else if (currSelectedRange == selectedRange) {
                                    // For equal ranges, prefers the grid whose top and bottom
                                    // margins are more nearly equal, provided both bounds are
                                    // round.
                                    float distance1 = Math.abs((this.selectedMax - max) - (min - this.selectedMin));
                                    float distance2 = Math.abs((top - max) - (min - bottom));
                                    if (distance2 < distance1) {
                                        if (!getNotRightNum(top) && !getNotRightNum(bottom)) {
                                            selectedRange = currSelectedRange;
                                            this.selectedMax = top;
                                            this.selectedMin = bottom;
                                            this.count = count;
                                        }
                                    }
                                } else if (!getNotRightNum(top) && !getNotRightNum(bottom)) {
                                    selectedRange = currSelectedRange;
                                    this.selectedMax = top;
                                    this.selectedMin = bottom;
                                    this.count = count;
                                }
                            }
                            break;
                        }
                    }
                }
                tempScale *= 10;
            }
        }

        // Applied once to the winning count, so getCount reports the reduced number of segments.
        this.count = getNarrowCount(this.count, isVolume);
    }

    /**
     * 将结果调整为以0为中心对称的范围。
     */
    public void dealWithBundle() {
        // For example, 3 and -5 become 5 and -5; the count is left unchanged.
        selectedMax = Math.max(Math.abs(selectedMax), Math.abs(selectedMin));
        selectedMin = -selectedMax;
    }

}
