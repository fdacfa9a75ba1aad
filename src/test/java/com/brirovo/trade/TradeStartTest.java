/*
 * Covers the trade module's start against the stub server, a failed connection and the fallback
 * when the IP look-up fails. The first test reads the state the Application start leaves in
 * QHTConfig. The second points the proxy at a dead port to force a network error, and the third
 * points the look-up at a failing path. The base class's endProcess undoes the proxy and IP_URL
 * changes after each test.
 */
package com.brirovo.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brirovo.trade.entity.SecuUrlEntity;
import com.brirovo.trade.model.BriroVoModel;
import com.brirovo.trade.model.NetHelper;
import com.brirovo.trade.net.ApiRequest;
import com.brirovo.trade.net.HttpCallback;
import com.brirovo.trade.net.ResponseParser;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import stub.StubServer;

public class TradeStartTest extends TradeTestBase {

    @Test
    public void applicationStartLoadsBrokersPagesAndIpFromTheProductionServer() {
        waitForTradeStart();

        // The expected values, such as 3 brokers, 13 H5 paths and broker 16700's name, trade URL
        // and logo, are those served by the stub server.
        assertEquals(Constants.URL_TYPE_SZT_PROD, QHTConfig.getInstance().getUrlType());
        assertEquals(Constants.SZT_PROD_URL, QHTConfig.getInstance().getTradeUrl());
        SecuUrlEntity broker = QHTConfig.getInstance().secuUrlMap.get(16700);
        assertEquals("东莞证券", broker.COMPANY_NAME);
        assertEquals(server.base() + "/h5/www.trading.example_5080/16700/", broker.TRADE_URL);
        assertEquals("/logo/16700.png", broker.LOGO_URL);
        assertEquals(3, QHTConfig.getInstance().secuUrlMap.size());
        assertEquals(13, QHTConfig.getInstance().tradeH5Map.size());
        assertEquals("index.html?page=position&channel=77", QHTConfig.getInstance().tradeH5Map.get("POSITION_URL"));
        // the look-up service saw the request come from the loopback address
        assertEquals("127.0.0.1", QHTConfig.ip);
    }

    @Test
    public void unreachableServerAnswersNetworkErrorAndNoBrokers() {
        // The start's own requests must finish first, so they are not caught by the broken proxy
        // set below.
        waitForTradeStart();
        StubServer gone = StubServer.start();
        // Starting and then stopping a stub gives a local port with nothing listening, so every
        // proxied request fails to connect.
        int deadPort = gone.port();
        gone.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(deadPort));

        final AtomicReference<ApiRequest> answer = new AtomicReference<>();
        BriroVoModel.querySecuUrl(app, Constants.SZT_PROD_URL, new HttpCallback() {
            @Override
            public void onHttpRespone(ApiRequest response) {
                answer.set(response);
            }
        });
        // The callback may arrive on another thread; the AtomicReference makes its value visible
        // to this waiting thread.
        waitUntil("error answer", () -> answer.get() != null);

        // The failed connection comes back with code 1, and parsing it gives null rather than an
        // empty list.
        assertEquals(1, answer.get().getCode());
        assertNull(ResponseParser.parseToList(answer.get(), SecuUrlEntity.class));
    }

    @Test
    public void failedIpLookUpFallsBackToTheDeviceAddress() {
        // Points the look-up at a path that fails; freshProcess restores the original IP_URL after
        // this test.
        QHTConfig.IP_URL = "http://ip.taobao.com/service/unknown.php?ip=myip";

        // When the look-up fails, getRealIP is expected to return the same device address that
        // getIP gives.
        assertEquals(NetHelper.getIP(), NetHelper.getRealIP());
    }
}
