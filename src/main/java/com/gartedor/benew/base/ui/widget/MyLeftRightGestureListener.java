/*
 * Gesture callback for a GestureDetector that turns horizontal flings into onLeft or onRight.
 * onFling rejects a fling that is mostly vertical, shorter than mMinDistanceX dp (converted with
 * the density read in the constructor) or slower than mMinVelocityX pixels per second. It then
 * picks the callback from the sign of dx, filtered by mMode, and returns true only when a callback
 * ran.
 */
package com.gartedor.benew.base.ui.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 左右滑手势：水平方向的快速滑动回调onLeft（手指向右滑，看左边的内容）或onRight（手指向左滑）。
 * 水平距离和速度都要超过设定的最小值，且水平距离大于垂直距离。
 */
public class MyLeftRightGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * 响应哪一侧的手势
     */
    public enum GestureExcuteMode {
        LeftEdge,   // 只响应onLeft
        RightEdge,  // 只响应onRight
        BothEdge    // 两侧都响应
    }

    public interface LeftRightGestureListenerCallback {
        void onLeft();

        void onRight();
    }

    private LeftRightGestureListenerCallback mCallback;
    private GestureExcuteMode mMode = GestureExcuteMode.BothEdge;
    /**
     * Read once at construction and used to turn the dp distance into pixels.
     */
    private float mDensity;
    /**
     * With 80 dp on a density 3 screen, the finger must travel at least 240 px.
     */
    private int mMinDistanceX = 80;   // dp
    private int mMinVelocityX = 200;  // px/s

    public MyLeftRightGestureListener(Context context, LeftRightGestureListenerCallback callback) {
        mCallback = callback;
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setGestureExcuteMode(GestureExcuteMode mode) {
        mMode = mode;
    }

    /**
     * @param minDistanceX 最小水平距离（dp）
     * @param minVelocityX 最小水平速度（像素/秒）
     */
    public void setMinDistanceX(int minDistanceX, int minVelocityX) {
        mMinDistanceX = minDistanceX;
        mMinVelocityX = minVelocityX;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Either event can be null, and without a callback there is nothing to report; returning
        // false leaves the fling unhandled.
        if (e1 == null || e2 == null || mCallback == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Example at density 2 with default limits: dx 300, dy 100 at velocity 500 passes, since
        // 300 ≥ 160 px and 500 ≥ 200; dx 100 fails the distance check.
        if (Math.abs(dx) <= Math.abs(dy) || Math.abs(dx) < mMinDistanceX * mDensity
                || Math.abs(velocityX) < mMinVelocityX) {
            return false;
        }
        // A fling that passes the checks always has dx nonzero, so the final false is reached only
        // when mMode blocks that direction.
        if (dx > 0 && mMode != GestureExcuteMode.RightEdge) {
            mCallback.onLeft();
            return true;
        }
        if (dx < 0 && mMode != GestureExcuteMode.LeftEdge) {
            mCallback.onRight();
            return true;
        }
        return false;
    }
}
