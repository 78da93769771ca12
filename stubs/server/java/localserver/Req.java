package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the local server stand-in: one request's path, its fields (plain or decrypted) and the caller's
 * identity headers, with typed reads that answer a missing or malformed required field with error 400.
 */
final class Req {
    final String path;
    final JsonObject p;
    final String token;
    final String userId;
    final String device;
    final String base;

    Req(String base, String path, JsonObject p, String token, String userId, String device) {
        this.base = base;
        this.path = path;
        this.p = p;
        // the shared params inside a signed param stand in for missing headers
        this.token = or(token, s("token"));
        this.userId = or(userId, s("userId"));
        this.device = or(device, s("device"));
    }

    /** The field as text, or null when absent or empty. */
    String s(String key) {
        JsonElement e = p.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return v.isEmpty() ? null : v;
    }

    String s(String key, String def) {
        return or(s(key), def);
    }

    /** A required field. */
    String need(String key) {
        String v = s(key);
        if (v == null) {
            throw new LocalServer.Fail(400, "缺少参数 " + key);
        }
        return v;
    }

    int i(String key, int def) {
        String v = s(key);
        try {
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new LocalServer.Fail(400, "参数错误 " + key);
        }
    }

    /** A required number (an id). */
    int id(String key) {
        need(key);
        return i(key, 0);
    }

    boolean flag(String key) {
        String v = s(key, "0");
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** A list field: a JSON array, its text ("[1, 2]") or "1,2". */
    List<String> list(String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = p.get(key);
        String v = s(key);
        if (v != null && !e.isJsonArray() && v.trim().startsWith("[")) {
            try {
                e = JsonParser.parseString(v);
            } catch (RuntimeException x) {
                throw new LocalServer.Fail(400, "参数错误 " + key);
            }
        }
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
        } else if (v != null) {
            for (String x : v.split(",")) {
                if (!x.trim().isEmpty()) {
                    out.add(x.trim());
                }
            }
        }
        return out;
    }

    List<Integer> ids(String key) {
        List<Integer> out = new ArrayList<>();
        for (String x : list(key)) {
            try {
                out.add((int) Double.parseDouble(x));
            } catch (NumberFormatException e) {
                throw new LocalServer.Fail(400, "参数错误 " + key);
            }
        }
        return out;
    }

    private static String or(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }
}
