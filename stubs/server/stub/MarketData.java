/*
 * Every figure is recomputed on each call from a stock's seed and a trading-day index through the
 * hash u, so the same stock and day always give the same numbers. The only state is stocks,
 * indices and bySecode, all filled once in the constructor. A caller first turns a clock time into
 * a Session with session(now), then passes it to quote, minuteItems, stockItem, kline, similar or
 * overview; each of these stops the session's own day at its minute, while earlier days come whole
 * from day. Trading days are indices counted from EPOCH with weekends skipped, and dayIndex, date,
 * ymd and dayOf convert between those indices and dates. The IPO helpers work on calendar dates
 * instead, and an index's bar or minute path sums its sixty members' values, each divided by that
 * member's base, then rescales the total.
 */
package stub;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in (stands in for the app's market data backend). It keeps a fixed list
 * of made-up stocks and computes everything from it: each stock's daily bar from its secode and the
 * trading day (a few waves, daily noise and rare jumps), its day's minutes from 09:30 to 15:00
 * (242 points with the 11:30 to 13:00 break) through open, high, low and close, weeks and months
 * aggregated from the days, the two indices as the mean of their exchange's stocks, and rankings,
 * up/down counts and similar historical windows from those. Trading days are Monday to Friday;
 * the time of day decides the market state and how far today's bar has got.
 */
final class MarketData {
    static final LocalDate EPOCH = LocalDate.of(2012, 1, 2); // a Monday: trading day 0
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final String SH = "MD002", SZ = "SZMD002"; // exchange codes as the app maps them (MD002 = 上证)
    static final int LAST_MINUTE = 241;                // 0..120 = 09:30..11:30, 121..241 = 13:00..15:00

    private static final String[] PREFIX = {"青禾", "远岚", "澄川", "星澜", "云栖", "白榆", "松岳", "晴川", "鹿鸣", "安澜",
            "朗峰", "沐阳", "启明", "北溟", "南枫", "霁月", "清越", "观澜", "千禾", "望舒"};
    static final String[] SECTOR = {"科技", "医药", "电子", "能源", "汽车", "食品"};

    /** A stock or an index (an index has members and a scale). */
    static final class Stock {
        final String secode, code, name, exchange, sector;
        final long seed, floatShares, totalShares;
        final double base, a1, a2, a3, p1, p2, p3, f1, f2, f3, drift;
        final List<Stock> members = new ArrayList<>();
        final double scale;

        Stock(String secode, String code, String name, String exchange, String sector, double scale) {
            this.secode = secode;
            this.code = code;
            this.name = name;
            this.exchange = exchange;
            this.sector = sector;
            this.scale = scale;
            seed = Long.parseLong(secode);
            base = 5 + 60 * Math.pow(u(seed, 1, 0), 2);
            a1 = 0.15 + 0.2 * u(seed, 2, 0);
            a2 = 0.05 + 0.1 * u(seed, 3, 0);
            a3 = 0.02 + 0.04 * u(seed, 4, 0);
            p1 = 150 + 250 * u(seed, 5, 0);
            p2 = 40 + 50 * u(seed, 6, 0);
            p3 = 10 + 15 * u(seed, 7, 0);
            f1 = 2 * Math.PI * u(seed, 8, 0);
            f2 = 2 * Math.PI * u(seed, 9, 0);
            f3 = 2 * Math.PI * u(seed, 10, 0);
            drift = 0.0003 * (2 * u(seed, 11, 0) - 1);
            floatShares = 100L * (long) (2_000_000 + 40_000_000 * u(seed, 12, 0));
            totalShares = (long) (floatShares * (1 + 0.6 * u(seed, 13, 0)));
        }

        boolean isIndex() {
            return !members.isEmpty();
        }
    }

    /** One bar: open, high, low, close, previous close, volume (shares), amount (yuan). */
    static final class Bar {
        int day;
        double o, h, l, c, lc, amount;
        long vol;
    }

    /** Where the market is: the session's trading day, its last minute so far, state and polling flag. */
    static final class Session {
        final int day, minute, refresh;
        final String status;

        Session(int day, int minute, String status, int refresh) {
            this.day = day;
            this.minute = minute;
            this.status = status;
            this.refresh = refresh;
        }
    }

    /** A historical window of another stock like the given one. */
    static final class Match {
        final Stock stock;
        final int start;
        final double score;

        Match(Stock stock, int start, double score) {
            this.stock = stock;
            this.start = start;
            this.score = score;
        }
    }

    final List<Stock> stocks = new ArrayList<>();
    final List<Stock> indices = new ArrayList<>();
    private final Map<String, Stock> bySecode = new LinkedHashMap<>();

    MarketData() {
        Stock sh = new Stock("2070000005", "000001", "上证指数", SH, null, 3000);
        Stock sz = new Stock("2070000014", "399001", "深证成指", SZ, null, 10000);
        for (int i = 0; i < 120; i++) {
            boolean shanghai = i < 60;
            String secode = (shanghai ? "201" : "202") + String.format("%07d", 1001 + i);
            String code = shanghai ? String.format("6%05d", 10 + i * 17)
                    : i < 90 ? String.format("%06d", 2 + (i - 60) * 23) : String.format("300%03d", 5 + (i - 90) * 31);
            Stock s = new Stock(secode, code, PREFIX[i % 20] + SECTOR[i / 20], shanghai ? SH : SZ, SECTOR[i / 20], 0);
            stocks.add(s);
            (shanghai ? sh : sz).members.add(s);
        }
        indices.add(sh);
        indices.add(sz);
        for (Stock s : indices) bySecode.put(s.secode, s);
        for (Stock s : stocks) bySecode.put(s.secode, s);
    }

    Stock get(String secode) {
        return secode == null ? null : bySecode.get(secode);
    }

    Stock indexOf(Stock s) {
        return s.exchange.equals(SH) ? indices.get(0) : indices.get(1);
    }

    // ---------------------------------------------------------------- calendar and session

    static int dayIndex(LocalDate d) {
        long days = ChronoUnit.DAYS.between(EPOCH, d);
        long dow = Math.floorMod(days, 7);
        return (int) (Math.floorDiv(days, 7) * 5 + Math.min(dow, 4));
    }

    static LocalDate date(int day) {
        return EPOCH.plusDays(Math.floorDiv(day, 5) * 7L + Math.floorMod(day, 5));
    }

    static String ymd(int day) {
        return date(day).format(YMD);
    }

    static int dayOf(String yyyyMMdd) {
        return dayIndex(LocalDate.parse(yyyyMMdd, YMD));
    }

    /** "HHmm" of a minute index. */
    static String hhmm(int minute) {
        LocalTime t = minute <= 120 ? LocalTime.of(9, 30).plusMinutes(minute) : LocalTime.of(13, 0).plusMinutes(minute - 121);
        return String.format("%02d%02d", t.getHour(), t.getMinute());
    }

    Session session(LocalDateTime now) {
        int today = dayIndex(now.toLocalDate());
        if (now.getDayOfWeek().getValue() > 5) return new Session(today, LAST_MINUTE, "E", 0);
        int min = now.getHour() * 60 + now.getMinute();
        if (min < 9 * 60 + 15) return new Session(today - 1, LAST_MINUTE, "S", 0);
        if (min < 9 * 60 + 30) return new Session(today - 1, LAST_MINUTE, "C", 1);
        if (min < 11 * 60 + 30) return new Session(today, min - (9 * 60 + 30), "T", 1);
        if (min < 13 * 60) return new Session(today, 120, "B", 0);
        if (min < 15 * 60) return new Session(today, 121 + min - 13 * 60, "T", 1);
        return new Session(today, LAST_MINUTE, "E", 0);
    }

    // ---------------------------------------------------------------- bars and minutes

    /** Deterministic hash of three numbers to [0, 1). */
    static double u(long a, long b, long c) {
        long x = a * 0x9E3779B97F4A7C15L + b * 0xC2B2AE3D27D4EB4FL + c * 0x165667B19E3779F9L + 0x27D4EB2F165667C5L;
        x ^= x >>> 33;
        x *= 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        x *= 0xc4ceb9fe1a85ec53L;
        x ^= x >>> 33;
        return (x >>> 11) * 0x1.0p-53;
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double r4(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    private static double logClose(Stock s, int t) {
        double jump = u(s.seed, t, 2) < 0.03 ? (u(s.seed, t, 3) < 0.5 ? -1 : 1) * (0.04 + 0.05 * u(s.seed, t, 4)) : 0;
        return s.a1 * Math.sin(2 * Math.PI * t / s.p1 + s.f1) + s.a2 * Math.sin(2 * Math.PI * t / s.p2 + s.f2)
                + s.a3 * Math.sin(2 * Math.PI * t / s.p3 + s.f3) + s.drift * (t - 2000)
                + 0.018 * (2 * u(s.seed, t, 1) - 1) + jump;
    }

    /** A whole trading day's bar. */
    Bar day(Stock s, int t) {
        Bar b = new Bar();
        b.day = t;
        if (s.isIndex()) {
            for (Stock m : s.members) {
                Bar x = day(m, t);
                b.o += x.o / m.base;
                b.h += x.h / m.base;
                b.l += x.l / m.base;
                b.c += x.c / m.base;
                b.lc += x.lc / m.base;
                b.vol += x.vol;
                b.amount += x.amount;
            }
            double k = s.scale / s.members.size();
            b.o = r2(b.o * k);
            b.h = r2(b.h * k);
            b.l = r2(b.l * k);
            b.c = r2(b.c * k);
            b.lc = r2(b.lc * k);
            return b;
        }
        b.c = r2(s.base * Math.exp(logClose(s, t)));
        b.lc = r2(s.base * Math.exp(logClose(s, t - 1)));
        b.o = r2(b.lc * (1 + 0.008 * (2 * u(s.seed, t, 5) - 1)));
        b.h = r2(Math.max(b.o, b.c) * (1 + 0.015 * u(s.seed, t, 6)));
        b.l = r2(Math.min(b.o, b.c) * (1 - 0.015 * u(s.seed, t, 7)));
        double turnover = (0.004 + 0.6 * Math.abs(b.c / b.lc - 1)) * (0.6 + 0.8 * u(s.seed, t, 8));
        b.vol = 100 * Math.round(s.floatShares * turnover / 100);
        b.amount = Math.round(b.vol * (b.o + b.h + b.l + b.c) / 4);
        return b;
    }

    double close(Stock s, int t) {
        return s.isIndex() ? day(s, t).c : r2(s.base * Math.exp(logClose(s, t)));
    }

    /** The day's 242 minute prices: open, then through the high and the low, to the close. */
    double[] path(Stock s, int t) {
        double[] p = new double[LAST_MINUTE + 1];
        if (s.isIndex()) {
            for (Stock m : s.members) {
                double[] q = path(m, t);
                for (int i = 0; i < p.length; i++) p[i] += q[i] / m.base;
            }
            for (int i = 0; i < p.length; i++) p[i] = r2(p[i] * s.scale / s.members.size());
            return p;
        }
        Bar b = day(s, t);
        int iH = 5 + (int) (u(s.seed, t, 11) * 231), iL = 5 + (int) (u(s.seed, t, 12) * 231);
        if (iL == iH) iL = iH < 120 ? iH + 7 : iH - 7;
        int[] at = {0, Math.min(iH, iL), Math.max(iH, iL), LAST_MINUTE};
        double[] val = {b.o, iH < iL ? b.h : b.l, iH < iL ? b.l : b.h, b.c};
        int k1 = 2 + (int) (u(s.seed, t, 13) * 4), k2 = 5 + (int) (u(s.seed, t, 14) * 6);
        double w = (b.h - b.l) * (u(s.seed, t, 15) < 0.5 ? -1 : 1);
        for (int seg = 0; seg < 3; seg++) {
            for (int m = at[seg]; m <= at[seg + 1]; m++) {
                double f = (m - at[seg]) / (double) (at[seg + 1] - at[seg]);
                double v = val[seg] + (val[seg + 1] - val[seg]) * f
                        + w * (0.12 * Math.sin(Math.PI * f * k1) + 0.05 * Math.sin(Math.PI * f * k2));
                p[m] = r2(Math.max(b.l, Math.min(b.h, v)));
            }
        }
        return p;
    }

    /** Volume of each minute; they add up to the day's volume. */
    long[] minuteVolumes(Stock s, int t, long dayVol) {
        double[] w = new double[LAST_MINUTE + 1];
        double sum = 0;
        for (int m = 0; m <= LAST_MINUTE; m++) {
            w[m] = 1 + 2 * Math.exp(-m / 12.0) + 1.2 * Math.exp(-(LAST_MINUTE - m) / 12.0) + 0.6 * u(s.seed, t, 100 + m);
            sum += w[m];
        }
        long[] v = new long[LAST_MINUTE + 1];
        long done = 0;
        for (int m = 0; m < LAST_MINUTE; m++) {
            v[m] = 100 * Math.round(dayVol * w[m] / sum / 100);
            done += v[m];
        }
        v[LAST_MINUTE] = Math.max(0, dayVol - done);
        return v;
    }

    /** Today's bar so far: the day's minutes up to the session's minute. */
    Bar quote(Stock s, Session ss) {
        Bar full = day(s, ss.day);
        if (ss.minute >= LAST_MINUTE) return full;
        double[] p = path(s, ss.day);
        long[] v = minuteVolumes(s, ss.day, full.vol);
        Bar b = new Bar();
        b.day = ss.day;
        b.lc = full.lc;
        b.o = p[0];
        b.h = p[0];
        b.l = p[0];
        for (int m = 0; m <= ss.minute; m++) {
            b.h = Math.max(b.h, p[m]);
            b.l = Math.min(b.l, p[m]);
            b.vol += v[m];
            b.amount += Math.round(p[m] * v[m]);
        }
        b.c = p[ss.minute];
        return b;
    }

    /** MinuteItem rows from 09:30 up to the session's minute. */
    List<Object> minuteItems(Stock s, Session ss) {
        Bar full = day(s, ss.day);
        double[] p = path(s, ss.day);
        long[] v = minuteVolumes(s, ss.day, full.vol);
        List<Object> list = new ArrayList<>();
        long totalVol = 0;
        double totalValue = 0;
        for (int m = 0; m <= ss.minute; m++) {
            double value = Math.round(p[m] * v[m]);
            totalVol += v[m];
            totalValue += value;
            list.add(Json.obj("tradeVolume", v[m], "tradeTotalVolume", totalVol, "tradeValue", value,
                    "totalValueTraded", totalValue, "averageValueTraded", totalVol == 0 ? p[m] : r4(totalValue / totalVol),
                    "tradeMinute", hhmm(m), "tradeDate", ymd(ss.day), "tradePrice", p[m], "lclose", full.lc,
                    "exchange", s.exchange, "pchg", r4(p[m] / full.lc - 1)));
        }
        return list;
    }

    /** StockItemDTO of a stock at the session. */
    Map<String, Object> stockItem(Stock s, Session ss, int focusStatus) {
        Bar b = quote(s, ss);
        Map<String, Object> panKou = new LinkedHashMap<>();
        if (!s.isIndex()) {
            double[] buy = new double[5], sell = new double[5];
            long[] buyVol = new long[5], sellVol = new long[5];
            for (int i = 0; i < 5; i++) {
                sell[i] = r2(b.c + 0.01 * (i + 1));
                buy[i] = r2(b.c - 0.01 * i);
                sellVol[i] = 100 * (long) (5 + 2000 * u(s.seed, b.day * 1000L + ss.minute, 30 + i));
                buyVol[i] = 100 * (long) (5 + 2000 * u(s.seed, b.day * 1000L + ss.minute, 40 + i));
            }
            panKou = Json.obj("buyPrice5", buy, "sellPrice5", sell, "buyVolume5", buyVol, "sellVolume5", sellVol);
        }
        return Json.obj("code", s.code, "name", s.name, "secode", s.secode, "exchange", s.exchange,
                "tradeDate", ymd(ss.day), "tradeMinute", hhmm(ss.minute), "stockStatus", ss.status,
                "price", b.c, "topen", b.o, "lclose", b.lc, "change", r2(b.c - b.lc), "pchg", r4(b.c / b.lc - 1),
                "volume", b.vol, "turnrate", s.isIndex() ? 0.0 : r4((double) b.vol / s.floatShares),
                "thigh", b.h, "tlow", b.l, "totalValueTraded", b.amount, "stockAmplitude", r4((b.h - b.l) / b.lc),
                "totalMarketValue", s.isIndex() ? 0.0 : r2(b.c * s.totalShares / 10000),
                "circulationMarketValue", s.isIndex() ? 0.0 : r2(b.c * s.floatShares / 10000),
                "focusStatus", focusStatus, "forecast", s.isIndex() ? 0 : (int) (2 * u(s.seed, b.day, 20)),
                "tradeCount", (int) (b.vol / (500 + 1500 * u(s.seed, 21, 0))), "isIndex", s.isIndex(), "panKou", panKou);
    }

    // ---------------------------------------------------------------- K-lines

    /** Day, week or month KLineItem rows (the last {@code count}), ending with the session's bar. */
    List<Object> kline(Stock s, Session ss, String period, int count) {
        int spanDays = period.equals("day") ? count + 60 : period.equals("week") ? (count + 40) * 5 : (count + 35) * 22;
        List<Bar> bars = new ArrayList<>();
        for (int t = ss.day - spanDays + 1; t <= ss.day; t++) {
            Bar d = t == ss.day ? quote(s, ss) : day(s, t);
            Bar last = bars.isEmpty() ? null : bars.get(bars.size() - 1);
            boolean same = last != null && (period.equals("week") ? Math.floorDiv(last.day, 5) == Math.floorDiv(t, 5)
                    : period.equals("month") && date(last.day).getMonthValue() == date(t).getMonthValue()
                    && date(last.day).getYear() == date(t).getYear());
            if (same) {
                last.day = t;
                last.h = Math.max(last.h, d.h);
                last.l = Math.min(last.l, d.l);
                last.c = d.c;
                last.vol += d.vol;
                last.amount += d.amount;
            } else {
                bars.add(d);
            }
        }
        int n = bars.size();
        double[] c = new double[n];
        for (int i = 0; i < n; i++) c[i] = bars.get(i).c;
        List<Object> rows = new ArrayList<>();
        double ema12 = c[0], ema26 = c[0], dea = 0, k = 50, d = 50;
        for (int i = 0; i < n; i++) {
            Bar b = bars.get(i);
            ema12 = ema12 * 11 / 13 + c[i] * 2 / 13;
            ema26 = ema26 * 25 / 27 + c[i] * 2 / 27;
            double dif = ema12 - ema26;
            dea = dea * 8 / 10 + dif * 2 / 10;
            double hi = b.h, lo = b.l;
            for (int j = Math.max(0, i - 8); j <= i; j++) {
                hi = Math.max(hi, bars.get(j).h);
                lo = Math.min(lo, bars.get(j).l);
            }
            double rsv = hi > lo ? (c[i] - lo) / (hi - lo) * 100 : 50;
            k = k * 2 / 3 + rsv / 3;
            d = d * 2 / 3 + k / 3;
            if (i < n - count) continue;
            double prev = i > 0 ? c[i - 1] : b.lc;
            rows.add(Json.obj("ma5", ma(c, i, 5), "ma10", ma(c, i, 10), "ma20", ma(c, i, 20),
                    "macdDif", r4(dif), "macdDea", r4(dea), "macd", r4(2 * (dif - dea)),
                    "kdjK", r4(k), "kdjD", r4(d), "kdjJ", r4(3 * k - 2 * d),
                    "topen", b.o, "tclose", b.c, "thigh", b.h, "tlow", b.l, "vol", b.vol,
                    "turnrate", s.isIndex() ? 0.0 : r4(100.0 * b.vol / s.floatShares), "tradeDate", ymd(b.day),
                    "exchange", s.exchange.equals(SH) ? "sh" : "sz", "change", r2(c[i] - prev), "pchg", r4(c[i] / prev - 1)));
        }
        return rows;
    }

    private static double ma(double[] c, int i, int len) {
        double sum = 0;
        int from = Math.max(0, i - len + 1);
        for (int j = from; j <= i; j++) sum += c[j];
        return r4(sum / (i - from + 1));
    }

    /** {@code size} daily KLineItem rows from the given first day (completed days only). */
    List<Object> days(Stock s, int first, int size, int lastDay) {
        int end = Math.min(first + size - 1, lastDay);
        Session whole = new Session(end, LAST_MINUTE, "E", 0);
        return kline(s, whole, "day", Math.max(0, end - first + 1));
    }

    // ---------------------------------------------------------------- similar windows

    /**
     * Other stocks' 60-day windows whose closes move most like this stock's last 60 days (Pearson
     * correlation of the closes), each window followed by 30 known days; best per stock, score at
     * least 0.6, best first. An index has none.
     */
    List<Match> similar(Stock s, Session ss, int n) {
        List<Match> found = new ArrayList<>();
        if (s.isIndex()) return found;
        double[] origin = new double[60];
        for (int i = 0; i < 60; i++) origin[i] = i == 59 ? quote(s, ss).c : close(s, ss.day - 59 + i);
        int lastStart = ss.day - 90, firstStart = ss.day - 1000;
        for (Stock o : stocks) {
            if (o == s) continue;
            double[] c = new double[lastStart + 60 - firstStart];
            for (int i = 0; i < c.length; i++) c[i] = close(o, firstStart + i);
            Match best = null;
            for (int st = firstStart; st <= lastStart; st += 5) {
                double r = corr(origin, c, st - firstStart);
                if (best == null || r > best.score) best = new Match(o, st, r4(r));
            }
            if (best != null && best.score >= 0.6) found.add(best);
        }
        found.sort(Comparator.comparingDouble((Match m) -> -m.score));
        return found.size() > n ? new ArrayList<>(found.subList(0, n)) : found;
    }

    /** How alike two 60-day windows' closes are (Pearson), a day of the session as quoted so far. */
    double score(Stock a, int startA, Stock b, int startB, Session ss) {
        double[] x = new double[60], y = new double[60];
        for (int i = 0; i < 60; i++) {
            x[i] = startA + i == ss.day ? quote(a, ss).c : close(a, startA + i);
            y[i] = startB + i == ss.day ? quote(b, ss).c : close(b, startB + i);
        }
        return r4(corr(x, y, 0));
    }

    private static double corr(double[] a, double[] c, int off) {
        double ma = 0, mb = 0;
        for (int i = 0; i < 60; i++) {
            ma += a[i];
            mb += c[off + i];
        }
        ma /= 60;
        mb /= 60;
        double sab = 0, saa = 0, sbb = 0;
        for (int i = 0; i < 60; i++) {
            double x = a[i] - ma, y = c[off + i] - mb;
            sab += x * y;
            saa += x * x;
            sbb += y * y;
        }
        return saa == 0 || sbb == 0 ? 0 : sab / Math.sqrt(saa * sbb);
    }

    // ---------------------------------------------------------------- market overview

    /** MarketDTO: indices, up/down counts, sector ranking, gainers and losers at the session. */
    Map<String, Object> overview(Session ss) {
        List<Object[]> q = new ArrayList<>(); // {stock, price, pchg}
        int up = 0, down = 0, flat = 0, up5 = 0, down5 = 0, limitUp = 0, limitDown = 0;
        for (Stock s : stocks) {
            Bar b = quote(s, ss);
            double pchg = r4(b.c / b.lc - 1);
            q.add(new Object[]{s, b.c, pchg});
            if (pchg > 0) up++; else if (pchg < 0) down++; else flat++;
            if (pchg >= 0.05) up5++;
            if (pchg <= -0.05) down5++;
            if (pchg >= 0.095) limitUp++;
            if (pchg <= -0.095) limitDown++;
        }
        q.sort(Comparator.comparingDouble((Object[] x) -> -(double) x[2]));
        List<Object> upList = new ArrayList<>(), downList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            upList.add(simple(q.get(i)));
            downList.add(simple(q.get(q.size() - 1 - i)));
        }
        List<Object[]> sectors = new ArrayList<>(); // {name, avg, leader}
        for (String sector : SECTOR) {
            double sum = 0;
            int count = 0;
            Object[] leader = null;
            for (Object[] x : q) {
                if (!sector.equals(((Stock) x[0]).sector)) continue;
                sum += (double) x[2];
                count++;
                if (leader == null) leader = x;
            }
            sectors.add(new Object[]{sector, sum / count, leader});
        }
        sectors.sort(Comparator.comparingDouble((Object[] x) -> -(double) x[1]));
        List<Object> top = new ArrayList<>();
        for (Object[] x : sectors) {
            Object[] leader = (Object[]) x[2];
            top.add(Json.obj("typeName", x[0] + "板块", "name", ((Stock) leader[0]).name, "tradePrice", leader[1],
                    "avgPchg", r4((double) x[1]), "pchg", leader[2], "status", ss.status));
        }
        int all = up + down + flat;
        Map<String, Object> weather = Json.obj("up", up, "down", down, "unchanged", flat, "up_five", up5,
                "down_five", down5, "limit_up", limitUp, "limit_down", limitDown,
                "temperature", all == 0 ? 0 : Math.round(100f * up / all));
        return Json.obj("weather", weather, "quotation", quotation(ss), "up_list", upList, "down_list", downList, "topList", top);
    }

    private static Map<String, Object> simple(Object[] x) {
        Stock s = (Stock) x[0];
        return Json.obj("secode", s.secode, "stockCode", s.code, "stockName", s.name, "tradePrice", x[1], "changeRate", x[2]);
    }

    /** IndexDTO rows of the indices at the session. */
    List<Object> quotation(Session ss) {
        List<Object> quotation = new ArrayList<>();
        for (Stock i : indices) {
            Bar b = quote(i, ss);
            quotation.add(Json.obj("secode", i.secode, "code", i.code, "name", i.name, "index", b.c,
                    "change", r2(b.c - b.lc), "pchg", r4(b.c / b.lc - 1), "stockStatus", ss.status));
        }
        return quotation;
    }

    // ---------------------------------------------------------------- IPO calendar

    /** {subscriptions, listings} on a date: subscriptions on Tuesdays and Thursdays, listings on
     *  Mondays and Fridays, none in weeks whose week-of-year is a multiple of 4. */
    static int[] ipo(LocalDate d) {
        DayOfWeek w = d.getDayOfWeek();
        int week = d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        if (w.getValue() > 5 || week % 4 == 0) return new int[]{0, 0};
        long k = d.toEpochDay();
        int subs = (w == DayOfWeek.TUESDAY || w == DayOfWeek.THURSDAY) ? 1 + (int) (3 * u(k, 21, 0)) : 0;
        int lists = (w == DayOfWeek.MONDAY || w == DayOfWeek.FRIDAY) ? 1 + (int) (2 * u(k, 22, 0)) : 0;
        return new int[]{subs, lists};
    }

    static final String[] WEEKDAY = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /** IPODTO at a time: type 1 while a subscription day runs (09:30 to 15:00), 3 before the next one
     *  within 7 days, else 2; onlsubbegdate is that day's 09:30 in ms (given the zone offset). */
    static Map<String, Object> ipoBrief(LocalDateTime now, ZoneId zone) {
        for (int k = 0; k <= 7; k++) {
            LocalDate d = now.toLocalDate().plusDays(k);
            int[] n = ipo(d);
            LocalDateTime begin = d.atTime(9, 30), end = d.atTime(15, 0);
            if (n[0] == 0 || !now.isBefore(end)) continue;
            return Json.obj("date", d.getMonthValue() + "月" + d.getDayOfMonth() + "日", "day", WEEKDAY[d.getDayOfWeek().getValue() - 1],
                    "onlsubbegdate", begin.atZone(zone).toInstant().toEpochMilli(), "type", now.isBefore(begin) ? 3 : 1,
                    "ipoCount", n[0], "listCount", n[1]);
        }
        LocalDate d = now.toLocalDate();
        return Json.obj("date", d.getMonthValue() + "月" + d.getDayOfMonth() + "日", "day", WEEKDAY[d.getDayOfWeek().getValue() - 1],
                "onlsubbegdate", 0L, "type", 2, "ipoCount", 0, "listCount", ipo(d)[1]);
    }
}
