package stub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stands in for the servers the app talks to, which cannot be had: the app's backend (hosts
 * {@code *.example}, paths {@code /app-server/...} and {@code /server/...}) and the broker trade
 * server ({@code POST /kesb_req} with the service id in the JSON body). Plain http on a free
 * loopback port, JDK only. It answers origin-form requests (the app's HttpUtils sends them to the
 * base in the {@code benew.server} property) and absolute-form ones (the trade module reaches it
 * as its http proxy), routing by path. It keeps real state in memory (users, SMS codes, followed
 * stocks, IPO subscriptions, likes, friend relations, trainings, bound broker accounts) and
 * computes market data from its own stock list and clock ({@link MarketData}).
 *
 * <p>The caller is told apart by its token, read from the first of the request headers
 * {@code token}, {@code benewToken}, {@code accessToken}, {@code Authorization} (a leading
 * "Bearer " dropped), {@code X-Token}, else the query parameter or cookie {@code token}. A token
 * that no login gave out is a guest of its own (state kept per token too).
 */
public final class StubServer {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    // JSONResult codes: 1 ok, 0 failed; the two business errors of the login screen
    static final int OK = 1, FAILED = 0, SMS_SEND_ERROR = 2, SMS_VERIFY_ERROR = 3;
    private static final String[] TOKEN_HEADERS = {"token", "benewToken", "accessToken", "Authorization", "X-Token"};

    /** One account: registered (benewId set, by phone or WeChat) or a guest token. */
    static final class User {
        final String token;
        String benewId, mobile, nickname, openId, unionId, sex, city, province, country, headimgurl;
        boolean subscribeIPO;
        int brokerId;
        String brokerAccount;
        final Set<String> stocks = new LinkedHashSet<>();

        User(String token) {
            this.token = token;
        }
    }

    /** One request as the handlers see it. */
    @SuppressWarnings("unchecked")
    static final class Req {
        String method, path, host, body, remote;
        Headers headers;
        Map<String, String> query = new LinkedHashMap<>();
        Matcher m;
        private Map<String, Object> json;

        String g(int n) {
            return m.group(n);
        }

        /** The body as a JSON object (empty when it is none). */
        Map<String, Object> json() {
            if (json == null) {
                json = new LinkedHashMap<>();
                try {
                    Object o = Json.parse(body);
                    if (o instanceof Map) json = (Map<String, Object>) o;
                } catch (RuntimeException ignored) {
                }
            }
            return json;
        }

        /** A value by name from the query, the JSON body or a form body. */
        String param(String name) {
            if (query.get(name) != null) return query.get(name);
            Object v = json().get(name);
            if (v != null) return v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : v.toString();
            return form(body).get(name);
        }
    }

