/*
 * Forwards the system screen-on and screen-off broadcasts to one ScreenStateListener through a
 * receiver registered at runtime. requestScreenStateUpdate stores the listener and then registers.
 * stopScreenStateUpdate unregisters that same receiver instance, so every stop must follow a
 * start.
 */
package com.gartedor.benew.locallog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕点亮和关闭
 */
public class ScreenObserver {
    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    public ScreenObserver(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    /**
     * 开始监听，屏幕状态变化时回调listener
     */
    public void requestScreenStateUpdate(ScreenStateListener listener) {
        // The listener is stored before registering because onReceive calls it with no null check.
        // A second call replaces the earlier listener.
        mScreenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    /**
     * 停止监听
     */
    public void stopScreenStateUpdate() {
        // Must follow requestScreenStateUpdate, because Android throws IllegalArgumentException
        // when asked to unregister a receiver that is not registered.
        mContext.unregisterReceiver(mScreenReceiver);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored; the filter built in requestScreenStateUpdate lets only
            // these two through.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }
}
