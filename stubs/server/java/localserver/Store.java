package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the local server stand-in: its data (books with volumes and chapters, channels, regions, ranks,
 * categories, tags... read from data.json) and the state it keeps while running (users and everything they
 * write: shelf, groups, records, comments, follows, votes, messages, balance, orders).
 */
final class Store {
    final JsonObject data;
    final Map<Integer, JsonObject> books = new LinkedHashMap<>();
    /** Chapters by id, each knowing its book ("bookId"), volume and position ("sortNum"). */
    final Map<Integer, JsonObject> chapters = new LinkedHashMap<>();
    final Map<Integer, U> users = new LinkedHashMap<>();
    final Map<String, Integer> byDevice = new HashMap<>();
    final Map<String, Integer> byToken = new HashMap<>();
    final Map<String, Integer> byPhone = new HashMap<>();
    final Map<String, String> phoneCodes = new HashMap<>();
    /** Comments and replies of every kind (post, chapter paragraph, book), posts, book lists, tags. */
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> posts = new ArrayList<>();
    final List<JsonObject> lists = new ArrayList<>();
    final List<JsonObject> tags = new ArrayList<>();
    final List<JsonObject> bags = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    /** "kind:id:user" for each like, collect and similar on/off mark. */
    final Set<String> marks = new LinkedHashSet<>();
    /** "kind:id[:user]" counts: clicks, reads, shares, fan values... */
    final Map<String, Integer> counters = new HashMap<>();
    private int seq = 100000;

