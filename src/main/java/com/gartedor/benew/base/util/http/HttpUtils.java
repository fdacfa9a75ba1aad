/*
 * Builds every app request through newBuilder, which rewrites the URL with toServerUrl and adds
 * the token header when asked, and sends them through one OkHttpClient whose interceptor times
 * requests tagged with an event name. Callers take a Request from one of the getXxxRequest methods
 * and execute it on getHttpClient. The singleton is created lazily under a lock, so all requests
 * share the client's connection pool and timeouts.
 */
package com.gartedor.benew.base.util.http;

import android.text.TextUtils;

import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.util.LogEventsManager;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 持有唯一的OkHttpClient，并生成所有请求。
 * 带token的请求在头部"token"中放AcountUtil.getToken（未登录时为游客token）。
 * 系统属性benew.server（例如http://127.0.0.1:43210）设置后，请求发往该地址，路径和参数不变。
 * 带event的请求，以event名记录从发出到收到回复的时长。
 */
public class HttpUtils {

    /**
     * Read on every request, so setting or clearing it takes effect on the next request built.
     */
    public static final String SERVER_PROPERTY = "benew.server";
    private static final String HEADER_TOKEN = "token";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpUtils mInstance;

    private final OkHttpClient mHttpClient;

    private HttpUtils() {
        mHttpClient = new OkHttpClient();
        // 15 s to connect and 30 s for each read or write; these limit single operations, not a
        // whole call.
        mHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        mHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        mHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        // As an application interceptor it runs once per call, whatever redirects or retries
        // happen inside.
        mHttpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // A request without a tag reports itself as its tag; only event names are timed.
                Object tag = request.tag();
                if (!(tag instanceof String)) {
                    return chain.proceed(request);
                }
                // Timing starts before proceed and ends when it returns, which covers connecting,
                // sending and receiving the headers; reading the body happens later and is not
                // counted.
                LogEventsManager.getInstance().startTimingEvent((String) tag);
                Response response = chain.proceed(request);
                LogEventsManager.getInstance().endTimingEvent((String) tag);
                return response;
            }
        });
    }

    public static synchronized HttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new HttpUtils();
        }
        return mInstance;
    }

    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }

    /**
     * GET，带token
     */
    public Request getRequest(String url) {
        return newBuilder(url, true).build();
    }

    /**
     * GET，带token，并记录event的时长
     */
    public Request getRequest(String url, String event) {
        // The event name becomes the request's tag, which is also the key for cancelling by tag.
        return newBuilder(url, true).tag(event).build();
    }

    /**
     * POST JSON，带token
     */
    public Request getPostJsonRequest(String url, String json) {
        // The body is encoded as UTF-8 and sent as application/json.
        return newBuilder(url, true).post(RequestBody.create(JSON, json)).build();
    }

    /**
     * POST JSON，不带token（登录）
     */
    public Request getPostJsonRequestWithoutToken(String url, String json) {
        return newBuilder(url, false).post(RequestBody.create(JSON, json)).build();
    }

    /**
     * 空内容的POST，带token
     */
    public Request getPostRequest(String url) {
        // A zero-length body gives a POST with nothing to send, since OkHttp's post needs a body.
        return newBuilder(url, true).post(RequestBody.create(null, new byte[0])).build();
    }

    /**
     * 表单POST（secode），带token，并记录event的时长
     */
    public Request getPostRequest(String url, String secode, String event) {
        // secode is sent form-urlencoded.
        RequestBody body = new FormEncodingBuilder().add("secode", secode).build();
        return newBuilder(url, true).post(body).tag(event).build();
    }

    private Request.Builder newBuilder(String url, boolean withToken) {
        Request.Builder builder = new Request.Builder().url(toServerUrl(url));
        if (withToken) {
            // The token is read again for each request, so a login or logout affects the next
            // request built; a null or empty token sends no header at all.
            String token = AcountUtil.getInstance().getToken(benewApp.getInstance());
            if (!TextUtils.isEmpty(token)) {
                builder.header(HEADER_TOKEN, token);
            }
        }
        return builder;
    }

    /**
     * benew.server未设置时原样返回；设置时换成该地址，保留原路径和参数
     */
    private String toServerUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        // A URL that HttpUrl cannot parse is sent unchanged.
        HttpUrl original = HttpUrl.parse(url);
        if (original == null) {
            return url;
        }
        // Dropping a trailing slash avoids a double slash before the path, which always starts
        // with "/".
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String query = original.encodedQuery();
        return server + original.encodedPath() + (query != null ? "?" + query : "");
    }
}
