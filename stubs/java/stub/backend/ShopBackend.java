/*
 * Stand-in for the shop's backend server (the real one cannot be had). It answers the app's JSON
 * API on its hard-coded hosts (api.shop.example, api.shop-host.example, https://shop.example,
 * id.shop.example, the invite QR code service) as an HTTP forward proxy on 127.0.0.1, computes every reply from in-memory state
 * seeded from /stub/backend/seed.json, stores uploaded images and serves a placeholder PNG for any
 * other image URL. Test code only; it never references the app's classes.
 */
package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stub.backend.Http.Reply;
import stub.backend.Http.Req;

/** The shop backend stand-in: start it, point the JVM's proxy at it, and the app's URLs reach it. */
public final class ShopBackend {
    private static final String SEED = "/stub/backend/seed.json", TLS = "/stub/backend/tls.p12";
    private static final char[] TLS_PASS = "changeit".toCharArray();
    private static volatile ShopBackend last;

    private final Object lock = new Object();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "shop-backend");
        t.setDaemon(true);
        return t;
    });
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, byte[]> placeholders = new HashMap<>();
    private final ServerSocket front;
    private final HttpServer http;
    private final HttpsServer https;
    private Store store;
    private Api api;

    private ShopBackend(int port) throws IOException {
        store = new Store(loadSeed());
        api = new Api(store);
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 64);
        http.createContext("/", ex -> exchange(ex, "http"));
        http.setExecutor(pool);
        http.start();
        SSLContext tls = serverTls();
        if (tls != null) {
            https = HttpsServer.create(new InetSocketAddress(lo, 0), 64);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", ex -> exchange(ex, "https"));
            https.setExecutor(pool);
            https.start();
        } else {
            https = null;
        }
        front = new ServerSocket(port, 64, lo);
        Thread acceptor = new Thread(this::acceptLoop, "shop-backend-proxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    // =====================================================================================
    // Public API
    // =====================================================================================

    /** Starts the stand-in on 127.0.0.1:port (0 picks a free port), state seeded from seed.json. */
    public static ShopBackend start(int port) {
        try {
            ShopBackend b = new ShopBackend(port);
            last = b;
            System.out.println("[ShopBackend] listening on 127.0.0.1:" + b.port());
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the shop backend stand-in", e);
        }
    }

    /** The proxy port (also accepts direct requests, dispatched on the Host header). */
    public int port() { return front.getLocalPort(); }

    public void stop() {
        try { front.close(); } catch (IOException ignored) { }
        http.stop(0);
        if (https != null) https.stop(0);
        pool.shutdownNow();
        if (last == this) last = null;
    }

    /** Points this JVM's HTTP and HTTPS proxy at the most recently started backend and trusts its TLS certificate. */
    public static void useAsProxy() {
        ShopBackend b = last;
        if (b == null) throw new IllegalStateException("no ShopBackend started");
        useAsProxy(b.port());
    }

    /** Points this JVM's HTTP and HTTPS proxy at 127.0.0.1:port and trusts the stand-in's TLS certificate. */
    public static void useAsProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        trustCertificate();
    }

    /** Removes the proxy properties set by {@link #useAsProxy()}. */
    public static void clearProxy() {
        for (String k : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) System.clearProperty(k);
    }

    /** A client SSLContext that trusts the stand-in's certificate (for code that sets its own socket factory). */
    public static SSLContext clientTls() {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(null, null);
            ks.setCertificateEntry("shop-backend", certificate());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(null, tmf.getTrustManagers(), null);
            return c;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS verification code "sent" to a phone, or null. */
    public String lastSmsCode(String phone) { synchronized (lock) { return store.sms.get(phone); } }

    /** Invalidates every token of the user; later calls with them get status 105 and HTTP 401. */
    public void expireToken(String uid) { synchronized (lock) { store.expire(Long.parseLong(uid)); } }

    /** Marks the account abnormal: its logins are refused with HTTP 403. */
    public void blockAccount(String uid) { synchronized (lock) { user(uid).blocked = true; } }

    /** A phone known only to the partner app: logging in with it answers status 120 (not registered here). */
    public void partnerAccount(String phone) { synchronized (lock) { store.partnerLogins.add(phone); } }

    /** Issues a fresh session token for a user, as a login would. */
    public String issueToken(String uid) { synchronized (lock) { return store.issueToken(user(uid)); } }

    /** From now on an outside-channel payment is paid as soon as the app submits it, as when the provider tells the shop before the app hears back. */
    public void payOnSubmit() { synchronized (lock) { store.payOnSubmit = true; } }

    /** Marks an outside-channel payment (pay id from pay/ready) as paid: credits the balance and makes the purchase it was for. */
    public void markPaid(String orderId) {
        synchronized (lock) {
            Store.Pay p = store.pays.get(orderId);
            if (p == null) throw new IllegalArgumentException("no pay id " + orderId);
            if (p.status == 1) api.completePay(p);
        }
    }

    /** Ends a revealing term's countdown now and draws its winner. */
    public void reveal(String activityId) {
        synchronized (lock) {
            Store.Term t = store.terms.get(activityId);
            if (t == null || t.status != 2) throw new IllegalArgumentException("term " + activityId + " is not revealing");
            t.revealAt = store.now();
            store.tick();
        }
    }

    /** Lets a revealing term's countdown end the given time from now. */
    public void revealIn(String activityId, long ms) {
        synchronized (lock) {
            Store.Term t = store.terms.get(activityId);
            if (t == null || t.status != 2) throw new IllegalArgumentException("term " + activityId + " is not revealing");
            t.revealAt = store.now() + ms;
        }
    }

    /** Ships a claimed prize (order status 5 becomes 6, a resell request 11 becomes 12). */
    public void shipOrder(String orderId, String express, String number) {
        synchronized (lock) {
            Store.Order o = store.orders.get(Long.parseLong(orderId));
            if (o == null || (o.status != 5 && o.status != 11)) throw new IllegalArgumentException("order " + orderId + " is not waiting for shipping");
            o.status = o.status == 5 ? 6 : 12;
            o.express = express;
            o.expressNum = number;
            store.notify(o.uid, 1, "Prize shipped", o.t.g.name + " was shipped by " + express + " (" + number + ").", "");
        }
    }

    /** Replaces the home shortcut list (a JSON array), as the shop's operators change it. */
    public void shortcuts(String json) { synchronized (lock) { store.shortcuts = JsonParser.parseString(json).getAsJsonArray(); } }

    /** A user's coin balance. */
    public int balance(String uid) { synchronized (lock) { return user(uid).balance; } }

    /** Reloads the seed, dropping every change. */
    public void reset() {
        synchronized (lock) {
            store = new Store(loadSeed());
            api.s = store;
        }
    }

    /** Every request served so far, as "METHOD url -> httpCode". */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    /** Install reports received (decoded k=v&k=v text). */
    public List<String> installReports() { synchronized (lock) { return new ArrayList<>(store.installs); } }

    /** Feedback texts received. */
    public List<String> feedback() { synchronized (lock) { return new ArrayList<>(store.feedback); } }

    private Store.User user(String uid) {
        Store.User u = store.users.get(Long.parseLong(uid));
        if (u == null) throw new IllegalArgumentException("no user " + uid);
        return u;
    }

    public static void main(String[] args) throws InterruptedException {
        ShopBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8899);
        System.out.println("[ShopBackend] try: curl -x 127.0.0.1:" + b.port() + " http://api.shop.example/api/v1/activitys");
        Thread.currentThread().join();
    }

    // =====================================================================================
    // Serving
    // =====================================================================================

    private static JsonObject loadSeed() {
        try (InputStream in = ShopBackend.class.getResourceAsStream(SEED)) {
            if (in == null) throw new IllegalStateException("missing resource " + SEED);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void exchange(HttpExchange ex, String scheme) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            Req r = new Req(ex.getRequestMethod(), ex.getRequestURI(), headers, body);
            Reply reply;
            try {
                synchronized (lock) { reply = route(r); }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Http.fail(500, 500, "stand-in error: " + e);
            }
            String url = scheme + "://" + r.host + ex.getRequestURI().getRawPath()
                    + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
            requests.add(r.method + " " + url + " -> " + reply.http);
            ex.getResponseHeaders().set("Content-Type", reply.type);
            boolean noBody = reply.bytes.length == 0 || r.method.equals("HEAD");
            ex.sendResponseHeaders(reply.http, noBody ? -1 : reply.bytes.length);
            if (!noBody) ex.getResponseBody().write(reply.bytes);
        }
    }

    private Reply route(Req r) {
        if (r.method.equals("POST") && r.host.equals(URI.create(store.uploadUrl).getHost())) return upload(r);
        Reply reply = api.dispatch(r);
        if (reply != null) return reply;
        if (r.path.startsWith("/api/v1/imagecode")) return new Reply(200, placeholder(r.host + r.path), "image/png");
        if (r.host.equals("qrcode-service.example")) // the signed-in user's invite QR code image
            return store.byToken(r.header("X-AUTH-USER"), r.header("X-AUTH-TOKEN")) == null ? Http.fail(401, 105, "login required")
                    : new Reply(200, placeholder(r.host + r.path + "/" + r.header("X-AUTH-USER")), "image/png");
        boolean apiHost = r.host.equals(Api.H1) || r.host.equals(Api.H2) || r.path.startsWith("/api/");
        if (apiHost) {
            System.out.println("[ShopBackend] no endpoint for " + r.method + " " + r.host + r.path);
            return Http.fail(404, 404, "no such endpoint: " + r.method + " " + r.path);
        }
        if (!r.method.equals("GET") && !r.method.equals("HEAD")) return Http.fail(405, 405, "method not allowed");
        String key = r.path.substring(1);
        byte[] stored = store.files.get(key);
        if (stored != null) return new Reply(200, stored, "image/jpeg");
        if (r.path.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)") || r.host.equals(URI.create(store.imageHost).getHost()))
            return new Reply(200, placeholder(r.host + r.path), "image/png");
        return new Reply(200, page(r).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private String page(Req r) {
        String body = "<p>Stand-in page for " + r.host + r.path + ".</p>";
        if (r.path.startsWith("/pay/")) {
            Store.Pay p = store.pays.get(r.path.substring(5));
            body = p == null ? "<p>Unknown payment.</p>" : "<p>Payment " + p.id + ": " + p.amount + " " + p.currency + ", "
                    + (p.status == 2 ? "paid" : "waiting for the payment channel") + ".</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + r.path + "</title></head><body><h1>"
                + r.host + "</h1>" + body + "</body></html>";
    }

    /** Storage upload: multipart (fields token, key, file) or a raw body with ?token=&key=. */
    private Reply upload(Req r) {
        Map<String, byte[]> parts = r.contentType.startsWith("multipart/") ? multipart(r) : Map.of();
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : r.q("token");
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : r.q("key");
        byte[] data = parts.containsKey("file") ? parts.get("file") : r.body;
        Long uid = token == null ? null : store.uploadTokens.get(token);
        if (uid == null) return Reply.json(401, Http.o("error", "bad upload token", "status", 401));
        if (data.length == 0) return Reply.json(400, Http.o("error", "empty file", "status", 400));
        if (key == null || key.isEmpty()) key = "upload/" + uid + "/" + Integer.toHexString(java.util.Arrays.hashCode(data)) + ".jpg";
        store.files.put(key, data);
        return Reply.json(200, Http.o("status", 0, "key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(data)),
                "size", data.length, "url", store.imageHost + key));
    }

    private static Map<String, byte[]> multipart(Req r) {
        Map<String, byte[]> parts = new HashMap<>();
        int bi = r.contentType.indexOf("boundary=");
        if (bi < 0) return parts;
        String boundary = r.contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = r.body;
        int pos = indexOf(b, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2, next = indexOf(b, sep, start);
            if (next < 0 || start >= b.length) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            int ni = head.indexOf("name=\"");
            if (ni >= 0) {
                String name = head.substring(ni + 6, head.indexOf('"', ni + 6));
                int end = Math.max(headEnd + 4, next - 2);
                parts.put(name, java.util.Arrays.copyOfRange(b, headEnd + 4, end));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 32x32 solid-colour PNG; the colour is derived from the URL so different images differ. */
    private byte[] placeholder(String url) {
        int rgb = 0x404040 | (url.hashCode() & 0xbfbfbf);
        return placeholders.computeIfAbsent(rgb, c -> {
            int w = 32, h = 32;
            byte[] raw = new byte[h * (1 + w * 3)];
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    int i = y * (1 + w * 3) + 1 + x * 3;
                    raw[i] = (byte) (c >> 16); raw[i + 1] = (byte) (c >> 8); raw[i + 2] = (byte) (c & 0xff);
                }
            Deflater d = new Deflater();
            d.setInput(raw);
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        });
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24); out.write(v >>> 16); out.write(v >>> 8); out.write(v);
    }

    // =====================================================================================
    // Forward proxy front: plain requests and CONNECT tunnels are relayed to the inner servers
    // =====================================================================================

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket c = front.accept();
                pool.execute(() -> relay(c));
            } catch (IOException e) {
                if (!front.isClosed()) e.printStackTrace();
            } catch (RuntimeException e) {
                return; // pool shut down
            }
        }
    }

    private void relay(Socket client) {
        try (client) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            byte[] first = readLine(in);
            if (first.length == 0) return;
            String line = new String(first, StandardCharsets.ISO_8859_1);
            int target;
            byte[] prefix;
            if (line.regionMatches(true, 0, "CONNECT ", 0, 8)) {
                while (readLine(in).length > 2) { /* skip the CONNECT headers */ }
                if (https == null) {
                    client.getOutputStream().write("HTTP/1.1 502 No TLS\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                requests.add("CONNECT " + line.split(" ")[1]);
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                target = https.getAddress().getPort();
                prefix = new byte[0];
            } else {
                target = http.getAddress().getPort();
                prefix = first;
            }
            try (Socket up = new Socket(InetAddress.getLoopbackAddress(), target)) {
                up.getOutputStream().write(prefix);
                Thread t = new Thread(() -> pipe(in, up, true), "shop-backend-pipe");
                t.setDaemon(true);
                t.start();
                pipe(up.getInputStream(), client, false);
                t.join(2000);
            }
        } catch (IOException | InterruptedException ignored) {
            // connection closed by a peer
        }
    }

    private static void pipe(InputStream from, Socket to, boolean halfClose) {
        byte[] buf = new byte[16384];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buf)) >= 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            if (halfClose) to.shutdownOutput();
        } catch (IOException ignored) {
            // peer went away
        }
    }

    private static byte[] readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0; ) {
            b.write(c);
            if (c == '\n') break;
        }
        return b.toByteArray();
    }

    // =====================================================================================
    // TLS
    // =====================================================================================

    private static KeyStore keyStore() throws Exception {
        try (InputStream in = ShopBackend.class.getResourceAsStream(TLS)) {
            if (in == null) return null;
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, TLS_PASS);
            return ks;
        }
    }

    private static Certificate certificate() throws Exception {
        KeyStore ks = keyStore();
        if (ks == null) throw new IllegalStateException("missing resource " + TLS);
        return ks.getCertificate(ks.aliases().nextElement());
    }

    private static SSLContext serverTls() {
        try {
            KeyStore ks = keyStore();
            if (ks == null) return null;
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, TLS_PASS);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(kmf.getKeyManagers(), null, null);
            return c;
        } catch (Exception e) {
            System.out.println("[ShopBackend] TLS disabled: " + e);
            return null;
        }
    }

    /** Makes the JVM trust store = the JDK's CA certificates plus the stand-in's certificate. */
    private static synchronized void trustCertificate() {
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
            if (cacerts.isFile()) {
                KeyStore ca = KeyStore.getInstance(cacerts, "changeit".toCharArray());
                for (String alias : Collections.list(ca.aliases()))
                    if (ca.isCertificateEntry(alias)) trust.setCertificateEntry(alias, ca.getCertificate(alias));
            }
            trust.setCertificateEntry("shop-backend-stand-in", certificate());
            File f = File.createTempFile("shop-backend-trust", ".p12");
            f.deleteOnExit();
            try (OutputStream out = Files.newOutputStream(f.toPath())) {
                trust.store(out, TLS_PASS);
            }
            System.setProperty("javax.net.ssl.trustStore", f.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(TLS_PASS));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(c);
            // Under Robolectric, Conscrypt's default trust (PKIX) has no CAs and ignores the trust store; SunX509 reads it.
            // Conscrypt and OkHttp keep the default they built at the app's first call, so both are dropped here.
            java.security.Security.setProperty("ssl.TrustManagerFactory.algorithm", "SunX509");
            clearStatic("org.conscrypt.SSLParametersImpl", "defaultX509TrustManager");
            clearStatic("com.squareup.okhttp.OkHttpClient", "defaultSslSocketFactory");
        } catch (Exception e) {
            System.out.println("[ShopBackend] could not install TLS trust: " + e);
        }
    }

    private static void clearStatic(String type, String field) {
        try {
            java.lang.reflect.Field f = Class.forName(type).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            // not on the class path
        }
    }

    @Override
    public String toString() { return "ShopBackend[127.0.0.1:" + port() + "]"; }
}
