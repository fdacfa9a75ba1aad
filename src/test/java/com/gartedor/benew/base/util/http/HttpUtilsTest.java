/*
 * Checks how HttpUtils rewrites request URLs toward the server returned by
 * AppTestSupport.server(). A GET keeps its path and percent-encoded query and carries the stored
 * token. A tokenless JSON POST keeps its path and has no token header. A real call through the
 * shared client returns a reply that parses as an AB-test result. Last, SERVER_PROPERTY is removed
 * to show that URLs then go out unchanged, and it is restored in finally so later tests keep the
 * redirect.
 */
package com.gartedor.benew.base.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.base.app.benewApp;
import com.gartedor.benew.base.data.ABTestDTO;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * The setting benew.server: every request HttpUtils builds goes to that base with its path and
 * query kept, with the caller's token where the request carries one; unset, URLs go out as written.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    /**
     * Kept from the class setup so that expected URLs can be built from its base.
     */
    private static StubServer server;

    @BeforeClass
    public static void up() {
        server = AppTestSupport.server();
    }

    @Test
    public void requestsGoToTheSetServerWithPathQueryAndToken() throws Exception {
        HttpUtils http = HttpUtils.getInstance();
        String token = AcountUtil.getInstance().getToken(benewApp.getInstance());

        // Only the host is replaced. The encoded query part %E4%B8%AD must come out still encoded,
        // not decoded.
        Request get = http.getRequest("https://m.app.example/app-server/api/v1/stock/quotation?secode=2010000001&name=%E4%B8%AD");
        assertEquals(server.base() + "/app-server/api/v1/stock/quotation?secode=2010000001&name=%E4%B8%AD", get.urlString());
        assertEquals(token, get.header("token"));

        // This builder has no token, so the request carries no token header even when a user is
        // stored.
        Request login = http.getPostJsonRequestWithoutToken("https://m.app.example/app-server/user/login", "{}");
        assertEquals(server.base() + "/app-server/user/login", login.urlString());
        assertNull(login.header("token"));

        // the answer comes from the server stand-in, in the shape MainTabActivity parses
        Response response = http.getHttpClient().newCall(
                http.getRequest("https://m.stockapp.example/app-server/api/v1/abtest/features")).execute();
        // The request above uses yet another host, which is also replaced, so the reply comes from
        // the stub server. The generic JSONResult type goes through a TypeToken because erasure
        // would otherwise lose ABTestDTO.
        JSONResult<ABTestDTO> result = GsonUtil.fromJson(response.body().string(),
                new TypeToken<JSONResult<ABTestDTO>>() {
                }.getType());
        assertEquals(JSONResult.SUCCESS_CODE, result.code);
        // Either group is accepted, so the check holds whichever group the server reports.
        assertTrue(result.content.type.equals("A") || result.content.type.equals("B"));
        assertEquals("View132Tabshow", result.content.switchers.get(0).name);

        String saved = System.getProperty(HttpUtils.SERVER_PROPERTY);
        System.clearProperty(HttpUtils.SERVER_PROPERTY);
        try {
            // The double slash survives, which shows that no path normalisation happens once the
            // property is unset.
            assertEquals("https://m.app.example/app-server/api/v1/sms/send//13800001111",
                    http.getRequest("https://m.app.example/app-server/api/v1/sms/send//13800001111").urlString());
        } finally {
            // Restoring in finally keeps later tests redirected even when the assertion above
            // fails.
            System.setProperty(HttpUtils.SERVER_PROPERTY, saved);
        }
    }
}
