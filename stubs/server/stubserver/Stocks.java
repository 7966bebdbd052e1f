// Stand-in for the app's server: the stock market (quotes, minute and K-line series, rankings, a
// stock's profile data) and the caller's watchlist, answered from the seed's stocks and industries.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

/**
 * One seed stock: code, name, type (1 a stock, 0 an index), pre (previous close), cur, open, high,
 * low, volume, turnover, industry (an industries code), SR ("support*pressure") and, where the
 * seed has them, profile parts (case, finance, indexes, dividends, holder, rating, positions, heat,
 * eps, subjects, themes, news). The series are drawn from each stock's numbers, the same every
 * time: minutes from open to cur within high and low, candles back in time from today's, and
 * KDJ (9, 3, 3) and MACD (12, 26, 9) computed from the candles.
 */
final class Stocks {
    private static final int MINUTES = 241;
    private static final int DIVIDEND_PAGE = 5;
    private static final int NEWS_PAGE = 10;

    /** A refusal, answered with its code and msg. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Refusal(String code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private final Store store;

    Stocks(Store store) {
        this.store = store;
    }

    /**
     * The answer to one part; watchlist is the caller's ordered set of codes (null without a
     * caller); form gives a form field (repeated values comma-joined, "" when absent).
     */
    Object answer(String part, Set<String> watchlist, Function<String, String> form) {
        String code = form.apply("code").isEmpty() ? form.apply("symbol") : form.apply("code");
        Map<String, Object> d = new LinkedHashMap<>();
        switch (part) {
            case "quotes": {
                List<Object> list = new ArrayList<>();
                for (String c : csv(form.apply("codes"))) {
                    Map<String, Object> s = find(c);
                    if (s != null) {
                        list.add(quote(s));
                    }
                }
                d.put("stocks", list);
                return d;
            }
            case "base":
                return pick(stock(code), "code", "name", "SR");
            case "minute": {
                Map<String, Object> s = stock(code);
                return minData(day(s), num(s, "pre"), num(s, "volume"), rnd(s, 7));
            }
            case "fiveday": {
                Map<String, Object> s = stock(code);
                List<double[]> days = candles(s, 0, 6);
                List<Object> points = new ArrayList<>();
                for (int i = 1; i < days.size(); i++) {
                    points.addAll((List<?>) minData(days.get(i), days.get(i - 1)[1], days.get(i)[4], rnd(s, 10 + i)).get("list"));
                }
                d.put("list", points);
                d.put("preClose", round(days.get(0)[1]));
                return d;
            }
            case "kline":
            case "kdj":
            case "macd": {
                Map<String, Object> s = stock(code);
                int type = Math.max(0, Math.min(2, (int) parse(form.apply("type"), 0)));
                List<double[]> candles = candles(s, type, (int) Math.max(1, Math.min(500, parse(form.apply("num"), 60))));
                if (part.equals("kdj")) {
                    return kdj(candles);
                }
                if (part.equals("macd")) {
                    return macd(candles);
                }
                List<Object> list = new ArrayList<>();
                for (double[] c : candles) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("open", round(c[0]));
                    m.put("close", round(c[1]));
                    m.put("high", round(c[2]));
                    m.put("low", round(c[3]));
                    m.put("volume", (long) c[4]);
                    list.add(m);
                }
                d.put("list", list);
                return d;
            }
            case "case":
            case "finance":
                d.put("datas", listOf(stock(code).get(part)));
                return d;
            case "indexes":
            case "eps":
            case "themes":
                return listOf(stock(code).get(part));
            case "subjects":
                d.put("subjects", listOf(stock(code).get(part)));
                return d;
            case "holder": {
                Map<String, Object> h = mapOf(stock(code).get("holder"));
                d.put("baseData", listOf(h.get("baseData")));
                d.put("charts", listOf(h.get("charts")));
                return d;
            }
            case "positions": {
                Map<String, Object> h = mapOf(stock(code).get("positions"));
                d.put("charts", listOf(h.get("charts")));
                d.put("comment", h.containsKey("comment") ? h.get("comment") : "");
                return d;
            }
            case "rating":
            case "heat":
                return mapOf(stock(code).get(part));
            case "dividends": {
                List<Object> all = listOf(stock(code).get("dividends"));
                int from = (int) Math.min(all.size(), Math.max(0, parse(form.apply("nextPageFlag"), 0)));
                int to = Math.min(all.size(), from + DIVIDEND_PAGE);
                d.put("nextPageFlag", to >= all.size() ? "-1" : String.valueOf(to));
                d.put("datas", all.subList(from, to));
                return d;
            }
            case "news": {
                List<Object> all = new ArrayList<>();
                String type = form.apply("type");
                for (Object o : listOf(stock(code).get("news"))) {
                    Map<String, Object> n = mapOf(o);
                    if (Store.str(n.get("type")).equals(type)) {
                        all.add(pick(n, "title", "time", "summary", "url"));
                    }
                }
                int from = (int) Math.min(all.size(), Math.max(0, parse(form.apply("next_id"), 0)));
                int to = Math.min(all.size(), from + NEWS_PAGE);
                d.put("next_id", String.valueOf(to));
                d.put("stock_news", all.subList(from, to));
                return d;
            }
            case "ranking":
                return window(rankRows(code, (int) parse(form.apply("upOrDown"), 0)), form);
            case "plate":
                return window(plateRows(code, (int) parse(form.apply("upOrDown"), 0)), form);
            case "industries":
                return window(industryRows((int) parse(form.apply("upOrDown"), 0)), form);
            default:
                return watchlist(part, watchlist, form, code);
        }
    }

    /** The watchlist parts; each needs a caller. */
    private Object watchlist(String part, Set<String> watchlist, Function<String, String> form, String code) {
        if (watchlist == null) {
            throw new Refusal("401", "请先登录");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        switch (part) {
            case "mine": {
                List<Object> list = new ArrayList<>();
                for (String c : watchlist) {
                    Map<String, Object> s = find(c);
                    if (s != null) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("stock_code", s.get("code"));
                        m.put("stock_name", s.get("name"));
                        m.put("type", s.get("type"));
                        m.put("market", quote(s));
                        list.add(m);
                    }
                }
                return list;
            }
            case "search": {
                List<Object> list = new ArrayList<>();
                String q = form.apply("codeOrName").toLowerCase(Locale.ROOT);
                for (Map<String, Object> s : store.list("stocks")) {
                    String c = Store.str(s.get("code"));
                    if (!q.isEmpty() && (c.toLowerCase(Locale.ROOT).contains(q) || Store.str(s.get("name")).contains(q))) {
                        Map<String, Object> m = pick(s, "code", "name", "type");
                        m.put("added", watchlist.contains(c) ? 1 : 0);
                        list.add(m);
                    }
                }
                return list;
            }
            case "check":
                d.put("status", watchlist.contains(code) ? 1 : 0);
                d.put("id", watchlist.contains(code) ? code : "");
                return d;
            case "add":
                stock(code);
                if (!watchlist.add(code)) {
                    throw new Refusal("1", "已在自选股中");
                }
                return true;
            case "remove": {
                List<String> codes = csv(form.apply("ids[]") + "," + form.apply("codes"));
                if (!watchlist.removeAll(codes)) {
                    throw new Refusal("1", "自选股不存在");
                }
                return true;
            }
            case "sync": {
                List<String> codes = new ArrayList<>();
                for (String c : csv(form.apply("codes"))) {
                    if (watchlist.contains(c) && !codes.contains(c)) {
                        codes.add(c);
                    }
                }
                watchlist.clear();
                watchlist.addAll(codes);
                return true;
            }
            default:
                throw new IllegalStateException("unknown stock part " + part);
        }
    }

    private Map<String, Object> find(String code) {
        for (Map<String, Object> s : store.list("stocks")) {
            if (code.equals(Store.str(s.get("code")))) {
                return s;
            }
        }
        return null;
    }

    private Map<String, Object> stock(String code) {
        Map<String, Object> s = find(code);
        if (s == null) {
            throw new Refusal("404", "股票不存在");
        }
        return s;
    }

    private static Map<String, Object> quote(Map<String, Object> s) {
        Map<String, Object> m = pick(s, "code", "name");
        double pre = num(s, "pre"), cur = num(s, "cur");
        m.put("cur", fmt(cur));
        m.put("change", fmt(cur - pre));
        m.put("changeRate", fmt(rate(s)));
        return m;
    }

    private static double rate(Map<String, Object> s) {
        double pre = num(s, "pre");
        return pre == 0 ? 0 : (num(s, "cur") - pre) * 100 / pre;
    }

    /** Rows of {start, total, stocks} for the form's start and count. */
    private static Map<String, Object> window(List<List<String>> rows, Function<String, String> form) {
        int start = (int) Math.min(rows.size(), Math.max(0, parse(form.apply("start"), 0)));
        int count = (int) Math.max(0, parse(form.apply("count"), 20));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("start", start);
        d.put("total", rows.size());
        d.put("stocks", new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + count))));
        return d;
    }

    /** The market's stocks (an index's ranking): 0 gainers, 1 losers, 2 turnover; rows name, code, price, rate or turnover. */
    private List<List<String>> rankRows(String code, int type) {
        List<Map<String, Object>> list = members(null);
        Comparator<Map<String, Object>> by = type == 2 ? Comparator.comparingDouble(s -> num(s, "turnover"))
                : Comparator.comparingDouble(Stocks::rate);
        list.sort(type == 1 ? by : by.reversed());
        List<List<String>> rows = new ArrayList<>();
        for (Map<String, Object> s : list) {
            rows.add(row(s, type == 2 ? fmt(num(s, "turnover")) : fmt(rate(s))));
        }
        return rows;
    }

    /** An industry's stocks: upOrDown 0 rate down, 1 rate up, 3 price down, 4 price up; rows name, code, price, rate. */
    private List<List<String>> plateRows(String industry, int upOrDown) {
        List<Map<String, Object>> list = members(industry);
        Comparator<Map<String, Object>> by = upOrDown >= 3 ? Comparator.comparingDouble(s -> num(s, "cur"))
                : Comparator.comparingDouble(Stocks::rate);
        list.sort(upOrDown == 1 || upOrDown == 4 ? by : by.reversed());
        List<List<String>> rows = new ArrayList<>();
        for (Map<String, Object> s : list) {
            rows.add(row(s, fmt(rate(s))));
        }
        return rows;
    }

    /**
     * Industries by their stocks' mean rate (upOrDown 0 down, 1 up); rows name, code, rate, and
     * the leading stock's name, price, rate and code.
     */
    private List<List<String>> industryRows(int upOrDown) {
        List<Object[]> list = new ArrayList<>();
        for (Map<String, Object> ind : store.list("industries")) {
            List<Map<String, Object>> members = members(Store.str(ind.get("code")));
            if (members.isEmpty()) {
                continue;
            }
            double sum = 0;
            Map<String, Object> lead = members.get(0);
            for (Map<String, Object> s : members) {
                sum += rate(s);
                lead = rate(s) > rate(lead) ? s : lead;
            }
            list.add(new Object[]{ind, sum / members.size(), lead});
        }
        list.sort(Comparator.comparingDouble(o -> (upOrDown == 1 ? 1 : -1) * (Double) o[1]));
        List<List<String>> rows = new ArrayList<>();
        for (Object[] o : list) {
            @SuppressWarnings("unchecked")
            Map<String, Object> ind = (Map<String, Object>) o[0], lead = (Map<String, Object>) o[2];
            rows.add(Arrays.asList(Store.str(ind.get("name")), Store.str(ind.get("code")), fmt((Double) o[1]),
                    Store.str(lead.get("name")), fmt(num(lead, "cur")), fmt(rate(lead)), Store.str(lead.get("code"))));
        }
        return rows;
    }

    /** The stocks (type 1) of an industry, or of the market when industry is null. */
    private List<Map<String, Object>> members(String industry) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : store.list("stocks")) {
            if (num(s, "type") == 1 && (industry == null || industry.equals(Store.str(s.get("industry"))))) {
                list.add(s);
            }
        }
        return list;
    }

    private static List<String> row(Map<String, Object> s, String last) {
        return Arrays.asList(Store.str(s.get("name")), Store.str(s.get("code")), fmt(num(s, "cur")), last);
    }

    /** Today's candle {open, close, high, low, volume}. */
    private static double[] day(Map<String, Object> s) {
        return new double[]{num(s, "open"), num(s, "cur"), num(s, "high"), num(s, "low"), num(s, "volume")};
    }

    /**
     * n candles of a period (0 day, 1 week, 2 month), the last one today's: each earlier close is
     * the next open after a small gap, each body a move within the period's range.
     */
    private static List<double[]> candles(Map<String, Object> s, int type, int n) {
        Random r = rnd(s, 100 + type);
        double swing = new double[]{0.03, 0.06, 0.12}[type];
        double[] today = day(s);
        if (type > 0) {
            today = new double[]{num(s, "pre") * (1 - swing / 3), today[1], Math.max(today[2], num(s, "pre")),
                    Math.min(today[3], num(s, "pre") * (1 - swing / 3)), today[4] * (type == 1 ? 3 : 12)};
        }
        List<double[]> out = new ArrayList<>();
        out.add(today);
        double close = type == 0 ? num(s, "pre") : today[0] * (1 + (r.nextDouble() - 0.5) * 0.01);
        for (int i = 1; i < n; i++) {
            double open = close / (1 + (r.nextDouble() - 0.5) * 2 * swing);
            double high = Math.max(open, close) * (1 + r.nextDouble() * swing / 3);
            double low = Math.min(open, close) * (1 - r.nextDouble() * swing / 3);
            out.add(0, new double[]{open, close, high, low, today[4] * (0.6 + 0.8 * r.nextDouble())});
            close = open * (1 + (r.nextDouble() - 0.5) * 0.01);
        }
        return out;
    }

    /** A day's minutes {list [{price, avgPrice, volume}], preClose} from open to close within high and low. */
    private static Map<String, Object> minData(double[] c, double pre, double volume, Random r) {
        List<Object> list = new ArrayList<>();
        double walk = 0, amount = 0, shares = 0;
        double[] noise = new double[MINUTES];
        for (int i = 0; i < MINUTES; i++) {
            walk += r.nextGaussian();
            noise[i] = walk;
        }
        double span = Math.max(c[2] - c[3], 0.01) / 4;
        for (int i = 0; i < MINUTES; i++) {
            double t = i / (double) (MINUTES - 1);
            double bridge = (noise[i] - noise[0] - t * (noise[MINUTES - 1] - noise[0])) / Math.sqrt(MINUTES);
            double price = Math.max(c[3], Math.min(c[2], c[0] + (c[1] - c[0]) * t + bridge * span));
            long vol = (long) (volume / MINUTES * (0.5 + r.nextDouble()));
            shares += vol;
            amount += vol * price;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("price", round(price));
            m.put("avgPrice", round(shares == 0 ? price : amount / shares));
            m.put("volume", vol);
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        d.put("preClose", round(pre));
        return d;
    }

    /** KDJ (9, 3, 3) of the candles. */
    private static List<Object> kdj(List<double[]> candles) {
        List<Object> out = new ArrayList<>();
        double k = 50, d = 50;
        for (int i = 0; i < candles.size(); i++) {
            double high = -Double.MAX_VALUE, low = Double.MAX_VALUE;
            for (int j = Math.max(0, i - 8); j <= i; j++) {
                high = Math.max(high, candles.get(j)[2]);
                low = Math.min(low, candles.get(j)[3]);
            }
            double rsv = high == low ? 50 : (candles.get(i)[1] - low) * 100 / (high - low);
            k = (2 * k + rsv) / 3;
            d = (2 * d + k) / 3;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("k", round(k));
            m.put("d", round(d));
            m.put("j", round(3 * k - 2 * d));
            out.add(m);
        }
        return out;
    }

    /** MACD (12, 26, 9) of the closes; macd is twice dif less dea. */
    private static List<Object> macd(List<double[]> candles) {
        List<Object> out = new ArrayList<>();
        double fast = candles.get(0)[1], slow = fast, dea = 0;
        for (double[] c : candles) {
            fast = fast + (c[1] - fast) * 2 / 13;
            slow = slow + (c[1] - slow) * 2 / 27;
            double dif = fast - slow;
            dea = dea + (dif - dea) * 2 / 10;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dif", round(dif));
            m.put("dea", round(dea));
            m.put("macd", round(2 * (dif - dea)));
            out.add(m);
        }
        return out;
    }

    private static Random rnd(Map<String, Object> s, int salt) {
        return new Random(Store.str(s.get("code")).hashCode() * 31L + salt);
    }

    private static Map<String, Object> pick(Map<String, Object> s, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, s.get(k));
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Object v) {
        return v instanceof List ? (List<Object>) Json.copy(v) : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> mapOf(Object v) {
        return v instanceof Map ? (Map<String, Object>) Json.copy(v) : new LinkedHashMap<>();
    }

    private static List<String> csv(String s) {
        List<String> out = new ArrayList<>();
        for (String v : s.split(",")) {
            if (!v.trim().isEmpty()) {
                out.add(v.trim());
            }
        }
        return out;
    }

    private static double num(Map<String, Object> s, String k) {
        return parse(Store.str(s.get(k)), 0);
    }

    private static double parse(String s, double dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String fmt(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
