// Stand-in for Apache Cordova 3 (org.apache.cordova; the npm cordova-android framework cannot build here).
// A WebView whose context is its CordovaInterface host. It loads white-listed pages only and gives
// pages a bridge object, _cordovaNative, whose exec(service, action, argsJson, callbackId) finds the
// plugin that config.xml names for the service, creates it once, and runs the action on it (on the
// bridge's thread); the reply goes back through the CallbackContext.
package org.apache.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

public class CordovaWebView extends WebView {

    private static final String TAG = "CordovaWebView";
    private static final String BRIDGE_NAME = "_cordovaNative";

    private final CordovaInterface cordova;
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    public CordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A context that is not a CordovaInterface throws ClassCastException here; Cordova's
        // constructor only logs a message.
        this.cordova = (CordovaInterface) context;
        addJavascriptInterface(new ExposedJsApi(), BRIDGE_NAME);
    }

    @Override
    public void loadUrl(String url) {
        if (Config.isUrlWhiteListed(url)) {
            super.loadUrl(url);
        } else {
            Log.w(TAG, "not white-listed: " + url);
        }
    }

    /** Goes one page back; false when there is no page to go back to. */
    public boolean backHistory() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** Ends the page and its plugins; called when the host is destroyed. */
    public void handleDestroy() {
        stopLoading();
        removeJavascriptInterface(BRIDGE_NAME);
        synchronized (plugins) {
            plugins.clear();
        }
        destroy();
    }

    private CordovaPlugin getPlugin(String service) throws Exception {
        synchronized (plugins) {
            CordovaPlugin plugin = plugins.get(service);
            if (plugin == null) {
                String className = Config.getPluginClass(service);
                if (className == null) {
                    return null;
                }
                plugin = (CordovaPlugin) Class.forName(className).newInstance();
                plugin.cordova = cordova;
                plugin.webView = this;
                plugins.put(service, plugin);
            }
            return plugin;
        }
    }

    private class ExposedJsApi {

        @JavascriptInterface
        public void exec(String service, String action, String argsJson, String callbackId) {
            CallbackContext callbackContext = new CallbackContext(callbackId, CordovaWebView.this);
            try {
                CordovaPlugin plugin = getPlugin(service);
                if (plugin == null) {
                    callbackContext.error("no plugin for service " + service);
                } else if (!plugin.execute(action, new JSONArray(argsJson), callbackContext)) {
                    // Cordova answers an unknown action with an INVALID_ACTION status, not an
                    // error text.
                    callbackContext.error("invalid action " + action);
                }
            } catch (Exception e) {
                Log.e(TAG, "exec " + service + "." + action, e);
                // Every failure, a bad args JSON too, becomes an error with the exception message;
                // Cordova sends a JSON_EXCEPTION status for bad JSON.
                callbackContext.error(String.valueOf(e.getMessage()));
            }
        }
    }
}
