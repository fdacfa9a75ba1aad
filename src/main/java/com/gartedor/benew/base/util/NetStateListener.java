/*
 * Singleton that passes network on/off changes to registered listeners. Registration is
 * synchronized and ignores null and duplicates. onNetChange copies the list under the lock and
 * calls the listeners outside it, so a listener can add or remove listeners during a callback;
 * such changes only affect the next notification.
 */
package com.gartedor.benew.base.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态变化的分发：收到变化后通知所有注册的监听
 */
public class NetStateListener {

    private static NetStateListener mInstance;

    private final List<NetChangeListener> mListeners = new ArrayList<>();

    public static synchronized NetStateListener getInstance() {
        if (mInstance == null) {
            mInstance = new NetStateListener();
        }
        return mInstance;
    }

    public synchronized void addListener(NetChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListener(NetChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * @param isNet 是否有网络
     */
    public void onNetChange(boolean isNet) {
        List<NetChangeListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (NetChangeListener listener : listeners) {
            // Listeners run on whatever thread called onNetChange.
            listener.onNetChangeListener(isNet);
        }
    }

    public interface NetChangeListener {
        void onNetChangeListener(boolean isNet);
    }
}
