/*
 * Drives the trade pages' Cordova plugin the way a page does: it calls the web view's native
 * bridge with an action and JSON arguments, then reads the callback script the plugin evaluates.
 * Each test first builds a page, either through the trade tab after a stub sign-in or as the
 * broker-list page. It then sends one or more actions. The assertions cover the reply, the
 * activity started next, whether the page finishes, and the shared sign-in list and current
 * company. The stub server checks what account binding sent. Trade state is reset before and after
 * every test so that sign infos from one test don't leak into the next.
 */
package com.gartedor.benew.trade.cordova;

import static com.gartedor.benew.trade.ui.TradeTabTest.click;
import static com.gartedor.benew.trade.ui.TradeTabTest.login;
import static com.gartedor.benew.trade.ui.TradeTabTest.next;
import static com.gartedor.benew.trade.ui.TradeTabTest.openTradeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.brirovo.trade.QHTConfig;
import com.brirovo.trade.activity.BuySellH5Activity;
import com.brirovo.trade.activity.CapitalTransferH5Activity;
import com.brirovo.trade.activity.CordovaWebActivity;
import com.brirovo.trade.activity.PositionH5Activity;
import com.brirovo.trade.activity.QueryRecordH5Activity;
import com.brirovo.trade.entity.SignInfoEntity;
import com.gartedor.benew.AppTestSupport;
import com.gartedor.benew.Login.AcountUtil;
import com.gartedor.benew.Login.LoginActivity;
import com.gartedor.benew.main.ui.MainTabActivity;
import com.gartedor.benew.stockdetail.data.StockItemDTO;
import com.gartedor.benew.stockdetail.ui.StockDetailActivity;
import com.gartedor.benew.trade.ui.OpenCompanyListActivity;
import com.gartedor.benew.trade.ui.TradeCompanyListActivity;
import com.gartedor.benew.trade.ui.TradeTabTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import stub.StubServer;

/** The trade pages' plugin, driven as a page calls it: cordova.exec through the web view's bridge. */
@RunWith(RobolectricTestRunner.class)
public class TradePluginTest {
    /**
     * Shared by every test in the class; bind requests are counted and failed through it.
     */
    private static StubServer server;

    @BeforeClass
    public static void up() {
        server = AppTestSupport.server();
    }

    /**
     * Runs both before and after each test, so no test starts with, or leaves behind, a signed
     * account or a current company.
     */
    @Before
    @After
    public void noAccountSigned() {
        TradeTabTest.resetTrade();
    }

