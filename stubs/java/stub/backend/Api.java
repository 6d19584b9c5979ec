/*
 * Serves the shop's JSON endpoints from memory. The constructor registers each route through on(),
 * which turns every {name} path segment into a capture group. dispatch takes the first route that
 * matches the host, the method (or "*") and the path, runs the captures through Http.decode into
 * r.params, calls s.tick(), and resolves the caller from the X-AUTH-USER and X-AUTH-TOKEN headers
 * before the handler runs. Handlers read and change the one shared Store directly and build their
 * replies from the JSON view helpers. An outside payment goes from pay/ready to submit, which
 * calls completePay when s.payOnSubmit is set; completePay credits the balance and then replays
 * the stored buy through payCart or payOne.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stub.backend.Http.Reply;
import stub.backend.Http.Req;
import stub.backend.Store.Address;
import stub.backend.Store.Chat;
import stub.backend.Store.Conv;
import stub.backend.Store.Coupon;
import stub.backend.Store.Group;
import stub.backend.Store.Notice;
import stub.backend.Store.Order;
import stub.backend.Store.Pay;
import stub.backend.Store.Show;
import stub.backend.Store.Term;
import stub.backend.Store.User;

import static stub.backend.Http.a;
import static stub.backend.Http.fail;
import static stub.backend.Http.num;
import static stub.backend.Http.o;
import static stub.backend.Http.ok;
import static stub.backend.Http.str;
import static stub.backend.Store.fmt;
import static stub.backend.Store.fmtMs;

/** The shop's JSON API: one route per endpoint, each computed from (and writing to) the {@link Store}. */
final class Api {
    static final String H1 = "api.shop.example", H2 = "api.shop-host.example", H3 = "shop.example", WEB = "id.shop.example";
    static final int NONE = 0, OPTIONAL = 1, REQUIRED = 2;
    static final int PAGE_SIZE = 20;

    interface Handler { Reply handle(Req r, User u); }

    record Route(String method, String host, Pattern path, int auth, Handler h) {}

    final List<Route> routes = new ArrayList<>();
    Store s;

    Api(Store s) {
        this.s = s;
        account(); addresses(); goods(); cart(); points(); shows(); messages();
        routes.sort(Comparator.comparingInt(rt -> rt.path.matcher("").groupCount())); // literal paths win over {params}
    }

    private void on(String method, String host, String path, int auth, Handler h) {
        String rx = path.replaceAll("\\{[a-z]+\\}", "([^/]+)");
        routes.add(new Route(method, host, Pattern.compile(rx), auth, h));
    }

    /** Finds the route, checks the token and runs the handler; null when no route matches. */
    Reply dispatch(Req r) {
        for (Route rt : routes) {
            if (!rt.host.equals(r.host) || !(rt.method.equals(r.method) || rt.method.equals("*"))) continue;
            Matcher m = rt.path.matcher(r.path);
            if (!m.matches()) continue;
            r.params = new String[m.groupCount()];
            for (int i = 0; i < r.params.length; i++) r.params[i] = Http.decode(m.group(i + 1));
            s.tick();
            User u = null;
            String uid = r.header("X-AUTH-USER"), token = r.header("X-AUTH-TOKEN");
            if (rt.auth != NONE && token != null && !token.isEmpty()) {
                u = s.byToken(uid, token);
                if (u == null && rt.auth == REQUIRED) return fail(401, 105, "token expired, please log in again");
            }
            if (u == null && rt.auth == REQUIRED) return fail(401, 105, "login required");
            return rt.h.handle(r, u);
        }
        return null;
    }

    // =====================================================================================
    // JSON views
    // =====================================================================================

    JsonObject goodsObj(Group g) {
        return o("name", g.name, "desc", g.desc, "cover", g.cover, "graphics", g.graphics, "images", g.images,
                "short_title", g.shortTitle, "detail_url", g.detailUrl);
    }

    long remain(Term t) { return t.status == 2 ? Math.max(0, t.revealAt - s.now()) : 0; }

    JsonObject lite(Term t) {
        Group g = t.g;
        return o("id", t.id, "gid", g.gid, "term", t.term, "status", t.status, "unit", g.unit, "price", g.price,
                "target_amount", g.target, "current_amount", t.current, "is_resell", g.isResell, "is_star", g.isStar,
                "lucky_number", t.lucky, "remain_ms", remain(t), "short_title", g.shortTitle, "pk", g.pk,
                "buy_limit", g.buyLimit, "resell_price_l", g.isResell == 1 ? g.price * 8 / 10 : 0,
                "resell_price_h", g.isResell == 1 ? g.price * 9 / 10 : 0, "goods", goodsObj(g), "winner", t.win == null ? null : winner(t));
    }

    JsonObject person(User u) {
        JsonObject lv = s.level(u);
        return o("uid", String.valueOf(u.id), "nick_name", u.nick, "avatar", u.avatar, "level", num(lv, "level", 0),
                "level_icon", str(lv, "level_icon", ""));
    }

    JsonObject winner(Term t) {
        JsonObject w = person(s.users.get(t.win.uid));
        w.addProperty("num_count", s.bought(t, t.win.uid));
        w.addProperty("ip", t.win.ip);
        w.addProperty("addr", t.win.addr);
        w.addProperty("time", fmtMs(t.win.time));
        w.addProperty("order_id", t.win.id);
        return w;
    }

    /** A show can be posted once the prize was received (7) or resold (13), and while not yet approved. */
    static boolean canPost(Show sh) {
        return (sh.status == 1 || sh.status == 8) && (sh.order.status == 7 || sh.order.status == 13);
    }

    int activeCode(Term t, User viewer) {
        boolean canShow = viewer != null && t.win != null && t.win.uid == viewer.id && t.win.showId != null
                && canPost(s.shows.get(t.win.showId));
        return canShow ? 0 : 2;
    }

    JsonObject detail(Term t, User viewer) {
        JsonObject d = lite(t);
        Term latest = s.latest(t.g);
        d.addProperty("start_time", fmt(t.start));
        d.addProperty("latest_term", latest.term);
        d.addProperty("latest_id", latest.id);
        d.addProperty("active_code", activeCode(t, viewer));
        d.addProperty("star_desc", t.g.starDesc);
        if (viewer != null) {
            List<String> mine = t.orders.stream().filter(x -> x.uid == viewer.id).flatMap(x -> x.numbers.stream()).toList();
            d.add("my", o("numbers", mine, "num_count", mine.size()));
        }
        if (t.status == 2) d.add("revealing", o("remain_ms", remain(t)));
        if (t.status >= 4) d.add("revealed", o("reveal_time", fmtMs(t.revealed), "lucky_number", t.lucky, "winner", winner(t),
                "calc", o("result_a", String.valueOf(t.resultA), "result_b", String.valueOf(t.resultB))));
        if (t.g.pk > 0) d.add("pk", o("size", t.g.pk, "info", pkInfo(t), "trend", pkTrend(t.g)));
        return d;
    }

    List<Long> buyers(Term t) {
        return t.orders.stream().map(x -> x.uid).distinct().toList();
    }

    JsonObject pkInfo(Term t) {
        JsonObject info = new JsonObject();
        List<Long> b = buyers(t);
        for (int i = 0; i < Math.min(t.g.pk, b.size()); i++) {
            JsonObject p = person(s.users.get(b.get(i)));
            p.addProperty("num_count", s.bought(t, b.get(i)));
            info.add(String.valueOf(i), p);
        }
        return info;
    }

    JsonArray pkTrend(Group g) {
        return a(s.terms.values().stream().filter(t -> t.g == g && t.status >= 4)
                .sorted(Comparator.comparingInt((Term t) -> t.term).reversed()).limit(20)
                .map(t -> o("size", buyers(t).indexOf(t.win.uid), "term", t.term, "lucky_number", t.lucky)).toList());
    }

    JsonObject revealed(Term t) {
        return o("activity_id", t.id, "id", t.id, "gid", t.g.gid, "term", t.term, "lucky_number", t.lucky,
                "reveal_time", fmtMs(t.revealed), "name", t.g.name, "size", t.g.pk > 0 ? buyers(t).indexOf(t.win.uid) : 0,
                "target_amount", t.g.target, "price", t.g.price, "unit", t.g.unit, "cover", t.g.cover, "pk", t.g.pk,
                "goods", goodsObj(t.g), "winner", winner(t));
    }

    JsonObject record(Order x, boolean allNumbers) {
        JsonObject p = person(s.users.get(x.uid));
        p.addProperty("addr", x.addr);
        p.addProperty("ip", x.ip);
        p.addProperty("time", fmtMs(x.time));
        p.add("numbers", a(allNumbers ? x.numbers : x.numbers.subList(0, Math.min(5, x.numbers.size()))));
        p.addProperty("num_count", x.numbers.size());
        p.addProperty("order_id", x.id);
        p.addProperty("activity_id", x.t.id);
        return p;
    }

