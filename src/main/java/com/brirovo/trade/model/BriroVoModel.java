/*
 * Builds JSON request bodies for numbered trade services and hands them to the shared HttpClient.
 * Each public query starts from a fresh map, adds the user id class constant and its own fields,
 * serializes the map with fastjson, and passes the result with a fixed service id to sendRequest.
 * Results come back only through the supplied HttpCallback.
 */
package com.brirovo.trade.model;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brirovo.trade.Constants;
import com.brirovo.trade.net.HttpCallback;
import com.brirovo.trade.net.HttpClient;
import com.brirovo.trade.net.RequestKeys;

import java.util.HashMap;
import java.util.Map;

public class BriroVoModel {
    /**
     * These service ids travel beside each body. Both querySecuUrl overloads use the same id and
     * differ only in whether companyId is included.
     */
    private static final String SERVICE_QUERY_SECU_URL = "800004";
    private static final String SERVICE_QUERY_SIGN_INFO = "600003";
    private static final String SERVICE_QUERY_CAPITAL_INFO = "600120";
    private static final String SERVICE_QUERY_TRADE_H5_URL = "800005";

    /**
     * 查询资金信息
     */
    public static void queryCapitalInfo(Context context, String url, String session, String userId, int companyId, String currency,
                                        HttpCallback httpCallback) {
        Map<String, Object> data = getCommData();
        data.put(RequestKeys.userIdCls, Constants.USER_ID_CLS);
        data.put(RequestKeys.userId, userId);
        data.put(RequestKeys.companyId, companyId);
        data.put(RequestKeys.currency, currency);
        // Only the capital query sends a session and a currency. companyId goes into the map as a
        // boxed Integer, so fastjson writes it as a JSON number.
        data.put(RequestKeys.session, session);
        sendRequest(context, url, JSON.toJSONString(data), SERVICE_QUERY_CAPITAL_INFO, httpCallback);
    }

    /**
     * 查询签约信息
     */
    public static void querySignInfo(Context context, String url, String userId, int companyId, HttpCallback httpCallback) {
        Map<String, Object> data = getCommData();
        data.put(RequestKeys.userIdCls, Constants.USER_ID_CLS);
        data.put(RequestKeys.userId, userId);
        data.put(RequestKeys.companyId, companyId);
        sendRequest(context, url, JSON.toJSONString(data), SERVICE_QUERY_SIGN_INFO, httpCallback);
    }

    /**
     * 查询券商地址信息
     */
    public static void querySecuUrl(Context context, String url, int companyId, HttpCallback httpCallback) {
        Map<String, Object> data = getCommData();
        data.put(RequestKeys.userIdCls, Constants.USER_ID_CLS);
        data.put(RequestKeys.companyId, companyId);
        sendRequest(context, url, JSON.toJSONString(data), SERVICE_QUERY_SECU_URL, httpCallback);
    }

    /**
     * Same service as the companyId overload, but without a company filter, so the body carries
     * only the user id class.
     */
    public static void querySecuUrl(Context context, String url, HttpCallback httpCallback) {
        Map<String, Object> data = getCommData();
        data.put(RequestKeys.userIdCls, Constants.USER_ID_CLS);
        sendRequest(context, url, JSON.toJSONString(data), SERVICE_QUERY_SECU_URL, httpCallback);
    }

    /**
     * Sends only the user id class. The reply is expected to be a flat key/value map, which
     * TradeModel parses.
     */
    public static void queryTradeH5Url(Context context, String url, HttpCallback httpCallback) {
        Map<String, Object> data = getCommData();
        data.put(RequestKeys.userIdCls, Constants.USER_ID_CLS);
        sendRequest(context, url, JSON.toJSONString(data), SERVICE_QUERY_TRADE_H5_URL, httpCallback);
    }

    private static void sendRequest(Context context, String url, String params, String serviceId,
                                    HttpCallback httpCallback) {
        Log.d(BriroVoModel.class.getName(), "params->" + params);
        // RequestKeys.buildRequest wraps the JSON parameters together with the service id into the
        // final request string.
        String reqString = RequestKeys.buildRequest(params, serviceId);
        // A null request string drops the request, and the callback is then never invoked.
        if (reqString != null) {
            HttpClient.getInstance().sendRequest(url, reqString, httpCallback);
        }
    }

    /**
     * Returns a new mutable map on each call, so no request's fields carry over into another.
     */
    private static Map<String, Object> getCommData() {
        return new HashMap<String, Object>();
    }
}
