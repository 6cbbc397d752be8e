// Stand-in for the app's backend, which can't be had: a small in-memory HTTP server (JDK, Gson, zxing).
package stubserver;

/*
 * Answers the paths of shared/ref/api.md (routed on the path alone): HTTP 200, {code,msg,data}.
 * State is in memory; read-only content comes from seed.json. Decisions where the code is ambiguous:
 * - code 1 success, 0 failure, 10001 thirdParty with an unbound openid. Missing, empty and "null"
 *   params count alike. Tokens are issued at register (seed users: at start) and stay stable;
 *   content reads (videoList, getCityList, getActivityList, getCategoryDetail, getArticleDetail)
 *   take the token only for per-user flags, every other path answers "请先登录" without a valid one.
 * - care_id always means the other user's id. newCare = pending requests to me (id = requester);
 *   confirmAdopt operate "false" refuses, else accepts; getMyCare = accepted relations I asked for.
 *   Accepted relations let both sides see each other; openSee toggles whether I let the other see me.
 * - collection, follow and pointLike add once; a repeat answers code 1 again.
 * - callHelp: code 1 + new cry_id, or code 0 + the caller's open cry; isReceipt = someone accepted
 *   (/api/user/acceptHelp); only the caller completes. isSignal: "2" for the caller (role
 *   "help") or an accepted volunteer ("rescue") of an open call, "3" ("rescue") for anyone else
 *   while a call is open, else "1"; signal is always an object.
 * - Pages: videoList and getMyCollection 10, getCategoryDetail stories 5; recommend batches of 2
 *   (batch p wraps around). Image URLs are absolute on this server, except getArticleDetail
 *   author.avatar, relative to /api/ as the app prefixes it. getMyCode: the URL of a QR code of the
 *   user's ID (zxing).
 * - SMS codes: 6 digits per (mobile, event), single use. punchTheClock: once per task and day;
 *   getRecord: one row per check-in of the month; longTask = "<tasks done today>/<tasks>".
 */

import com.google.gson.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

