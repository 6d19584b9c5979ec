/*
 * Keeps the shop's whole state in maps and lists and exposes helpers that change it: the
 * constructor reads config values with defaults, then builds users before goods, since seeded
 * orders look up their buyers, and only then loads coupons, addresses, notices, chats and records.
 * Each goods term hands out numbers from its own pool, which starts at NUMBER_BASE and is shuffled
 * with a seed made from the gid and term number. When a term sells out, placeOrder sums the time
 * of day of up to 50 latest orders into resultA, starts the countdown and opens the next term.
 * tick then reveals each term whose countdown has passed, and reveal picks the winning index as
 * (resultA + resultB) modulo the target. A seeded winner instead gets resultB worked back from its
 * first number. Because rnd and every pool use fixed seeds, tokens, SMS codes and number orders
 * repeat between runs that make the same calls in the same order.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.backend.Http.num;
import static stub.backend.Http.str;

/**
 * In-memory state of the shop backend stand-in: users, goods terms, orders, coupons, shows,
 * messages, payments. Seeded from seed.json; every reply is computed from it. Not thread-safe:
 * callers hold the store's monitor.
 */
final class Store {
    static final long NUMBER_BASE = 10000001L;
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter TIME_MS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    // ---- entities ----
    static final class User {
        long id, inviter, created, lastSign, lastShareDay = -1;
        String phone = "", email = "", password = "", nick = "", avatar = "", desc = "", country = "ID";
        String third = "", thirdToken = "";
        int balance, credit, exp, signDays, shareCoupon;
        boolean registered, blocked;
        final Map<String, long[]> cart = new LinkedHashMap<>(); // activity id -> {quantity, ts}
        final Set<Integer> activatedLevels = new HashSet<>();
        final Set<String> trackedCmds = new HashSet<>();
    }

    static final class Group {
        int gid, price, unit = 1, category, isStar, isResell, buyLimit, pk, target;
        String name = "", shortTitle = "", desc = "", cover = "", images = "", graphics = "", detailUrl = "", starDesc = "";
    }

    static final class Term {
        String id;
        Group g;
        int term, status = 1, current;
        long start, soldAt, revealAt, revealed;
        final List<Order> orders = new ArrayList<>();
        final List<Order> calc = new ArrayList<>();
        List<String> pool;
        String lucky = "";
        Order win;
        long resultA, resultB;
    }

    static final class Order {
        long id, uid, time;
        Term t;
        List<String> numbers = new ArrayList<>();
        String ip = "", addr = "", express = "", expressNum = "", remark = "";
        int status, shippingType;
        JsonObject receipt;
        Long showId;
    }

    static final class Coupon {
        int id, price, minPrice, status = 1;
        long uid, start, end;
        String title = "", desc = "", cmd = "";
    }

    static final class Address {
        long id, uid;
        JsonObject data;
    }

    static final class Show {
        long id, time, verifiedAt;
        Order order;
        String title = "", content = "", images = "", comment = "";
        int status = 1, highlight;
    }

    static final class Notice {
        int id, type;
        Long uid;
        String title = "", content = "", cmd = "", alertCmd = "", alertImg = "";
        long time;
        final Set<Long> removed = new HashSet<>();
    }

    static final class Conv {
        int id;
        long a, b, updated;
        final List<Chat> msgs = new ArrayList<>();
        final Map<Long, Integer> unread = new HashMap<>();
        final Set<Long> removed = new HashSet<>();
        long other(long uid) { return uid == a ? b : a; }
    }

    static final class Chat {
        long id, from, to, created;
        int type;
        String content = "", command = "";
    }

    static final class PointRec { long uid, time; int amount, type; String title; }
    static final class Rebate { long uid, partner, time; int amount, level; }
    static final class Txn { long uid, other, time; int type, price, status = 1; String title = ""; }

    static final class Pay {
        String id, currency = "", activityId = "", buyList = "", card = "";
        long uid, created;
        int type, status = 1, amount, quantity, coupon, pkSize = -1, awardCredit, bought;
        boolean submitted;
        final List<Order> result = new ArrayList<>();
    }

    // ---- config from the seed ----
    final long t0 = System.currentTimeMillis();
    long revealCountdownMs = 180_000;
    int exchangeRate = 100, rebatePercent = 5, shareCouponDays = 7;
    int[] signCredits = {5};
    String qqKey = "", imageHost = "http://img.shop.example/", uploadUrl = "http://upload.shop.example/";
    boolean auditMode, payOnSubmit;
    JsonObject seed, latestVersion, shareCoupon, preset, zero;
    JsonArray levels, categories, banners, scrolling, shortcuts, payTypes, hotKeys, discovery, creditCategories;