    /** The page calls cordova.exec(ok, err, "TradePlugin", action, [args]); returns the reply script. */
    private static String exec(Activity page, String action, String args) throws Exception {
        WebView web = (WebView) page.findViewById(com.brirovo.trade.R.id.cordovaWebView);
        // The web view registered this bridge under its JavaScript name. Reflection calls its exec
        // the way page script would, without needing a running page.
        Object bridge = shadowOf(web).getJavascriptInterface("_cordovaNative");
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        // The bridge's class may not be public, so the method is made accessible before invoking.
        exec.setAccessible(true);
        // on the page's JavaScript thread, as a WebView calls its bridge
        Thread js = new Thread(() -> {
            try {
                // Arguments are wrapped into a JSON array. The callback id is "TradePlugin" plus
                // the action, and reply() rebuilds that id.
                exec.invoke(bridge, "TradePlugin", action, "[" + args + "]", "TradePlugin" + action);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        js.start();
        // Waits at most ten seconds for the call to return before continuing.
        js.join(10000);
        // Runs what the plugin posted to the main thread, including evaluating its reply script,
        // before the reply is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private static String reply(boolean ok, String message) {
        // Leaves %s where the action goes, so String.format fills it in later. For example,
        // reply(true, id) formatted with "loadUid" gives
        // cordova.callbackFromNative("TradePluginloadUid",true,"<id>"); and the message is
        // JSON-quoted.
        return "cordova.callbackFromNative(\"TradePlugin" + "%s\"," + ok + "," + JSONObject.quote(message) + ");";
    }

    /** A trade page: the broker list page, as the trade module opens it. */
    private static CordovaWebActivity page() {
        // A plain activity serves only to start the trade page, so the page can be built from the
        // intent it sent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CordovaWebActivity.show(host, "可用券商", "http://www.trading.example:5081/#/page/brokerList?channel=77");
        // Builds the page from the intent that show() started, so it receives the title and
        // address extras as in real use.
        return Robolectric.buildActivity(CordovaWebActivity.class, next(host, CordovaWebActivity.class)).setup().get();
    }

    @Test
    public void signingOnTheSignPageOpensTheHoldingsAndBindsTheAccount() throws Exception {
        login(server, "13920120001", "");
        MainTabActivity main = openTradeTab();
        // This user has no saved broker account, so the trade button opens the sign page rather
        // than the holdings.
        click(main, com.gartedor.benew.R.id.trade_main_btn_trade);
        CordovaWebActivity sign = Robolectric.buildActivity(CordovaWebActivity.class,
                next(main, CordovaWebActivity.class)).setup().get();

        // STATUS 1 reports a completed signing. The plugin records the account in the sign list,
        // closes the sign page, opens the holdings and binds the account to the user on the
        // server.
        exec(sign, "customerSigned", "{\"STATUS\":1,\"COMPANY_ID\":16700,\"CUACCT_CODE\":\"880101\"}");

        assertEquals(1, QHTConfig.getInstance().signInfoList.size());
        assertEquals("880101", QHTConfig.getInstance().signInfoList.get(0).getCuacctCode());
        assertTrue(sign.isFinishing());
        next(main, PositionH5Activity.class);
        // Binding is asynchronous, so the server's record and the user's stored account are
        // awaited rather than read at once.
        assertTrue(AppTestSupport.await(() -> "880101".equals(server.brokerAccount("13920120001"))));
        assertTrue(server.requests().contains("POST /app-server/api/v1/user/bindBroker"));
        assertTrue(AppTestSupport.await(() -> "880101".equals(AcountUtil.getInstance().getUser(main).getCuacctCode())));
    }

    @Test
    public void aBindTheServerRefusesKeepsNoAccountOnThePhone() throws Exception {
        login(server, "13920120009", "");
        MainTabActivity main = openTradeTab();
        click(main, com.gartedor.benew.R.id.trade_main_btn_trade);
        CordovaWebActivity sign = Robolectric.buildActivity(CordovaWebActivity.class,
                next(main, CordovaWebActivity.class)).setup().get();
        // Counts earlier bind requests so the test can later tell that a new one was sent.
        long binds = server.requests().stream().filter("POST /app-server/api/v1/user/bindBroker"::equals).count();
        // Makes only the next bind request fail, so this signing's bind is the one refused.
        server.failNext("/app-server/api/v1/user/bindBroker");

        exec(sign, "customerSigned", "{\"STATUS\":1,\"COMPANY_ID\":16700,\"CUACCT_CODE\":\"880109\"}");

        // Waits until the failed bind has actually been sent; otherwise the checks below could
        // pass before any bind was attempted.
        assertTrue(AppTestSupport.await(() -> server.requests().stream()
                .filter("POST /app-server/api/v1/user/bindBroker"::equals).count() > binds));
        // Gives the failure reply time to be handled before checking that nothing was stored.
        long until = System.currentTimeMillis() + 300; // let the reply land
        AppTestSupport.await(() -> System.currentTimeMillis() > until);
        assertNull(server.brokerAccount("13920120009"));
        assertEquals("", AcountUtil.getInstance().getUser(main).getCuacctCode());
    }

    @Test
    public void accountInfoUidAndLoginStateComeFromTheSignedInUser() throws Exception {
        String benewId = login(server, "13920120002", "");
        CordovaWebActivity page = page();

        String info = exec(page, "loadAccountInfo", "");
        String prefix = "cordova.callbackFromNative(\"TradePluginloadAccountInfo\",true,";
        assertTrue(info, info.startsWith(prefix));
        // The reply argument is a JSON string holding a JSON object. The test strips the prefix
        // and the trailing ");", wraps the rest as {"r": …} so the parser unquotes it, and then
        // parses the inner object.
        JSONObject account = new JSONObject(new JSONObject("{\"r\":" + info.substring(prefix.length(), info.length() - 2) + "}").getString("r"));
        assertEquals(benewId, account.getString("USER_ID"));
        assertEquals("77", account.getString("USER_ID_CLS"));
        // TCC is itself a JSON string nested inside the account object.
        JSONObject tcc = new JSONObject(account.getString("TCC"));
        assertEquals("13920120002", tcc.getString("phone"));
        assertEquals("77-huiniu-77", tcc.getString("channelNo"));
        assertEquals(QHTConfig.ip, tcc.getString("ip"));

        // Both loadUid and checkLogin with IS_TRADE answer with the signed-in user's id, and
        // neither opens any screen.
        assertEquals(String.format(reply(true, benewId), "loadUid"), exec(page, "loadUid", ""));
        assertEquals(String.format(reply(true, benewId), "checkLogin"), exec(page, "checkLogin", "{\"IS_TRADE\":true}"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void notSignedInTheLoginStateIsAnErrorAndLoginOpensOnlyWhenAsked() throws Exception {
        CordovaWebActivity page = page();

        // Without IS_TRADE, a missing sign-in only yields an error reply, and no login screen
        // opens.
        assertEquals(String.format(reply(false, "未登录"), "checkLogin"), exec(page, "checkLogin", "{}"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // With IS_TRADE set, the same check opens the login screen instead. Its login_backable
        // extra lets the user back out of it.
        exec(page, "checkLogin", "{\"IS_TRADE\":true}");
        Intent login = next(page, LoginActivity.class);
        assertTrue(login.getBooleanExtra("login_backable", false));
    }

    @Test
    public void pageActionsOpenTheirTradeScreens() throws Exception {
        // Two sign infos are present, so showPosition below must pick the 16700 account rather
        // than the first in the list.
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(13000, "130001"));
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(16700, "880001"));
        CordovaWebActivity page = page();
        String trade = QHTConfig.getInstance().secuUrlMap.get(16700).TRADE_URL;

        exec(page, "startWebActivity", "{\"TITLE\":\"公告\",\"URL\":\"" + trade + "notice.html\",\"TYPE\":0,\"COMPANY_ID\":16700}");
        Intent web = next(page, CordovaWebActivity.class);
        assertEquals(trade + "notice.html", web.getStringExtra("keyUrl"));
        assertEquals("公告", web.getStringExtra("keyTitle"));
        // no address: the broker's page of that type (5: the order records)
        exec(page, "startWebActivity", "{\"TITLE\":\"\",\"URL\":\"\",\"TYPE\":5,\"COMPANY_ID\":16700}");
        assertEquals(trade + QHTConfig.getInstance().tradeH5Map.get("RECORD_ORDER_URL") + "&company_id=16700",
                next(page, CordovaWebActivity.class).getStringExtra("keyUrl"));
        exec(page, "startCustomerSign", "{\"COMPANY_ID\":16700}");
        assertEquals(trade + QHTConfig.getInstance().tradeH5Map.get("SIGN_URL") + "&company_id=16700",
                next(page, CordovaWebActivity.class).getStringExtra("keyUrl"));

        exec(page, "showPosition", "{\"COMPANY_ID\":16700}");
        next(page, PositionH5Activity.class);
        // showPosition makes the signed account of the requested company the current one.
        assertEquals("880001", QHTConfig.getInstance().getCurCompanyEntity().getCuacctCode());

        // BUY_OR_SELL 2 maps to the sell screen.
        exec(page, "startBuySellActivity", "{\"URL\":\"\",\"MARKET\":\"1\",\"SECU_CODE\":\"600010\",\"BUY_OR_SELL\":2}");
        Intent buySell = next(page, BuySellH5Activity.class);
        assertEquals("1", buySell.getStringExtra("keyMarket"));
        assertEquals("600010", buySell.getStringExtra("keySecuCode"));
        assertEquals(BuySellH5Activity.TYPE_SELL, buySell.getIntExtra("keyType", 0));

        // the page's 2 is a roll-out: the withdraw tab
        exec(page, "startTransActivity", "{\"TYPE\":2}");
        assertEquals(CapitalTransferH5Activity.TYPE_WITHDRAW, next(page, CapitalTransferH5Activity.class).getIntExtra("keyType", -1));
        exec(page, "startTransActivity", "{\"TYPE\":1}");
        assertEquals(CapitalTransferH5Activity.TYPE_TRANS, next(page, CapitalTransferH5Activity.class).getIntExtra("keyType", -1));

        exec(page, "startRecordActivity", "{\"TYPE\":1}");
        assertEquals(QueryRecordH5Activity.TYPE_MATCHED, next(page, QueryRecordH5Activity.class).getIntExtra("keyType", -1));

        // MARKET "0" maps to the exchange code the stock detail screen expects.
        exec(page, "startMarketDetailActivity", "{\"MARKET\":\"0\",\"SECU_CODE\":\"000017\",\"SECU_NAME\":\"深科技\"}");
        StockItemDTO stock = (StockItemDTO) next(page, StockDetailActivity.class).getSerializableExtra("stockdetail_stock_item");
        assertEquals("000017", stock.code);
        assertEquals("深科技", stock.name);
        assertEquals("SZMD002", stock.exchange);

        // An unknown action gets an error reply naming it and leaves the page open.
        assertEquals(String.format(reply(false, "invalid action noSuchAction"), "noSuchAction"), exec(page, "noSuchAction", "{}"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void quitAndOrderFinishCloseThePage() throws Exception {
        CordovaWebActivity page = page();
        // Each quit action opens its list and closes the page, so each one needs a fresh page.
        exec(page, "quitToTradeList", "");
        next(page, TradeCompanyListActivity.class);
        assertTrue(page.isFinishing());

        page = page();
        exec(page, "quitToOpenList", "");
        next(page, OpenCompanyListActivity.class);
        assertTrue(page.isFinishing());

        page = page();
        // orderFinish only closes the page; it opens nothing.
        exec(page, "orderFinish", "");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }

    @Test
    public void unsigningDropsTheAccountSoTradeAsksToSignAgain() throws Exception {
        // A saved broker account means the first trade tap signs it and opens the holdings
        // directly.
        login(server, "13920120003", "880103");
        MainTabActivity main = openTradeTab();
        click(main, com.gartedor.benew.R.id.trade_main_btn_trade);
        PositionH5Activity position = Robolectric.buildActivity(PositionH5Activity.class,
                next(main, PositionH5Activity.class)).setup().get();
        // A second signed broker remains after unsigning, so the current company can move to it.
        QHTConfig.getInstance().signInfoList.add(new SignInfoEntity(13000, "130003"));

        assertEquals(String.format(reply(true, ""), "customerUnsigned"), exec(position, "customerUnsigned",
                "{\"STATUS\":0,\"COMPANY_ID\":16700,\"CUACCT_CODE\":\"880103\"}"));

        // Unsigning 16700 removes its entry, leaving the 13000 one, which becomes current. The
        // user's stored account is cleared as well.
        assertEquals(1, QHTConfig.getInstance().signInfoList.size());
        assertEquals(13000, QHTConfig.getInstance().getCurCompanyEntity().getCompanyId());
        assertEquals("", AcountUtil.getInstance().getUser(RuntimeEnvironment.getApplication()).getCuacctCode());
        // Once no account is signed at all, the trade button falls back to the sign page.
        QHTConfig.getInstance().signInfoList.clear();
        click(main, com.gartedor.benew.R.id.trade_main_btn_trade);
        next(main, CordovaWebActivity.class);
    }
}
