// Stand-in for the app's backend: app start (version check, device login, events) and the plain
// pages the app opens in its web views, plus the images and files the stand-in serves itself.
package com.selmeno.backend;

import com.selmeno.backend.Backend.Call;
import com.selmeno.backend.Backend.Reply;
import com.selmeno.backend.Backend.User;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.selmeno.backend.Backend.*;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(Backend b) {
        seed(b);
        b.json("/app/upver", c -> upver(b, c));
        b.json("/login/token", c -> tokenLogin(b, c));
        b.json("/event/log", c -> {
            User u = b.anyUser(c);
            Map<String, Object> e = map("user", u == null ? "" : u.id, "event", c.str("event"),
                    "logtype", c.str("logtype"), "postion", c.str("postion"), "search_url", c.str("search_url"), "body", c.body);
            b.events.add(e);
            return ok();
        });

        b.page("/download/", c -> {
            String name = c.path.substring("/download/".length());
            return new Reply(200, "application/vnd.android.package-archive", apk(name, b.serverVersionCode));
        });
        b.page("/image/", c -> {
            String name = c.path.substring("/image/".length());
            int w = Math.max(1, Math.min(1080, parse(c.query.get("w"), 120)));
            int h = Math.max(1, Math.min(1920, parse(c.query.get("h"), 120)));
            return new Reply(200, "image/png", png(name, w, h));
        });
        b.page("/files/", c -> {
            Reply r = b.files.get(c.path);
            return r != null ? r : new Reply(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        });

        b.page("/agreement/user", c -> htmlPage("用户协议", "<p>欢迎使用本应用。注册或登录即表示您同意本协议。</p>"));
        b.page("/agreement/privacy", c -> htmlPage("隐私政策", "<p>我们仅收集提供服务所必需的设备信息与位置信息。</p>"));
        b.page("/agreement/about", c -> htmlPage("关于我们",
                "<p>当前版本：<span id=\"ver\"></span>，最新版本：" + esc(b.serverVersionName) + "</p>"
                        + "<script>document.getElementById('ver').textContent = window.android ? window.android.getAppVerName() : '';</script>"));
        b.page("/agreement/problem", c -> htmlPage("常见问题",
                "<p>Q：分享后多久到账？<br>A：好友阅读后即时计入今日收益。</p>"
                        + "<button id=\"feedback\" onclick=\"window.android.toFeedbackActivity()\">意见反馈</button>"));
        b.page("/agreement/unsubscribe", c -> htmlPage("注销须知",
                "<p>注销后账号、余额与徒弟关系将被清除且无法恢复。注销需验证绑定的手机号。</p>"));
        b.page("/notice/view", c -> htmlPage("活动公告", "<p>" + esc(b.noticeContent) + "</p>"));
        b.page("/app/closed", c -> htmlPage(b.noticeTitle, "<p>" + esc(b.noticeContent) + "</p>"
                + "<button id=\"feedback\" onclick=\"window.android.toFeedbackActivity()\">联系客服</button>"
                + "<button id=\"refresh\" onclick=\"window.android.refreshPage()\">刷新</button>"));

        b.page("/withdraw/view", c -> withdrawPage(b, c));
        b.page("/withdraw/records", c -> {
            User u = b.pageUser(c);
            return u == null ? htmlPage("提现记录", "<p>请先登录</p>" + loginButton())
                    : htmlPage("提现记录", "<p>暂无提现记录</p><p>累计提现：0.00元</p>");
        });
        b.page("/sign/view", c -> signPage(b, c));
        b.page("/students/view", c -> {
            User u = b.pageUser(c);
            if (u == null) return htmlPage("我的徒弟", "<p>请先登录</p>" + loginButton());
            List<User> students = students(b, u);
            StringBuilder sb = new StringBuilder("<ul id=\"students\">");
            for (User s : students) sb.append("<li>").append(esc(s.nick)).append(" (").append(s.code).append(")</li>");
            sb.append("</ul><p>共 ").append(students.size()).append(" 人</p>")
                    .append("<button id=\"invite\" onclick=\"window.android.toInvCodeImageActivity()\">邀请好友</button>");
            return htmlPage("我的徒弟", sb.toString());
        });
        b.page("/reward/view", c -> htmlPage("奖励规则",
                "<p>好友每阅读一次您分享的文章，按文章分类单价计入收益。邀请好友绑定师傅ID得3元。</p>"
                        + "<button id=\"share\" onclick=\"window.android.checkBottomBar('main/tabs/zhuanfa')\">去分享</button>"));
        b.page("/shoutu/view", c -> {
            User u = b.pageUser(c);
            if (u == null) return htmlPage("收徒", "<p>请先登录</p>" + loginButton());
            return htmlPage("收徒", "<p>我的邀请码：<b id=\"code\">" + u.code + "</b></p><p>已邀请 " + students(b, u).size() + " 人</p>"
                    + "<button id=\"poster\" onclick=\"window.android.toInvCodeImageActivity()\">生成邀请海报</button>"
                    + "<button id=\"share\" onclick=\"window.android.shareWithDialog('" + u.code + "','st','邀请好友赚奖励')\">分享邀请</button>");
        });
        b.page("/custom/unitprice/view", c -> {
            StringBuilder sb = new StringBuilder("<table id=\"prices\"><tr><th>分类</th><th>单价(元/阅读)</th></tr>");
            synchronized (b.types) {
                for (Backend.Type t : b.types.values())
                    sb.append("<tr><td>").append(esc(t.name)).append("</td><td>").append(money(t.cents)).append("</td></tr>");
            }
            sb.append("</table><button id=\"go\" onclick=\"window.android.checkBottomBar('main/tabs/zhuanfa')\">去转发</button>");
            return htmlPage("单价", sb.toString());
        });
    }

    private static void seed(Backend b) {
        b.banners.add(map("image", "/image/banner-reward.png?w=690&h=200", "type", "web", "openurl", "/reward/view"));
        b.banners.add(map("image", "/image/banner-price.png?w=690&h=200", "type", "web", "openurl", "/custom/unitprice/view"));
        b.activities.add(map("activeName", "每日签到", "activeDes", "连续签到领奖励", "openType", "inWeb", "url", "/sign/view"));
        b.activities.add(map("activeName", "奖励规则", "activeDes", "了解<font color='#E4317B'>分享收益</font>", "openType", "inWeb", "url", "/reward/view"));
        b.activities.add(map("activeName", "常见问题", "activeDes", "", "openType", "inWeb", "url", "/agreement/problem"));
        b.addPopup("新人福利</br>分享即得奖励", "好友阅读您分享的文章，<b>每次阅读</b>都有收益", "inWeb", "/reward/view");
        for (int i = 1; i <= 3; i++) b.posters.add("poster-" + i);
    }

    static Object upver(Backend b, Call c) {
        int app = c.num("appversioncode", 0);
        boolean update = b.serverVersionCode > app;
        Map<String, Object> m = ok();
        m.put("isupdate", update ? 1 : 0);
        m.put("isforce", update && b.forceUpdate ? 1 : 0);
        m.put("installurl", b.url() + "/download/selmeno-" + b.serverVersionName + ".apk");
        m.put("installdesc", update ? "发现新版本 " + b.serverVersionName + "（当前 " + c.str("appversion") + "）\n1. 优化分享体验\n2. 修复已知问题" : "");
        m.put("authority", APP_PACKAGE + ".ykkd_file_provider");
        m.put("aes", b.aesKey);
        m.put("agreementurl", b.url() + "/agreement/user");
        m.put("privacyurl", b.url() + "/agreement/privacy");
        m.put("aboutUsUrl", b.url() + "/agreement/about");
        m.put("signPageUrl", b.url() + "/sign/view");
        m.put("activeNoticeUrl", b.url() + "/notice/view");
        m.put("withdrawurl", b.url() + "/withdraw/view");
        m.put("downType", 0);
        // names another app only when the update is one (installed: the dialog opens it); this app's own update names none
        m.put("pkgName", "");
        b.log("UPVER position " + c.str("position") + " app " + app + " server " + b.serverVersionCode);
        return m;
    }

    static Object tokenLogin(Backend b, Call c) {
        if (b.jump == 1) {
            Map<String, Object> m = ok();
            m.put("jump", 1);
            m.put("jumpurl", b.url() + "/app/closed");
            return m;
        }
        if (b.jump == 2) {
            Map<String, Object> m = ok();
            m.put("jump", 2);
            m.put("noticeTitle", b.noticeTitle);
            m.put("noticeContent", b.noticeContent);
            m.put("noticeSecondTitle", b.noticeSecondTitle);
            m.put("countDown", b.countDown);
            return m;
        }
        String device = deviceKey(c);
        String id = b.devices.get(device);
        User u = id == null ? null : b.users.get(id);
        if (u == null) {
            u = b.newUser();
            b.devices.put(device, u.id);
        }
        if (u.banned) throw action("fenghao", "账号已被封禁");
        return AccountRoutes.loginAnswer(b, u, sessionToken(b, c, u));
    }

    /** The request's own token when it is still good for this user, else a new one. */
    static String sessionToken(Backend b, Call c, User u) {
        String t = c.str("token");
        if (u.id.equals(b.userIdOf(t))) return t;
        return b.issueToken(u);
    }

    /** A device is known by its android id, IMEI and MAC (model and board when all are empty). */
    static String deviceKey(Call c) {
        String k = c.str("androidid") + "|" + c.str("imei") + "|" + c.str("mac");
        return k.equals("||") ? "model|" + c.str("mobilemodel") + "|" + c.str("mobileboard") : k;
    }

    static List<User> students(Backend b, User u) {
        List<User> out = new ArrayList<>();
        for (User s : b.users.values()) if (u.code.equals(s.teacher)) out.add(s);
        return out;
    }

    private static Object withdrawPage(Backend b, Call c) {
        User u = b.pageUser(c);
        if (u == null) return htmlPage("提现", "<p>请先登录</p>" + loginButton());
        int balance = AccountRoutes.earnings(b, u, false);
        StringBuilder sb = new StringBuilder("<p>可提现余额：<b id=\"balance\">" + money(balance) + "</b>元</p>");
        if (u.mobile == null || u.mobile.isEmpty())
            sb.append("<button id=\"bindPhone\" onclick=\"window.android.toBindPhoneActivity('','')\">绑定手机号</button>");
        if (u.gzhOpenid == null)
            sb.append("<button id=\"bindWx\" onclick=\"window.android.toDoBindWXAuth('")
                    .append(aesHex(SHARE_WX_APP_ID, b.aesKey)).append("')\">绑定提现微信</button>");
        else sb.append("<p id=\"wx\">提现微信：").append(esc(u.nick)).append("</p>");
        sb.append("<p id=\"result\"></p><script>")
                .append("function wxAuthBindSuc(img,name){document.getElementById('result').textContent='绑定成功：'+name;}")
                .append("function wxAuthBindFai(msg){document.getElementById('result').textContent='绑定失败：'+msg;}")
                .append("function refreshpage(){location.reload();}</script>");
        return htmlPage("提现", sb.toString());
    }

    private static Object signPage(Backend b, Call c) {
        User u = b.pageUser(c);
        if (u == null) return htmlPage("签到", "<p>请先登录</p>" + loginButton());
        String today = date(System.currentTimeMillis());
        if ("1".equals(c.query.get("do")) && !today.equals(u.lastSign)) {
            String yesterday = date(System.currentTimeMillis() - 86_400_000L);
            u.signDays = yesterday.equals(u.lastSign) ? u.signDays + 1 : 1;
            u.lastSign = today;
            b.log("SIGN " + u.id + " " + u.signDays);
        }
        String body = "<p>已连续签到 <b id=\"days\">" + u.signDays + "</b> 天</p>" + (today.equals(u.lastSign)
                ? "<p id=\"done\">今日已签到</p>"
                : "<a id=\"sign\" href=\"/sign/view?do=1&token=" + b.pageToken(c) + "\">立即签到</a>");
        return htmlPage("每日签到", body);
    }

    private static String loginButton() {
        return "<button id=\"login\" onclick=\"window.android.toLogin()\">去登录</button>";
    }

    /** A zip named like an APK holding the version it stands for. */
    private static byte[] apk(String name, int versionCode) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("META-INF/version.txt"));
            z.write((name + " versionCode=" + versionCode + "\n").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return out.toByteArray();
    }

    private static int parse(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
