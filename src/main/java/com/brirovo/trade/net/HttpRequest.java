/*
 * Volley request that sends a fixed string body with the client's headers plus any stored cookie,
 * and turns the raw reply into an ApiRequest holding the decoded text. On receipt it first saves
 * the first cookie segment into HttpClient, then gunzips the body when the server reports gzip. It
 * decodes the text with the response charset, falling back to the charset of the request's own
 * Content-Type. The result always goes through Response.success, so only transport errors reach
 * the error listener.
 */
package com.brirovo.trade.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.kwl.common.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpRequest extends Request {

    private Response.Listener<ApiRequest> listener;
    private String body = null;
    private Map<String, String> headers = new HashMap<String, String>();
    private String url;
    private int status;

    @Override
    protected void deliverResponse(Object o) {
        deliver((ApiRequest) o);
    }

    public HttpRequest(int method, String url, Map<String, String> header, String body, int timeoutMs,
            Response.Listener<ApiRequest> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.url = url;
        this.body = body;
        // One retry with a backoff multiplier of 1.0, so the second attempt gets the same timeout
        // as the first; with the default 10000 ms each of the two attempts waits 10 seconds.
        this.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, 1.0f));

        // The header entries are copied, so later putHeader calls on the client do not affect a
        // request that is already built.
        if (null != header) {
            for (String key : header.keySet()) {
                headers.put(key, header.get(key));
            }
        }
        // The cookie is read at construction, so a cookie saved by a response that arrives after
        // this point is not sent with this request.
        addCookieHeader();
    }

    @Override
    protected Response<ApiRequest> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        ApiRequest request = new ApiRequest();
        try {
            saveCookie(response);
            // The match is exact and case-sensitive, so a value such as GZIP or x-gzip is decoded
            // as plain bytes without decompression.
            if(response.headers.get("Content-Encoding") != null && response.headers.get("Content-Encoding").equals("gzip")) {

                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(response.data);
                    GZIPInputStream gzipstream = new GZIPInputStream(bais);
                    byte[] buff = new byte[1024];
                    int length=0;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    while((length = gzipstream.read(buff, 0, 1024)) != -1) {
                        bos.write(buff, 0, length);
                    };
                    byte[] data = bos.toByteArray();
                    // The fallback charset comes from this request's own headers: with QHTApp's
                    // Content-Type of text/xml;charset=UTF-8, a reply naming no charset is decoded
                    // as UTF-8, and without such a header Volley's default of ISO-8859-1 applies.
                    parsed = new String(data, HttpHeaderParser.parseCharset(response.headers, HttpHeaderParser.parseCharset(headers)));
                } catch (IOException e) {
                    // If gunzip fails, the raw bytes are decoded instead, so the caller still gets
                    // text even though it may be compressed data.
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, HttpHeaderParser.parseCharset(headers)));
                    e.printStackTrace();
                }
            } else {
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, HttpHeaderParser.parseCharset(headers)));
            }

            // Code 0 here means the text was decoded; a charset the platform does not support
            // falls to code 1, with the bytes decoded in the default charset.
            request.setCode(0); // 成功
        } catch (UnsupportedEncodingException e) {
            request.setCode(1); // 字符集解析失败
            parsed = new String(response.data);
        }
        request.setType(status);
        request.setUrl(url);
        request.setData(parsed);
        return Response.success(request, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // String.getBytes uses the platform default charset; with no body, Volley's default body
        // is used.
        return body == null ? super.getBody() : body.getBytes();
    }

    private void saveCookie(NetworkResponse response) {
        String strSet = response.headers.get("Set-Cookie");
        if (!StringUtil.isEmpty(strSet)) {
            // Only the part before the first semicolon is kept, so JSESSIONID=abc; Path=/ stores
            // JSESSIONID=abc and drops the attributes; each new cookie replaces the previous one.
            String[] arr_set = strSet.split(";");
            // 第一组Cookie
            String firstCookie = arr_set.length > 0 ? arr_set[0] : "";
            HttpClient.getInstance().setCookie(firstCookie);
        }
    }

    public void addCookieHeader() {
        String cookie = HttpClient.getInstance().getCookie();
        if (!StringUtil.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    protected void deliver(ApiRequest apiRequest) {
        listener.onResponse(apiRequest);
    }

}