    JsonObject history(Term t, User who) {
        JsonObject h = lite(t);
        h.addProperty("active_code", activeCode(t, who));
        List<Order> mine = t.orders.stream().filter(x -> x.uid == who.id).toList();
        boolean won = t.win != null && t.win.uid == who.id;
        Order main = won ? t.win : mine.get(0);
        List<String> nums = mine.stream().flatMap(x -> x.numbers.stream()).toList();
        h.add("my", o("order_id", main.id, "num_count", nums.size(), "numbers", nums.subList(0, Math.min(5, nums.size())),
                "equal_price", nums.size(), "order_status", won ? t.win.status : 0));
        return h;
    }

    JsonObject userInfo(User u, String token) {
        JsonObject lv = s.level(u);
        User inv = s.users.get(u.inviter);
        return o("id", String.valueOf(u.id), "token", token, "phone", u.phone, "nick_name", u.nick, "avatar_id", u.avatar,
                "avatar_file", "", "balance", u.balance, "country", u.country, "email", u.email,
                "inviter_id", u.inviter == 0 ? "" : String.valueOf(u.inviter), "inviter_name", inv == null ? "" : inv.nick,
                "level", num(lv, "level", 0), "level_name", str(lv, "level_name", ""), "level_icon", str(lv, "level_icon", ""),
                "third_bind", u.third, "desc", u.desc, "is_register", u.registered, "credit", u.credit);
    }

    static <T> JsonObject page(Req r, List<T> all, java.util.function.Function<T, JsonElement> view) {
        return page(r, all, view, Math.max(1, r.qi("size", PAGE_SIZE)));
    }

    static <T> JsonObject page(Req r, List<T> all, java.util.function.Function<T, JsonElement> view, int size) {
        int page = r.page();
        List<JsonElement> items = all.stream().skip((long) (page - 1) * size).limit(size).map(view).toList();
        return o("page", page, "size", items.size(), "total_count", all.size(), "list", items);
    }

    JsonObject showObj(Show sh) {
        Order w = sh.order;
        Term t = w.t;
        User u = s.users.get(w.uid);
        return o("id", sh.id, "uid", String.valueOf(u.id), "gid", t.g.gid, "term", t.term, "order_id", w.id,
                "activity_id", t.id, "title", sh.title, "content", sh.content, "images", sh.images, "status", sh.status,
                "show_time", fmt(sh.time), "verified_at", sh.verifiedAt, "highlight", sh.highlight, "pk", t.g.pk,
                "unit", t.g.unit, "goods", goodsObj(t.g), "winner", person(u), "revealed", revealed(t),
                "verify_comment", sh.comment);
    }

    JsonObject showDetail(Show sh) {
        JsonObject d = showObj(sh);
        Term t = sh.order.t;
        User u = s.users.get(sh.order.uid);
        List<String> imgs = sh.images.isEmpty() ? List.of() : List.of(sh.images.split(","));
        JsonObject goods = o("activity_id", t.id, "cover", t.g.cover, "desc", t.g.desc, "lucky_number", t.lucky, "name", t.g.name,
                "price", t.g.price, "reveal_time", fmtMs(t.revealed), "term", t.term);
        JsonObject user = o("avatar", u.avatar, "cost", s.bought(t, u.id), "id", String.valueOf(u.id), "name", u.nick,
                "time", fmtMs(sh.order.time));
        d.add("imgs", a(imgs));
        d.addProperty("time", fmt(sh.time));
        for (String k : goods.keySet()) d.add("goods_" + k, goods.get(k));
        for (String k : user.keySet()) d.add("user_" + k, user.get(k));
        d.add("goods", goods);
        d.add("user", user);
        return d;
    }

    JsonObject coupon(Coupon c) {
        return o("id", c.id, "title", c.title, "desc", c.desc, "price", c.price, "status", s.couponStatus(c),
                "start_date", Store.day(c.start), "end_date", Store.day(c.end), "cmd", c.cmd, "min_price", c.minPrice);
    }

    // =====================================================================================
    // Account
    // =====================================================================================

    private void account() {
        on("GET", H1, "/api/v1/user/auth_code", NONE, (r, u) -> {
            String phone = r.q("phone"), use = r.q("use", "register");
            if (phone == null || phone.isEmpty()) return fail(1, "phone is required");
            User owner = s.userByLogin(phone);
            if ((use.equals("register") || use.equals("changephone")) && owner != null) return fail(104, "phone already registered");
            if (use.equals("changepwd") && owner == null) return fail(101, "user not found");
            if (s.sms.containsKey(phone)) return ok(o("image", true)); // a repeat request: the SMS waits for an image code
            s.sendSms(phone);
            return ok(o("image", false));
        });
        on("POST", H1, "/api/v1/user/auth_code", NONE, (r, u) ->
                s.checkSms(r.f("phone"), r.f("auth_code")) ? ok(null) : fail(103, "wrong verification code"));
        on("POST", H1, "/api/v1/register", NONE, (r, u) -> {
            String num = r.f("register_num"), password = r.f("password", "");
            if (password.length() < 6) return fail(1, "password too short");
            User nu;
            if (num != null) {
                String code = r.f("code", "");
                if (s.userByLogin(num) != null) return fail(104, "already registered");
                if (s.sms.containsKey(num) ? !s.checkSms(num, code) : code.isEmpty()) return fail(103, "wrong code");
                nu = num.contains("@") ? s.register(null, num, password, r.f("nick_name"), 0)
                        : s.register(num, null, password, r.f("nick_name"), 0);
                s.sms.remove(num);
            } else {
                String phone = r.f("phone");
                if (phone == null || phone.isEmpty()) return fail(1, "phone is required");
                if (s.userByLogin(phone) != null) return fail(104, "already registered");
                if (!s.checkSms(phone, r.f("auth_code"))) return fail(103, "wrong verification code");
                nu = s.register(phone, null, password, r.f("nick_name"), Http.toLong(r.f("inviter_id"), 0));
                s.sms.remove(phone);
            }
            String bind = "bind-" + nu.id + "-" + Long.toHexString(s.rnd.nextLong() & 0xffffffL);
            s.bindTokens.put(bind, nu.id);
            return ok(o("bind", bind, "id", String.valueOf(nu.id)));
        });
        on("POST", H1, "/api/v1/login", OPTIONAL, (r, u) -> {
            String token = r.f("token");
            User who;
            if (token != null) {
                Long id = s.bindTokens.remove(token);
                if (id == null) id = s.tokens.get(token);
                if (id == null) id = s.users.values().stream().filter(x -> token.equals(x.thirdToken)).map(x -> x.id).findFirst().orElse(null);
                if (id == null && u != null && token.startsWith("fb-token-")) {
                    // A signed-in account's login with a Facebook token that nobody holds binds it to that account.
                    u.third = "facebook";
                    u.thirdToken = token;
                    id = u.id;
                }
                if (id == null) return fail(101, "token not matched");
                who = s.users.get(id);
            } else {
                who = s.userByLogin(r.f("register_num"));
                if (who == null && s.partnerLogins.contains(r.f("register_num"))) return fail(120, "registered with the partner app only");
                if (who == null) return fail(101, "user not found");
                if (!who.password.equals(r.f("password"))) return fail(102, "wrong password");
            }
            if (who.blocked) return fail(403, 106, "account abnormal");
            return ok(userInfo(who, s.issueToken(who)));
        });
        on("POST", H1, "/api/v1/third_login", NONE, (r, u) -> {
            String type = r.f("third_login_type", ""), token = r.f("access_token", "");
            if (type.isEmpty() || token.isEmpty()) return fail(101, "missing access token");
            User who = s.users.values().stream().filter(x -> type.equals(x.third) && token.equals(x.thirdToken)).findFirst().orElse(null);
            if (who == null) {
                who = s.register("", "", "", type + " user", 0);
                who.third = type;
                who.thirdToken = token;
            } else {
                who.registered = false;
            }
            return ok(userInfo(who, s.issueToken(who)));
        });
        on("POST", H1, "/api/v1/third_bind", REQUIRED, (r, u) -> {
            if (r.f("auth_code") != null) {
                String phone = r.f("phone");
                User other = s.userByLogin(phone);
                if (other != null && other != u) return fail(104, "phone already bound");
                if (!s.checkSms(phone, r.f("auth_code"))) return fail(103, "wrong verification code");
                u.phone = phone;
                if (r.f("password") != null) u.password = r.f("password");
                s.sms.remove(phone);
            } else {
                String type = r.f("third_login_type", ""), token = r.f("access_token", "");
                if (s.users.values().stream().anyMatch(x -> x != u && type.equals(x.third) && token.equals(x.thirdToken)))
                    return fail(104, "account already bound");
                u.third = type;
                u.thirdToken = token;
            }
            return ok(userInfo(u, r.header("X-AUTH-TOKEN")));
        });
        on("POST", H1, "/api/v1/reset_password", NONE, (r, u) -> {
            User who = s.userByLogin(r.f("phone"));
            if (who == null) return fail(101, "user not found");
            if (!s.checkSms(r.f("phone"), r.f("auth_code"))) return fail(103, "wrong verification code");
            who.password = r.f("password", who.password);
            s.sms.remove(r.f("phone"));
            return ok(null);
        });
        Handler logout = (r, u) -> {
            s.tokens.remove(r.header("X-AUTH-TOKEN"));
            return ok(null);
        };
        on("POST", H1, "/api/v1/user/logout", REQUIRED, logout);
        on("POST", H1, "/api/v1/logout", REQUIRED, logout);
        on("GET", H1, "/api/v1/user", REQUIRED, (r, u) -> ok(userInfo(u, r.header("X-AUTH-TOKEN"))));
        on("POST", H1, "/api/v1/user/modify", REQUIRED, (r, u) -> {
            String phone = r.f("phone");
            if (phone != null && !phone.equals(u.phone)) {
                User other = s.userByLogin(phone);
                if (other != null && other != u) return fail(104, "phone already registered");
                if (!s.checkSms(phone, r.f("auth_code"))) return fail(103, "wrong verification code");
                u.phone = phone;
                s.sms.remove(phone);
            }
            if (r.f("password") != null) {
                if (r.f("old_password") != null ? !u.password.equals(r.f("old_password")) : !s.checkSms(u.phone, r.f("auth_code")))
                    return fail(102, "wrong password");
                u.password = r.f("password");
            }
            if (r.f("nick_name") != null) u.nick = r.f("nick_name");
            String avatar = r.f("avatar") != null ? r.f("avatar") : r.f("avatar_id");
            if (avatar != null) u.avatar = avatar.startsWith("http") ? avatar : s.imageHost + avatar;
            if (r.json != null && r.json.has("desc") && !r.json.get("desc").isJsonNull()) u.desc = r.f("desc");
            JsonObject d = userInfo(u, r.header("X-AUTH-TOKEN"));
            return ok(d);
        });
        on("GET", H1, "/api/v1/user/public_profile", OPTIONAL, (r, u) -> {
            User who = s.users.get(Http.toLong(r.q("user_id"), -1));
            if (who == null) return fail(101, "user not found");
            JsonObject lv = s.level(who);
            return ok(o("level", num(lv, "level", 0), "level_icon", str(lv, "level_icon", ""), "level_name", str(lv, "level_name", ""),
                    "level_icon_big", str(lv, "level_icon_big", ""), "desc", who.desc, "id", String.valueOf(who.id),
                    "nick_name", who.nick, "avatar_id", who.avatar, "exp", who.exp));
        });
        on("POST", H1, "/api/v1/imagecode/check", OPTIONAL, (r, u) -> {
            if (!r.f("code", "").matches("[A-Za-z0-9]{4,6}")) return fail(103, "wrong image code");
            if (r.f("phone") != null) s.sendSms(r.f("phone"));
            return ok(null);
        });
        on("GET", H1, "/api/v1/qqgroup", OPTIONAL, (r, u) -> ok(o("key", s.qqKey)));
        on("GET", H1, "/api/v1/version", NONE, (r, u) -> {
            JsonObject v = s.latestVersion.deepCopy();
            v.addProperty("platform", r.q("platform", "android"));
            v.addProperty("need_update", num(v, "version_code", 0) > r.qi("version_code", 0));
            return ok(v);
        });
        on("POST", H1, "/api/v1/install/report", NONE, (r, u) -> {
            String p = r.q("p", "");
            int half = p.length() / 2;
            String b64 = new StringBuilder(p.substring(0, half)).reverse() + new StringBuilder(p.substring(half)).reverse().toString();
            try {
                String params = new String(java.util.Base64.getDecoder().decode(b64), java.nio.charset.StandardCharsets.UTF_8);
                s.installs.add(params);
                return ok(o("count", s.installs.size(), "report", Http.o("params", Http.parseForm(params))));
            } catch (IllegalArgumentException e) {
                return fail(1, "unreadable report");
            }
        });
        on("POST", H1, "/api/v1/feedback", OPTIONAL, (r, u) -> {
            String content = r.f("content", "");
            if (content.isEmpty()) return fail(1, "content is empty");
            s.feedback.add((u == null ? "guest" : String.valueOf(u.id)) + ": " + content + (r.f("qq") == null ? "" : " (qq " + r.f("qq") + ")"));
            return ok(o("count", s.feedback.size()));
        });
    }

