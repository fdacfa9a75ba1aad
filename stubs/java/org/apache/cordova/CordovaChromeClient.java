// Stand-in for Apache Cordova 3 (org.apache.cordova; the npm cordova-android framework cannot build here).
// The chrome client that Cordova screens extend; it keeps its host and web view.
package org.apache.cordova;

import android.webkit.WebChromeClient;

/**
 * Overrides nothing; Cordova's own handles JavaScript dialogs.
 */
public class CordovaChromeClient extends WebChromeClient {

    protected final CordovaInterface cordova;
    protected final CordovaWebView appView;

    public CordovaChromeClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }
}
