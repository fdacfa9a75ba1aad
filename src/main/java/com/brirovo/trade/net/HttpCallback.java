/*
 * Single callback through which HttpClient reports both successful responses and failures.
 */
package com.brirovo.trade.net;

public interface HttpCallback {
    void onHttpRespone(ApiRequest response);
}
