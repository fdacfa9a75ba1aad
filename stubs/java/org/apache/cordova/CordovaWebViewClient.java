// Stand-in for Apache Cordova 3 (org.apache.cordova; the npm cordova-android framework cannot build here).
// The web view client that Cordova screens extend; it keeps its host and web view.
package org.apache.cordova;

import android.webkit.WebViewClient;

/**
 * Overrides nothing; Cordova's own handles URL loading.
 */
public class CordovaWebViewClient extends WebViewClient {

    protected final CordovaInterface cordova;
    protected final CordovaWebView appView;

    public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }
}