    // =====================================================================================
    // Addresses and prize claim
    // =====================================================================================

    private Order myWin(User u, String orderId) {
        Order w = s.orders.get(Http.toLong(orderId, -1));
        return w != null && w.uid == u.id && w.t.win == w ? w : null;
    }

    private void addresses() {
        on("POST", H1, "/api/v1/receipts/add", REQUIRED, (r, u) -> {
            if (r.json == null) return fail(1, "address expected as JSON");
            JsonObject data = r.json.deepCopy();
            data.remove("id");
            return ok(o("id", s.saveAddress(u.id, data, null).id));
        });
        on("POST", H1, "/api/v1/receipts/{id}/modify", REQUIRED, (r, u) -> {
            Address ad = s.addresses.get(Http.toLong(r.param(0), -1));
            if (ad == null || ad.uid != u.id) return fail(110, "address not found");
            if (r.json == null) return fail(1, "address expected as JSON");
            s.saveAddress(u.id, r.json.deepCopy(), ad.id);
            return ok(o("id", ad.id));
        });
        on("POST", H1, "/api/v1/receipts/{id}/remove", REQUIRED, (r, u) -> {
            Address ad = s.addresses.get(Http.toLong(r.param(0), -1));
            if (ad == null || ad.uid != u.id) return fail(110, "address not found");
            s.addresses.remove(ad.id);
            return ok(null);
        });
        on("POST", H1, "/api/v1/orders/{id}/award", REQUIRED, (r, u) -> {
            Order w = myWin(u, r.param(0));
            if (w == null) return fail(110, "no such winning order");
            if (w.status != 4) return fail(120, "prize already claimed");
            if (r.json == null) return fail(1, "address expected as JSON");
            w.receipt = r.json.deepCopy();
            w.shippingType = num(r.json, "shipping_type", 0);
            w.remark = str(r.json, "remark", "");
            w.status = num(r.json, "is_resell", 0) == 1 ? 11 : 5;
            s.notify(u.id, 1, "Prize claimed", "We received your details for " + w.t.g.name + ".", "");
            return ok(o("order_id", w.id, "status", w.status));
        });
        on("POST", H1, "/api/v1/orders/{id}/deal", REQUIRED, (r, u) -> {
            Order w = myWin(u, r.param(0));
            if (w == null) return fail(110, "no such winning order");
            if (w.status != 6 && w.status != 12) return fail(120, "order is not waiting for confirmation");
            w.status = w.status == 6 ? 7 : 13;
            return ok(o("order_id", w.id, "status", w.status));
        });
        on("GET", H1, "/api/v1/activitys/{aid}/orders/{oid}/status", REQUIRED, (r, u) -> {
            Order w = s.orders.get(Http.toLong(r.param(1), -1));
            if (w == null || !w.t.id.equals(r.param(0)) || w.uid != u.id) return fail(110, "order not found");
            return ok(o("info", o("order_id", String.valueOf(w.id), "activity_id", w.t.id, "status", w.status, "uid", w.uid,
                    "shipping", o("express", w.express, "express_num", w.expressNum), "shipping_type", w.shippingType,
                    "show_id", w.showId == null ? 0 : w.showId, "receipt_info", w.receipt == null ? new JsonObject() : w.receipt,
                    "remark", w.remark)));
        });
    }

    // =====================================================================================
    // Goods, activities, histories
    // =====================================================================================

    List<Term> selling() {
        return s.terms.values().stream().filter(t -> t.status == 1).collect(Collectors.toList());
    }

    Term termOr404(String id) { return s.terms.get(id); }

    private Reply detailReply(Term t, User u) {
        return t == null ? fail(110, "activity not found") : ok(detail(t, u));
    }

    List<Term> userTerms(User who, boolean winOnly, int statusMask) {
        return s.terms.values().stream()
                .filter(t -> t.orders.stream().anyMatch(x -> x.uid == who.id))
                .filter(t -> !winOnly || (t.win != null && t.win.uid == who.id))
                .filter(t -> statusMask <= 0 || (t.status & statusMask) != 0)
                .sorted(Comparator.comparingLong((Term t) -> t.orders.stream().filter(x -> x.uid == who.id)
                        .mapToLong(x -> x.time).max().orElse(0)).reversed())
                .toList();
    }

