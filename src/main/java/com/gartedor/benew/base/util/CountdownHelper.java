/*
 * Counts down on the main thread. newCountdown fixes an end time on the elapsed-realtime clock and
 * starts ticking; each tick reschedules itself one second later until isTimeUp, then runs the
 * caller's Runnable, which can read getRemains. pause and resume only stop and restart the ticks
 * and never move the end time, and dispose stops them for good.
 */
package com.gartedor.benew.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时：在主线程每秒回调一次，剩余时间按真实经过的时间计算（暂停期间时间照样流逝）。
 * 第一次回调在newCountdown返回后立即投递，最后一次回调时isTimeUp()为true。
 */
public class CountdownHelper {

    private static final long TICK_MS = 1000;

    public static Countdown newCountdown(long seconds, Runnable onTick) {
        Countdown countdown = new Countdown(seconds, onTick);
        countdown.resume();
        return countdown;
    }

    public static class Countdown {
        /**
         * A main-looper handler means onTick always runs on the UI thread, whichever thread
         * created the countdown.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final long mEndTime;
        private final Runnable mOnTick;
        /**
         * Stops resume from starting a second chain of ticks; it turns false when the last tick
         * runs.
         */
        private boolean mRunning = false;
        private boolean mDisposed = false;

        private final Runnable mTick = new Runnable() {
            @Override
            public void run() {
                // The next tick is scheduled first, so a tick that disposes or pauses cancels it.
                if (!isTimeUp()) {
                    mHandler.postDelayed(this, TICK_MS);
                } else {
                    // Because mRunning goes false here, a resume after time is up posts one more
                    // tick, which reports 0.
                    mRunning = false;
                }
                mOnTick.run();
            }
        };

        private Countdown(long seconds, Runnable onTick) {
            // elapsedRealtime keeps counting through deep sleep and does not follow changes to the
            // wall clock.
            mEndTime = SystemClock.elapsedRealtime() + seconds * 1000;
            mOnTick = onTick;
        }

        /**
         * 剩余秒数，不足一秒按一秒算，结束后为0
         */
        public long getRemains() {
            long left = mEndTime - SystemClock.elapsedRealtime();
            // Rounds up: 2500 ms left gives 3, 1 ms left gives 1, and only 0 ms or less gives 0.
            return left <= 0 ? 0 : (left + 999) / 1000;
        }

        public boolean isTimeUp() {
            return getRemains() == 0;
        }

        public void pause() {
            mHandler.removeCallbacks(mTick);
            mRunning = false;
        }

        /**
         * 重新开始回调（先立即回调一次）；正在运行或已释放时不做任何事
         */
        public void resume() {
            if (mRunning || mDisposed) {
                return;
            }
            mRunning = true;
            // The first tick is posted, not run, so it comes later from the main loop even when
            // resume is called on the main thread.
            mHandler.post(mTick);
        }

        public void dispose() {
            // Set before pause, so no later resume can restart it.
            mDisposed = true;
            pause();
        }
    }
}