    /** A reply other than JSON. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler h;

        Route(String method, Pattern path, Handler h) {
            this.method = method;
            this.path = path;
            this.h = h;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final List<Route> routes = new ArrayList<>();
    final MarketData market = new MarketData();
    final Random random = new Random();
    final Random stockPicker = new Random(42);

    // state
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, long[]> smsSent = new HashMap<>();      // mobile -> {code, sent ms, used}
    final Set<String> follows = new LinkedHashSet<>();       // "fromBenewId>toBenewId"
    final Map<String, Set<String>> likes = new HashMap<>();   // like key -> tokens
    final Map<Long, Map<String, Object>> trainings = new LinkedHashMap<>();
    final Map<Long, String> trainingOwner = new HashMap<>();
    long nextTradeId = 10001, nextBenewId = 100001;
    String lastRandomSecode;
    private final List<String> requests = new ArrayList<>();
    private final List<String> failNext = new ArrayList<>();
    private final List<String> emptyNext = new ArrayList<>();
    private LocalDateTime fixedNow;
    String adUrl, abGroup;
    int versionCode = appVersionCode() + 1;
    String versionName = "1.0." + versionCode;
    boolean versionForce;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        new TradeApi(this).register();
        new UserApi(this).register();
        new MarketApi(this).register();
        new PractiseApi(this).register();
    }

    // ---------------------------------------------------------------- lifecycle

    /** Binds 127.0.0.1 on a free port and starts. */
    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT". */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /** Points the JVM's http proxy and the app's {@code benew.server} setting at this server. */
    public void useAsProxy() {
        for (String key : PROXY_KEYS) saved.put(key, System.getProperty(key));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("benew.server", base());
    }

    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "benew.server"};
    private final Map<String, String> saved = new HashMap<>();

    /** Stops; puts back the settings that useAsProxy replaced. */
    public void stop() {
        for (Map.Entry<String, String> e : saved.entrySet()) {
            if (e.getValue() == null) System.clearProperty(e.getKey());
            else System.setProperty(e.getKey(), e.getValue());
        }
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- what a test reads or seeds

    /** The last SMS code issued to a mobile (what the phone would receive), or null. */
    public synchronized String smsCode(String mobile) {
        long[] s = smsSent.get(mobile);
        return s == null ? null : String.format("%06d", s[0]);
    }

    /** Registers a user by mobile (as a phone login would) and returns its benewId. */
    public synchronized String addUser(String mobile) {
        return userByMobile(mobile, true).benewId;
    }

    /** The token given to the user with this mobile, or null. */
    public synchronized String token(String mobile) {
        User u = userByMobile(mobile, false);
        return u == null ? null : u.token;
    }

    /** The benewId of the user with this mobile, or null. */
    public synchronized String benewId(String mobile) {
        User u = userByMobile(mobile, false);
        return u == null ? null : u.benewId;
    }

    /** Makes one user follow another (by benewId). */
    public synchronized void follow(String fromBenewId, String toBenewId) {
        follows.add(fromBenewId + ">" + toBenewId);
    }

    public synchronized boolean follows(String fromBenewId, String toBenewId) {
        return follows.contains(fromBenewId + ">" + toBenewId);
    }

    /** The secodes the holder of this token follows. */
    public synchronized Set<String> followedStocks(String token) {
        return new LinkedHashSet<>(user(token).stocks);
    }

    public synchronized boolean ipoSubscribed(String token) {
        return user(token).subscribeIPO;
    }

    /** Seeds a bound broker account for a user (by mobile), as bindBroker would store it. */
    public synchronized void bindBroker(String mobile, int brokerId, String account) {
        User u = userByMobile(mobile, true);
        u.brokerId = brokerId;
        u.brokerAccount = account;
    }

    /** The broker account bound for a user (by mobile), or null. */
    public synchronized String brokerAccount(String mobile) {
        User u = userByMobile(mobile, false);
        return u == null ? null : u.brokerAccount;
    }

    /** A stored training as JSON, or null. */
    public synchronized String training(long tradeId) {
        Map<String, Object> t = trainings.get(tradeId);
        return t == null ? null : Json.write(t);
    }

    /** The ids of the trainings stored for the holder of this token. */
    public synchronized List<Long> trainingIds(String token) {
        List<Long> ids = new ArrayList<>();
        trainingOwner.forEach((id, owner) -> {
            if (owner.equals(token)) ids.add(id);
        });
        return ids;
    }

    /** Freezes the server's clock at this Shanghai time (null: the real clock again). */
    public synchronized void setNow(LocalDateTime shanghaiTime) {
        fixedNow = shanghaiTime;
    }

    /** The ad campaign offered to the main screen: its page, or null for none. */
    public synchronized void setAd(String url) {
        adUrl = url;
    }

    /** Forces the A/B group ("A" or "B") for everyone; null: each user's own by its id. */
    public synchronized void setAbGroup(String type) {
        abGroup = type;
    }

    /** The version that basis/version offers (default: one above the app's manifest). */
    public synchronized void setVersion(int code, String name, boolean force) {
        versionCode = code;
        versionName = name;
        versionForce = force;
    }

    /** The secodes of the stand-in's stocks (indices first). */
    public List<String> secodes() {
        List<String> l = new ArrayList<>();
        for (MarketData.Stock s : market.indices) l.add(s.secode);
        for (MarketData.Stock s : market.stocks) l.add(s.secode);
        return l;
    }

    public String stockName(String secode) {
        MarketData.Stock s = market.get(secode);
        return s == null ? null : s.name;
    }

    public String stockCode(String secode) {
        MarketData.Stock s = market.get(secode);
        return s == null ? null : s.code;
    }

    /** Every request so far, in order, as "METHOD path[?query]" (path as sent, host left out). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The next request whose path starts with this answers a failure (code 0, no content), once. */
    public synchronized void failNext(String pathPrefix) {
        failNext.add(pathPrefix);
    }

    /** The next request whose path starts with this answers an empty body (status 200), once. */
    public synchronized void emptyNext(String pathPrefix) {
        emptyNext.add(pathPrefix);
    }

    /** The stock the last random/show picked. */
    public synchronized String lastRandomSecode() {
        return lastRandomSecode;
    }

    // ---------------------------------------------------------------- shared by the handlers

    void route(String method, String regex, Handler h) {
        routes.add(new Route(method, Pattern.compile(regex), h));
    }

    LocalDateTime now() {
        return fixedNow != null ? fixedNow : LocalDateTime.now(ZONE);
    }

    long nowMs() {
        return now().atZone(ZONE).toInstant().toEpochMilli();
    }

    MarketData.Session session() {
        return market.session(now());
    }

    /** JSONResult {code:1, msg, content, t}. */
    Map<String, Object> ok(Object content) {
        return Json.obj("code", OK, "msg", "OK", "content", content, "t", nowMs());
    }

    Map<String, Object> fail(int code, String msg) {
        return Json.obj("code", code, "msg", msg, "content", null, "t", nowMs());
    }

    /** The caller, by its token; a guest of its own when no login gave that token out. */
    User user(Req r) {
        String t = null;
        for (String h : TOKEN_HEADERS) {
            String v = r.headers.getFirst(h);
            if (v != null && !v.isBlank()) {
                t = v.startsWith("Bearer ") ? v.substring(7) : v;
                break;
            }
        }
        if (t == null) t = r.query.get("token");
        if (t == null && r.headers.getFirst("Cookie") != null) {
            for (String c : r.headers.getFirst("Cookie").split(";\\s*"))
                if (c.startsWith("token=")) t = c.substring(6);
        }
        return user(t == null ? "" : t.trim());
    }

    User user(String token) {
        return byToken.computeIfAbsent(token == null ? "" : token, User::new);
    }

    User userByMobile(String mobile, boolean create) {
        for (User u : byToken.values()) if (mobile.equals(u.mobile)) return u;
        if (!create) return null;
        User u = register(null);
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        return u;
    }

    User userByBenewId(String benewId) {
        for (User u : byToken.values()) if (benewId != null && benewId.equals(u.benewId)) return u;
        return null;
    }

    /** A new registered user with its own token and benewId. */
    User register(String token) {
        User u = user(token != null ? token : "tk-" + UUID.randomUUID().toString().replace("-", ""));
        u.benewId = String.valueOf(nextBenewId++);
        u.headimgurl = base() + "/img/head/" + u.benewId + ".png";
        return u;
    }

    /** The A/B group of a user. */
    String abType(User u) {
        if (abGroup != null) return abGroup;
        return Math.floorMod((u.benewId != null ? u.benewId : u.token).hashCode(), 2) == 0 ? "A" : "B";
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        if (body == null || body.isEmpty() || body.trim().startsWith("{") || body.trim().startsWith("[")) return m;
        for (String kv : body.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A small PNG of one colour, chosen by the seed (logos, pictures, avatars). */
    static Resp png(long seed) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((float) MarketData.u(seed, 1, 0), 0.55f, 0.8f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Resp(200, "image/png", out.toByteArray());
    }

    /** The app's own versionCode from the manifest (0 when it sets none, as Android then reads). */
    private static int appVersionCode() {
        try {
            String manifest = Files.readString(Path.of("src/main/AndroidManifest.xml"));
            Matcher m = Pattern.compile("android:versionCode=\"(\\d+)\"").matcher(manifest);
            return m.find() ? Integer.parseInt(m.group(1)) : 0;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            r.host = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                    : ex.getRequestHeaders().getFirst("Host");
            r.headers = ex.getRequestHeaders();
            r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            r.query = form(uri.getRawQuery());
            r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                requests.add(r.method + " " + r.path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            }
            Object out = null;
            boolean found = false;
            synchronized (this) {
                for (String p : failNext) {
                    if (r.path.startsWith(p)) {
                        failNext.remove(p);
                        out = fail(FAILED, "服务暂不可用");
                        found = true;
                        break;
                    }
                }
                for (String p : emptyNext) {
                    if (!found && r.path.startsWith(p)) {
                        emptyNext.remove(p);
                        out = new Resp(200, "application/json;charset=UTF-8", new byte[0]);
                        found = true;
                        break;
                    }
                }
            }
            for (Route route : routes) {
                if (found) break;
                Matcher m = route.path.matcher(r.path);
                if (!m.matches() || !(route.method.equals(r.method) || route.method.equals("*"))) continue;
                r.m = m;
                found = true;
                synchronized (this) {
                    out = route.h.handle(r);
                }
                break;
            }
            if (!found) out = new Resp(404, "application/json;charset=UTF-8",
                    Json.write(fail(FAILED, "no such path: " + r.method + " " + r.path)).getBytes(StandardCharsets.UTF_8));
            Resp resp = out instanceof Resp ? (Resp) out : new Resp(200, "application/json;charset=UTF-8",
                    (out instanceof String ? (String) out : Json.write(out)).getBytes(StandardCharsets.UTF_8));
            send(ex, resp);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Resp(500, "application/json;charset=UTF-8",
                    Json.write(fail(FAILED, String.valueOf(e))).getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static void send(HttpExchange ex, Resp resp) throws IOException {
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(resp.body);
        }
    }
}
