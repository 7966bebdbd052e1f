// Stand-in for the app's server: the in-memory store (seed collections, users, tokens, per-user sets, SMS codes).
package stubserver;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds what the seed file gave (named collections and objects) and what requests changed:
 * users (seed "users" plus tourists and users made by a code login), tokens, verify codes,
 * per-user key sets (admire, follow, read, viewed, bought, signed; seed "sets" gives their start)
 * and user records (collections whose items carry a userid).
 * The seed is dated relative to the day it is loaded: every record date moves by whole days so
 * that the seed's own day (settings.seed_day) is yesterday. Its image addresses (settings.img_host
 * and below) are this server's own, rebased to its address once it listens (rebase).
 */
final class Store {

    private final Map<String, Object> seed;
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final Map<String, String> deviceTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>();
    private final Map<String, Map<String, Set<String>>> sets = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Files put to the object storage's stand-in, by path. */
    final Map<String, byte[]> files = new HashMap<>();
    private long nextUserId = 20001;
    /** A record date: yyyy-MM-dd, then end or a time of day. */
    private static final Pattern DATE = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})((?: \\d{2}:\\d{2}(?::\\d{2})?)?)");

    @SuppressWarnings("unchecked")
    Store(String seedJson) {
        seed = (Map<String, Object>) Json.parse(seedJson);
        seed.putIfAbsent("users", new ArrayList<Object>());
        String day = str(obj("settings").get("seed_day"));
        if (!day.isEmpty()) {
            redate(seed, ChronoUnit.DAYS.between(LocalDate.parse(day), LocalDate.now().minusDays(1)));
        }
        for (Map<String, Object> u : list("users")) {
            nextUserId = Math.max(nextUserId, Long.parseLong(str(u.get("userid"))) + 1);
        }
        Object start = seed.remove("sets");
        if (start instanceof Map) {
            for (Map.Entry<String, Object> u : ((Map<String, Object>) start).entrySet()) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) u.getValue()).entrySet()) {
                    for (Object k : (List<Object>) e.getValue()) {
                        sets.computeIfAbsent(u.getKey(), x -> new HashMap<>())
                                .computeIfAbsent(e.getKey(), x -> new LinkedHashSet<>()).add(str(k));
                    }
                }
            }
        }
    }

    /**
     * Moves the date of every record field (a map value of the form yyyy-MM-dd, with or without a
     * time of day) by days. Strings held in lists are table cells (a stock's dividend history, its
     * profile), not record dates, and keep their dates.
     */
    private static void redate(Object v, long days) {
        rewrite(v, s -> {
            Matcher m = DATE.matcher(s);
            return m.matches() ? LocalDate.parse(m.group(1)).plusDays(days) + m.group(2) : s;
        }, false);
    }

    /** Points every seed address under settings.img_host at base (this server's address, ending in "/"): images are served by it. */
    void rebase(String base) {
        String host = str(obj("settings").get("img_host"));
        if (!host.isEmpty()) {
            rewrite(seed, s -> s.startsWith(host) ? base + "img" + s.substring(host.length()) : s, true);
        }
    }

    /** Replaces each string that v's maps hold by f of it, and each string its lists hold too when cells is true. */
    @SuppressWarnings("unchecked")
    private static void rewrite(Object v, UnaryOperator<String> f, boolean cells) {
        if (v instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                if (e.getValue() instanceof String) {
                    e.setValue(f.apply((String) e.getValue()));
                } else {
                    rewrite(e.getValue(), f, cells);
                }
            }
        } else if (v instanceof List) {
            List<Object> l = (List<Object>) v;
            for (int i = 0; i < l.size(); i++) {
                if (!(l.get(i) instanceof String)) {
                    rewrite(l.get(i), f, cells);
                } else if (cells) {
                    l.set(i, f.apply((String) l.get(i)));
                }
            }
        }
    }

    /** The named collection (made empty on first use). */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String name) {
        Object v = seed.computeIfAbsent(name, k -> new ArrayList<Object>());
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<Map<String, Object>>();
    }

    /** One more than the largest numeric id in the collection. */
    long nextId(String name) {
        long n = 0;
        for (Map<String, Object> m : list(name)) {
            try {
                n = Math.max(n, Long.parseLong(str(m.get("id"))));
            } catch (NumberFormatException ignored) {
                // a non-numeric id does not count
            }
        }
        return n + 1;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> obj(String name) {
        Object v = seed.get(name);
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<String, Object>();
    }

    Map<String, Object> userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> u : list("users")) {
            if (phone.equals(u.get("phone"))) {
                return u;
            }
        }
        return null;
    }

    /** A new user; phone "" makes a tourist. */
    Map<String, Object> newUser(String phone) {
        Map<String, Object> u = new LinkedHashMap<>();
        String id = String.valueOf(nextUserId++);
        u.put("userid", id);
        u.put("phone", phone);
        u.put("password", "");
        u.put("nickname", phone.isEmpty() ? "游客" + id : "用户" + phone.substring(phone.length() - 4));
        u.put("userheadpic", str(obj("settings").get("img_host")) + "/avatar_default.png");
        list("users").add(u);
        return u;
    }

    String issueToken(Map<String, Object> user) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, user);
        return t;
    }

    void dropToken(String token) {
        tokens.remove(token);
    }

    /** The tourist token of a device: the same authcode gets the same token back. */
    String touristToken(String authcode) {
        String t = deviceTokens.get(authcode);
        if (t == null || !tokens.containsKey(t)) {
            t = issueToken(newUser(""));
            deviceTokens.put(authcode, t);
        }
        return t;
    }

    String newCode(String phone) {
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, c);
        sent.put(phone, c);
        return c;
    }

    String code(String phone) {
        return codes.get(phone);
    }

    /** The last code sent to phone, used or not. */
    String lastSent(String phone) {
        return sent.get(phone);
    }

    void useCode(String phone) {
        codes.remove(phone);
    }

    Set<String> set(Map<String, Object> user, String name) {
        String id = user == null ? "" : str(user.get("userid"));
        return sets.computeIfAbsent(id, k -> new HashMap<>()).computeIfAbsent(name, k -> new LinkedHashSet<>());
    }

    /** Every stored content item (at any depth; users and user records aside) whose key is id and, if given, whose product_type is type. */
    List<Map<String, Object>> find(String type, String id) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (!e.getKey().equals("users")) {
                walk(e.getValue(), type, id, out);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static void walk(Object v, String type, String id, List<Map<String, Object>> out) {
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                walk(o, type, id, out);
            }
        } else if (v instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) v;
            if (m.containsKey("userid")) {
                return;
            }
            if (m.containsKey("product_type") && id.equals(key(m))
                    && (type.isEmpty() || type.equals(str(m.get("product_type"))))) {
                out.add(m);
            }
            for (Object o : m.values()) {
                walk(o, type, id, out);
            }
        }
    }

    /** An item's id as the app sends it back: product_id where the item has one, else id. */
    static String key(Map<String, Object> m) {
        return str(m.containsKey("product_id") ? m.get("product_id") : m.get("id"));
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }
}
