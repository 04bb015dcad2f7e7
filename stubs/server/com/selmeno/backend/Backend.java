// Stand-in for the app's backend: a small in-memory HTTP server doing the real work for every path
// the app posts to (JDK HttpServer + Gson, nothing else). Tests start it on a free loopback port.
package com.selmeno.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The backend stand-in. Every JSON post must carry {@code sppid} = lowercase hex MD5 of its UTF-8 body,
 * or it is answered {@code {"ret_code":"0","msg_desc":"sign error"}}. Routes live in one class per area
 * ({@link AppRoutes}, {@link AccountRoutes}, {@link ArticleRoutes}, {@link ShareRoutes},
 * {@link FeedbackRoutes}); each registers its paths in {@link #json}, {@link #page} or {@link #raw}.
 */
public class Backend {

    /** The default key of com.zenreren.jklib.utils.AES (passwords, AesCrypto.encryptWithDefaultKey). */
    static final String DEFAULT_AES_KEY = "AES_KEY_PLACEHOLDER_000000000000";
    /** The app's own package and the WeChat app id handed out for shares. */
    static final String APP_PACKAGE = "com.selmeno.core";
    static final String SHARE_WX_APP_ID = "wx5e1f0b7c2d9a4e63";
    /** The app's local (city) article type. */
    static final int LOCAL_TYPE = 801;

    // ---------------------------------------------------------------- state

    static final class User {
        String id, code, nick, head, mobile, pwd, openid, gzhOpenid, teacher = "", city = "";
        boolean banned, real;
        long created = System.currentTimeMillis(), changeWxUntil;
        int signDays;
        String lastSign = "";
        final Set<String> popsShown = new HashSet<>();
        final Set<String> tokens = new LinkedHashSet<>();
    }

    static final class Type {
        final int id, classify;
        int cents;
        final String name;
        final List<String[]> sources = new ArrayList<>(); // {code, name}

        Type(int id, String name, int classify, int cents) {
            this.id = id;
            this.name = name;
            this.classify = classify;
            this.cents = cents;
        }

        /** The code of the type's first article source, or "" when it has none. */
        String firstSource() {
            return sources.isEmpty() ? "" : sources.get(0)[0];
        }
    }

    static final class Article {
        String id, title, source = "", url, uploader;
        int type, classify = 2, status = 1, reads;
        long created = System.currentTimeMillis();
    }

    static final class Share {
        String id, user, art, target, type, ctx;
        long time = System.currentTimeMillis();
        int reads;
    }

    static final class Feedback {
        String pid, user, title, images, position;
        int typevalue, status;
        long created = System.currentTimeMillis();
        final List<Map<String, Object>> replies = new ArrayList<>();
    }

    record Sms(String phone, int codetype, String code, long time) {
    }

    record Reply(int status, String type, byte[] body) {
    }

    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();          // token -> user id
    final Set<String> expiredTokens = ConcurrentHashMap.newKeySet();
    final Map<String, String> devices = new ConcurrentHashMap<>();         // device key -> user id
    final List<Sms> sms = new CopyOnWriteArrayList<>();
    final Map<Integer, Type> types = new LinkedHashMap<>();
    final Map<String, Article> articles = new LinkedHashMap<>();
    final Map<String, LinkedHashSet<String>> collections = new ConcurrentHashMap<>();
    final List<Share> shares = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> posterShares = new CopyOnWriteArrayList<>();
    final Map<String, Feedback> feedbacks = new LinkedHashMap<>();
    final Map<String, Reply> files = new ConcurrentHashMap<>();             // path -> stored file
    final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> scenes = new ArrayList<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    final List<Map<String, Object>> activities = new ArrayList<>();
    final List<Map<String, Object>> popups = new ArrayList<>();
    final List<String> posters = new ArrayList<>();
    final AtomicInteger seq = new AtomicInteger(1000);
    final AtomicInteger userCodes = new AtomicInteger(100000);

    // modes the tests and the start switch
    volatile int jump;
    volatile String noticeTitle = "系统维护公告", noticeContent = "服务器升级中，请稍后再来。", noticeSecondTitle = "给您带来不便，敬请谅解";
    volatile long countDown = 10;
    volatile int serverVersionCode = 3;
    volatile String serverVersionName = "0.0.3";
    volatile boolean forceUpdate, loginRequired = true, momentsGuide, teacherChangeable;
    volatile int bindMobileType = 1, uploadDailyLimit = 3, typesVersion = 1;
    volatile String newUserRules = "1. 新用户分享文章，好友阅读即得奖励；</br>2. 每天最多上传3篇文章。";
    volatile String sharePkgname = "";
    volatile int shareType = -1;
    volatile String shareImageUrl;
    volatile boolean shareIds = true;
    volatile String downloadPromptPackage;
    volatile int downloadPromptVersion;
    final String aesKey;

    private final List<String> log = new CopyOnWriteArrayList<>();
    private final Map<String, Route> jsonRoutes = new HashMap<>(), pageRoutes = new HashMap<>(), rawRoutes = new HashMap<>();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public Backend() {
        aesKey = randomString(16);
        AppRoutes.register(this);
        AccountRoutes.register(this);
        ArticleRoutes.register(this);
        ShareRoutes.register(this);
        FeedbackRoutes.register(this);
    }

    // ---------------------------------------------------------------- life cycle

    public Backend start() {
        return start(0);
    }

    public synchronized Backend start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        log("START " + url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The full address of a path this server serves. */
    String abs(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : url() + path;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) {
        Backend b = new Backend();
        b.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.url());
    }

    // ---------------------------------------------------------------- log

    public List<String> log() {
        return Collections.unmodifiableList(log);
    }

    void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    /** The last code "sent" to the phone, or null. */
    public String lastSmsCode(String phone) {
        for (int i = sms.size() - 1; i >= 0; i--) if (sms.get(i).phone().equals(phone)) return sms.get(i).code();
        return null;
    }

    String sendSms(String phone, int codetype) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.add(new Sms(phone, codetype, code, System.currentTimeMillis()));
        log("SMS " + phone + " " + codetype + " " + code);
        return code;
    }

    /** Checks and uses up the last code of this type sent to the phone within 10 minutes. */
    boolean useSms(String phone, int codetype, String code) {
        for (int i = sms.size() - 1; i >= 0; i--) {
            Sms s = sms.get(i);
            if (s.phone().equals(phone) && s.codetype() == codetype) {
                if (s.code().equals(code) && System.currentTimeMillis() - s.time() < 600_000) {
                    sms.remove(i);
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- public switches and seeds

    /** /login/token: 0 normal, 1 error page (jumpurl), 2 notice with a countdown. */
    public void setJump(int mode) {
        jump = mode;
    }

    public void setNotice(String title, String content, String secondTitle, long countDownSeconds) {
        noticeTitle = title;
        noticeContent = content;
        noticeSecondTitle = secondTitle;
        countDown = countDownSeconds;
    }

    /** The version /app/upver compares the app's appversioncode with. */
    public void setAppVersion(int versionCode, String versionName, boolean force) {
        serverVersionCode = versionCode;
        serverVersionName = versionName;
        forceUpdate = force;
    }

    /** Whether a device-only (guest) user must log in with WeChat or phone (default true). */
    public void setLoginRequired(boolean required) {
        loginRequired = required;
    }

    public void banUser(String userId) {
        user(userId).banned = true;
        log("BAN " + userId);
    }

    /** Every token the user holds now is answered with ret_action "login". */
    public void expireToken(String userId) {
        User u = user(userId);
        expiredTokens.addAll(u.tokens);
        log("EXPIRE " + userId);
    }

    /** Review of an uploaded article: 0 under review, 1 approved, 2 rejected. */
    public void setUploadStatus(String artId, int status) {
        synchronized (articles) {
            articles.get(artId).status = status;
        }
        log("REVIEW " + artId + " " + status);
    }

    /** bindMobileType in the login answers: 1 binds a phone with an SMS code, any other value without. */
    public void setBindMobileType(int type) {
        bindMobileType = type;
    }

    public void setUploadDailyLimit(int limit) {
        uploadDailyLimit = limit;
    }

    /** popShareDialog 1 on /share/info answers for Moments: the app shows its Moments guide. */
    public void setMomentsGuide(boolean on) {
        momentsGuide = on;
    }

    /** The shareType every article share answer carries (-1: by the type and target asked). */
    public void setShareType(int type) {
        shareType = type;
    }

    /** The image address every article share answer carries (null: the article's own). */
    public void setShareImageUrl(String url) {
        shareImageUrl = url;
    }

    /** Whether share answers carry the share package and app id (off: none, the app uses the system share). */
    public void setShareIds(boolean on) {
        shareIds = on;
    }

    /** The invite poster backgrounds /share/stcode hands out (none: no pages). */
    public void setPosters(String... names) {
        posters.clear();
        posters.addAll(List.of(names));
    }

    /** A package the share answers name as sharePkgname ("" for none). */
    public void setSharePkgname(String pkg) {
        sharePkgname = pkg == null ? "" : pkg;
    }

    /** Hands the login answers a guideDownloadAppProp naming this package (null: none). */
    public void setDownloadPrompt(String pkg, int versionCode) {
        downloadPromptPackage = pkg;
        downloadPromptVersion = versionCode;
    }

    public void setTeacherChangeable(boolean changeable) {
        teacherChangeable = changeable;
    }

    public void setNewUserRules(String html) {
        newUserRules = html;
    }

    /** The key /app/upver hands out; share package names and app ids are AES hex under it. */
    public String aesKey() {
        return aesKey;
    }

    /** Creates a phone user with a password; returns its user id. */
    public String addUser(String mobile, String password, String nickname) {
        User u = newUser();
        u.mobile = mobile;
        u.pwd = password;
        u.nick = nickname;
        u.real = true;
        return u.id;
    }

    /** Adds an approved article of a type; returns its id. */
    public String addArticle(int typeid, String title) {
        Type t = types.get(typeid);
        Article a = newArticle(typeid, title, t == null ? "" : t.firstSource());
        return a.id;
    }

    public void addType(int typeid, String name, String... sourceNames) {
        Type t = new Type(typeid, name, 2, 10);
        for (int i = 0; i < sourceNames.length; i++) t.sources.add(new String[]{"t" + typeid + "s" + (i + 1), sourceNames[i]});
        synchronized (types) {
            types.put(typeid, t);
        }
        typesVersion++;
    }

    public void addPopup(String title, String desc, String openType, String url) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", "pop" + seq.incrementAndGet());
        p.put("activeName", title);
        p.put("activeDes", desc);
        p.put("openType", openType);
        p.put("url", url);
        synchronized (popups) {
            popups.add(p);
        }
    }

    /** The service answers a feedback thread. */
    public void replyFeedback(String pid, String content) {
        Feedback f = feedbacks.get(pid);
        f.replies.add(reply(content, 2, ""));
        f.status = 1;
    }

    /** Adds a feedback thread of a user ("anonymous" without a session); returns its pid. */
    public String addFeedback(String userId, String title) {
        Feedback f = new Feedback();
        f.pid = "f" + seq.incrementAndGet();
        f.user = userId;
        f.title = title;
        f.images = "";
        synchronized (feedbacks) {
            feedbacks.put(f.pid, f);
        }
        return f.pid;
    }

    /** The service closes a feedback thread (fdstatus 2: the app hides its reply button). */
    public void closeFeedback(String pid) {
        feedbacks.get(pid).status = 2;
    }

    // read-only views for tests
    public String userIdByPhone(String mobile) {
        User u = userByPhone(mobile);
        return u == null ? null : u.id;
    }

    public String userIdByToken(String token) {
        return tokens.get(token);
    }

    public String userCode(String userId) {
        return user(userId).code;
    }

    public String teacherOf(String userId) {
        return user(userId).teacher;
    }

    public boolean hasUser(String userId) {
        return users.containsKey(userId);
    }

    public boolean isCollected(String userId, String artId) {
        return collections.getOrDefault(userId, new LinkedHashSet<>()).contains(artId);
    }

    public List<String> articleIds(int typeid) {
        List<String> out = new ArrayList<>();
        synchronized (articles) {
            for (Article a : articles.values()) if (a.type == typeid) out.add(a.id);
        }
        return out;
    }

    public List<String> uploadsOf(String userId) {
        List<String> out = new ArrayList<>();
        synchronized (articles) {
            for (Article a : articles.values()) if (userId.equals(a.uploader)) out.add(a.id);
        }
        return out;
    }

    public int shareCount(String userId) {
        int n = 0;
        for (Share s : shares) if (s.user.equals(userId)) n++;
        return n;
    }

    public int posterShareCount(String userId) {
        int n = 0;
        for (Map<String, Object> s : posterShares) if (userId.equals(s.get("user"))) n++;
        return n;
    }

    public List<String> feedbackIds(String userId) {
        List<String> out = new ArrayList<>();
        synchronized (feedbacks) {
            for (Feedback f : feedbacks.values()) if (userId.equals(f.user)) out.add(f.pid);
        }
        return out;
    }

    public List<Map<String, Object>> events() {
        return Collections.unmodifiableList(events);
    }

    // ---------------------------------------------------------------- users and articles

    User user(String id) {
        User u = users.get(id);
        if (u == null) throw new IllegalArgumentException("no user " + id);
        return u;
    }

    User userByPhone(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    User userByCode(String code) {
        for (User u : users.values()) if (u.code.equals(code)) return u;
        return null;
    }

    /** The user signed in with this WeChat openid (an openid belongs to one user at most), or null. */
    User userByOpenid(String openid) {
        for (User u : users.values()) if (openid.equals(u.openid)) return u;
        return null;
    }

    User newUser() {
        User u = new User();
        u.id = "u" + seq.incrementAndGet();
        u.code = String.valueOf(userCodes.incrementAndGet());
        u.nick = "用户" + u.code;
        u.head = "/image/head-" + u.code + ".png";
        users.put(u.id, u);
        log("USER " + u.id + " code " + u.code);
        return u;
    }

    String issueToken(User u) {
        String t = randomString(32);
        u.tokens.add(t);
        tokens.put(t, u.id);
        return t;
    }

    void dropUser(User u) {
        users.remove(u.id);
        u.tokens.forEach(tokens::remove);
        devices.values().removeIf(u.id::equals);
        collections.remove(u.id);
    }

    Article newArticle(int type, String title, String source) {
        Article a = new Article();
        a.id = "a" + seq.incrementAndGet();
        a.type = type;
        a.title = title;
        a.source = source;
        synchronized (articles) {
            articles.put(a.id, a);
        }
        return a;
    }

    // ---------------------------------------------------------------- routing

    /** One request: its path, query, headers, raw body, and the JSON object of a JSON post. */
    static final class Call {
        String method, path, sppid;
        Map<String, String> query = new HashMap<>();
        HttpExchange exchange;
        byte[] raw = new byte[0];
        String body = "";
        JsonObject json = new JsonObject();

        String str(String key) {
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        int num(String key, int def) {
            try {
                String s = str(key);
                return s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            String v = exchange.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }
    }

    interface Route {
        Object handle(Call c) throws Exception;
    }

    /** An answer that ends a route early (an error envelope). */
    static final class Fail extends RuntimeException {
        final Map<String, Object> answer;

        Fail(Map<String, Object> answer) {
            super(String.valueOf(answer.get("msg_desc")), null, false, false);
            this.answer = answer;
        }
    }

    /** A signed JSON post answering a JSON object. */
    void json(String path, Route r) {
        jsonRoutes.put(path, r);
    }

    /** A page (GET or POST, not signed); a path ending in "/" matches every path below it. */
    void page(String path, Route r) {
        pageRoutes.put(path, r);
    }

    /** A post whose body is not JSON (multipart); answers what the route returns. */
    void raw(String path, Route r) {
        rawRoutes.put(path, r);
    }

    private Route find(Map<String, Route> m, String path) {
        Route r = m.get(path);
        if (r != null) return r;
        for (Map.Entry<String, Route> e : m.entrySet())
            if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) return e.getValue();
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.exchange = ex;
        c.method = ex.getRequestMethod();
        c.path = ex.getRequestURI().getPath();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) c.query.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        c.raw = ex.getRequestBody().readAllBytes();
        c.body = new String(c.raw, StandardCharsets.UTF_8);
        c.sppid = c.header("sppid");
        Reply reply;
        try {
            Route r;
            if ((r = jsonRoutes.get(c.path)) != null) {
                log("POST " + c.path + " " + c.body);
                reply = jsonReply(jsonRoute(c, r));
            } else if ((r = find(rawRoutes, c.path)) != null) {
                log("POST " + c.path + " (" + c.raw.length + " bytes)");
                reply = toReply(r.handle(c));
            } else if ((r = find(pageRoutes, c.path)) != null) {
                log(c.method + " " + c.path);
                reply = toReply(r.handle(c));
            } else {
                log("404 " + c.method + " " + c.path);
                reply = new Reply(404, "text/plain; charset=utf-8", ("no such path " + c.path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Fail f) {
            reply = jsonReply(f.answer);
        } catch (Exception e) {
            log("ERROR " + c.path + " " + e);
            reply = jsonReply(fail("服务器错误: " + e.getMessage()));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body());
        }
    }

    private Object jsonRoute(Call c, Route r) throws Exception {
        if (!c.method.equals("POST")) return fail("请使用POST");
        if (!md5(c.body).equals(c.sppid)) {
            log("SIGN ERROR " + c.path);
            return fail("sign error");
        }
        try {
            JsonElement e = JsonParser.parseString(c.body);
            if (!e.isJsonObject()) return fail("参数错误");
            c.json = e.getAsJsonObject();
        } catch (Exception e) {
            return fail("参数错误");
        }
        return r.handle(c);
    }

    private Reply toReply(Object o) {
        if (o instanceof Reply r) return r;
        if (o instanceof String s) return html(s);
        return jsonReply(o);
    }

    Reply jsonReply(Object o) {
        String s = gson.toJson(o);
        log("  -> " + (s.length() > 600 ? s.substring(0, 600) + "..." : s));
        return new Reply(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String body) {
        return new Reply(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- envelope and sessions

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret_code", "1");
        m.put("msg_desc", "成功");
        return m;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret_code", "0");
        m.put("msg_desc", msg);
        return m;
    }

    static Fail error(String msg) {
        return new Fail(fail(msg));
    }

    static Fail action(String action, String msg) {
        Map<String, Object> m = fail(msg);
        m.put("ret_action", action);
        return new Fail(m);
    }

    /** The user of the request's token: "login" for an unknown or expired one, "fenghao" when banned. */
    User auth(Call c) {
        User u = anyUser(c);
        if (u == null) throw action("login", "登录已失效，请重新登录");
        if (u.banned) throw action("fenghao", "账号已被封禁");
        return u;
    }

    /** The user of the request's token (banned ones too), or null. */
    User anyUser(Call c) {
        String id = userIdOf(c.str("token"));
        if (id == null) return null;
        String claimed = c.str("userid");
        if (!claimed.isEmpty() && !claimed.equals(id)) return null;
        return users.get(id);
    }

    /** The user a page is opened for: that of {@link #pageToken}, or null. */
    User pageUser(Call c) {
        String id = userIdOf(pageToken(c));
        return id == null ? null : users.get(id);
    }

    /** The token a page is opened with: the "token" header, or a token query parameter ("" for none). */
    String pageToken(Call c) {
        String token = c.header("token");
        return token.isEmpty() ? c.query.getOrDefault("token", "") : token;
    }

    /** The user id of a token still good (known, not expired), or null. */
    String userIdOf(String token) {
        return token.isEmpty() || expiredTokens.contains(token) ? null : tokens.get(token);
    }

    // ---------------------------------------------------------------- helpers

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/ECB/PKCS5 of UTF-8 text under the key string's UTF-8 bytes, as lowercase hex. */
    static String aesHex(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return HexFormat.of().formatHex(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reverse of {@link #aesHex}; null when the hex does not decrypt under the key. */
    static String aesText(String hex, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(HexFormat.of().parseHex(hex.toLowerCase())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    String randomString(int n) {
        String abc = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
        return sb.toString();
    }

    static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String money(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    /** A small page; the body may call the JS bridge {@code window.android}. */
    static String htmlPage(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body
                + "<script>function bridge(){return window.android;}</script></body></html>";
    }

    /** A solid-colour PNG; the colour follows the name. */
    static byte[] png(String name, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Color col = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.5f, 0.9f);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(col);
        g.fillRect(0, 0, w, h);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> reply(String content, int contenttype, String images) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", content);
        m.put("contenttype", contenttype);
        m.put("createtime", time(System.currentTimeMillis()));
        m.put("images", images == null ? "" : images);
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
