/*
 * Fetches configuration from the trade server and stores it on the QHTConfig singleton.
 * querySecuUrl fills secuUrlMap keyed by company id, which AccountPopupMenu reads when it builds
 * its rows. queryTradeH5Url replaces tradeH5Map as a whole. State changes only inside the
 * callback, and only when parsing gives a non-null result.
 */
package com.brirovo.trade.model;

import android.content.Context;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.net.ApiRequest;
import com.brirovo.trade.net.HttpCallback;
import com.brirovo.trade.net.ResponseParser;

import java.util.HashMap;
import java.util.List;

public class TradeModel {
    public static void querySecuUrl(Context context) {
        BriroVoModel.querySecuUrl(context, QHTConfig.getInstance().getTradeUrl(), new HttpCallback() {
            @Override
            public void onHttpRespone(ApiRequest request) {
                System.out.println("response->" + request.getData());
                List<SecuUrlEntity> entities = ResponseParser.parseToList(request,
                        SecuUrlEntity.class);
                if (entities != null) {
                    for (SecuUrlEntity entity : entities) {
                        // Each company's entry is added or overwritten. Entries for companies
                        // missing from this response stay in the map.
                        QHTConfig.getInstance().secuUrlMap.put(entity.COMPANY_ID, entity);
                    }
                }
            }
        });
    }

    public static void queryTradeH5Url(Context context) {
        BriroVoModel.queryTradeH5Url(context, QHTConfig.getInstance().getTradeUrl(), new HttpCallback() {
            @Override
            public void onHttpRespone(ApiRequest request) {
                System.out.println("response->" + request.getData());
                HashMap<String, String> map = ResponseParser.parseToMap(request);
                // A null parse result keeps the previous map instead of clearing it.
                if (map != null) {
                    QHTConfig.getInstance().tradeH5Map = map;
                }
            }
        });
    }
}
