/*
 * Carries a fixed limit sum and a counter cur shared by all who receive the same instance; the
 * counter methods are synchronized so increments are not lost.
 */
package com.gartedor.benew.base.util;

/**
 * EventBus事件：关闭最多sum个订阅的页面。每个页面关闭时addCur一次。
 */
public class FinishEvent {
    private final int sum;
    private int cur = 0;

    public FinishEvent(int sum) {
        this.sum = sum;
    }

    public int getSum() {
        return sum;
    }

    public synchronized int getCur() {
        return cur;
    }

    public synchronized void addCur() {
        cur++;
    }
}
