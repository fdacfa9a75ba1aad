/*
 * Process-wide singleton that posts string bodies through Volley and reports every outcome to one
 * HttpCallback as an ApiRequest. init must run before use: it creates the header map, clears the
 * cookie and sets the timeout that each new HttpRequest copies. HttpRequest reads the cookie when
 * it is built and writes it back after a response, so the cookie carries over to the next request.
 */
package com.brirovo.trade.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class HttpClient {

    /**
     * Held weakly so the client does not keep the context alive; getContext can return null once
     * the context is collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Used when init is called without a timeout; it is static and not final, so changing it
     * affects only later init calls.
     */
    public static int defaultTimeoutMs = 10000;
    public static int defaultRetries = 2;

    private Map<String, String> headers;
    private int timeoutMs;
    private String cookie;

    private HttpClient() {}

    private static HttpClient instance;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void init(Context context) {
        init(context, defaultTimeoutMs);
    }

    /**
     * Calling init again replaces the header map and empties the cookie, dropping anything set
     * earlier.
     */
    public void init(Context context, int timeoutMs) {
        this.contextRef = new WeakReference<Context>(context);
        this.cookie = "";
        this.headers = new HashMap<String, String>();
        this.timeoutMs = timeoutMs;
    }

    public void sendRequest(final String url, String reqBody, final HttpCallback callback) {
        // Always POST; the header map is passed by reference here, and HttpRequest copies its
        // entries when it is constructed.
        HttpRequest request = new HttpRequest(Request.Method.POST, url, headers, reqBody, timeoutMs, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                notifyCallback((ApiRequest)response);
            }

            public void notifyCallback(ApiRequest request) {
                if (callback != null) {
                    callback.onHttpRespone(request);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors go to the same callback with a code: 3 for timeout, 2 for server or auth
                // failure, 1 for no connection or network failure, and 0 for any other
                // VolleyError; NoConnectionError is a subclass of NetworkError in Volley, so both
                // land on 1.
                int errcode = 0;
                if (error instanceof TimeoutError) {
                    errcode = 3; // 超时
                } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                    errcode = 2; // 服务器错误
                } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
                    errcode = 1; // 网络错误
                }
                ApiRequest request = new ApiRequest();
                request.setCode(errcode);
                request.setUrl(url);
                // A VolleyError message can be null, so data may be null here.
                request.setData(error.getMessage());
                if (callback != null) {
                    callback.onHttpRespone(request);
                }
            }
        });
        // The request runs only once it is queued; callbacks arrive later, not during this call.
        VolleyManager.getInstance().getRequestQueue().add(request);
    }

    public void putHeader(String key, String value) {
        this.headers.put(key, value);
    }

    public String getCookie() {
        return this.cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public Context getContext() {
        return this.contextRef.get();
    }

}