    // ---- state ----
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, Long> bindTokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Set<String> partnerLogins = new HashSet<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<String, Term> terms = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    final Map<Long, Address> addresses = new LinkedHashMap<>();
    final Map<Long, Show> shows = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<Integer, Conv> convs = new LinkedHashMap<>();
    final List<PointRec> pointRecs = new ArrayList<>();
    final List<Rebate> rebates = new ArrayList<>();
    final List<Txn> txns = new ArrayList<>();
    final List<long[]> expEvents = new ArrayList<>(); // {uid, amount, time}
    final Map<String, Pay> pays = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Long> uploadTokens = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    final List<String> installs = new ArrayList<>();
    final Set<String> googleOrders = new HashSet<>();
    final Random rnd = new Random(20240501L);
    long nextUser = 10001, nextOrder = 700001, nextAddress = 3001, nextShow = 5001, nextChat = 1, nextPay = 900001;
    int nextCoupon = 801, nextNotice = 1, nextConv = 1;

    // ---- time helpers ----
    long now() { return System.currentTimeMillis(); }
    static String fmt(long ms) { return TIME.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE)); }
    static String fmtMs(long ms) { return TIME_MS.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE)); }
    static String day(long ms) { return DATE.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE)); }
    static long dayNo(long ms) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE).toLocalDate().toEpochDay(); }

    private static final Pattern REL = Pattern.compile("([+-]\\d+)([smhd])");

    /** Seed times: epoch ms, "yyyy-MM-dd[ HH:mm:ss]", or relative to start like "-2d", "+30m", "-90s". */
    long time(JsonElement e, long def) {
        String s = str(e);
        if (s == null || s.isEmpty()) return def;
        Matcher m = REL.matcher(s);
        if (m.matches()) {
            long n = Long.parseLong(m.group(1));
            long unit = switch (m.group(2)) { case "s" -> 1000L; case "m" -> 60_000L; case "h" -> 3_600_000L; default -> 86_400_000L; };
            return t0 + n * unit;
        }
        if (s.matches("\\d{9,}")) return Long.parseLong(s);
        if (s.length() == 10) return LocalDate.parse(s, DATE).atStartOfDay(ZONE).toInstant().toEpochMilli();
        return LocalDateTime.parse(s.length() > 19 ? s.substring(0, 19) : s, TIME).atZone(ZONE).toInstant().toEpochMilli();
    }

    // ---- seed loading ----
    Store(JsonObject seed) {
        this.seed = seed;
        JsonObject c = obj(seed, "config");
        revealCountdownMs = num(c, "reveal_countdown_ms", (int) revealCountdownMs);
        exchangeRate = Math.max(1, num(c, "exchange_rate", exchangeRate));
        rebatePercent = num(c, "rebate_percent", rebatePercent);
        qqKey = str(c, "qq_group_key", qqKey);
        imageHost = str(c, "image_host", imageHost);
        uploadUrl = str(c, "upload_url", uploadUrl);
        auditMode = c.has("audit_mode") && c.get("audit_mode").getAsBoolean();
        JsonArray sc = arr(c, "sign_credits");
        if (sc.size() > 0) { signCredits = new int[sc.size()]; for (int i = 0; i < sc.size(); i++) signCredits[i] = sc.get(i).getAsInt(); }
        latestVersion = obj(c, "latest_version");
        shareCoupon = obj(c, "share_coupon");
        shareCouponDays = num(shareCoupon, "days", shareCouponDays);
        preset = obj(seed, "preset");
        zero = obj(seed, "zero");
        levels = arr(seed, "levels");
        categories = arr(seed, "categories");
        banners = arr(seed, "banners");
        scrolling = arr(seed, "scrolling");
        shortcuts = arr(seed, "shortcuts");
        payTypes = arr(seed, "pay_types");
        hotKeys = arr(seed, "hot_keys");
        discovery = arr(seed, "discovery");
        creditCategories = arr(seed, "credit_categories");

        for (JsonElement e : arr(seed, "users")) loadUser(e.getAsJsonObject());
        for (JsonElement e : arr(seed, "goods")) loadGoods(e.getAsJsonObject());
        for (JsonElement e : arr(seed, "coupons")) {
            JsonObject o = e.getAsJsonObject();
            Coupon cp = addCoupon(num(o, "uid", 0), str(o, "title", ""), str(o, "desc", ""), num(o, "price", 1),
                    num(o, "min_price", 0), time(o.get("start"), t0 - 86_400_000L), time(o.get("end"), t0 + 30 * 86_400_000L));
            cp.status = num(o, "status", 1);
            cp.cmd = str(o, "cmd", "");
        }
        for (JsonElement e : arr(seed, "addresses")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            long uid = o.remove("uid").getAsLong();
            saveAddress(uid, o, null);
        }
        for (JsonElement e : arr(seed, "notifications")) {
            JsonObject o = e.getAsJsonObject();
            Notice n = notify(o.has("uid") ? o.get("uid").getAsLong() : null, num(o, "type", 0), str(o, "title", ""), str(o, "content", ""), str(o, "cmd", ""));
            n.time = time(o.get("time"), t0);
            n.alertCmd = str(o, "alert_cmd", "");
            n.alertImg = str(o, "alert_img", "");
        }
        for (JsonElement e : arr(seed, "conversations")) {
            JsonObject o = e.getAsJsonObject();
            for (JsonElement m : arr(o, "messages")) {
                JsonObject mo = m.getAsJsonObject();
                Chat ch = send(mo.get("from").getAsLong(), mo.get("to").getAsLong(), str(mo, "content", ""));
                ch.created = time(mo.get("time"), t0);
                conv(ch.from, ch.to).updated = ch.created;
                if (mo.has("read") && mo.get("read").getAsBoolean()) conv(ch.from, ch.to).unread.remove(ch.to);
            }
        }
        for (JsonElement e : arr(seed, "credit_records")) {
            JsonObject o = e.getAsJsonObject();
            PointRec p = new PointRec();
            p.uid = o.get("uid").getAsLong(); p.title = str(o, "title", ""); p.amount = num(o, "amount", 0);
            p.type = p.amount >= 0 ? 1 : 2; p.time = time(o.get("time"), t0);
            pointRecs.add(p);
        }
        for (JsonElement e : arr(seed, "rebates")) {
            JsonObject o = e.getAsJsonObject();
            Rebate r = new Rebate();
            r.uid = o.get("uid").getAsLong(); r.partner = o.get("partner_id").getAsLong();
            r.amount = num(o, "amount", 0); r.level = num(o, "relation_level", 1); r.time = time(o.get("time"), t0);
            rebates.add(r);
        }
        for (JsonElement e : arr(seed, "donations")) {
            JsonObject o = e.getAsJsonObject();
            transfer(users.get(o.get("from").getAsLong()), users.get(o.get("to").getAsLong()), num(o, "amount", 0), time(o.get("time"), t0), false);
        }
        for (JsonElement e : arr(seed, "pays")) {
            JsonObject o = e.getAsJsonObject();
            Pay p = new Pay();
            p.id = String.valueOf(nextPay++); p.uid = o.get("uid").getAsLong(); p.type = num(o, "type", 1);
            p.amount = num(o, "amount", 0); p.status = num(o, "status", 2); p.created = time(o.get("time"), t0); p.submitted = true;
            pays.put(p.id, p);
        }
        for (JsonElement e : arr(seed, "exp_events")) {
            JsonObject o = e.getAsJsonObject();
            expEvents.add(new long[] {o.get("uid").getAsLong(), num(o, "amount", 0), time(o.get("time"), t0)});
        }
    }

    static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private void loadUser(JsonObject o) {
        User u = new User();
        u.id = o.has("id") ? o.get("id").getAsLong() : nextUser;
        nextUser = Math.max(nextUser, u.id + 1);
        u.phone = str(o, "phone", ""); u.email = str(o, "email", ""); u.password = str(o, "password", "");
        u.nick = str(o, "nick_name", "user" + u.id); u.avatar = str(o, "avatar", imageHost + "avatar/" + u.id + ".png");
        u.desc = str(o, "desc", ""); u.country = str(o, "country", "ID");
        u.balance = num(o, "balance", 0); u.credit = num(o, "credit", 0); u.exp = num(o, "exp", 0);
        u.inviter = num(o, "inviter_id", 0);
        u.created = time(o.get("created"), t0 - 30 * 86_400_000L);
        JsonObject third = obj(o, "third");
        for (String k : third.keySet()) { u.third = k; u.thirdToken = third.get(k).getAsString(); }
        JsonObject sign = obj(o, "sign");
        u.signDays = num(sign, "continuous", 0);
        u.lastSign = sign.has("last") ? time(sign.get("last"), 0) : 0;
        users.put(u.id, u);
        if (o.has("token")) tokens.put(o.get("token").getAsString(), u.id);
        for (JsonElement c : arr(o, "cart")) {
            JsonObject co = c.getAsJsonObject();
            u.cart.put(str(co, "activity_id", ""), new long[] {num(co, "quantity", 1), t0});
        }
    }

    private void loadGoods(JsonObject o) {
        Group g = new Group();
        g.gid = o.get("gid").getAsInt();
        g.name = str(o, "name", ""); g.shortTitle = str(o, "short_title", g.name); g.desc = str(o, "desc", "");
        g.cover = str(o, "cover", imageHost + "goods/" + g.gid + ".png");
        g.images = str(o, "images", g.cover); g.graphics = str(o, "graphics", g.cover);
        g.detailUrl = str(o, "detail_url", "http://id.shop.example/goods/" + g.gid);
        g.price = num(o, "price", 100); g.unit = Math.max(1, num(o, "unit", 1));
        g.target = num(o, "target_amount", g.price);
        g.category = num(o, "category", 0); g.isStar = num(o, "is_star", 0); g.starDesc = str(o, "star_desc", "");
        g.isResell = num(o, "is_resell", 0); g.buyLimit = num(o, "buy_limit", 0); g.pk = num(o, "pk", 0);
        groups.put(g.gid, g);
        JsonArray ts = arr(o, "terms");
        if (ts.size() == 0) newTerm(g, 1, t0 - 3_600_000L);
        for (JsonElement e : ts) {
            JsonObject to = e.getAsJsonObject();
            int no = num(to, "term", latestTermNo(g) + 1);
            Term t = find(g, no) != null ? find(g, no) : newTerm(g, no, t0 - 86_400_000L);
            t.start = time(to.get("start"), t.start);
            for (JsonElement oe : arr(to, "orders")) {
                JsonObject oo = oe.getAsJsonObject();
                placeOrder(users.get(oo.get("uid").getAsLong()), t, num(oo, "count", 1), time(oo.get("time"), t.start + 60_000L),
                        str(oo, "ip", "127.0.0.1"), str(oo, "addr", "Jakarta"));
            }
            String stage = str(to, "stage", "selling");
            if (!stage.equals("selling") && t.status == 1) throw new IllegalStateException("seed term " + t.id + " is '" + stage + "' but not sold out");
            if (stage.equals("revealing")) t.revealAt = now() + num(to, "remain_ms", (int) revealCountdownMs);
            if (stage.equals("revealed")) {
                long winner = to.get("winner").getAsLong();
                Order w = t.orders.stream().filter(x -> x.uid == winner).findFirst().orElseThrow();
                t.revealAt = time(to.get("reveal_time"), t.soldAt + revealCountdownMs);
                reveal(t, w, w.numbers.get(0));
                w.status = num(to, "win_status", 4);
                w.express = str(to, "express", "");
                w.expressNum = str(to, "express_num", "");
                if (w.status >= 5) w.receipt = defaultReceipt(winner);
                JsonObject so = obj(to, "show");
                if (so.size() > 0) {
                    Show s = shows.get(w.showId);
                    s.title = str(so, "title", ""); s.content = str(so, "content", ""); s.images = str(so, "images", "");
                    s.status = num(so, "status", 4); s.time = time(so.get("time"), t.revealed + 86_400_000L);
                    s.verifiedAt = s.status == 4 ? s.time / 1000 + 3600 : 0;
                    s.comment = str(so, "verify_comment", "");
                    if (s.status == 4) w.status = 8;
                }
            }
        }
    }

    JsonObject defaultReceipt(long uid) {
        return addresses.values().stream().filter(a -> a.uid == uid).map(a -> a.data.deepCopy()).findFirst().orElse(new JsonObject());
    }

    // ---- users and sessions ----
    User userByLogin(String name) {
        if (name == null || name.isEmpty()) return null;
        for (User u : users.values())
            if (name.equals(u.phone) || name.equalsIgnoreCase(u.email) || name.equals(String.valueOf(u.id))) return u;
        return null;
    }

    String issueToken(User u) {
        String t = "tk" + u.id + "-" + Long.toHexString(rnd.nextLong() & 0xffffffffffffL);
        tokens.put(t, u.id);
        return t;
    }

    User byToken(String uid, String token) {
        Long id = token == null ? null : tokens.get(token);
        if (id == null || (uid != null && !uid.isEmpty() && !uid.equals(String.valueOf(id)))) return null;
        return users.get(id);
    }

    void expire(long uid) { tokens.values().removeIf(v -> v == uid); }

    String sendSms(String phone) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        sms.put(phone, code);
        System.out.println("[ShopBackend] SMS to " + phone + ": verification code " + code);
        return code;
    }

    boolean checkSms(String phone, String code) {
        return phone != null && code != null && code.equals(sms.get(phone));
    }

    User register(String phone, String email, String password, String nick, long inviter) {
        User u = new User();
        u.id = nextUser++;
        u.phone = phone == null ? "" : phone; u.email = email == null ? "" : email; u.password = password;
        u.nick = nick == null || nick.isEmpty() ? (u.phone.isEmpty() ? u.email : u.phone) : nick;
        u.avatar = imageHost + "avatar/" + u.id + ".png";
        u.inviter = users.containsKey(inviter) ? inviter : 0;
        u.created = now();
        u.registered = true;
        users.put(u.id, u);
        JsonObject reg = obj(preset, "app_configs");
        int award = Http.toInt(str(reg, "reg_award", "0").replaceAll("\\D", ""), 0);
        if (award > 0) addCoupon(u.id, "Welcome coupon", "Registration award", award, award * 5, now(), now() + 30 * 86_400_000L);
        notify(u.id, 0, "Welcome", "Welcome to the shop, " + u.nick + "!", "");
        return u;
    }

    JsonObject level(User u) {
        JsonObject best = levels.size() > 0 ? levels.get(0).getAsJsonObject() : new JsonObject();
        for (JsonElement e : levels) if (num(e.getAsJsonObject(), "need_exp", 0) <= u.exp) best = e.getAsJsonObject();
        return best;
    }

    JsonObject nextLevel(User u) {
        for (JsonElement e : levels) if (num(e.getAsJsonObject(), "need_exp", 0) > u.exp) return e.getAsJsonObject();
        return null;
    }

    void addExp(User u, int amount, long time) {
        u.exp += amount;
        expEvents.add(new long[] {u.id, amount, time});
    }

    void addPoints(User u, int amount, String title, long time) {
        u.credit += amount;
        PointRec p = new PointRec();
        p.uid = u.id; p.amount = amount; p.title = title; p.time = time; p.type = amount >= 0 ? 1 : 2;
        pointRecs.add(p);
    }

    /** Records a donation; move=false only records it (seed balances are already final). */
    Txn transfer(User from, User to, int amount, long time, boolean move) {
        if (move) {
            from.balance -= amount;
            to.balance += amount;
        }
        Txn out = new Txn(), in = new Txn();
        out.uid = from.id; out.other = to.id; out.price = -amount; out.type = 24; out.time = time; out.title = "Donate";
        in.uid = to.id; in.other = from.id; in.price = amount; in.type = 24; in.time = time; in.title = "Donation received";
        txns.add(out); txns.add(in);
        return out;
    }

    // ---- goods ----
    int latestTermNo(Group g) {
        return terms.values().stream().filter(t -> t.g == g).mapToInt(t -> t.term).max().orElse(0);
    }

    Term latest(Group g) {
        return terms.values().stream().filter(t -> t.g == g).max(Comparator.comparingInt(t -> t.term)).orElse(null);
    }

    Term find(Group g, int term) {
        return terms.values().stream().filter(t -> t.g == g && t.term == term).findFirst().orElse(null);
    }

    Term newTerm(Group g, int termNo, long start) {
        Term t = new Term();
        t.g = g; t.term = termNo; t.start = start;
        t.id = String.valueOf(g.gid * 1000L + termNo);
        List<String> pool = new ArrayList<>(g.target);
        for (int i = 0; i < g.target; i++) pool.add(String.valueOf(NUMBER_BASE + i));
        Collections.shuffle(pool, new Random(g.gid * 1000L + termNo));
        t.pool = pool;
        terms.put(t.id, t);
        return t;
    }

    int bought(Term t, long uid) {
        return t.orders.stream().filter(o -> o.uid == uid).mapToInt(o -> o.numbers.size()).sum();
    }

    /** Takes numbers from the term's pool; a sold-out term starts its countdown and gets a successor. */
    Order placeOrder(User u, Term t, int qty, long time, String ip, String addr) {
        int n = Math.min(qty, t.g.target - t.current);
        if (n <= 0 || t.status != 1) return null;
        Order o = new Order();
        o.id = nextOrder++; o.uid = u.id; o.t = t; o.time = time; o.ip = ip; o.addr = addr;
        o.numbers = new ArrayList<>(t.pool.subList(0, n));
        t.pool.subList(0, n).clear();
        t.current += n;
        t.orders.add(o);
        orders.put(o.id, o);
        if (t.current >= t.g.target) {
            t.status = 2;
            t.soldAt = time;
            t.revealAt = time + revealCountdownMs;
            List<Order> last = new ArrayList<>(orders.values());
            last.removeIf(x -> x.time > time);
            last.sort(Comparator.comparingLong((Order x) -> x.time).reversed());
            t.calc.addAll(last.subList(0, Math.min(50, last.size())));
            t.resultA = t.calc.stream().mapToLong(x -> hhmmssSSS(x.time)).sum();
            if (latest(t.g) == t) newTerm(t.g, t.term + 1, time);
        }
        return o;
    }

    static long hhmmssSSS(long ms) {
        LocalDateTime d = LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE);
        return d.getHour() * 10_000_000L + d.getMinute() * 100_000L + d.getSecond() * 1000L + d.getNano() / 1_000_000;
    }

    /** Reveals every term whose countdown has run out. */
    void tick() {
        long now = now();
        for (Term t : new ArrayList<>(terms.values())) if (t.status == 2 && t.revealAt <= now) reveal(t, null, null);
    }

    /** Picks the winner from the calculation (or uses the given one) and opens the prize claim. */
    void reveal(Term t, Order forced, String forcedNumber) {
        int target = t.g.target;
        long idx;
        if (forced != null) {
            idx = Long.parseLong(forcedNumber) - NUMBER_BASE;
            t.resultB = Math.floorMod(idx - t.resultA, (long) target);
        } else {
            t.resultB = new Random(t.id.hashCode()).nextInt(100_000);
            idx = (t.resultA + t.resultB) % target;
        }
        t.lucky = String.valueOf(NUMBER_BASE + idx);
        t.win = t.orders.stream().filter(o -> o.numbers.contains(t.lucky)).findFirst().orElse(forced);
        t.status = 4;
        t.revealed = Math.min(t.revealAt, now());
        Order w = t.win;
        w.status = 4;
        Show s = new Show();
        s.id = nextShow++; s.order = w; s.time = t.revealed;
        shows.put(s.id, s);
        w.showId = s.id;
        notify(w.uid, 2, "You won!", "Congratulations, your number " + t.lucky + " won " + t.g.name + " (term " + t.term + ").",
                "3").time = t.revealed;
    }

    // ---- coupons ----
    Coupon addCoupon(long uid, String title, String desc, int price, int minPrice, long start, long end) {
        Coupon c = new Coupon();
        c.id = nextCoupon++; c.uid = uid; c.title = title; c.desc = desc; c.price = price; c.minPrice = minPrice;
        c.start = start; c.end = end;
        coupons.put(c.id, c);
        return c;
    }

    /** 1 usable, 2 used, 4 expired. */
    int couponStatus(Coupon c) {
        return c.status == 1 && c.end < now() ? 4 : c.status;
    }

    // ---- addresses ----
    Address saveAddress(long uid, JsonObject data, Long id) {
        Address a = id == null ? new Address() : addresses.get(id);
        if (id == null) { a.id = nextAddress++; a.uid = uid; addresses.put(a.id, a); }
        data.addProperty("id", a.id);
        if (num(data, "default", 0) == 1)
            for (Address o : addresses.values())
                if (o.uid == uid && o != a && num(o.data, "shipping_type", 0) == num(data, "shipping_type", 0)) o.data.addProperty("default", 0);
        a.data = data;
        return a;
    }

    // ---- messages ----
    Notice notify(Long uid, int type, String title, String content, String cmd) {
        Notice n = new Notice();
        n.id = nextNotice++; n.uid = uid; n.type = type; n.title = title; n.content = content; n.cmd = cmd; n.time = now();
        notices.add(n);
        return n;
    }

    Conv conv(long a, long b) {
        for (Conv c : convs.values()) if ((c.a == a && c.b == b) || (c.a == b && c.b == a)) return c;
        Conv c = new Conv();
        c.id = nextConv++; c.a = a; c.b = b;
        convs.put(c.id, c);
        return c;
    }

    Chat send(long from, long to, String content) {
        Conv c = conv(from, to);
        Chat m = new Chat();
        m.id = nextChat++; m.from = from; m.to = to; m.content = content; m.created = now();
        c.msgs.add(m);
        c.updated = m.created;
        c.unread.merge(to, 1, Integer::sum);
        c.removed.clear();
        return m;
    }
}