    Store() {
        data = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The bookstore's further books and regions, kept under their own keys in data.json
        data.getAsJsonArray("books").addAll(data.getAsJsonArray("libraryBooks"));
        data.getAsJsonArray("regions").addAll(data.getAsJsonArray("libraryRegions"));
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject();
            int sort = 0;
            int words = 0;
            String latest = "";
            for (JsonElement v : b.getAsJsonArray("volumes")) {
                JsonObject vol = v.getAsJsonObject();
                for (JsonElement c : vol.getAsJsonArray("chapters")) {
                    JsonObject ch = c.getAsJsonObject();
                    ch.addProperty("bookId", b.get("bookId").getAsInt());
                    ch.addProperty("volumeId", vol.get("volumeId").getAsInt());
                    ch.addProperty("volumeName", vol.get("volumeName").getAsString());
                    ch.addProperty("sortNum", sort++);
                    ch.addProperty("wordCount", ch.has("pages") ? ch.getAsJsonArray("pages").size() : ch.get("content").getAsString().length());
                    words += ch.get("wordCount").getAsInt();
                    latest = ch.get("chapterName").getAsString();
                    b.add("latestUpdateTime", ch.get("publishTime"));
                    chapters.put(ch.get("chapterId").getAsInt(), ch);
                }
            }
            b.addProperty("chapterCount", sort);
            b.addProperty("wordCount", words);
            b.addProperty("latestChapterName", latest);
            books.put(b.get("bookId").getAsInt(), b);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject info = e.getAsJsonObject();
            U u = new U(info.get("cmUserId").getAsInt());
            info.entrySet().forEach(x -> u.info.add(x.getKey(), x.getValue()));
            users.put(u.id, u);
        }
        // Seed accounts: a user who signed in earlier (token, phone), with balances and a history.
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            U u = new U(e.getAsJsonObject().get("cmUserId").getAsInt());
            Map<String, List<JsonObject>> history = Map.of("golds", u.golds, "withdraws", u.withdraws, "consumes", u.consumes);
            e.getAsJsonObject().entrySet().forEach(x -> {
                if (x.getValue().isJsonArray()) {
                    x.getValue().getAsJsonArray().forEach(h -> history.get(x.getKey()).add(h.getAsJsonObject()));
                } else {
                    u.info.add(x.getKey(), x.getValue());
                }
            });
            users.put(u.id, u);
            byToken.put(u.s("token"), u.id);
            byPhone.put(u.s("phone"), u.id);
        }
        data.getAsJsonArray("posts").forEach(e -> posts.add(e.getAsJsonObject()));
        data.getAsJsonArray("tags").forEach(e -> tags.add(e.getAsJsonObject()));
        data.getAsJsonArray("bags").forEach(e -> bags.add(e.getAsJsonObject()));
        data.getAsJsonArray("lists").forEach(e -> lists.add(e.getAsJsonObject()));
        data.getAsJsonArray("fans").forEach(e -> counters.put("fans:" + e.getAsJsonObject().get("bookId") + ":"
                + e.getAsJsonObject().get("cmUserId"), e.getAsJsonObject().get("fansValue").getAsInt()));
    }

    int next() {
        return ++seq;
    }

    JsonArray arr(String key) {
        return data.getAsJsonArray(key);
    }

    JsonObject book(int id) {
        JsonObject b = books.get(id);
        if (b == null) {
            throw new LocalServer.Fail(400, "书籍不存在");
        }
        return b;
    }

    JsonObject chapter(int id) {
        JsonObject c = chapters.get(id);
        if (c == null) {
            throw new LocalServer.Fail(400, "章节不存在");
        }
        return c;
    }

    List<JsonObject> chaptersOf(int bookId) {
        List<JsonObject> out = new ArrayList<>();
        chapters.values().forEach(c -> {
            if (c.get("bookId").getAsInt() == bookId) {
                out.add(c);
            }
        });
        return out;
    }

    /** The caller: after login by token, else by user id, else by the activated device; null if none. */
    U maybe(Req r) {
        Integer id = r.token == null ? null : byToken.get(r.token);
        if (id == null && r.userId != null && r.userId.matches("\\d+")) {
            id = users.containsKey(Integer.parseInt(r.userId)) ? Integer.parseInt(r.userId) : null;
        }
        if (id == null && r.device != null) {
            id = byDevice.get(r.device);
        }
        return id == null ? null : users.get(id);
    }

    /** The caller, who must be known (activated at least). */
    U user(Req r) {
        U u = maybe(r);
        if (u == null) {
            throw new LocalServer.Fail(402, "用户未登录");
        }
        return u;
    }

    /** The caller, who must have logged in. */
    U login(Req r) {
        Integer id = r.token == null ? null : byToken.get(r.token);
        if (id == null) {
            throw new LocalServer.Fail(402, "用户未登录");
        }
        return users.get(id);
    }

    U other(int id) {
        U u = users.get(id);
        if (u == null) {
            throw new LocalServer.Fail(400, "用户不存在");
        }
        return u;
    }

    /** The device's user, made on its first activation. */
    U activate(String device) {
        Integer id = byDevice.get(device);
        if (id != null) {
            return users.get(id);
        }
        U u = new U(next());
        u.info.addProperty("nickName", "读者" + u.id);
        users.put(u.id, u);
        byDevice.put(device, u.id);
        u.first = true;
        return u;
    }

    String newToken(U u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, u.id);
        return token;
    }

    /** Toggles a mark; returns whether it is now on. */
    boolean toggle(String kind, Object id, U u) {
        String key = kind + ":" + key(id) + ":" + u.id;
        if (!marks.remove(key)) {
            marks.add(key);
            return true;
        }
        return false;
    }

    boolean marked(String kind, Object id, U u) {
        return u != null && marks.contains(kind + ":" + key(id) + ":" + u.id);
    }

    int count(String kind, Object id) {
        String prefix = kind + ":" + key(id) + ":";
        return (int) marks.stream().filter(m -> m.startsWith(prefix)).count();
    }

    private static String key(Object id) {
        return id instanceof JsonElement ? ((JsonElement) id).getAsString() : String.valueOf(id);
    }

    /** One user's state. */
    static final class U {
        final int id;
        /** Profile and account, sent as they are: cmUserId, nickName, imgUrl, balances, vip... */
        final JsonObject info = new JsonObject();
        final List<JsonObject> shelf = new ArrayList<>();
        final List<JsonObject> groups = new ArrayList<>();
        final List<JsonObject> records = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> golds = new ArrayList<>();
        final List<JsonObject> consumes = new ArrayList<>();
        final List<JsonObject> votes = new ArrayList<>();
        final List<JsonObject> notices = new ArrayList<>();
        final List<JsonObject> withdraws = new ArrayList<>();
        final Set<Integer> bought = new LinkedHashSet<>();
        final Set<Integer> autoBuy = new LinkedHashSet<>();
        final Set<String> reminders = new LinkedHashSet<>();
        final Set<String> tasks = new LinkedHashSet<>();
        JsonObject prefer;
        boolean first;

        U(int id) {
            this.id = id;
            info.addProperty("cmUserId", id);
            info.addProperty("imgUrl", "");
            info.addProperty("sex", "0");
            info.addProperty("notes", "");
            info.addProperty("currencyBalance", 0);
            info.addProperty("goldBalance", 0);
            info.addProperty("couponBalance", 0);
            info.addProperty("monthCount", "0");
            info.addProperty("isVip", "0");
            info.addProperty("isYearVip", "0");
            info.addProperty("isAdvertVip", "0");
            info.addProperty("expireDate", "");
            info.addProperty("frameId", 0);
            info.addProperty("cardId", 0);
        }

        String s(String key) {
            JsonElement e = info.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int n(String key) {
            JsonElement e = info.get(key);
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        }

        void add(String key, int delta) {
            info.addProperty(key, n(key) + delta);
        }
    }
}
