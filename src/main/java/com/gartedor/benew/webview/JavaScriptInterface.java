/*
 * Carries the page's context, handler, web view and activity, all fixed at construction.
 */
package com.gartedor.benew.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

/**
 * 以 "android" 名字注入页面的 js 对象，持有所在页面的 context、handler（可为空）、webview 和 activity
 */
public class JavaScriptInterface {
    private Context mContext;
    private Handler mHandler;
    private WebView mWebView;
    private Activity mActivity;

    public JavaScriptInterface(Context context, Handler handler, WebView webView, Activity activity) {
        this.mContext = context;
        this.mHandler = handler;
        this.mWebView = webView;
        this.mActivity = activity;
    }
}