    private void goods() {
        on("GET", H1, "/api/v1/activitys", OPTIONAL, (r, u) -> {
            int mask = r.qi("status", 0);
            List<Term> list;
            if (mask > 0) {
                list = s.terms.values().stream().filter(t -> (t.status & mask) != 0)
                        .sorted(Comparator.comparingInt((Term t) -> t.status == 2 ? 0 : 1)
                                .thenComparingLong(t -> t.status == 2 ? t.revealAt : -t.revealed)).toList();
            } else {
                Comparator<Term> by = switch (r.qi("sort_id", 1)) {
                    case 2 -> Comparator.comparingLong((Term t) -> t.start).reversed();
                    case 5 -> Comparator.comparingInt((Term t) -> t.g.target - t.current);
                    default -> Comparator.comparingInt((Term t) -> t.current).reversed();
                };
                list = selling().stream().sorted(by).toList();
            }
            return ok(page(r, list, this::lite));
        });
        on("GET", H1, "/api/v2/activitys/{id}", OPTIONAL, (r, u) -> detailReply(termOr404(r.param(0)), u));
        on("GET", H1, "/api/v1/groups/{gid}/terms/{term}", OPTIONAL, (r, u) -> {
            Group g = s.groups.get(Http.toInt(r.param(0), -1));
            return detailReply(g == null ? null : s.find(g, Http.toInt(r.param(1), -1)), u);
        });
        on("GET", H1, "/api/v2/groups/{gid}/latest", OPTIONAL, (r, u) -> {
            Group g = s.groups.get(Http.toInt(r.param(0), -1));
            return detailReply(g == null ? null : s.latest(g), u);
        });
        on("GET", H1, "/api/v2/activitys/{id}/revealed", OPTIONAL, (r, u) -> {
            Term t = termOr404(r.param(0));
            if (t == null) return fail(110, "activity not found");
            return t.status >= 4 ? ok(revealed(t)) : fail(111, "not revealed yet");
        });
        on("GET", H1, "/api/v2/groups/{gid}/winners", OPTIONAL, (r, u) -> {
            Group g = s.groups.get(Http.toInt(r.param(0), -1));
            if (g == null) return fail(110, "goods not found");
            List<Term> won = s.terms.values().stream().filter(t -> t.g == g && t.status >= 4)
                    .sorted(Comparator.comparingInt((Term t) -> t.term).reversed()).toList();
            return ok(page(r, won, this::revealed));
        });
        on("GET", H1, "/api/v1/recommend/activitys", OPTIONAL, (r, u) -> {
            List<Term> list = selling().stream()
                    .sorted(Comparator.comparingDouble((Term t) -> (double) t.current / t.g.target).reversed())
                    .limit(Math.max(1, r.qi("size", 6))).toList();
            return ok(o("list", list.stream().map(this::lite).toList(), "scene_id", r.q("scene_id", "")));
        });
        on("GET", H1, "/api/v1/pk", OPTIONAL, (r, u) -> {
            int size = r.qi("size", 0);
            List<Group> pk = s.groups.values().stream().filter(g -> g.pk > 0 && (size <= 0 || g.pk == size)).toList();
            // "size" is the PK type (2 or 3 players) here, not a page size
            return ok(page(r, pk, g -> o("gid", g.gid, "name", g.name, "cover", g.cover, "pk", g.pk,
                    "count", s.latest(g).current, "target_amount", g.target, "activity_id", s.latest(g).id), PAGE_SIZE));
        });
        on("GET", H1, "/api/v1/activitys/{id}/records", OPTIONAL, (r, u) -> {
            Term t = termOr404(r.param(0));
            if (t == null) return fail(110, "activity not found");
            Predicate<Order> f = x -> true;
            if ("1".equals(r.q("my"))) {
                if (u == null) return fail(401, 105, "login required");
                f = x -> x.uid == u.id;
            } else if (r.q("other") != null) {
                long other = Http.toLong(r.q("other"), -1);
                f = x -> x.uid == other;
            }
            List<Order> list = t.orders.stream().filter(f).sorted(Comparator.comparingLong((Order x) -> x.time).reversed()).toList();
            return ok(page(r, list, x -> record(x, false)));
        });
        on("GET", H1, "/api/v1/activitys/{id}/records/{oid}", OPTIONAL, (r, u) -> {
            Order x = s.orders.get(Http.toLong(r.param(1), -1));
            if (x == null || !x.t.id.equals(r.param(0))) return fail(110, "order not found");
            return ok(o("order_id", x.id, "numbers", x.numbers, "num_count", x.numbers.size()));
        });
        on("GET", H1, "/api/v1/activitys/{id}/calclist", OPTIONAL, (r, u) -> {
            Term t = termOr404(r.param(0));
            if (t == null) return fail(110, "activity not found");
            if (t.status == 1) return fail(111, "not sold out yet");
            List<JsonObject> list = t.calc.stream().map(x -> o("name", s.users.get(x.uid).nick, "uid", String.valueOf(x.uid),
                    "number", String.valueOf(Store.hhmmssSSS(x.time)), "date", fmtMs(x.time), "time", fmtMs(x.time),
                    "activity_id", x.t.id, "goods_name", x.t.g.name, "term", x.t.term)).toList();
            return ok(o("result_a", String.valueOf(t.resultA), "result_b", t.status >= 4 ? String.valueOf(t.resultB) : "",
                    "lucky_number", t.lucky, "target_amount", t.g.target, "status", t.status, "list", list, "record_list", list));
        });
        on("GET", H1, "/api/v2/my/activitys", REQUIRED, (r, u) ->
                ok(page(r, userTerms(u, "1".equals(r.q("win")), r.qi("status", 0)), t -> history(t, u))));
        on("GET", H1, "/api/v2/user/{uid}/activitys", OPTIONAL, (r, u) -> {
            User who = s.users.get(Http.toLong(r.param(0), -1));
            if (who == null) return fail(101, "user not found");
            return ok(page(r, userTerms(who, "1".equals(r.q("win")), r.qi("status", 0)), t -> history(t, who)));
        });
        on("GET", H1, "/api/v1/search", OPTIONAL, (r, u) -> {
            String key = r.q("key", "").toLowerCase(Locale.ROOT);
            List<Term> list = s.groups.values().stream()
                    .filter(g -> !key.isEmpty() && (g.name.toLowerCase(Locale.ROOT).contains(key) || g.shortTitle.toLowerCase(Locale.ROOT).contains(key)))
                    .map(s::latest).toList();
            return ok(page(r, list, this::lite));
        });
        on("GET", H1, "/api/v1/tids", OPTIONAL, (r, u) -> {
            List<Term> list = new ArrayList<>();
            try {
                for (JsonElement e : JsonParser.parseString(r.q("tids", "[]")).getAsJsonArray())
                    if (s.terms.containsKey(e.getAsString())) list.add(s.terms.get(e.getAsString()));
            } catch (RuntimeException e) {
                return fail(1, "tids must be a JSON array");
            }
            return ok(o("list", list.stream().map(this::lite).toList(), "total_count", list.size()));
        });
        on("GET", H1, "/api/v1/categorys/{id}", OPTIONAL, (r, u) -> {
            int cat = Http.toInt(r.param(0), -1);
            return ok(page(r, selling().stream().filter(t -> t.g.category == cat).toList(), this::lite));
        });
        on("GET", H1, "/api/v1/search/hotkeys", OPTIONAL, (r, u) -> ok(o("hot_keys", s.hotKeys)));
        on("GET", H1, "/api/v1/categorys", OPTIONAL, (r, u) -> {
            JsonArray cats = new JsonArray();
            for (JsonElement e : s.categories) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                int id = num(c, "id", 0);
                c.addProperty("count", selling().stream().filter(t -> t.g.category == id).count());
                cats.add(c);
            }
            return ok(o("categorys", cats));
        });
        on("GET", H1, "/api/v1/discovery", OPTIONAL, (r, u) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.discovery) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                boolean tracked = u != null && u.trackedCmds.contains(str(d, "cmd", ""));
                d.addProperty("notify", !tracked && num(d, "notify", 0) == 1 ? 1 : 0);
                list.add(d);
            }
            return ok(o("list", list));
        });
        on("GET", H1, "/api/v1/zero/fresh", OPTIONAL, (r, u) -> {
            Group g = s.groups.get(num(s.zero, "gid", -1));
            if (g == null) return fail(110, "no free activity");
            Term t = s.latest(g);
            boolean joined = u != null && s.bought(t, u.id) > 0;
            long midnight = LocalDate.now(Store.ZONE).plusDays(1).atStartOfDay(Store.ZONE).toInstant().toEpochMilli();
            return ok(o("status", joined ? 2 : 1, "name", g.name, "remain_ts", Math.max(0, (midnight - s.now()) / 1000),
                    "gid", g.gid, "term_number", t.term, "cover", g.cover, "cmd", str(s.zero, "cmd", "2#" + t.id)));
        });
        on("POST", H1, "/api/v1/zero/share", REQUIRED, (r, u) -> {
            Group g = s.groups.get(Http.toInt(r.f("gid"), -1));
            if (g == null || num(s.zero, "gid", -1) != g.gid) return fail(110, "no such free activity");
            Term t = s.find(g, Http.toInt(r.f("term_number"), -1));
            if (t == null || t.status != 1) return fail(303, "term is closed");
            if (s.bought(t, u.id) > 0) return fail(121, "already joined");
            Order x = s.placeOrder(u, t, 1, s.now(), "127.0.0.1", "");
            return ok(o("order_id", x.id, "order_numbers", x.numbers));
        });
        on("GET", H1, "/api/v1/transactions", REQUIRED, (r, u) -> {
            int type = r.qi("type", 0);
            if ("1".equals(r.q("my"))) {
                List<Pay> list = s.pays.values().stream().filter(p -> p.uid == u.id && p.submitted)
                        .sorted(Comparator.comparingLong((Pay p) -> p.created).reversed()).toList();
                // the app's transaction status: 0 charging (pay waiting), 1 succeeded (paid)
                return ok(page(r, list, p -> o("id", p.id, "title", "Top-up via " + payTypeName(p.type), "date", fmt(p.created),
                        "price", p.amount, "status", p.status == 2 ? 1 : 0, "type", type)));
            }
            List<Store.Txn> list = s.txns.stream().filter(x -> x.uid == u.id && x.type == type)
                    .sorted(Comparator.comparingLong((Store.Txn x) -> x.time).reversed()).toList();
            return ok(page(r, list, x -> {
                User other = s.users.get(x.other);
                return o("other_id", x.other, "other_avatar", other == null ? "" : other.avatar, "other_name", other == null ? "" : other.nick,
                        "price", x.price, "time", fmt(x.time), "title", x.title);
            }));
        });
    }

    String payTypeName(int type) {
        for (JsonElement e : s.payTypes) if (num(e.getAsJsonObject(), "pay_type", -1) == type) return str(e.getAsJsonObject(), "name", "");
        return "pay type " + type;
    }

    // =====================================================================================
    // Cart, coupons, payment
    // =====================================================================================

    /** The cart with sold-out terms moved to the group's current term and quantities clipped. */
    List<JsonObject> cartView(User u) {
        Map<String, long[]> fixed = new LinkedHashMap<>();
        u.cart.forEach((id, line) -> {
            Term t = s.terms.get(id);
            if (t == null) return;
            if (t.status != 1) t = s.latest(t.g);
            if (t.status != 1) return;
            long q = Math.min(line[0], t.g.target - t.current);
            if (q > 0) fixed.merge(t.id, new long[] {q, line[1]}, (x, y) -> new long[] {x[0] + y[0], Math.max(x[1], y[1])});
        });
        u.cart.clear();
        u.cart.putAll(fixed);
        return fixed.entrySet().stream().map(e -> o("lite", lite(s.terms.get(e.getKey())), "quantity", e.getValue()[0],
                "ts", e.getValue()[1])).toList();
    }

    Coupon usableCoupon(User u, int id, int price) {
        Coupon c = s.coupons.get(id);
        return c != null && c.uid == u.id && s.couponStatus(c) == 1 && c.start <= s.now() && c.minPrice <= price ? c : null;
    }

    /** Buys from the balance (already charged by the caller); adds points, exp, rebate; empties the cart line. */
    Order purchase(User u, Term t, int n) {
        Order x = s.placeOrder(u, t, n, s.now(), "127.0.0.1", u.country);
        s.addPoints(u, n, "Buy " + t.g.name, x.time);
        s.addExp(u, n, x.time);
        u.cart.remove(t.id);
        User inv = s.users.get(u.inviter);
        int reward = n * s.rebatePercent / 100;
        if (inv != null && reward > 0) {
            inv.balance += reward;
            Store.Rebate rb = new Store.Rebate();
            rb.uid = inv.id; rb.partner = u.id; rb.amount = reward; rb.level = 1; rb.time = x.time;
            s.rebates.add(rb);
        }
        return x;
    }

    /** Checks one buy; returns an error reply or null when it may proceed. */
    Reply checkBuy(User u, Term t, int qty) {
        if (t == null) return fail(110, "activity not found");
        if (t.status != 1) return fail(303, "this term is closed");
        if (qty <= 0 || qty % t.g.unit != 0) return fail(1, "quantity must be a positive multiple of " + t.g.unit);
        if (t.g.buyLimit > 0 && s.bought(t, u.id) + qty > t.g.buyLimit) return fail(403, 301, "buy limit is " + t.g.buyLimit);
        return null;
    }

    record CartLine(Term t, int qty) {}

    static String msgOf(Reply r) {
        return str(JsonParser.parseString(new String(r.bytes, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject(), "msg", "");
    }

    /** Resolves a buy_list (JSON array of activity ids, or of {activity_id, quantity}) against the cart. */
    List<CartLine> cartLines(User u, String buyList) {
        List<CartLine> lines = new ArrayList<>();
        JsonArray arr;
        try { arr = JsonParser.parseString(buyList).getAsJsonArray(); } catch (RuntimeException e) { return lines; }
        for (JsonElement e : arr) {
            String id;
            int qty;
            if (e.isJsonObject()) {
                id = str(e.getAsJsonObject(), "activity_id", "");
                qty = num(e.getAsJsonObject(), "quantity", 0);
            } else {
                id = e.getAsString();
                long[] line = u.cart.get(id);
                qty = line == null ? 0 : (int) line[0];
            }
            Term t = s.terms.get(id);
            if (t != null) lines.add(new CartLine(t, qty));
        }
        return lines;
    }

    /** Pays a cart from the balance; the coupon applies to the total. */
    Reply payCart(User u, List<CartLine> lines, int couponId, List<Order> out) {
        List<JsonObject> fails = new ArrayList<>();
        List<CartLine> ok = new ArrayList<>();
        int total = 0;
        for (CartLine l : lines) {
            Reply err = checkBuy(u, l.t, l.qty);
            if (err != null) { fails.add(o("activity_id", l.t.id, "reason", msgOf(err))); continue; }
            int n = Math.min(l.qty, l.t.g.target - l.t.current);
            ok.add(new CartLine(l.t, n));
            total += n;
        }
        if (ok.isEmpty()) return fail(303, "nothing to buy");
        Coupon c = couponId > 0 ? usableCoupon(u, couponId, total) : null;
        if (couponId > 0 && c == null) return fail(150, "coupon cannot be used");
        int cost = Math.max(0, total - (c == null ? 0 : c.price));
        if (u.balance < cost) return fail(201, "balance not enough");
        u.balance -= cost;
        if (c != null) c.status = 2;
        List<JsonObject> success = new ArrayList<>();
        int award = 0;
        for (CartLine l : ok) {
            Order x = purchase(u, l.t, l.qty);
            out.add(x);
            award += x.numbers.size();
            success.add(o("activity_id", l.t.id, "order_id", x.id, "order_numbers", x.numbers, "order_num_count", x.numbers.size()));
        }
        return ok(o("success_list", success, "fail_list", fails, "award_credit", award, "balance", u.balance, "cost", cost));
    }

    /** Pays one activity from the balance. */
    Reply payOne(User u, Term t, int qty, int couponId, List<Order> out) {
        Reply err = checkBuy(u, t, qty);
        if (err != null) return err;
        int n = Math.min(qty, t.g.target - t.current);
        Coupon c = couponId > 0 ? usableCoupon(u, couponId, n) : null;
        if (couponId > 0 && c == null) return fail(150, "coupon cannot be used");
        int cost = Math.max(0, n - (c == null ? 0 : c.price));
        if (u.balance < cost) return fail(201, "balance not enough");
        u.balance -= cost;
        if (c != null) c.status = 2;
        Order x = purchase(u, t, n);
        out.add(x);
        return ok(o("order_numbers", x.numbers, "order_id", x.id, "order_num_count", x.numbers.size(),
                "award_credit", n, "balance", u.balance, "cost", cost));
    }

    JsonObject payStatus(Pay p) {
        List<JsonObject> refer = p.result.stream().map(x -> o("activity_id", x.t.id, "order_id", x.id,
                "refer_order_numbers", x.numbers)).toList();
        return o("pay_id", p.id, "status", p.status, "activity_id", p.activityId, "price", p.amount, "quantity", p.quantity,
                "current_quantity", p.bought, "type", p.type, "extend", o("award_credit", p.awardCredit, "refer_order_list", refer));
    }

    Reply submitPay(Req r, User u, boolean card) {
        Pay p = s.pays.get(r.param(0));
        if (p == null || p.uid != u.id) return fail(110, "pay id not found");
        if (p.status != 1) return fail(122, "payment already finished");
        int amount = r.fi("pay_amount", 0);
        if (amount <= 0) return fail(1, "pay_amount must be positive");
        if (card && (r.f("card_num", "").isEmpty() || r.f("card_secret", "").isEmpty())) return fail(1, "card number and secret are required");
        // The card provider can't be had: every voucher is refused, nothing is charged.
        if (card) return fail(1, "voucher card refused by the card provider");
        p.amount = amount;
        p.currency = r.f("currency", "");
        p.buyList = r.f("buy_list", "");
        p.activityId = r.f("activity_id", "");
        p.coupon = r.fi("coupon", 0);
        p.quantity = r.fi("quantity", 0);
        p.pkSize = r.fi("pk_size", -1);
        p.card = card ? r.f("card_type", "") + ":" + r.f("card_num") : "";
        p.submitted = true;
        if (s.payOnSubmit) completePay(p);
        // The app opens "charge" (type "url") in its browser; an empty charge would mean already charged.
        return ok(o("pay_id", p.id, "status", p.status, "amount", p.amount, "currency", p.currency,
                "url", "http://" + WEB + "/pay/" + p.id, "type", "url", "charge", "http://" + WEB + "/pay/" + p.id));
    }

    /** Completes an outside payment: credits the balance, then makes the purchase it was for. */
    void completePay(Pay p) {
        User u = s.users.get(p.uid);
        p.status = 2;
        u.balance += p.amount;
        Store.Txn tx = new Store.Txn();
        tx.uid = u.id; tx.type = 11; tx.price = p.amount; tx.time = s.now(); tx.title = "Top-up via " + payTypeName(p.type);
        s.txns.add(tx);
        Reply rep = null;
        if (!p.buyList.isEmpty()) rep = payCart(u, cartLines(u, p.buyList), p.coupon, p.result);
        else if (!p.activityId.isEmpty()) rep = payOne(u, s.terms.get(p.activityId), p.quantity, p.coupon, p.result);
        p.bought = p.result.stream().mapToInt(x -> x.numbers.size()).sum();
        p.awardCredit = p.bought;
        if (rep != null && p.result.isEmpty()) System.out.println("[ShopBackend] pay " + p.id + " paid but purchase failed: " + msgOf(rep));
    }

    private void cart() {
        on("GET", H1, "/api/v1/cart/list", REQUIRED, (r, u) -> ok(o("list", cartView(u))));
        on("POST", H1, "/api/v1/cart/edit", OPTIONAL, (r, u) -> {
            if (r.header("X-AUTH-TOKEN") != null && u == null) return fail(401, 105, "token expired, please log in again");
            JsonArray list;
            try { list = JsonParser.parseString(r.f("list", "[]")).getAsJsonArray(); } catch (RuntimeException e) { return fail(1, "list must be a JSON array"); }
            Map<String, long[]> cart = new LinkedHashMap<>();
            for (JsonElement e : list) {
                JsonObject it = e.getAsJsonObject();
                String id = str(it, "activity_id", "");
                int q = num(it, "quantity", 0);
                if (q > 0 && s.terms.containsKey(id)) cart.merge(id, new long[] {q, s.now()}, (x, y) -> new long[] {x[0] + y[0], y[1]});
            }
            User holder = u;
            if (holder == null) { holder = new User(); holder.id = -1; }
            holder.cart.clear();
            holder.cart.putAll(cart);
            return ok(o("list", cartView(holder)));
        });
        on("GET", H1, "/api/v1/coupons/available", REQUIRED, (r, u) -> {
            int price = r.qi("price", 0);
            long now = s.now();
            List<Coupon> mine = s.coupons.values().stream().filter(c -> c.uid == u.id && s.couponStatus(c) == 1).toList();
            List<Coupon> usable = mine.stream().filter(c -> c.start <= now && c.minPrice <= price).toList();
            List<Coupon> pending = mine.stream().filter(c -> !usable.contains(c)).toList();
            return ok(o("list", usable.stream().map(this::coupon).toList(), "pending_list", pending.stream().map(this::coupon).toList(),
                    "total_count", usable.size()));
        });
        on("GET", H1, "/api/v1/my/coupons", REQUIRED, (r, u) -> {
            int mask = r.qi("status", 1);
            List<Coupon> list = s.coupons.values().stream().filter(c -> c.uid == u.id && (s.couponStatus(c) & mask) != 0)
                    .sorted(Comparator.comparingLong((Coupon c) -> c.end)).toList();
            return ok(page(r, list, this::coupon));
        });
        on("POST", H2, "/api/v2/activitys/{id}/pay", REQUIRED, (r, u) ->
                payOne(u, s.terms.get(r.param(0)), r.fi("buy_quantity", 0), r.fi("coupon", 0), new ArrayList<>()));
        on("POST", H2, "/api/v2/activitys/pay", REQUIRED, (r, u) ->
                payCart(u, cartLines(u, r.f("buy_list", "[]")), r.fi("coupon", 0), new ArrayList<>()));
        on("GET", H2, "/api/v1/pay/{id}/status", REQUIRED, (r, u) -> {
            Pay p = s.pays.get(r.param(0));
            return p == null || p.uid != u.id ? fail(110, "pay id not found") : ok(payStatus(p));
        });
        on("POST", H3, "/api/v1/pay/ready", REQUIRED, (r, u) -> {
            Pay p = new Pay();
            p.id = String.valueOf(s.nextPay++);
            p.uid = u.id;
            p.type = r.fi("type", 0);
            p.created = s.now();
            s.pays.put(p.id, p);
            return ok(o("pay_id", p.id));
        });
        on("GET", H3, "/api/v1/pay/types", REQUIRED, (r, u) -> {
            int version = r.qi("version_code", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.payTypes)
                if (num(e.getAsJsonObject(), "min_version", 0) <= version) list.add(e);
            return ok(o("list", list));
        });
        on("POST", H3, "/api/v1/pay/{id}/submit", REQUIRED, (r, u) -> submitPay(r, u, false));
        on("POST", H3, "/api/v1/pay/precard/{id}/submit", REQUIRED, (r, u) -> submitPay(r, u, true));
        on("POST", H1, "/api/v1/pay/google_pay/notify", REQUIRED, (r, u) -> {
            List<String> done = new ArrayList<>();
            try {
                for (JsonElement e : JsonParser.parseString(r.f("p", "[]")).getAsJsonArray()) {
                    JsonObject info = JsonParser.parseString(str(e.getAsJsonObject(), "info", "{}")).getAsJsonObject();
                    String orderId = str(info, "orderId", "");
                    if (orderId.isEmpty() || !s.googleOrders.add(orderId)) continue;
                    u.balance += Http.toInt(str(info, "productId", "").replaceAll("\\D", ""), 0);
                    done.add(orderId);
                }
            } catch (RuntimeException e) {
                return fail(1, "p must be a JSON array of purchases");
            }
            return ok(done);
        });
        on("POST", H1, "/api/v1/transfer", REQUIRED, (r, u) -> {
            User other = s.users.get(Http.toLong(r.f("other"), -1));
            int amount = r.fi("amount", 0);
            if (other == null || other == u) return fail(101, "user not found");
            if (amount <= 0) return fail(1, "amount must be positive");
            if (u.balance < amount) return fail(400, 201, "balance not enough");
            s.transfer(u, other, amount, s.now(), true);
            s.notify(other.id, 1, "Donation received", u.nick + " sent you " + amount + " coins.", "");
            return ok(o("balance", u.balance));
        });
    }

    // =====================================================================================
    // Points, level, rebate
    // =====================================================================================

    boolean signedToday(User u) { return u.lastSign > 0 && Store.dayNo(u.lastSign) == Store.dayNo(s.now()); }

    int nextSignCredit(User u) {
        boolean chain = u.lastSign > 0 && Store.dayNo(u.lastSign) == Store.dayNo(s.now()) - 1;
        int days = chain ? u.signDays + 1 : 1;
        return s.signCredits[Math.min(days, s.signCredits.length) - 1];
    }

    JsonObject rankEntry(User x, int exp) {
        JsonObject lv = s.level(x);
        return o("avatar_id", x.avatar, "exp", exp, "level_name", str(lv, "level_name", ""), "level_icon", str(lv, "level_icon", ""),
                "current_level", num(lv, "level", 0), "user_id", String.valueOf(x.id), "nickname", x.nick);
    }

    Map<Long, Integer> weekExp(LocalDate monday) {
        long from = monday.atStartOfDay(Store.ZONE).toInstant().toEpochMilli(), to = from + 7 * 86_400_000L;
        Map<Long, Integer> m = new LinkedHashMap<>();
        for (long[] e : s.expEvents) if (e[2] >= from && e[2] < to) m.merge(e[0], (int) e[1], Integer::sum);
        return m;
    }

    LocalDate mondayOf(long ms) {
        return Instant.ofEpochMilli(ms).atZone(Store.ZONE).toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    List<JsonObject> weekRank(LocalDate monday) {
        return weekExp(monday).entrySet().stream().sorted(Map.Entry.<Long, Integer>comparingByValue().reversed())
                .map(e -> rankEntry(s.users.get(e.getKey()), e.getValue())).toList();
    }

    private void points() {
        on("GET", H1, "/api/v1/my/credit", REQUIRED, (r, u) -> {
            JsonArray cats = new JsonArray();
            for (JsonElement ce : s.creditCategories) {
                JsonObject c = ce.getAsJsonObject().deepCopy();
                for (JsonElement ie : Store.arr(c, "credit_activity")) {
                    JsonObject it = ie.getAsJsonObject();
                    switch (str(it, "action", "")) {
                        case "sign" -> { it.addProperty("enable", signedToday(u) ? 0 : 1); it.addProperty("tips", signedToday(u) ? "signed" : "+" + nextSignCredit(u)); }
                        case "exchange" -> { it.addProperty("enable", u.credit >= s.exchangeRate ? 1 : 0); it.addProperty("tips", s.exchangeRate + " = 1"); }
                        case "share" -> it.addProperty("enable", u.lastShareDay == Store.dayNo(s.now()) ? 0 : 1);
                        default -> { if (!it.has("enable")) it.addProperty("enable", 1); }
                    }
                    if (!it.has("tips")) it.addProperty("tips", "");
                }
                cats.add(c);
            }
            return ok(o("total", u.credit, "category", cats));
        });
        on("GET", H1, "/api/v1/credit/records", REQUIRED, (r, u) -> {
            int type = r.qi("type", 0);
            List<Store.PointRec> list = s.pointRecs.stream().filter(p -> p.uid == u.id && (type == 0 || p.type == type))
                    .sorted(Comparator.comparingLong((Store.PointRec p) -> p.time).reversed()).toList();
            return ok(page(r, list, p -> o("title", p.title, "amount", p.amount, "time", fmt(p.time))));
        });
        on("POST", H1, "/api/v1/credit/exchange", REQUIRED, (r, u) -> {
            if (u.credit < s.exchangeRate) return fail(130, "at least " + s.exchangeRate + " points are needed");
            int used = u.credit / s.exchangeRate * s.exchangeRate, added = used / s.exchangeRate;
            s.addPoints(u, -used, "Exchange for " + added + " coins", s.now());
            u.balance += added;
            return ok(o("exchanged_credit", used, "added_price", added, "balance", u.balance, "total", u.credit));
        });
        on("POST", H1, "/api/v1/check/sign", REQUIRED, (r, u) -> {
            if (signedToday(u)) return Http.Reply.json(200, o("status", 131, "msg", "already signed in today",
                    "data", o("continuous_times", u.signDays, "added_credit", 0)));
            int credit = nextSignCredit(u);
            boolean chain = u.lastSign > 0 && Store.dayNo(u.lastSign) == Store.dayNo(s.now()) - 1;
            u.signDays = chain ? u.signDays + 1 : 1;
            u.lastSign = s.now();
            s.addPoints(u, credit, "Daily sign-in", u.lastSign);
            return ok(o("continuous_times", u.signDays, "added_credit", credit, "total", u.credit));
        });
        on("GET", H1, "/api/v1/my/level", REQUIRED, (r, u) -> {
            JsonObject lv = s.level(u), next = s.nextLevel(u);
            // per level, the coupon as the app reads it: 0 none, 1 can claim, 2 claimed, 3 level not reached
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.levels) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                int level = num(x, "level", 0);
                x.addProperty("coupon", num(x, "coupon", 0) <= 0 ? 0 : u.activatedLevels.contains(level) ? 2
                        : num(lv, "level", 0) >= level ? 1 : 3);
                list.add(x);
            }
            return ok(o("level_icon", str(lv, "level_icon", ""), "level_icon_big", str(lv, "level_icon_big", ""),
                    "level_name", str(lv, "level_name", ""), "list", list, "exp", u.exp,
                    "exp_to_next_level", next == null ? 0 : num(next, "need_exp", 0) - u.exp, "current_level", num(lv, "level", 0),
                    "activated", u.activatedLevels));
        });
        on("GET", H1, "/api/v1/my/level/rank", REQUIRED, (r, u) -> ok(o("list", s.users.values().stream()
                .sorted(Comparator.comparingInt((User x) -> x.exp).reversed()).limit(50).map(x -> rankEntry(x, x.exp)).toList())));
        on("GET", H1, "/api/v1/my/level/week_rank", REQUIRED, (r, u) -> {
            LocalDate monday = mondayOf(s.now());
            if (r.qi("year", 0) > 0 && r.qi("week", -1) >= 0)
                monday = LocalDate.of(r.qi("year", 0), 6, 1).with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, Math.max(1, r.qi("week", 1)))
                        .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            return ok(o("list", weekRank(monday), "year", monday.get(IsoFields.WEEK_BASED_YEAR), "week", monday.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)));
        });
        on("GET", H1, "/api/v1/my/level/week_rank_list", REQUIRED, (r, u) -> {
            List<JsonObject> weeks = new ArrayList<>();
            LocalDate monday = mondayOf(s.now());
            for (int i = 1; i <= 8; i++) {
                LocalDate m = monday.minusWeeks(i);
                List<JsonObject> rank = weekRank(m);
                if (rank.isEmpty()) continue;
                weeks.add(o("start", m.toString(), "end", m.plusDays(6).toString(), "top_user_avatar_id", str(rank.get(0), "avatar_id", ""),
                        "top_user_nickname", str(rank.get(0), "nickname", ""), "year", m.get(IsoFields.WEEK_BASED_YEAR),
                        "week", m.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)));
            }
            return ok(o("list", weeks));
        });
        on("POST", H1, "/api/v1/level/activate_coupon", REQUIRED, (r, u) -> {
            int level = r.fi("level", -1);
            JsonObject lv = null;
            for (JsonElement e : s.levels) if (num(e.getAsJsonObject(), "level", -2) == level) lv = e.getAsJsonObject();
            if (lv == null || num(s.level(u), "level", 0) < level) return fail(140, "level not reached");
            if (num(lv, "coupon", 0) <= 0) return fail(141, "this level has no coupon");
            if (!u.activatedLevels.add(level)) return fail(142, "coupon already received");
            Coupon c = s.addCoupon(u.id, str(lv, "level_name", "") + " coupon", "Level " + level + " reward", num(lv, "coupon", 0), 0,
                    s.now(), s.now() + 30 * 86_400_000L);
            return ok(o("coupon", coupon(c)));
        });
        on("GET", H1, "/api/v1/campaign/30010/achievement", REQUIRED, (r, u) ->
                ok(o("applied", (int) s.users.values().stream().filter(x -> x.inviter == u.id).count())));
        on("GET", H1, "/api/v1/partner/reward/records", REQUIRED, (r, u) -> {
            List<Store.Rebate> list = s.rebates.stream().filter(x -> x.uid == u.id)
                    .sorted(Comparator.comparingLong((Store.Rebate x) -> x.time).reversed()).toList();
            return ok(page(r, list, x -> o("partner_id", x.partner, "amount", x.amount, "relation_level", x.level, "reward_time", fmt(x.time))));
        });
    }

    // =====================================================================================
    // Prize shows and image storage
    // =====================================================================================

    private void shows() {
        on("GET", H1, "/api/v1/shows/{id}", OPTIONAL, (r, u) -> {
            Show sh = s.shows.get(Http.toLong(r.param(0), -1));
            boolean visible = sh != null && (sh.status == 4 || (u != null && sh.order.uid == u.id));
            return visible ? ok(showDetail(sh)) : fail(110, "show not found");
        });
        on("GET", H1, "/api/v1/my/shows/detail", REQUIRED, (r, u) -> {
            long gid = r.ql("gid", -1), term = r.ql("term", -1);
            return s.shows.values().stream().filter(sh -> sh.order.uid == u.id && sh.order.t.g.gid == gid && sh.order.t.term == term)
                    .findFirst().map(sh -> ok(showDetail(sh))).orElse(fail(110, "show not found"));
        });
        on("GET", H1, "/api/v1/my/shows", REQUIRED, (r, u) -> ok(page(r, s.shows.values().stream().filter(sh -> sh.order.uid == u.id)
                .sorted(Comparator.comparingLong((Show sh) -> sh.time).reversed()).toList(), this::showObj)));
        on("GET", H1, "/api/v1/shows/timeline", OPTIONAL, (r, u) -> {
            long gid = r.ql("gid", 0), maxTs = r.ql("max_ts", 0), startTs = r.ql("start_ts", 0);
            List<Show> list = s.shows.values().stream().filter(sh -> sh.status == 4 && (gid <= 0 || sh.order.t.g.gid == gid)
                            && (maxTs <= 0 || sh.verifiedAt < maxTs) && sh.verifiedAt >= startTs)
                    .sorted(Comparator.comparingLong((Show sh) -> sh.verifiedAt).reversed()).limit(PAGE_SIZE).toList();
            return ok(o("list", list.stream().map(this::showObj).toList()));
        });
        on("GET", H1, "/api/v1/user/{uid}/shows", OPTIONAL, (r, u) -> {
            long uid = Http.toLong(r.param(0), -1);
            return ok(page(r, s.shows.values().stream().filter(sh -> sh.order.uid == uid && sh.status == 4)
                    .sorted(Comparator.comparingLong((Show sh) -> sh.verifiedAt).reversed()).toList(), this::showObj));
        });
        on("POST", H1, "/api/v1/shows/{id}/edit", REQUIRED, (r, u) -> {
            Show sh = s.shows.get(Http.toLong(r.param(0), -1));
            if (sh == null || sh.order.uid != u.id) return fail(110, "show not found");
            if (!canPost(sh)) return fail(123, sh.status == 4 ? "show already posted" : "confirm receipt of the prize first");
            sh.title = r.f("title", "");
            sh.content = r.f("content", "");
            sh.images = r.f("images", "");
            sh.time = s.now();
            if (sh.content.trim().length() >= 5 && !sh.images.isEmpty()) {
                sh.status = 4;
                sh.verifiedAt = sh.time / 1000;
                sh.comment = "";
                sh.order.status = Math.max(sh.order.status, 8);
                s.addPoints(u, 20, "Show approved", sh.time);
                s.notify(u.id, 1, "Show approved", "Your show for " + sh.order.t.g.name + " is now public.", "9#20#" + sh.id);
            } else {
                sh.status = 8;
                sh.comment = sh.images.isEmpty() ? "at least one photo is needed" : "the text is too short";
                s.notify(u.id, 1, "Show rejected", "Your show was rejected: " + sh.comment + ".", "");
            }
            return ok(o("id", sh.id, "status", sh.status, "verify_comment", sh.comment));
        });
        on("GET", H1, "/api/v1/third/qiniu/token", REQUIRED, (r, u) -> {
            String token = "up-" + u.id + "-" + Long.toHexString(s.rnd.nextLong() & 0xffffffffL);
            s.uploadTokens.put(token, u.id);
            return ok(o("token", token, "host", s.imageHost, "upload_url", s.uploadUrl));
        });
        on("POST", H1, "/api/v1/third/qiniu/remove", REQUIRED, (r, u) -> {
            int removed = 0;
            if (r.json != null) for (JsonElement k : Store.arr(r.json, "keys")) if (s.files.remove(k.getAsString()) != null) removed++;
            return ok(o("removed", removed));
        });
    }

    // =====================================================================================
    // Messages, tips, config
    // =====================================================================================

    JsonObject chat(Chat m) {
        return o("id", m.id, "sender_id", m.from, "receiver_id", m.to, "created_at", m.created, "content", m.content,
                "command", m.command, "type", m.type);
    }

    private void messages() {
        on("GET", H1, "/api/v1/notifications", REQUIRED, (r, u) -> {
            long userSync = r.ql("user_sync_id", 0), sysSync = r.ql("sys_sync_id", 0);
            List<Notice> list = s.notices.stream().filter(n -> !n.removed.contains(u.id) && n.time <= s.now() + 1000
                    && (n.uid == null ? n.id > sysSync && n.time >= u.created - 30L * 86_400_000L : n.uid == u.id && n.id > userSync)).toList();
            long us = Math.max(userSync, list.stream().filter(n -> n.uid != null).mapToLong(n -> n.id).max().orElse(0));
            long ss = Math.max(sysSync, list.stream().filter(n -> n.uid == null).mapToLong(n -> n.id).max().orElse(0));
            return ok(o("user_sync_id", us, "sys_sync_id", ss, "list", list.stream().map(n -> o("id", n.id, "type", n.type,
                    "status", 0, "create_at", fmt(n.time), "title", n.title, "content", n.content, "cmd", n.cmd,
                    "alert_cmd", n.alertCmd, "alert_img", n.alertImg)).toList()));
        });
        on("POST", H1, "/api/v1/notifications/remove", REQUIRED, (r, u) -> {
            int removed = 0;
            try {
                for (JsonElement e : JsonParser.parseString(r.f("list", "[]")).getAsJsonArray())
                    for (Notice n : s.notices) if (n.id == e.getAsLong() && (n.uid == null || n.uid == u.id) && n.removed.add(u.id)) removed++;
            } catch (RuntimeException e) {
                return fail(1, "list must be a JSON array");
            }
            return ok(o("removed", removed));
        });
        on("GET", H2, "/api/v1/conversations", REQUIRED, (r, u) -> {
            List<Conv> list = s.convs.values().stream().filter(c -> (c.a == u.id || c.b == u.id) && !c.removed.contains(u.id) && !c.msgs.isEmpty())
                    .sorted(Comparator.comparingLong((Conv c) -> c.updated).reversed()).toList();
            return ok(page(r, list, c -> {
                User other = s.users.get(c.other(u.id));
                return o("id", c.id, "unread", c.unread.getOrDefault(u.id, 0), "updated_at", c.updated,
                        "last_message", chat(c.msgs.get(c.msgs.size() - 1)),
                        "user", o("id", other.id, "nick_name", other.nick, "avatar_id", other.avatar));
            }));
        });
        on("GET", H2, "/api/v1/conversations/{id}/messages", REQUIRED, (r, u) -> {
            Conv c = s.convs.get(Http.toInt(r.param(0), -1));
            if (c == null || (c.a != u.id && c.b != u.id)) return fail(110, "conversation not found");
            int size = Math.max(1, r.qi("size", 10)), page = r.page(), n = c.msgs.size();
            int to = Math.max(0, n - (page - 1) * size), from = Math.max(0, to - size);
            List<JsonObject> list = new ArrayList<>();
            for (int i = to - 1; i >= from; i--) list.add(chat(c.msgs.get(i)));  // newest first, as the app reverses each page
            return ok(o("page", page, "size", to - from, "total_count", n, "list", list));
        });
        on("POST", H2, "/api/v1/conversations/mark_as_read", REQUIRED, (r, u) -> {
            Conv c = s.convs.get(r.fi("conversation_id", -1));
            if (c == null || (c.a != u.id && c.b != u.id)) return fail(110, "conversation not found");
            c.unread.remove(u.id);
            return ok(null);
        });
        on("POST", H2, "/api/v1/conversations/remove", REQUIRED, (r, u) -> {
            Conv c = s.convs.get(r.fi("conversation_id", -1));
            if (c == null || (c.a != u.id && c.b != u.id)) return fail(110, "conversation not found");
            c.removed.add(u.id);
            c.unread.remove(u.id);
            return ok(null);
        });
        on("POST", H2, "/api/v1/messages/send", REQUIRED, (r, u) -> {
            User to = s.users.get(Http.toLong(r.f("user_id"), -1));
            if (to == null || to == u) return fail(101, "user not found");
            String content = r.f("content", "");
            if (content.isEmpty()) return fail(1, "content is empty");
            Chat m = s.send(u.id, to.id, content);
            return ok(o("message", chat(m), "conversation_id", s.conv(u.id, to.id).id));
        });
        on("GET", H1, "/api/v2/tips", REQUIRED, (r, u) -> {
            int award = (int) s.orders.values().stream().filter(x -> x.uid == u.id && x.t.win == x && (x.status == 4 || x.status == 6 || x.status == 12)).count();
            int available = (int) s.shows.values().stream().filter(sh -> sh.order.uid == u.id && sh.status == 1 && canPost(sh)).count();
            int fail = (int) s.shows.values().stream().filter(sh -> sh.order.uid == u.id && sh.status == 8).count();
            JsonObject map = new JsonObject();
            int disc = 0;
            for (JsonElement e : s.discovery) {
                String cmd = str(e.getAsJsonObject(), "cmd", "");
                if (num(e.getAsJsonObject(), "notify", 0) == 1 && !u.trackedCmds.contains(cmd)) { disc++; map.addProperty(cmd, "discovery"); }
            }
            int rebate = (int) s.rebates.stream().filter(x -> x.uid == u.id).count();
            return ok(o("tips", o("award", award, "available_show", available, "verify_fail", fail, "discovery", disc, "partner_reward", rebate), "map", map));
        });
        on("GET", H1, "/api/v1/tips/track", OPTIONAL, (r, u) -> {
            String cmd = r.q("cmd", "");
            boolean added = u != null && !cmd.isEmpty() && u.trackedCmds.add(cmd);
            return ok(o("cmd", cmd, "tracked", added));
        });
        on("POST", H1, "/api/v1/social/share", REQUIRED, (r, u) -> {
            long today = Store.dayNo(s.now());
            if (u.lastShareDay != today || s.coupons.get(u.shareCoupon) == null) {
                Coupon c = s.addCoupon(u.id, str(s.shareCoupon, "title", "Share red envelope"), str(s.shareCoupon, "desc", "Shared with friends"),
                        num(s.shareCoupon, "price", 1), num(s.shareCoupon, "min_price", 0), s.now(), s.now() + s.shareCouponDays * 86_400_000L);
                u.shareCoupon = c.id;
                u.lastShareDay = today;
            }
            JsonObject extend = o("coupon", String.valueOf(u.shareCoupon), "share_type", r.fi("share_type", 2));
            JsonObject root = o("status", 0, "msg", "ok", "extend", extend, "data", o("extend", extend));
            return Http.Reply.json(200, root);
        });
        on("GET", H2, "/api/v1/preset", OPTIONAL, (r, u) -> {
            JsonObject p = s.preset.deepCopy();
            JsonObject cfg = Store.obj(p, "app_configs");
            cfg.add("latest_version", s.latestVersion);
            p.add("app_configs", cfg);
            p.add("latest_version", s.latestVersion);
            p.addProperty("unchanged", r.ql("last_modified", 0) == num(p, "last_modified", 0));
            return ok(p);
        });
        on("GET", H2, "/api/v1/shortcut", OPTIONAL, (r, u) -> ok(o("list", s.shortcuts)));
        on("GET", H1, "/api/v1/scrolling", OPTIONAL, (r, u) -> {
            List<JsonObject> list = new ArrayList<>();
            s.terms.values().stream().filter(t -> t.status >= 4).sorted(Comparator.comparingLong((Term t) -> t.revealed).reversed()).limit(5)
                    .forEach(t -> list.add(o("id", Http.toInt(t.id, 0), "text", s.users.get(t.win.uid).nick + " won " + t.g.name
                            + " with " + s.bought(t, t.win.uid) + " shares", "cmd", "2#" + t.id)));
            for (JsonElement e : s.scrolling) list.add(e.getAsJsonObject());
            return ok(o("list", list, "page", 1, "size", list.size(), "total_count", list.size()));
        });
        on("GET", H1, "/api/v1/banners", OPTIONAL, (r, u) ->
                ok(o("list", s.banners, "page", 1, "size", s.banners.size(), "total_count", s.banners.size())));
        on("GET", H1, "/api/v1/check_status", OPTIONAL, (r, u) -> ok(o("status", s.auditMode)));
        on("GET", WEB, "/api/v1/horn", NONE, (r, u) -> {
            List<Term> won = s.terms.values().stream().filter(t -> t.status >= 4)
                    .sorted(Comparator.comparingLong((Term t) -> t.revealed).reversed()).limit(10).toList();
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < won.size(); i++) {
                User w = s.users.get(won.get(i).win.uid);
                list.add(o("avatar_id", w.avatar, "nick_name", w.nick, "activity_name", won.get(i).g.name,
                        "level", num(s.level(w), "level", 0), "horn_index", i));
            }
            return ok(o("list", list));
        });
    }
}
