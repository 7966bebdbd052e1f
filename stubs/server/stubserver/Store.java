// Stand-in for the app's server: the in-memory store (seed collections, users, tokens, per-user sets, SMS codes).
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds what the seed file gave (named collections and objects) and what requests changed:
 * users (seed "users" plus tourists and users made by a code login), tokens, verify codes,
 * per-user key sets (admire, follow, read, viewed, bought, signed; seed "sets" gives their start)
 * and user records (collections whose items carry a userid).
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

    @SuppressWarnings("unchecked")
    Store(String seedJson) {
        seed = (Map<String, Object>) Json.parse(seedJson);
        seed.putIfAbsent("users", new ArrayList<Object>());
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
        u.put("userheadpic", "http://127.0.0.1/img/avatar_default.png");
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
