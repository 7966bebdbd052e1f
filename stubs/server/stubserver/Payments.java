// Stand-in for the app's server: products and prices, orders, coins and the payment records (handler kind "pay").
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What can be bought comes from the seed "products": a row with prices is a product of its own (a column
 * by classid, a data or diagnosis product by type), a row without prices prices the content items of its
 * type and pid (an empty pid: every item of the type); flashes and their comments carry their own price.
 * An Alipay or WeChat order is made unpaid and stays so until the billing service reports it paid
 * (paid(orderNo)); coins (the user field "balance") come only from a paid recharge, and a coin purchase
 * spends them. A paid purchase puts the item's key in the buyer's "bought" set and adds a services row,
 * a consume record and, for an answer, an eavesdrop row.
 */
final class Payments {
    private static final String COLUMN = "3";
    private static final String ANSWER = "6";

    private final Store store;

    Payments(Store store) {
        this.store = store;
    }

    /** Answers one "pay" route; op names the operation. */
    @SuppressWarnings("unchecked")
    Object answer(String op, StubServer.Req r) {
        switch (op) {
            case "column":
                return tiered(product(COLUMN, r.get("id"), true));
            case "data":
                return tiered(product(r.get("product_type"), "", true));
            case "diagnostic":
                return tiered(diagnostic());
            case "single": {
                String type = r.get("product_type");
                Map<String, Object> o = offer(type, r.get("id"), 0);
                Map<String, Object> item = content(type, r.get("id"));
                Map<String, Object> p = product(type, r.get("id"), false);
                Map<String, Object> info = map("buy_num", str(p != null && p.containsKey("buy_num") ? p.get("buy_num") : item.get("buy_num")),
                        "id", r.get("id"), "price", o.get("price"), "product_type", StubServer.num(type, 0), "risk_level", risk(p), "title", o.get("name"));
                String cid = str(o.get("classid"));
                Map<String, Object> col = product(COLUMN, cid, false);
                Map<String, Object> d = base("单篇解锁");
                d.put("info", info);
                d.put("column_info", map("id", col == null ? "" : cid, "name", col == null ? "" : col.get("name"),
                        "price", col == null ? new ArrayList<>() : Json.copy(col.get("prices")), "product_type", StubServer.num(COLUMN, 0)));
                return d;
            }
            case "flash":
            case "comment": {
                String type = "flash".equals(op) ? "5" : "8";
                Map<String, Object> o = offer(type, r.get("id"), 0);
                Map<String, Object> item = content(type, r.get("id"));
                Map<String, Object> col = column(item.containsKey("relation_info")
                        ? ((Map<String, Object>) item.get("relation_info")).get("classid") : null);
                Map<String, Object> d = base(null);
                d.putAll(map("buy_num", str(item.get("buy_num")), "cover", col == null ? "" : col.get("cover"), "id", r.get("id"),
                        "name", "flash".equals(op) ? (col == null ? "快讯" : col.get("name")) : item.get("adviser_name"),
                        "price", o.get("price"), "product_type", StubServer.num(type, 0), "risk_level", risk(null), "title", o.get("name")));
                return d;
            }
            case "answer": {
                Map<String, Object> o = offer(ANSWER, r.get("answerid"), 0);
                Map<String, Object> col = column(o.get("classid"));
                Map<String, Object> d = base(null);
                d.putAll(map("class", map("cover", col == null ? "" : col.get("cover"), "id", o.get("classid"), "name", col == null ? "" : col.get("name")),
                        "evaluation_product_level", risk(product(ANSWER, "", false)), "price", o.get("price"), "product_type", StubServer.num(ANSWER, 0),
                        "question_content", o.get("name")));
                return d;
            }
            case "order": {
                Map<String, Object> u = buyer(r);
                String channel = channel(r.get("pay_type"));
                Map<String, Object> order = null;
                if (!r.get("order_no").isEmpty()) {
                    for (Map<String, Object> m : store.list("orders")) {
                        if (r.get("order_no").equals(m.get("order_no")) && u.get("userid").equals(m.get("userid")) && "1".equals(str(m.get("state")))) {
                            order = m;
                        }
                    }
                    if (order == null) {
                        throw new StubServer.Biz("1", "订单不存在或已支付");
                    }
                    order.put("pay_type", channel);
                } else {
                    Map<String, Object> o = offer(r.get("product_type"), r.get("id"), StubServer.num(r.get("time"), 0));
                    samePrice(o, r.get("price"));
                    order = newOrder(u, o, channel);
                }
                return billing(order, channel);
            }
            case "zeropay": {
                Map<String, Object> u = buyer(r);
                Map<String, Object> o = offer(r.get("product_type"), r.get("id"), StubServer.num(r.get("time"), 0));
                if (dec(o.get("price")).signum() != 0) {
                    throw new StubServer.Biz("1", "该商品不是免费商品");
                }
                paid(u, newOrder(u, o, "免费"));
                return null;
            }
            case "coinbuy": {
                Map<String, Object> u = buyer(r);
                Map<String, Object> o = offer(r.get("product_type"), r.get("id"), StubServer.num(r.get("time"), 0));
                samePrice(o, r.get("price"));
                if (StubServer.num(str(o.get("time")), 0) == 0 && store.set(u, "bought").contains(str(o.get("key")))) {
                    throw new StubServer.Biz("1", "您已购买过该内容");
                }
                BigDecimal price = dec(o.get("price"));
                BigDecimal left = balance(u).subtract(price);
                if (left.signum() < 0) {
                    throw new StubServer.Biz("1", "金币余额不足，请先充值");
                }
                u.put("balance", left.toPlainString());
                Map<String, Object> order = newOrder(u, o, "金币");
                Map<String, Object> rec = record("coinrecords", u);
                rec.putAll(map("type", "2", "status", "2", "subject", o.get("name"), "pay_type", "金币", "amount", "-" + price.toPlainString(),
                        "balance", left.toPlainString(), "order_no", order.get("order_no"), "create_time", now()));
                paid(u, order);
                return true;
            }
            case "recharge": {
                Map<String, Object> u = buyer(r);
                String channel = channel(r.get("pay_type"));
                Map<String, Object> tier = null;
                for (Map<String, Object> t : store.list("cointiers")) {
                    if (!r.get("amount").isEmpty() && dec(t.get("price")).compareTo(dec(r.get("amount"))) == 0) {
                        tier = t;
                    }
                }
                if (tier == null) {
                    throw new StubServer.Biz("1", "请选择充值金额");
                }
                Map<String, Object> rec = record("coinrecords", u);
                rec.putAll(map("type", "1", "status", "1", "subject", "充值" + tier.get("coin") + "金币", "pay_type", channel,
                        "amount", str(tier.get("coin")), "price", str(tier.get("price")), "balance", balance(u).toPlainString(),
                        "order_no", orderNo(rec), "create_time", now()));
                return billing(rec, channel);
            }
            case "evaluation":
            case "defaultevaluation": {
                Map<String, Object> u = r.user;
                if (u == null) {
                    throw new StubServer.Biz("401", "请先登录");
                }
                if ("defaultevaluation".equals(op) && str(u.get("eval_type")).isEmpty()) {
                    u.put("eval_type", settings().get("default_eval_type"));
                    u.put("eval_time", now());
                }
                return str(u.get("eval_type")).isEmpty() ? new ArrayList<>()
                        : Collections.singletonList(map("create_time", u.get("eval_time"), "eval_type", u.get("eval_type")));
            }
            default:
                throw new IllegalStateException("unknown pay operation " + op);
        }
    }

