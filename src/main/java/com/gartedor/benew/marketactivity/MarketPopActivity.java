/*
 * Shows a web page in a WebView inside this activity. The URL comes from the launching intent's
 * "url" extra, with the stored login token appended as a last path segment. Links on the same host
 * keep loading in the WebView, and any other link is handed to the system browser through
 * IntentUtil. Page scripts can reach a JavaScriptInterface under the name "android".
 */
package com.gartedor.benew.marketactivity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.R;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.util.IntentUtil;
import com.gartedor.benew.webview.JavaScriptInterface;

public class MarketPopActivity extends Activity {
    private WebView curWebView = null;
    private JavaScriptInterface javaScriptInterface;
    private String urlStr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_pop);
        urlStr = getIntent().getStringExtra("url");
        String token = AcountUtil.getInstance().getToken(benewApp.getInstance().getApplicationContext());
        urlStr=urlStr +"/"+token;
        curWebView = (WebView) findViewById(R.id.market_webview);
        // A colour value of 0 is fully transparent, so the layout behind shows through until the
        // page paints.
        curWebView.setBackgroundColor(0);
        WebSettings webSettings = null;
        if (curWebView != null) {
            webSettings = curWebView.getSettings();
        }

        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
        }

        // Returning true stops the WebView from navigating by itself. Same-host URLs are reloaded
        // here by hand. A URL with no host, where Uri.getHost() returns null, always goes to the
        // browser.
        curWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 同一站点的页面在本页打开，其他站点交给浏览器，不带原生接口
                String host = Uri.parse(url).getHost();
                if (host != null && host.equals(Uri.parse(urlStr).getHost())) {
                    view.loadUrl(url);
                } else {
                    IntentUtil.openAndroidBrowser(MarketPopActivity.this, url);
                }
                return true;
            }
        });
        javaScriptInterface = new JavaScriptInterface(this, null,
                curWebView, this);
        // The interface is registered before loadUrl, so scripts on the first page can already
        // call it.
        curWebView.addJavascriptInterface(javaScriptInterface, "android");
        try {
            curWebView.loadUrl(urlStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
