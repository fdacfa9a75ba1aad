package stub;

import java.util.Map;

/**
 * Part of the server stand-in: the app backend's market side. The market tab's overview and IPO
 * brief (its calendar in {@link MarketData#ipo}) with the per-user subscription, the market state,
 * a stock's minutes and day/week/month K-lines with its quote, and following stocks per user.
 */
final class MarketApi {
    private final StubServer s;

    MarketApi(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route("GET", "/app-server/api/v1/stock/data/dynamic", r -> s.ok(s.market.overview(s.session())));
        s.route("GET", "/app-server/api/v1/stock/quotation", r -> s.ok(s.market.quotation(s.session())));
        s.route("GET", "/app-server/api/v1/ipo/brief", r -> s.ok(MarketData.ipoBrief(s.now(), StubServer.ZONE)));
        s.route("POST", "/app-server/api/v1/ipo/subscribe", r -> {
            StubServer.User u = s.user(r);
            u.subscribeIPO = !u.subscribeIPO;
            return s.ok(u.subscribeIPO);
        });
        s.route("GET", "/app-server/api/v1/stock/quotation/status/(\\w+)", r -> {
            if (!r.g(1).equals("cn")) return s.fail(StubServer.FAILED, "不支持的市场: " + r.g(1));
            MarketData.Session ss = s.session();
            return s.ok(Json.obj("type", "A", "status", ss.status, "time", s.nowMs(), "tradeDate", MarketData.ymd(ss.day),
                    "tradeMinute", MarketData.hhmm(ss.minute), "refresh", ss.refresh));
        });
        s.route("GET", "/app-server/api/v2/stock/detail/kline/minute/(\\d+)", r -> detail(r, r.g(1), null));
        s.route("GET", "/app-server/api/v2/stock/detail/kline/others/(day|week|month)/(\\d+)", r -> detail(r, r.g(2), r.g(1)));
        s.route("POST", "/app-server/stock/focus", r -> {
            // the same call adds or removes; the secode may come under any field name
            String secode = r.param("secode");
            if (s.market.get(secode) == null) {
                for (String v : StubServer.form(r.body).values()) if (s.market.get(v) != null) secode = v;
                for (String v : r.query.values()) if (s.market.get(v) != null) secode = v;
                for (Object v : r.json().values()) if (s.market.get(String.valueOf(v)) != null) secode = String.valueOf(v);
            }
            if (s.market.get(secode) == null) return Json.obj("code", StubServer.FAILED);
            StubServer.User u = s.user(r);
            if (!u.stocks.remove(secode)) u.stocks.add(secode);
            return Json.obj("code", StubServer.OK);
        });
    }

    /** StockDetailDTO: the quote with the minutes, or with the K-line of a period. */
    private Object detail(StubServer.Req r, String secode, String period) {
        MarketData.Stock stock = s.market.get(secode);
        if (stock == null) return s.fail(StubServer.FAILED, "股票不存在: " + secode);
        MarketData.Session ss = s.session();
        Map<String, Object> info = s.market.stockItem(stock, ss, s.user(r).stocks.contains(secode) ? 1 : 0);
        if (period == null) return s.ok(Json.obj("stockDetailInfo", info, "minute", s.market.minuteItems(stock, ss)));
        int count = period.equals("day") ? 120 : period.equals("week") ? 100 : 60;
        return s.ok(Json.obj("stockDetailInfo", info, "kline", s.market.kline(stock, ss, period, count)));
    }
}