    /** The billing service's notice that the order or recharge orderNo was paid; false when none such is open. */
    boolean paid(String orderNo) {
        for (Map<String, Object> m : store.list("orders")) {
            if (orderNo.equals(m.get("order_no")) && "1".equals(str(m.get("state")))) {
                paid(user(m.get("userid")), m);
                return true;
            }
        }
        for (Map<String, Object> m : store.list("coinrecords")) {
            if (orderNo.equals(m.get("order_no")) && "1".equals(m.get("type")) && "1".equals(m.get("status"))) {
                Map<String, Object> u = user(m.get("userid"));
                String left = balance(u).add(dec(m.get("amount"))).toPlainString();
                u.put("balance", left);
                m.put("balance", left);
                m.put("status", "2");
                return true;
            }
        }
        return false;
    }

    /** Marks the order paid and gives the buyer what it bought. */
    @SuppressWarnings("unchecked")
    private void paid(Map<String, Object> u, Map<String, Object> order) {
        Map<String, Object> o = (Map<String, Object>) order.get("offer");
        int months = StubServer.num(str(o.get("time")), 0);
        String start = "";
        String end = "";
        String days = "";
        if (months > 0) {
            Calendar c = Calendar.getInstance();
            start = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
            long from = c.getTimeInMillis();
            c.add(Calendar.MONTH, months);
            end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
            days = String.valueOf((c.getTimeInMillis() - from) / 86400000L);
        }
        order.putAll(map("state", 2, "status", "服务中", "delete", 0, "time_end", now(), "start_time", start, "end_time", end));
        store.set(u, "bought").add(str(o.get("key")));
        record("services", u).putAll(map("type", months > 0 ? "1" : "2", "name", o.get("name"), "brief", o.get("tag"), "cover", o.get("cover"),
                "classid", o.get("classid"), "product_id", o.get("id"), "product_type", o.get("type"), "show_rule", "1", "url", o.get("url"),
                "start_time", start, "end_time", end, "diff_time", days, "create_time", now()));
        record("consumes", u).putAll(map("name", o.get("name"), "cover", o.get("cover"), "price", o.get("price"),
                "pay_type", order.get("pay_type"), "create_time", now()));
        if (ANSWER.equals(o.get("type"))) {
            List<Map<String, Object>> pair = (List<Map<String, Object>>) qa(str(o.get("id"))).get("pair");
            Map<String, Object> q = pair.get(0);
            Map<String, Object> a = pair.get(pair.size() - 1);
            record("eavesdrops", u).putAll(map("question", map("username", q.get("nameflag"), "userpic", q.get("avatarflag"),
                    "content", q.get("content"), "created_at", q.get("created_at")), "answer", map("classname", a.get("nameflag"),
                    "classcover", a.get("avatarflag"), "content", a.get("content"), "created_at", a.get("created_at"),
                    "number", str(qa(str(o.get("id"))).get("hot")))));
        }
    }

