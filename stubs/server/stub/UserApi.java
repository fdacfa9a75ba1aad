package stub;

import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the server stand-in: the app backend's user side. SMS codes (one per mobile, a second
 * request within 60 s refused with SMS_SEND_ERROR, codes valid 5 minutes and used once), phone and
 * WeChat login, the A/B features, the main screen's ad, new-fan count, friend relations, the
 * invite template, the offered app version and its file, and pictures.
 */
final class UserApi {
    private static final int RELATION_MYSELF = 1000;
    private final StubServer s;

    UserApi(StubServer s) {
        this.s = s;
    }

    void register() {
        s.route("GET", "/app-server/api/v1/sms/send/+(\\d*)", r -> {
            String mobile = r.g(1);
            if (!mobile.matches("1\\d{10}")) return s.fail(StubServer.FAILED, "手机号码格式不正确");
            long[] last = s.smsSent.get(mobile);
            if (last != null && s.nowMs() - last[1] < 60_000) return s.fail(StubServer.SMS_SEND_ERROR, "发送过于频繁，请60秒后再试");
            s.smsSent.put(mobile, new long[]{s.random.nextInt(1_000_000), s.nowMs(), 0});
            return s.ok(null);
        });
        s.route("POST", "/app-server/user/login", r -> {
            String mobile = r.param("mobile"), code = r.param("smsCode");
            long[] sent = mobile == null ? null : s.smsSent.get(mobile);
            if (sent == null || sent[2] != 0 || code == null || !code.equals(String.format("%06d", sent[0])))
                return s.fail(StubServer.SMS_VERIFY_ERROR, "验证码错误");
            if (s.nowMs() - sent[1] > 5 * 60_000) return s.fail(StubServer.SMS_VERIFY_ERROR, "验证码已过期");
            sent[2] = 1; // used
            return s.ok(userDTO(s.userByMobile(mobile, true), r));
        });
        s.route("POST", "/app-server/user/weChat/login", r -> {
            Map<String, Object> b = r.json();
            String key = r.param("unionId") != null ? r.param("unionId") : r.param("openId");
            StubServer.User u = null;
            for (StubServer.User x : s.byToken.values())
                if (key != null && (key.equals(x.unionId) || key.equals(x.openId))) u = x;
            if (u == null) u = s.register(null);
            u.unionId = r.param("unionId");
            u.openId = r.param("openId");
            if (b.get("nickname") != null) u.nickname = r.param("nickname");
            if (b.get("sex") != null) u.sex = r.param("sex");
            if (b.get("city") != null) u.city = r.param("city");
            if (b.get("province") != null) u.province = r.param("province");
            if (b.get("country") != null) u.country = r.param("country");
            if (b.get("headimgurl") != null) u.headimgurl = r.param("headimgurl");
            return userDTO(u, r);
        });
        s.route("GET", "/app-server/api/v1/abtest/features", r -> s.ok(abTest(s.user(r))));
        s.route("GET", "/app-server/api/v1/template/activity/ad", r -> s.adUrl == null
                ? s.ok(Json.obj("status", 0, "list", List.of()))
                : s.ok(Json.obj("status", 1, "list", List.of(Json.obj("url", s.adUrl)))));
        s.route("GET", "/app-server/api/v1/user/count/new/fans", r -> {
            // fans who are not followed back
            StubServer.User u = s.user(r);
            int n = 0;
            for (String f : s.follows) {
                String[] ab = f.split(">");
                if (ab[1].equals(u.benewId) && !s.follows.contains(ab[1] + ">" + ab[0])) n++;
            }
            return s.ok(n);
        });
        s.route("GET", "/app-server/template/user/invite", r -> {
            StubServer.User u = s.user(r);
            String who = u.nickname != null ? u.nickname : "你的好友";
            String id = u.benewId != null ? u.benewId : "guest";
            return Json.obj("bean", Json.obj("template", Json.obj("title", who + "邀请你一起练习炒股",
                    "description", "用历史行情模拟买卖30天，看看你能跑赢大盘吗？",
                    "picurl", s.base() + "/img/invite/" + id + ".png",
                    "url", "https://m.app.example/#/friend/invite/" + id)));
        });
        s.route("GET", "/app-server/api/v1/user/friends/relation/?", r -> {
            StubServer.User me = s.user(r), other = s.userByBenewId(r.param("benewId"));
            if (me.benewId == null) return s.fail(StubServer.FAILED, "请先登录");
            if (other == null) return s.fail(StubServer.FAILED, "用户不存在");
            return s.ok(relation(me, other));
        });
        s.route("POST", "/app-server/api/v1/user/update/friends/relation", r -> {
            StubServer.User me = s.user(r), other = s.userByBenewId(r.param("benewId"));
            String to = r.param("relation");
            if (me.benewId == null) return s.fail(StubServer.FAILED, "请先登录");
            if (other == null || other == me) return s.fail(StubServer.FAILED, "用户不存在");
            if ("1".equals(to)) s.follows.add(me.benewId + ">" + other.benewId);
            else if ("0".equals(to)) s.follows.remove(me.benewId + ">" + other.benewId);
            else return s.fail(StubServer.FAILED, "关系无效");
            return s.ok(relation(me, other));
        });
        s.route("GET", "/app-server/basis/version", r -> Json.obj("versionCode", s.versionCode, "versionName", s.versionName,
                "url", s.base() + "/download/app-" + s.versionCode + ".apk", "client", "android",
                "versionDesc", "1. 行情刷新更及时\n2. 修复已知问题", "isForce", s.versionForce));
        s.route("GET", "/download/app-(\\d+)\\.apk", r -> {
            if (Integer.parseInt(r.g(1)) != s.versionCode) return new StubServer.Resp(404, "text/plain", new byte[0]);
            byte[] file = new byte[256 * 1024];
            new Random(s.versionCode).nextBytes(file);
            file[0] = 'P';
            file[1] = 'K';
            file[2] = 3;
            file[3] = 4;
            return new StubServer.Resp(200, "application/vnd.android.package-archive", file);
        });
        s.route("GET", "/img/(head|invite)/(\\w+)\\.png", r -> StubServer.png(r.g(2).hashCode()));
    }

    /** 0 none, 1 I follow, 2 follows me, 3 both, 1000 myself. */
    private int relation(StubServer.User me, StubServer.User other) {
        if (me == other) return RELATION_MYSELF;
        boolean mine = s.follows.contains(me.benewId + ">" + other.benewId);
        boolean theirs = s.follows.contains(other.benewId + ">" + me.benewId);
        return mine && theirs ? 3 : mine ? 1 : theirs ? 2 : 0;
    }

    private Map<String, Object> abTest(StubServer.User u) {
        String type = s.abType(u);
        return Json.obj("type", type, "switchers", List.of(Json.obj("name", "View132Tabshow", "status", type.equals("A") ? 1 : 0)));
    }

    /** UserDTO of a user; wm and deviceid echo the request. */
    private Map<String, Object> userDTO(StubServer.User u, StubServer.Req r) {
        return Json.obj("mobile", u.mobile, "accessToken", u.token, "unionId", u.unionId, "openId", u.openId,
                "nickname", u.nickname, "benewId", u.benewId, "sex", u.sex,
                "refreshTokenDate", s.now().plusDays(30).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                "country", u.country, "city", u.city, "headimgurl", u.headimgurl, "benewToken", u.token,
                "refreshToken", "rf-" + u.token, "province", u.province, "wm", r.param("wm"), "deviceid", r.param("deviceid"),
                "cuacctCode", u.brokerAccount, "subscribeIPO", u.subscribeIPO, "abTestDTO", abTest(u));
    }
}
