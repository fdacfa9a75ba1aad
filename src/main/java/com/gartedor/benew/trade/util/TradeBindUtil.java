/*
 * Handles trade-module setup and account binding through one lazily created instance.
 * refreshUserData copies the logged-in user's phone and id into QHTConfig, and gotoBind opens the
 * add-company web flow. sendTradeInfo posts the broker id and account code as JSON to the bind
 * endpoint. The account code is saved through AcountUtil only when the reply carries the success
 * code, and TradeFragment later reads it to skip a new sign-in.
 */
package com.gartedor.benew.trade.util;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.brirovo.trade.Constants;
import com.brirovo.trade.QHTApp;
import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.activity.CordovaWebActivity;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.util.http.GsonUtil;
import com.gartedor.benew.base.util.http.HttpUtils;
import com.gartedor.benew.base.util.http.JSONResult;
import com.gartedor.benew.base.util.http.ServerErrorCode;
import com.gartedor.benew.trade.data.TradeConstant;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 绑定
 */

public class TradeBindUtil {
    /**
     * The what value that TradeFragment's handler switches on.
     */
    public static final int HANDLER_SEND_TRADEINFO = 0;

    private static TradeBindUtil mInstance;

    private TradeBindUtil() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static TradeBindUtil getInstance() {
        if (mInstance == null) {
            mInstance = new TradeBindUtil();
        }
        return mInstance;
    }

    /**
     * 初始化交易类 benewApp 中调用
     */
    @Deprecated
    public void initTrade() {
        QHTConfig.getInstance().setUrlType(2);
        QHTApp.initTrade(benewApp.getInstance());
    }

    public void refreshUserData(Context context) {
        Constants.Channel = "huiniu-77";
        QHTConfig.getInstance().phone = AcountUtil.getInstance().getMobile(context);
        QHTConfig.getInstance().USER_ID = AcountUtil.getInstance().getBenewId(context);
    }

    public void gotoBind(Context context) {
        CordovaWebActivity.show(context, Constants.CORDOVA_WEB_TYPE_ADD_COMPANY, TradeConstant.COMPANY_ID_DONGGUAN);
    }

    /**
     * Gson uses these field names as the JSON keys, so type 5 with uid "A1" is sent as
     * {"brokerId":5,"brokerAccountId":"A1"}.
     */
    private class TradeAccountDTO {
        int brokerId;
        String brokerAccountId;
    }

    /**
     * Sends only COMPANY_ID_DONGGUAN accounts; any other type returns without a request.
     */
    private void dealWithTradeAcount(int type, String uid, Handler mHandler) {
        if (type == TradeConstant.COMPANY_ID_DONGGUAN) {
            sendTradeInfo(type, uid, mHandler);
        }
    }


    public void sendTradeInfo(int type, final String uid, final Handler mHandler) {
        TradeAccountDTO tradeDTO = new TradeAccountDTO();
        tradeDTO.brokerId = type;
        tradeDTO.brokerAccountId = uid;
        String json = new Gson().toJson(tradeDTO);

        OkHttpClient okHttpClient = HttpUtils.getInstance().getHttpClient();
        Request request = HttpUtils.getInstance().getPostJsonRequest("https://m.trade.example/app-server/api/v1/user/bindBroker", json);
        Call call = okHttpClient.newCall(request);
        // enqueue runs the request on an OkHttp worker thread, so sendTradeInfo returns before the
        // server replies and onResponse runs off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                // A null result or any code other than SUCCESS leaves the saved account code
                // unchanged.
                JSONResult result = GsonUtil.fromJson(body, JSONResult.class);

                if (result != null && result.code == ServerErrorCode.SUCCESS.getCode()) {
                    //服务器记下绑定后保存accountId
                    AcountUtil.getInstance().saveCuacctCode(uid);
                }
            }
        });
    }
}