    /**
     * What a purchase of type/id (for period time, in months) is: name, price, tag, period, cover, classid,
     * url and the key it gets in the bought set.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> offer(String type, String id, int time) {
        Map<String, Object> p = product(type, id, false);
        Map<String, Object> o;
        if (p != null && p.get("prices") instanceof List) {
            Map<String, Object> tier = null;
            for (Map<String, Object> t : (List<Map<String, Object>>) p.get("prices")) {
                tier = str(t.get("time")).equals(String.valueOf(time)) ? t : tier;
            }
            if (tier == null) {
                throw new StubServer.Biz("1", "请选择购买周期");
            }
            o = map("name", p.get("name"), "price", tier.get("price"), "time", time, "cover", p.get("img"),
                    "classid", "column".equals(p.get("kind")) ? id : "", "url", "",
                    "tag", "diagnostic".equals(p.get("kind")) ? "诊股" : "2".equals(p.get("column_type")) ? "解锁" : "订阅");
        } else {
            Map<String, Object> item = content(type, id);
            Object price = p != null ? p.get("price") : item.get("price");
            if (price == null) {
                throw new StubServer.Biz("1", "该内容不可购买");
            }
            Map<String, Object> col = column(item.get("classid"));
            String cover = StubServer.first(item, "cover", "img", "classcover");
            o = map("name", StubServer.first(item, "title", "content"), "price", price, "time", 0,
                    "cover", cover.isEmpty() && col != null ? col.get("cover") : cover, "classid", str(item.get("classid")),
                    "url", StubServer.first(item, "url", "h5_url"), "tag", ANSWER.equals(type) ? "偷听" : "解锁");
        }
        o.put("type", type);
        o.put("id", id);
        o.put("key", COLUMN.equals(type) ? "column:" + id : "1".equals(type) ? "article:" + id : type + ":" + id);
        return o;
    }

    /** The seed product row of type and id (a row with an empty pid stands for every id); null or an error when there is none. */
    private Map<String, Object> product(String type, String id, boolean need) {
        Map<String, Object> any = null;
        for (Map<String, Object> m : store.list("products")) {
            if (type.equals(str(m.get("ptype"))) && (id.equals(str(m.get("pid"))) || str(m.get("pid")).isEmpty())) {
                if (id.equals(str(m.get("pid")))) {
                    return m;
                }
                any = m;
            }
        }
        if (any == null && need) {
            throw new StubServer.Biz("1", "商品不存在");
        }
        return any;
    }

    private Map<String, Object> diagnostic() {
        for (Map<String, Object> m : store.list("products")) {
            if ("diagnostic".equals(m.get("kind"))) {
                return m;
            }
        }
        throw new StubServer.Biz("1", "商品不存在");
    }

    /** A content item; an answer is the Q&A pair, its title the question. */
    private Map<String, Object> content(String type, String id) {
        if (ANSWER.equals(type)) {
            Map<String, Object> q = qa(id);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> pair = (List<Map<String, Object>>) q.get("pair");
            return map("title", pair.get(0).get("content"), "classid", q.get("classid"));
        }
        List<Map<String, Object>> found = id.isEmpty() ? Collections.<Map<String, Object>>emptyList() : store.find(type, id);
        if (found.isEmpty()) {
            throw new StubServer.Biz("1", "内容不存在");
        }
        return found.get(0);
    }

    private Map<String, Object> qa(String id) {
        for (Map<String, Object> m : store.list("qa")) {
            if (id.equals(str(m.get("id")))) {
                return m;
            }
        }
        throw new StubServer.Biz("1", "内容不存在");
    }

