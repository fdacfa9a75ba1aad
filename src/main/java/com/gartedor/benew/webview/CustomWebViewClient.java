/*
 * Posts LoadStateEvent(false) on the default EventBus each time a page finishes loading, after the
 * base handling has run.
 */
package com.gartedor.benew.webview;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面加载完成后发出 LoadStateEvent，隐藏加载动画
 */
public class CustomWebViewClient extends WebViewClient {
    private Activity mActivity;

    public CustomWebViewClient(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // If CustomWebChromeClient is installed on the same WebView, one load can post this event
        // twice, so subscribers must tolerate repeats.
        EventBus.getDefault().post(new LoadStateEvent(false));
    }
}
