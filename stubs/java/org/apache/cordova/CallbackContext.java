// Stand-in for Apache Cordova 3 (org.apache.cordova; the npm cordova-android framework cannot build here).
// The reply to one call from the page: success or error, sent once, as a call of the page's
// cordova.callbackFromNative(callbackId, isSuccess, message).
package org.apache.cordova;

import org.json.JSONObject;

public class CallbackContext {

    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void success(String message) {
        sendResult(true, message);
    }

    public void error(String message) {
        sendResult(false, message);
    }

    private synchronized void sendResult(boolean success, String message) {
        // A second reply is dropped without a log line, where Cordova logs a warning; there is no
        // keepCallback to allow more replies.
        if (finished) {
            return;
        }
        finished = true;
        final String script = "cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ","
                + success + "," + JSONObject.quote(message) + ");";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