    private Map<String, Object> column(Object classid) {
        for (Map<String, Object> m : store.list("columns")) {
            if (str(classid).equals(str(m.get("classid")))) {
                return m;
            }
        }
        return null;
    }

    /** The prepay page of a product with price tiers (column, data, diagnosis). */
    private Map<String, Object> tiered(Map<String, Object> p) {
        Map<String, Object> d = base(str(p.get("text")));
        d.put("info", map("buy_num", p.get("buy_num"), "column_type", p.get("column_type"), "img", p.get("img"), "cover", p.get("img"),
                "name", p.get("name"), "product_type", p.get("ptype"), "risk_level", p.get("risk_level")));
        d.put("price", Json.copy(p.get("prices")));
        return d;
    }

    private Map<String, Object> base(String text) {
        Map<String, Object> d = map("agreement_url", settings().get("agreement_url"), "warning_url", settings().get("warning_url"));
        if (text != null) {
            d.put("text", text);
        }
        return d;
    }

    private Map<String, Object> newOrder(Map<String, Object> u, Map<String, Object> o, String channel) {
        Map<String, Object> rec = record("orders", u);
        rec.putAll(map("order_no", orderNo(rec), "subject", o.get("name"), "tag", o.get("tag"), "price", o.get("price"), "pay_type", channel,
                "create_time", now(), "time_end", "", "start_time", "", "end_time", "", "state", 1, "status", "去支付", "delete", 1,
                "warning_agreement", settings().get("warning_url"), "subscription_agreement", settings().get("agreement_url"), "offer", o));
        return rec;
    }

    /** What the app hands to the payment SDK: Alipay's order string, or WeChat's pay request fields. */
    private Map<String, Object> billing(Map<String, Object> rec, String channel) {
        Map<String, Object> s = settings();
        String no = str(rec.get("order_no"));
        if ("支付宝".equals(channel)) {
            // Alipay's app-pay order string puts these fields inside biz_content, next to method,
            // charset and sign_type, and signs it with the merchant's RSA key. This stub puts the
            // fields at the top level and uses the hex Java hashCode of the string as the sign.
            String info = "app_id=" + s.get("alipay_app_id") + "&out_trade_no=" + no + "&total_amount="
                    + dec(rec.get("price")).toPlainString() + "&subject=" + rec.get("subject");
            return map("sign", info + "&sign=" + Integer.toHexString(info.hashCode()));
        }
        // WeChat's prepayid comes back from its unified-order call, and the sign is made from the
        // sorted fields and the merchant key. This stub builds the prepayid from the order number
        // and the sign from the hashCode of the map's toString.
        Map<String, Object> arr = map("appid", s.get("wx_appid"), "partnerid", s.get("wx_partnerid"), "prepayid", "wx" + no,
                "noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return map("order_arr", arr, "sign", Integer.toHexString(arr.toString().hashCode()));
    }

    private static void samePrice(Map<String, Object> o, String price) {
        if (price.isEmpty() || dec(o.get("price")).compareTo(dec(price)) != 0) {
            throw new StubServer.Biz("1", "价格已变动，请刷新后重试");
        }
    }

    private static String channel(String payType) {
        if ("1".equals(payType)) {
            return "支付宝";
        }
        if ("2".equals(payType)) {
            return "微信";
        }
        throw new StubServer.Biz("1", "请选择支付方式");
    }

    private static Map<String, Object> buyer(StubServer.Req r) {
        if (r.user == null || str(r.user.get("phone")).isEmpty()) {
            throw new StubServer.Biz("401", "请先登录");
        }
        return r.user;
    }

    private Map<String, Object> user(Object userid) {
        for (Map<String, Object> u : store.list("users")) {
            if (str(userid).equals(str(u.get("userid")))) {
                return u;
            }
        }
        throw new IllegalStateException("no user " + userid);
    }

    private Map<String, Object> record(String coll, Map<String, Object> u) {
        Map<String, Object> rec = map("id", store.nextId(coll), "userid", u.get("userid"));
        store.list(coll).add(rec);
        return rec;
    }

    private Map<String, Object> settings() {
        return store.obj("paysettings");
    }

    private static String risk(Map<String, Object> p) {
        return p != null && p.containsKey("risk_level") ? str(p.get("risk_level")) : "中风险";
    }

    private static BigDecimal balance(Map<String, Object> u) {
        return str(u.get("balance")).isEmpty() ? BigDecimal.ZERO.setScale(2) : dec(u.get("balance")).setScale(2);
    }

    private static String orderNo(Map<String, Object> rec) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + String.format("%05d", (Long) rec.get("id"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static BigDecimal dec(Object v) {
        try {
            return new BigDecimal(str(v).trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Biz("1", "金额有误");
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(Object o) {
        return Store.str(o);
    }
}