public class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int NEWS_PAGE = 10, STORY_PAGE = 5, RECOMMEND_BATCH = 2;
    static final String AVATAR = "/api/avatar.png";

    static class User {
        int id, max, min, avg, rate, stepNumber, calorie;
        String mobile, password, token, nickname, truename, gender, age, height, weight, avatar, time;
        double lat, lng;
    }
    static class Rel { int from, to; String memo_name, tips, adopt; }
    static class Cry { int id, user; double lat, lng; boolean open = true; String time; Set<Integer> rescuers = new LinkedHashSet<>(); }
    static class Cmt { int id, article, user, parent; String text, time; }
    @SuppressWarnings("serial")
    static class Fail extends RuntimeException {
        final int code; final Object data;
        Fail(String msg) { this(0, msg, m()); }
        Fail(int code, String msg, Object data) { super(msg, null, false, false); this.code = code; this.data = data; }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final byte[] png;
    private final Random rnd = new Random();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Integer> third = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>(), lastSms = new HashMap<>();
    private final List<Rel> rels = new ArrayList<>();
    private final List<Cry> cries = new ArrayList<>();
    private final List<Cmt> comments = new ArrayList<>();
    private final Set<String> hidden = new HashSet<>(), likes = new LinkedHashSet<>(), follows = new HashSet<>();
    private final Map<Integer, List<Integer>> collections = new HashMap<>();
    private final List<String[]> checkins = new ArrayList<>(); // user, task, date, time
    private final List<Map<String, String>> passes = new ArrayList<>(), signups = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<Integer, JsonObject> articles = new TreeMap<>();
    private final JsonArray provinces, activities, categories, tasks;
    private int nextUser = 1, nextCry = 1, nextCmt = 1, nextUpload = 1;
    private Map<String, String> q; // the params of the request being answered (answers are serialized)

    private ApiServer(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) add(GSON.fromJson(e, User.class));
        for (JsonElement e : seed.getAsJsonArray("cares")) rels.add(GSON.fromJson(e, Rel.class));
        for (JsonElement e : seed.getAsJsonArray("articles")) articles.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        provinces = seed.getAsJsonArray("provinces");
        activities = seed.getAsJsonArray("activities");
        categories = seed.getAsJsonArray("categories");
        tasks = seed.getAsJsonArray("tasks");
        try (InputStream in = ApiServer.class.getResourceAsStream("avatar.png")) {
            png = readAll(in);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.start();
    }

    public static ApiServer start(int port) {
        try { return new ApiServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public String baseUrl() { return base; }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    public synchronized String smsCode(String mobile) { return lastSms.get(mobile); }

    public static void main(String[] args) {
        System.out.println("stub server for com.ll.ustone at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/public/uploads/")) {
                byte[] f;
                synchronized (this) { f = uploads.get(path.substring(16)); }
                send(ex, f == null ? 404 : 200, type(path), f == null ? new byte[0] : f);
            } else if (path.equals(AVATAR)) {
                send(ex, 200, "image/png", png);
            } else if (path.matches("/api/qrcode/\\d+\\.png")) {
                send(ex, 200, "image/png", qrCode(path.substring(12, path.length() - 4)));
            } else {
                Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Object[] file = null;
                if (ct.startsWith("multipart/")) file = multipart(body, ct, p);
                else p.putAll(form(new String(body, StandardCharsets.UTF_8)));
                Object reply;
                synchronized (this) { q = p; reply = api(path, file); }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env(0, "服务器错误", m())).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String path, Object[] file) {
        try {
            switch (path) {
                case "/api/sms/send": return smsSend();
                case "/api/user/register": return register();
                case "/api/user/login": return login();
                case "/api/user/thirdParty": return thirdParty();
                case "/api/user/bindThird": return bindThird();
                case "/api/user/resetpwd": return resetpwd();
                case "/api/user/getuserInfo": return ok("获取成功", userinfo(me()));
                case "/api/user/updatepwd": return updatepwd();
                case "/api/user/changemobile": return changemobile();
                case "/api/user/updatetruename": return updatetruename();
                case "/api/user/getMyCode": return ok("获取成功", base + "/api/qrcode/" + me().id + ".png");
                case "/api/user/getCareInfo": return getCareInfo();
                case "/api/user/getAddressList": return getAddressList();
                case "/api/user/addCare": return addCare();
                case "/api/user/newCare": return newCare();
                case "/api/user/confirmAdopt": return confirmAdopt();
                case "/api/user/getMyCare": return getMyCare();
                case "/api/user/getCareDetail": return getCareDetail();
                case "/api/user/openSee": return openSee();
                case "/api/user/callHelp": return callHelp();
                case "/api/user/acceptHelp": return acceptHelp();
                case "/api/user/getHelpInfo": return getHelpInfo();
                case "/api/user/helpComplete": return helpComplete();
                case "/api/index/index": return index();
                case "/api/index/videoList": return videoList();
                case "/api/user/collection": return collection();
                case "/api/user/getMyCollection": return getMyCollection();
                case "/api/index/getCityList": return ok("获取成功", provinces);
                case "/api/index/getActivityList": return getActivityList();
                case "/api/index/applyPass": return apply(passes, "apply", "提交成功,请等待审核");
                case "/api/index/signUp": return apply(signups, "enter", "报名成功");
                case "/api/index/getCategoryDetail": return getCategoryDetail();
                case "/api/index/getArticleDetail": return getArticleDetail();
                case "/api/user/pointLike": return pointLike();
                case "/api/user/comment": return comment();
                case "/api/user/follow": return follow();
                case "/api/motion/punchTheClock": return punchTheClock();
                case "/api/motion/getRecord": return getRecord();
                case "/api/common/upload": return upload(file);
                default: return env(0, "接口不存在: " + path, m());
            }
        } catch (Fail f) {
            return env(f.code, f.getMessage(), f.data);
        }
    }

    // ---- account ----

    private Object smsSend() {
        String mobile = need("mobile", "请输入手机号"), event = p("event");
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        User u = byMobile(mobile);
        if ((event.equals("register") || event.equals("changemobile")) && u != null) throw new Fail("该手机号已注册");
        if (event.equals("resetpwd") && u == null) throw new Fail("用户不存在");
        String code = String.format("%06d", rnd.nextInt(1000000));
        sms.put(mobile + "|" + event, code);
        lastSms.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return ok("验证码已发送", m());
    }

    private Object register() {
        User u = new User();
        u.mobile = need("mobile", "请输入手机号");
        u.password = need("password", "请输入密码");
        if (byMobile(u.mobile) != null) throw new Fail("该手机号已注册");
        checkCode(u.mobile, "register", p("code"));
        add(u);
        return ok("注册成功", m("userinfo", userinfo(u)));
    }

    private Object login() {
        User u = byMobile(need("account", "请输入账号"));
        String pw = need("password", "请输入密码");
        if (u == null) throw new Fail("用户不存在");
        if (!u.password.equals(pw)) throw new Fail("密码错误");
        return ok("登录成功", m("userinfo", userinfo(u)));
    }

    private Object thirdParty() {
        Integer id = third.get(need("platform", "缺少平台") + "|" + need("openid", "缺少openid"));
        if (id == null) throw new Fail(10001, "该账号未绑定,请先绑定账号", m());
        return ok("登录成功", m("userinfo", userinfo(users.get(id))));
    }

    private Object bindThird() {
        User me = me();
        String key = need("platform", "缺少平台") + "|" + need("openid", "缺少openid");
        Integer id = third.get(key);
        if (id != null && id != me.id) throw new Fail("该账号已绑定其他用户");
        third.put(key, me.id);
        return ok("绑定成功", m("userinfo", userinfo(me)));
    }

    private Object resetpwd() {
        User u = byMobile(need("mobile", "请输入手机号"));
        String pw = need("newpassword", "请输入新密码");
        if (u == null) throw new Fail("用户不存在");
        checkCode(u.mobile, "resetpwd", p("captcha"));
        u.password = pw;
        return ok("密码重置成功", m());
    }

    private Object updatepwd() {
        User me = me();
        String old = need("password", "请输入原密码"), pw = need("new_password", "请输入新密码");
        if (!me.password.equals(old)) throw new Fail("原密码错误");
        if (!pw.equals(p("validate_new_password"))) throw new Fail("两次输入的密码不一致");
        me.password = pw;
        return ok("密码修改成功", m());
    }

    private Object changemobile() {
        User me = me();
        String mobile = need("mobile", "请输入手机号");
        User other = byMobile(mobile);
        if (other != null && other != me) throw new Fail("该手机号已注册");
        checkCode(mobile, "changemobile", p("captcha"));
        me.mobile = mobile;
        return ok("手机号修改成功", userinfo(me));
    }

    private Object updatetruename() {
        User me = me();
        me.truename = need("truename", "请输入姓名");
        return ok("修改成功", userinfo(me));
    }

    // ---- care relations ----

    private Object getCareInfo() {
        me();
        String only = need("only", "请输入手机号或ID");
        User u = byMobile(only);
        if (u == null && only.matches("\\d{1,9}")) u = users.get(Integer.parseInt(only));
        if (u == null) throw new Fail("用户不存在");
        return ok("查询成功", pub(u));
    }

    private Object getAddressList() {
        me();
        List<Object> list = new ArrayList<>();
        Set<User> seen = new HashSet<>();
        for (String s : p("mobiles").split(",")) {
            User u = byMobile(s.replace("+86", "").replace(" ", ""));
            if (u != null && seen.add(u)) list.add(m("mobile", u.mobile, "id", u.id, "username", u.nickname, "nickname", u.nickname, "avatar", abs(u.avatar)));
        }
        return ok("获取成功", list);
    }

    private Object addCare() {
        User me = me(), other = user(need("care_id", "请选择要牵挂的人"));
        if (other == me) throw new Fail("不能牵挂自己");
        Rel r = rel(me.id, other.id);
        if (r != null && "2".equals(r.adopt)) throw new Fail("对方已在你的牵挂列表中");
        if (r == null) { r = new Rel(); r.from = me.id; r.to = other.id; rels.add(r); }
        r.memo_name = p("memo_name");
        r.tips = p("tips");
        r.adopt = "0";
        return ok("申请已发送,等待对方同意", m());
    }

    private Object newCare() {
        User me = me();
        List<Object> list = new ArrayList<>();
        for (Rel r : rels) {
            if (r.to != me.id || !"0".equals(r.adopt)) continue;
            User u = users.get(r.from);
            list.add(0, m("id", u.id, "user_id", u.id, "memo_name", u.nickname, "nickname", u.nickname, "avatar", abs(u.avatar),
                    "mobile", u.mobile, "tips", s(r.tips).isEmpty() ? "请求牵挂你" : r.tips, "adopt", r.adopt));
        }
        return ok("获取成功", list);
    }

    private Object confirmAdopt() {
        Rel r = rel(num(need("care_id", "缺少care_id"), 0), me().id);
        if (r == null) throw new Fail("申请不存在");
        if (!"2".equals(r.adopt)) r.adopt = "false".equals(p("operate")) ? "1" : "2";
        return ok("2".equals(r.adopt) ? "已同意" : "已拒绝", m());
    }

    private Object getMyCare() {
        User me = me();
        List<Object> list = new ArrayList<>();
        for (Rel r : rels) {
            if (r.from != me.id || !"2".equals(r.adopt)) continue;
            User u = users.get(r.to);
            list.add(m("id", u.id, "user_id", u.id, "nickname", u.nickname, "memo_name", s(r.memo_name).isEmpty() ? u.nickname : r.memo_name,
                    "avatar", abs(u.avatar), "mobile", u.mobile, "gender", u.gender, "is_see", sees(u, me) ? "1" : "0"));
        }
        return ok("获取成功", list);
    }

    private Object getCareDetail() {
        User me = me(), o = user(need("user_id", "缺少user_id"));
        boolean see = sees(o, me);
        return ok("获取成功", m("user", pub(o), "heart", m("max", o.max, "min", o.min, "avg", o.avg, "rate", o.rate, "time", o.time, "calorie", o.calorie),
                "stepNumber", o.stepNumber, "calorie", o.calorie, "is_see", see ? "1" : "0", "myself_is_see", sees(me, o) ? "1" : "0",
                "care_id", o.id, "address", m("lat", see ? o.lat : 0.0, "lng", see ? o.lng : 0.0)));
    }

    private Object openSee() {
        User me = me(), o = user(need("care_id", "缺少care_id"));
        if (!related(me, o)) throw new Fail("你们还不是牵挂关系");
        String key = me.id + ">" + o.id;
        if (!hidden.remove(key)) hidden.add(key);
        return ok("设置成功", m("myself_is_see", sees(me, o) ? "1" : "0"));
    }

    // ---- help calls ----

    private Object callHelp() {
        User me = me();
        boolean fix = locate(me);
        for (Cry c : cries) {
            if (c.open && c.user == me.id) {
                if (fix) { c.lat = me.lat; c.lng = me.lng; }
                throw new Fail(0, "您有正在进行中的呼救", m("cry_id", c.id, "isReceipt", !c.rescuers.isEmpty()));
            }
        }
        Cry c = new Cry();
        c.id = nextCry++;
        c.user = me.id;
        c.lat = me.lat;
        c.lng = me.lng;
        c.time = now();
        cries.add(c);
        return ok("呼救信号已发出", m("cry_id", c.id, "isReceipt", false));
    }

    private Object acceptHelp() {
        User me = me();
        Cry c = cry();
        if (!c.open) throw new Fail("该呼救已结束");
        if (c.user == me.id) throw new Fail("不能接受自己的呼救");
        locate(me);
        return ok(c.rescuers.add(me.id) ? "已接受呼救,请尽快赶往现场" : "您已接受该呼救", m("cry_id", c.id));
    }

    private Object getHelpInfo() {
        me();
        Cry c = cry();
        List<Object> rescue = new ArrayList<>();
        for (int id : c.rescuers) {
            User u = users.get(id);
            Map<String, Object> r = pub(u);
            r.put("lat", u.lat);
            r.put("lng", u.lng);
            rescue.add(r);
        }
        return ok("获取成功", m("cry_id", c.id, "user_id", c.user, "user", pub(users.get(c.user)), "lat", c.lat, "lng", c.lng,
                "isReceipt", !c.rescuers.isEmpty(), "create_text", c.time, "rescue", rescue));
    }

    private Object helpComplete() {
        User me = me();
        Cry c = cry();
        if (c.user != me.id) throw new Fail("只有求救人可以结束呼救");
        c.open = false;
        return ok("急救已完成", m("cry_id", c.id));
    }

    private Object index() {
        User me = me();
        Cry own = null, accepted = null, other = null;
        for (Cry c : cries) {
            if (!c.open) continue;
            if (c.user == me.id) own = c;
            else if (c.rescuers.contains(me.id)) accepted = c;
            else other = c;
        }
        Cry c = own != null ? own : accepted != null ? accepted : other;
        String today = LocalDate.now().toString();
        int done = 0;
        for (JsonElement e : tasks) if (checkedIn(me.id, js(e.getAsJsonObject(), "id"), today)) done++;
        return ok("获取成功", m("max", me.max, "min", me.min, "avg", me.avg, "rate", me.rate, "time", me.time,
                "stepNumber", me.stepNumber, "calorie", me.calorie,
                "longTask", done + "/" + tasks.size(), "isSignal", c == null ? "1" : c == other ? "3" : "2",
                "signal", m("cry_id", c == null ? "" : "" + c.id, "role", c == null ? "" : c == own ? "help" : "rescue")));
    }

    // ---- news, collections, cities, applications ----

    private Object videoList() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : articles.values()) if (!js(a, "video").isEmpty()) all.add(0, a);
        return ok("获取成功", page(all, NEWS_PAGE));
    }

    private Object collection() {
        User me = me();
        int id = article("article_id").get("id").getAsInt();
        List<Integer> list = collections.computeIfAbsent(me.id, k -> new ArrayList<>());
        if (list.contains(id)) return ok("已收藏", m());
        list.add(id);
        return ok("收藏成功", m());
    }

    private Object getMyCollection() {
        List<JsonObject> all = new ArrayList<>();
        for (int id : collections.getOrDefault(me().id, Collections.<Integer>emptyList())) all.add(0, articles.get(id));
        return ok("获取成功", page(all, NEWS_PAGE));
    }

    private Object getActivityList() {
        String city = need("city_id", "请选择城市"), name = null;
        for (JsonElement pe : provinces)
            for (JsonElement ce : pe.getAsJsonObject().getAsJsonArray("childlist"))
                if (js(ce.getAsJsonObject(), "id").equals(city)) name = js(ce.getAsJsonObject(), "name");
        if (name == null) throw new Fail("城市不存在");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : activities) {
            JsonObject a = e.getAsJsonObject();
            if (js(a, "city_id").equals(city))
                list.add(m("id", js(a, "id"), "city_id", city, "city_name", name, "title", js(a, "title"), "content", js(a, "content"),
                        "address", js(a, "address"), "time", js(a, "time"), "create_text", js(a, "time"), "image", abs(AVATAR)));
        }
        return ok("获取成功", list);
    }

    /** applyPass (SMS event "apply", needs id_photo) and signUp (event "enter", needs jointime). */
    private Object apply(List<Map<String, String>> store, String event, String msg) {
        User me = me();
        need("name", "请输入姓名");
        if (event.equals("apply")) need("id_photo", "请上传身份证照片");
        else if (num(p("jointime"), 0) <= 0) throw new Fail("请选择培训时间");
        checkCode(need("mobile", "请输入手机号"), event, p("code"));
        Map<String, String> row = new LinkedHashMap<>(q);
        row.put("user_id", "" + me.id);
        store.add(row);
        return ok(msg, m());
    }

    // ---- categories, articles, comments, likes, follows ----

    private Object getCategoryDetail() {
        User me = opt();
        String cid = need("category_id", "缺少分类");
        JsonObject cat = null;
        for (JsonElement e : categories) if (js(e.getAsJsonObject(), "id").equals(cid)) cat = e.getAsJsonObject();
        if (cat == null) throw new Fail("分类不存在");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject a : articles.values()) if (js(a, "category_id").equals(cid)) all.add(0, a);
        JsonArray ids = cat.getAsJsonArray("recommend");
        List<Object> rec = new ArrayList<>();
        int start = (Math.max(1, num(p("p"), 1)) - 1) * RECOMMEND_BATCH;
        for (int i = 0; i < Math.min(RECOMMEND_BATCH, ids.size()); i++) {
            User u = users.get(ids.get((start + i) % ids.size()).getAsInt());
            rec.add(m("id", u.id, "user_id", u.id, "nickname", u.nickname, "avatar", abs(u.avatar),
                    "is_follow", me != null && follows.contains(me.id + ">" + u.id) ? "1" : "0"));
        }
        return ok("获取成功", m("id", cid, "name", js(cat, "name"), "recommend", rec, "list", page(all, STORY_PAGE)));
    }

    private Object getArticleDetail() {
        User me = opt();
        JsonObject a = article("article_id");
        int id = a.get("id").getAsInt();
        Map<String, Object> d = item(a);
        User au = author(a);
        d.put("author", m("id", au.id, "nickname", au.nickname, "avatar", au.avatar.replaceFirst("^/api/", "")));
        d.put("user_id", "" + au.id);
        d.put("is_follow", me != null && follows.contains(me.id + ">" + au.id) ? "1" : "0");
        List<Object> likeUser = new ArrayList<>(), list = new ArrayList<>();
        for (String k : likes) {
            String[] f = k.split("\\|");
            User u = users.get(Integer.parseInt(f[2]));
            if (f[0].equals("1") && f[1].equals("" + id)) likeUser.add(m("id", u.id, "user_id", u.id, "nickname", u.nickname, "avatar", abs(u.avatar)));
        }
        for (Cmt c : comments) {
            if (c.article != id) continue;
            User u = users.get(c.user);
            list.add(m("id", c.id, "user_id", u.id, "nickname", u.nickname, "avatar", abs(u.avatar), "content", c.text,
                    "likes", likeCount("2", c.id), "create_text", c.time));
        }
        d.put("likeUser", likeUser);
        d.put("comment", list);
        return ok("获取成功", d);
    }

    private Object pointLike() {
        User me = me();
        String type = p("type");
        int id = num(need("id", "缺少id"), 0);
        if (type.equals("1")) article("id");
        else if (!type.equals("2")) throw new Fail("参数错误");
        else if (cmt(id) == null) throw new Fail("评论不存在");
        return likes.add(type + "|" + id + "|" + me.id) ? ok("点赞成功", m()) : ok("已点赞", m());
    }

    private Object comment() {
        Cmt c = new Cmt();
        c.user = me().id;
        c.article = article("id").get("id").getAsInt();
        c.text = need("comments", "请输入评论内容");
        c.parent = num(p("parent_id"), 0);
        Cmt parent = cmt(c.parent);
        if (c.parent != 0 && (parent == null || parent.article != c.article)) throw new Fail("评论不存在");
        c.id = nextCmt++;
        c.time = now();
        comments.add(c);
        return ok(c.parent != 0 ? "回复成功" : "评论成功", m("id", c.id));
    }

    private Object follow() {
        User me = me(), u = user(need("follow_id", "缺少follow_id"));
        if (u == me) throw new Fail("不能关注自己");
        return follows.add(me.id + ">" + u.id) ? ok("关注成功", m()) : ok("已关注", m());
    }

    // ---- check-ins, uploads ----

    private Object punchTheClock() {
        User me = me();
        String task = need("task_id", "缺少task_id"), today = LocalDate.now().toString();
        if (task(task) == null) throw new Fail("任务不存在");
        if (checkedIn(me.id, task, today)) return ok("今日已打卡", m());
        checkins.add(new String[]{"" + me.id, task, today, now().substring(11)});
        return ok("打卡成功", m());
    }

    private Object getRecord() {
        User me = me();
        int year = num(p("year"), 0), month = num(p("month"), 0), n = 0;
        if (year <= 0 || month < 1 || month > 12) throw new Fail("参数错误");
        String prefix = String.format("%04d-%02d-", year, month);
        List<Object> list = new ArrayList<>();
        for (String[] c : checkins) {
            n++;
            if (c[0].equals("" + me.id) && c[2].startsWith(prefix))
                list.add(m("id", n, "task_id", c[1], "title", js(task(c[1]), "title"), "time", c[3],
                        "create_text", c[2] + " " + c[3]));
        }
        return ok("获取成功", list);
    }

    private Object upload(Object[] file) {
        if (file == null) throw new Fail("请选择文件");
        Matcher x = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher((String) file[0]);
        String name = "img" + nextUpload++ + (x.find() ? "." + x.group(1).toLowerCase(Locale.ROOT) : ".jpg");
        uploads.put(name, (byte[]) file[1]);
        return ok("上传成功", m("url", "/uploads/" + name));
    }

    // ---- state helpers ----

    private void add(User u) {
        if (u.id == 0) u.id = nextUser;
        nextUser = Math.max(nextUser, u.id + 1);
        if (s(u.nickname).isEmpty()) u.nickname = "用户" + u.mobile.substring(Math.max(0, u.mobile.length() - 4));
        u.gender = s(u.gender).isEmpty() ? "0" : u.gender;
        u.truename = s(u.truename); u.age = s(u.age); u.height = s(u.height); u.weight = s(u.weight); u.time = s(u.time);
        if (s(u.avatar).isEmpty()) u.avatar = AVATAR;
        if (s(u.token).isEmpty()) u.token = UUID.randomUUID().toString().replace("-", "");
        users.put(u.id, u);
        tokens.put(u.token, u);
    }

    private Map<String, Object> userinfo(User u) {
        return m("token", u.token, "id", u.id, "user_id", u.id, "nickname", u.nickname, "avatar_url", abs(u.avatar),
                "mobile", u.mobile, "truename", u.truename, "gender", u.gender);
    }

    private Map<String, Object> pub(User u) {
        return m("id", u.id, "user_id", u.id, "nickname", u.nickname, "username", u.nickname, "avatar", abs(u.avatar), "mobile", u.mobile,
                "truename", u.truename, "gender", u.gender, "gender_text", "1".equals(u.gender) ? "男" : "2".equals(u.gender) ? "女" : "未知",
                "age", u.age, "height", u.height, "weight", u.weight);
    }

    private Map<String, Object> item(JsonObject a) {
        int id = a.get("id").getAsInt(), n = 0;
        for (Cmt c : comments) if (c.article == id) n++;
        User au = author(a);
        return m("id", id, "title", js(a, "title"), "content", js(a, js(a, "content").isEmpty() ? "title" : "content"),
                "images", Collections.singletonList(abs(AVATAR)),
                "shareUrl", "http://203.0.113.10/h5/shouhuan/article.html?article_id=" + id, "category_id", js(a, "category_id"),
                "user_id", au.id, "nickname", au.nickname, "avatar", abs(au.avatar), "create_text", js(a, "date"), "comments", n,
                "likes", likeCount("1", id));
    }

    /** One page (param "page", from 1) of the given articles: {list}. */
    private Map<String, Object> page(List<JsonObject> all, int size) {
        int page = Math.max(1, num(p("page"), 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(item(all.get(i)));
        return m("list", list);
    }

    private User me() {
        User u = opt();
        if (u == null) throw new Fail("请先登录");
        return u;
    }
    private User opt() { return tokens.get(p("token")); }
    private User user(String id) {
        User u = users.get(num(id, 0));
        if (u == null) throw new Fail("用户不存在");
        return u;
    }
    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }
    private User author(JsonObject a) { return users.get(num(js(a, "user_id"), 1)); }
    /** Takes the request's lat/lng as the user's location unless they are 0; tells whether they were. */
    private boolean locate(User u) {
        double lat = dbl(p("lat")), lng = dbl(p("lng"));
        if (lat == 0 && lng == 0) return false;
        u.lat = lat;
        u.lng = lng;
        return true;
    }
    private Rel rel(int from, int to) {
        for (Rel r : rels) if (r.from == from && r.to == to) return r;
        return null;
    }
    private boolean related(User a, User b) {
        for (Rel r : rels) if ("2".equals(r.adopt) && (r.from == a.id && r.to == b.id || r.from == b.id && r.to == a.id)) return true;
        return false;
    }
    /** Whether owner lets viewer see owner's location. */
    private boolean sees(User owner, User viewer) { return related(owner, viewer) && !hidden.contains(owner.id + ">" + viewer.id); }
    private Cry cry() {
        int id = num(need("cry_id", "缺少cry_id"), 0);
        for (Cry c : cries) if (c.id == id) return c;
        throw new Fail("呼救不存在");
    }
    private Cmt cmt(int id) {
        for (Cmt c : comments) if (c.id == id) return c;
        return null;
    }
    private JsonObject article(String key) {
        JsonObject a = articles.get(num(need(key, "缺少文章id"), 0));
        if (a == null) throw new Fail("文章不存在");
        return a;
    }
    private JsonObject task(String id) {
        for (JsonElement e : tasks) if (js(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }
    private boolean checkedIn(int user, String task, String day) {
        for (String[] c : checkins) if (c[0].equals("" + user) && c[1].equals(task) && c[2].equals(day)) return true;
        return false;
    }
    private int likeCount(String type, int id) {
        int n = 0;
        for (String k : likes) if (k.startsWith(type + "|" + id + "|")) n++;
        return n;
    }
    private void checkCode(String mobile, String event, String code) {
        if (code.isEmpty()) throw new Fail("请输入验证码");
        if (!code.equals(sms.get(mobile + "|" + event))) throw new Fail("验证码错误");
        sms.remove(mobile + "|" + event);
    }
    private String abs(String path) { return path.startsWith("/") ? base + path : path; }
    private String p(String k) {
        String v = q.get(k);
        return v == null || v.trim().equals("null") ? "" : v.trim();
    }
    private String need(String k, String msg) {
        if (p(k).isEmpty()) throw new Fail(msg);
        return p(k);
    }

    // ---- small utilities ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return map;
    }
    static Object ok(String msg, Object data) { return env(1, msg, data); }
    static Object env(int code, String msg, Object data) { return m("code", code, "msg", msg, "data", data); }
    static String s(String v) { return v == null ? "" : v; }
    static String js(JsonObject o, String k) { return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString(); }
    static int num(String v, int def) {
        try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return def; }
    }
    static double dbl(String v) {
        try { return Double.parseDouble(v); } catch (RuntimeException e) { return 0; }
    }
    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")); }

    static Map<String, String> form(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
        return map;
    }

    /** Parses a multipart body: plain fields go into fields; returns {filename, bytes} of the first file part, or null. */
    static Object[] multipart(byte[] b, String ct, Map<String, String> fields) {
        Object[] file = null;
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        byte[] delim = ("--" + (bm.find() ? bm.group(1).trim() : "")).getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(b, delim, 0), next; pos >= 0 && (next = indexOf(b, delim, pos + delim.length)) >= 0; pos = next) {
            int start = pos + delim.length, head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (head < 0 || head > next) continue;
            String h = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(h), nm = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h);
            if (fn.find()) { if (file == null && content.length > 0) file = new Object[]{fn.group(1), content}; }
            else if (nm.find()) fields.put(nm.group(1), new String(content, StandardCharsets.UTF_8));
        }
        return file;
    }

    static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = from; i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The QR code of a user's ID (what getCareInfo's "only" finds), as PNG. */
    static byte[] qrCode(String id) throws IOException {
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(id, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    static String type(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") ? "image/png" : p.matches(".*\\.jpe?g") ? "image/jpeg" : p.endsWith(".gif") ? "image/gif" : "application/octet-stream";
    }
}
