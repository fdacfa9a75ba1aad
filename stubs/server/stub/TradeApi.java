package stub;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: the broker trade server (POST {@code /kesb_req}, and {@code /qht/}
 * of the first environment, routed by SERVICE_ID: 800004 brokers, 800005 the H5 page paths), the
 * IP look-up ({@code /service/getIpInfo.php}), broker logos, and the app's broker lists and
 * bindBroker. Each environment's server answers with TRADE_URLs of its own (by the host asked).
 */
@SuppressWarnings("unchecked")
final class TradeApi {
    /** Brokers: id, name, description, opens accounts, trades. */
    private static final Object[][] BROKERS = {
            {16700, "东莞证券", "万2.5佣金", true, true},
            {13000, "示例券商", "万3佣金", true, true},
            {12100, "远岚证券", "万2佣金 极速开户", true, false},
    };
    private static final String[] H5 = {"SIGN_URL", "BUY_URL", "SELL_URL", "CAPITAL_URL", "UNSIGN_URL", "RECORD_ORDER_URL",
            "RECORD_MATCHED_URL", "RECORD_TRANS_URL", "CAPITAL_TRANS_URL", "POSITION_URL", "CAPITAL_WITHDRAW_URL",
            "PHONE_VER_URL", "RECORD_STATE_URL"};

    private final StubServer s;

    TradeApi(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route("POST", "/kesb_req|/qht/?(kesb_req)?", this::kesb);
        s.route("GET", "/service/getIpInfo\\.php", r -> {
            String ip = r.query.getOrDefault("ip", "myip");
            if (ip.equals("myip")) ip = r.headers.getFirst("X-Forwarded-For") != null ? r.headers.getFirst("X-Forwarded-For") : r.remote;
            return Json.obj("code", "0", "data", Json.obj("ip", ip, "country", "中国", "region", "", "city", ""));
        });
        s.route("GET", "/logo/(\\d+)\\.png", r -> StubServer.png(Long.parseLong(r.g(1))));
        s.route("GET", "/app-server/api/v1/stock/broker/list/(trade|account)", r -> {
            List<Object> list = new ArrayList<>();
            for (Object[] b : BROKERS) {
                if (!(Boolean) b[r.g(1).equals("trade") ? 4 : 3]) continue;
                list.add(Json.obj("descStr", b[2], "id", b[0], "isCreateAccount", b[3], "isTrade", b[4],
                        "logoUrl", s.base() + "/logo/" + b[0] + ".png", "name", b[1], "stockBrokerId", String.valueOf(b[0]),
                        "urlEncodeName", URLEncoder.encode((String) b[1], StandardCharsets.UTF_8)));
            }
            return s.ok(list);
        });
        s.route("POST", "/app-server/api/v1/user/bindBroker", r -> {
            StubServer.User u = s.user(r);
            String id = r.param("brokerId"), account = r.param("brokerAccountId");
            if (u.benewId == null) return s.fail(StubServer.FAILED, "请先登录");
            if (broker(id) == null || account == null || account.isEmpty()) return s.fail(StubServer.FAILED, "券商或账号无效");
            u.brokerId = Integer.parseInt(id);
            u.brokerAccount = account;
            return s.ok(true);
        });
    }

    private static Object[] broker(String id) {
        for (Object[] b : BROKERS) if (String.valueOf(b[0]).equals(id)) return b;
        return null;
    }

    private Object kesb(StubServer.Req r) {
        Map<String, Object> req = Map.of(), data = Map.of();
        String service = "";
        try {
            req = (Map<String, Object>) ((List<Object>) r.json().get("REQUESTS")).get(0);
            data = (Map<String, Object>) req.get("REQ_COMM_DATA");
            service = String.valueOf(((Map<String, Object>) req.get("REQ_MSG_HDR")).get("SERVICE_ID"));
        } catch (RuntimeException ignored) {
        }
        List<Object> rows = new ArrayList<>();
        String code = "0", text = "";
        String tradeBase = s.base() + "/h5/" + String.valueOf(r.host).replace(':', '_') + "/";
        if (service.equals("800004")) {
            Object only = data.get("COMPANY_ID");
            for (Object[] b : BROKERS) {
                if (only != null && !String.valueOf(only).equals(String.valueOf(b[0]))) continue;
                rows.add(Json.obj("COMPANY_ID", b[0], "COMPANY_NAME", b[1], "TRADE_URL", tradeBase + b[0] + "/",
                        "LOGO_URL", "/logo/" + b[0] + ".png"));
            }
        } else if (service.equals("800005")) {
            Map<String, Object> pages = new LinkedHashMap<>();
            for (String key : H5) {
                pages.put(key, "index.html?page=" + key.substring(0, key.length() - 4).toLowerCase() + "&channel=" + data.get("USER_ID_CLS"));
            }
            rows.add(pages);
        } else {
            code = "-1";
            text = "不支持的服务: " + service;
        }
        return Json.obj("ANSWERS", List.of(Json.obj("ANS_MSG_HDR", Json.obj("MSG_CODE", code, "MSG_TEXT", text, "SERVICE_ID", service),
                "ANS_COMM_DATA", rows)));
    }
}
