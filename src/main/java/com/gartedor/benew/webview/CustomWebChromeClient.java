/*
 * Reports a finished load by posting LoadStateEvent(false) on the default EventBus when the
 * progress callback reaches 100.
 */
package com.gartedor.benew.webview;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;

/**
 * 加载进度到 100 时发出 LoadStateEvent
 */
public class CustomWebChromeClient extends WebChromeClient {
    private Activity mActivity;

    public CustomWebChromeClient(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only exactly 100 posts; lower values post nothing. A page that reports 100 more than
        // once posts more than once.
        if (newProgress == 100) {
            EventBus.getDefault().post(new LoadStateEvent(false));
        }
    }
}
