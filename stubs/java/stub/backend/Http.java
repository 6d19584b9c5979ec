/*
 * Parses each incoming request into a Req: the method is upper-cased, header names are
 * lower-cased, the host loses its port, trailing slashes are trimmed from the path and the query
 * is decoded leniently. A non-multipart body is read as a JSON object when it starts with "{",
 * otherwise as form fields, and f lets body fields shadow query values of the same name. Replies
 * are built with o, a and v, which turn plain Java values into Gson trees. ok and fail wrap them
 * in a {status, msg, data} envelope where status 0 means success and fail keeps HTTP 200 unless
 * another code is given.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Request parsing and JSON building helpers for the shop backend stand-in. */
final class Http {
    private Http() {}

    static final Gson GSON = new Gson();

    /** One parsed request: host, normalised path, query, body fields (form or JSON), headers. */
    static final class Req {
        final String method, host, path, contentType;
        final Map<String, String> query, fields = new LinkedHashMap<>(), headers = new LinkedHashMap<>();
        final byte[] body;
        JsonObject json;
        String[] params = new String[0];

        Req(String method, URI uri, Map<String, String> headers, byte[] body) {
            this.method = method.toUpperCase(Locale.ROOT);
            headers.forEach((k, v) -> this.headers.put(k.toLowerCase(Locale.ROOT), v));
            String h = uri.getHost() != null ? uri.getHost() : this.headers.getOrDefault("host", "");
            int colon = h.indexOf(':');
            this.host = (colon >= 0 ? h.substring(0, colon) : h).toLowerCase(Locale.ROOT);
            String p = uri.getRawPath() == null ? "/" : uri.getRawPath();
            while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
            this.path = p;
            this.query = parseForm(uri.getRawQuery());
            this.body = body == null ? new byte[0] : body;
            this.contentType = this.headers.getOrDefault("content-type", "");
            if (!contentType.startsWith("multipart/")) {
                String text = new String(this.body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    try {
                        json = JsonParser.parseString(text).getAsJsonObject();
                        json.entrySet().forEach(e -> fields.put(e.getKey(), str(e.getValue())));
                    } catch (RuntimeException e) {
                        json = null;
                    }
                }
                if (json == null && !text.isEmpty()) fields.putAll(parseForm(text));
            }
        }

        String header(String name) { return headers.get(name.toLowerCase(Locale.ROOT)); }
        String q(String k) { return query.get(k); }
        String q(String k, String def) { String v = query.get(k); return v == null || v.isEmpty() ? def : v; }
        int qi(String k, int def) { return toInt(query.get(k), def); }
        long ql(String k, long def) { return toLong(query.get(k), def); }
        /** A body field (form or JSON); falls back to the query. */
        String f(String k) { String v = fields.get(k); return v != null ? v : query.get(k); }
        String f(String k, String def) { String v = f(k); return v == null || v.isEmpty() ? def : v; }
        int fi(String k, int def) { return toInt(f(k), def); }
        String param(int i) { return params[i]; }
        /** page query parameter; 0 and 1 both mean the first page. */
        int page() { return Math.max(1, qi("page", 1)); }
    }

    /** Lenient x-www-form-urlencoded parsing: a value that is not valid %-encoding is kept raw. */
    static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            m.putIfAbsent(decode(k), decode(v)); // the first of repeated keys wins
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static int toInt(String s, int def) {
        try { return s == null ? def : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return def; }
    }

    static long toLong(String s, long def) {
        try { return s == null ? def : Long.parseLong(s.trim()); } catch (NumberFormatException e) { return def; }
    }

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String k, String def) {
        String v = o == null ? null : str(o.get(k));
        return v == null ? def : v;
    }

    static int num(JsonObject o, String k, int def) {
        try { return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : def; }
        catch (RuntimeException e) { return def; }
    }

    /** Builds a JSON object from key/value pairs; values go through {@link #v}. Null values are skipped. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], v(kv[i + 1]));
        return o;
    }

    static JsonArray a(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(v(x));
        return a;
    }

    static JsonElement v(Object x) {
        if (x == null) return JsonNull.INSTANCE;
        if (x instanceof JsonElement) return (JsonElement) x;
        if (x instanceof String) return new JsonPrimitive((String) x);
        if (x instanceof Number) return new JsonPrimitive((Number) x);
        if (x instanceof Boolean) return new JsonPrimitive((Boolean) x);
        if (x instanceof Collection) return a((Collection<?>) x);
        if (x instanceof Map) {
            JsonObject o = new JsonObject();
            ((Map<?, ?>) x).forEach((k, val) -> o.add(String.valueOf(k), v(val)));
            return o;
        }
        return GSON.toJsonTree(x);
    }

    /** A reply: HTTP code plus either the envelope or raw bytes. */
    static final class Reply {
        final int http;
        final byte[] bytes;
        final String type;

        Reply(int http, byte[] bytes, String type) { this.http = http; this.bytes = bytes; this.type = type; }

        static Reply json(int http, JsonElement root) {
            return new Reply(http, root.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    static Reply ok(Object data) { return ok(data, "ok"); }

    static Reply ok(Object data, String msg) {
        return Reply.json(200, o("status", 0, "msg", msg, "data", data == null ? new JsonObject() : data));
    }

    static Reply fail(int status, String msg) { return fail(200, status, msg); }

    static Reply fail(int http, int status, String msg) {
        return Reply.json(http, o("status", status, "msg", msg, "data", new JsonObject()));
    }
}
