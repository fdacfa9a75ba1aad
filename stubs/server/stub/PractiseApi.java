/*
 * Each route in register hands its request to a handler that takes the current Session from
 * s.session() and reads or changes maps held on StubServer. A like adds the user's token to, or
 * removes it from, a set keyed by both windows' secode and start date, and the count shown adds a
 * figure hashed from that key. A posted training gets the next id, has that id stamped on its
 * trades, and gets max drawdown and winning rate added. A review returns that same stored map, or
 * an empty object when the id is not known.
 */
package stub;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the server stand-in: the app backend's practice side. A stock's similar historical
 * windows ({@link MarketData#similar}), likes per pair of windows, the practice bars (60 shown, then
 * the days to trade) with the index's change over them, trainings stored under ids it assigns and
 * reviewed from what was stored, and the guest's random stock.
 */
@SuppressWarnings("unchecked")
final class PractiseApi {
    private final StubServer s;

    PractiseApi(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route("GET", "/app-server/api/v1/stock/train/random/show", r -> randomShow());
        s.route("GET", "/app-server/api/v1/stock/train/random/selection/(\\d+)", r -> {
            MarketData.Stock st = s.market.get(r.g(1));
            MarketData.Session ss = s.session();
            List<MarketData.Match> m = st == null ? List.of() : s.market.similar(st, ss, 1);
            if (m.isEmpty()) return s.fail(StubServer.FAILED, "没有相似股");
            MarketData.Match best = m.get(0);
            return s.ok(Json.obj("stock", relationItem(st, ss.day - 59), "similarStock", relationItem(best.stock, best.start)));
        });
        s.route("GET", "/app-server/stock/trade/?", r -> trade(r, r.param("similarSecode"), r.param("similarStockStartDate"),
                r.param("secode"), r.param("stockStartDate"), r.param("size")));
        s.route("GET", "/server/stock/trade/(\\d+)/(\\d{8})", r -> trade(r, r.g(1), r.g(2), null, null, "90"));
        s.route("POST", "/app-server/stock/like", r -> {
            String key = likeKey(r.param("secode"), r.param("stockStartDate"), r.param("similarSecode"), r.param("similarStockStartDate"));
            if (key == null) return Json.obj("code", StubServer.FAILED);
            Set<String> who = s.likes.computeIfAbsent(key, k -> new HashSet<>());
            String token = s.user(r).token;
            if (!who.remove(token)) who.add(token);
            return Json.obj("code", StubServer.OK);
        });
        s.route("GET", "/app-server/stock/(\\d+)", r -> prepare(r));
        s.route("POST", "/(?:app-server|server)/training/add", r -> {
            Map<String, Object> t = new LinkedHashMap<>(r.json());
            if (t.isEmpty()) return new StubServer.Resp(400, "application/json", "{}".getBytes());
            long id = s.nextTradeId++;
            t.put("tradeId", id);
            figures(t, id);
            s.trainings.put(id, t);
            s.trainingOwner.put(id, s.user(r).token);
            return t;
        });
        s.route("GET", "/(?:app-server|server)/training/review/(\\d+)", r -> {
            Map<String, Object> t = s.trainings.get(Long.parseLong(r.g(1)));
            return t == null ? "{}" : t;
        });
    }

    private Object randomShow() {
        MarketData.Session ss = s.session();
        for (int tries = 0; tries < 20; tries++) {
            MarketData.Stock st = s.market.stocks.get(s.stockPicker.nextInt(s.market.stocks.size()));
            List<MarketData.Match> m = s.market.similar(st, ss, 1);
            if (m.isEmpty()) continue;
            MarketData.Match best = m.get(0);
            double after = MarketData.r4(s.market.close(best.stock, best.start + 89) / s.market.close(best.stock, best.start + 59) - 1);
            MarketData.Bar q = s.market.quote(st, ss);
            s.lastRandomSecode = st.secode;
            String desc = String.format("历史上%s有一段走势与它相似度达%.0f%%，其后30个交易日%s%.2f%%",
                    best.stock.name, best.score * 100, after >= 0 ? "上涨" : "下跌", Math.abs(after) * 100);
            return s.ok(Json.obj("code", st.code, "desc", desc, "pchg", String.valueOf(MarketData.r4(q.c / q.lc - 1)),
                    "yieldRate", String.valueOf(after), "price", String.valueOf(q.c), "name", st.name, "secode", st.secode,
                    "stockResultDayBeforeList", s.market.kline(st, ss, "day", 60)));
        }
        return s.fail(StubServer.FAILED, "暂无可练习的股票");
    }

    private static Map<String, Object> relationItem(MarketData.Stock st, int start) {
        return Json.obj("name", st.name, "code", st.code, "secode", st.secode, "exchange", st.exchange,
                "stockStartDate", MarketData.ymd(start));
    }

    /** PrepareDTO[]: the stock's last 60 days, then its similar windows (none: just the stock). */
    private Object prepare(StubServer.Req r) {
        MarketData.Stock st = s.market.get(r.g(1));
        if (st == null) return new StubServer.Resp(404, "application/json", new byte[0]);
        MarketData.Session ss = s.session();
        StubServer.User u = s.user(r);
        String start = MarketData.ymd(ss.day - 59);
        List<Object> list = new ArrayList<>();
        list.add(prepareDTO(st, s.market.kline(st, ss, "day", 60), null, 1.0, null, u));
        for (MarketData.Match m : s.market.similar(st, ss, 4)) {
            String key = likeKey(st.secode, start, m.stock.secode, MarketData.ymd(m.start));
            list.add(prepareDTO(m.stock, s.market.days(m.stock, m.start, 60, lastDone(ss)), null, m.score, key, u));
        }
        return list;
    }

    /** PrepareDTO of a practice: {@code size} days of a stock from a day, and the index's change
     *  over the days after the first 60. */
    private Object trade(StubServer.Req r, String secode, String startDate, String originSecode, String originStart, String size) {
        MarketData.Stock st = s.market.get(secode);
        if (st == null || startDate == null || !startDate.matches("\\d{8}")) return new StubServer.Resp(404, "application/json", new byte[0]);
        MarketData.Session ss = s.session();
        int start = MarketData.dayOf(startDate), n = size != null && size.matches("\\d+") ? Integer.parseInt(size) : 90;
        int last = lastDone(ss);
        MarketData.Stock index = s.market.indexOf(st);
        double base = s.market.close(index, start + 59);
        List<Object> indexRows = new ArrayList<>();
        for (int t = start + 60; t < start + n && t <= last; t++) {
            double c = s.market.close(index, t);
            indexRows.add(Json.obj("tclose", c, "lclose", base, "stockIndex", MarketData.r4(c / base - 1)));
        }
        MarketData.Stock origin = s.market.get(originSecode);
        double score = origin != null && originStart != null && originStart.matches("\\d{8}")
                ? s.market.score(origin, MarketData.dayOf(originStart), st, start, ss) : 0;
        return prepareDTO(st, s.market.days(st, start, n, last), indexRows, score,
                likeKey(originSecode, originStart, secode, startDate), s.user(r));
    }

    private Map<String, Object> prepareDTO(MarketData.Stock st, List<Object> days, List<Object> index, double score,
                                           String likeKey, StubServer.User u) {
        boolean hasTrained = false, isTrained = false;
        String first = days.isEmpty() ? null : (String) ((Map<String, Object>) days.get(0)).get("tradeDate");
        for (Map.Entry<Long, Map<String, Object>> e : s.trainings.entrySet()) {
            if (!u.token.equals(s.trainingOwner.get(e.getKey())) || !st.secode.equals(e.getValue().get("secode"))) continue;
            hasTrained = true;
            if (first != null && first.equals(e.getValue().get("stockStartDate"))) isTrained = true;
        }
        Set<String> who = likeKey == null ? Set.of() : s.likes.getOrDefault(likeKey, Set.of());
        int baseLikes = likeKey == null ? 0 : (int) (50 * MarketData.u(likeKey.hashCode(), 31, 0));
        return Json.obj("stockDailyInfoDTOs", days, "stockIndexInfoDTOs", index, "secode", st.secode, "exchange", st.exchange,
                "stockName", st.name, "stockCode", st.code, "hasTrained", hasTrained, "isTrained", isTrained,
                "likes", baseLikes + who.size(), "score", score, "likesStatus", who.contains(u.token) ? 1 : 0);
    }

    private static String likeKey(String secode, String start, String similar, String similarStart) {
        if (secode == null || start == null || similar == null || similarStart == null) return null;
        return secode + "|" + start + "|" + similar + "|" + similarStart;
    }

    private static int lastDone(MarketData.Session ss) {
        return ss.minute >= MarketData.LAST_MINUTE ? ss.day : ss.day - 1;
    }

    /** The server's figures of a training: ids on its trades, max drawdown of the assets, winning rate. */
    private static void figures(Map<String, Object> t, long id) {
        double peak = 0, drawDown = 0;
        int sells = 0;
        if (t.get("tradeDTO") instanceof List) {
            for (Object o : (List<Object>) t.get("tradeDTO")) {
                if (!(o instanceof Map)) continue;
                Map<String, Object> trade = (Map<String, Object>) o;
                trade.put("trainingHistoryId", id);
                double asset = trade.get("currentAsset") instanceof Number ? ((Number) trade.get("currentAsset")).doubleValue() : 0;
                peak = Math.max(peak, asset);
                if (peak > 0) drawDown = Math.max(drawDown, (peak - asset) / peak);
                if (trade.get("tradeType") instanceof Number && ((Number) trade.get("tradeType")).intValue() == 2) sells++;
            }
        }
        int wins = t.get("tradeWinningTimes") instanceof Number ? ((Number) t.get("tradeWinningTimes")).intValue() : 0;
        t.put("maxDrawDown", MarketData.r4(drawDown));
        t.put("winningRate", sells == 0 ? 0.0 : MarketData.r4((double) wins / sells));
    }
}
