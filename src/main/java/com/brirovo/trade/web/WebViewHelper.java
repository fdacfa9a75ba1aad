/*
 * Three static helpers prepare a WebView and the Cordova whitelist. One appends a marker to the
 * user agent. One turns on JavaScript, DOM storage, the database and wide viewport. The last adds
 * every broker's trade URL from QHTConfig to the whitelist.
 */
package com.brirovo.trade.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.entity.SecuUrlEntity;

import org.apache.cordova.Config;

/**
 * H5页面的 WebView 设置, 在第一次 loadUrl 之前调用
 */
public class WebViewHelper {

    /**
     * 在系统的 User-Agent 后追加本模块的标识, 页面据此识别运行在交易客户端中
     */
    private static final String USER_AGENT_MARK = " QHTTrade/77";

    public static void setUserAgent(WebView webView) {
        WebSettings settings = webView.getSettings();
        String userAgent = settings.getUserAgentString();
        // A null user agent is treated as empty, so the result is just the marker with its leading
        // space.
        if (userAgent == null) {
            userAgent = "";
        }
        // The contains check keeps repeated calls on the same WebView from appending the marker
        // twice.
        if (!userAgent.contains(USER_AGENT_MARK)) {
            settings.setUserAgentString(userAgent + USER_AGENT_MARK);
        }
    }

    public static void initWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        // 开启JavaScript支持, 页面通过 cordova 调用本地插件
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用Storage API
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_DEFAULT uses a cached page while it is still valid and otherwise loads from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * 白名单只加入各券商交易页面的站点, 在 Config.init 之后调用
     */
    public static void whiteListTradeSites() {
        for (SecuUrlEntity entity : QHTConfig.getInstance().secuUrlMap.values()) {
            // Each broker adds its TRADE_URL. If secuUrlMap is empty, nothing is added.
            Config.addWhiteListEntry(entity.TRADE_URL, false);
        }
    }
}
