/*
 * Carries one loading flag, fixed at construction; both shown posters send false.
 */
package com.gartedor.benew.webview;

/**
 * 页面加载状态事件，由 CustomWebViewClient / CustomWebChromeClient 通过 EventBus 发出
 */
public class LoadStateEvent {
    private boolean isLoading;

    public LoadStateEvent(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isLoaing() {
        return isLoading;
    }
}
