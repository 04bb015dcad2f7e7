// Stand-in for the app's backend: accounts (SMS codes, phone and WeChat login, passwords, phone and
// WeChat binding, teacher code, deleting the account, location, device report) and the Mine page.
package com.selmeno.backend;

import com.selmeno.backend.Backend.Call;
import com.selmeno.backend.Backend.Share;
import com.selmeno.backend.Backend.User;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.selmeno.backend.Backend.*;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    static void register(Backend b) {
        b.addUser("13800138000", "abc123", "测试用户");

        b.json("/mobile/smscode", c -> smscode(b, c));
        b.json("/login/mobile", c -> {
            User u = b.userByPhone(c.str("mobile"));
            String pwd = password(c.str("pwd"));
            if (u == null || u.pwd == null || !u.pwd.equals(pwd)) throw error("手机号或密码错误");
            return enter(b, c, u);
        });
        b.json("/login/wx", c -> wxLogin(b, c));
        b.json("/login/out", c -> {
            User u = b.auth(c);
            String t = c.str("token");
            u.tokens.remove(t);
            b.tokens.remove(t);
            b.devices.values().removeIf(u.id::equals);
            return ok();
        });
        b.json("/mobile/resetPwd", c -> {
            String mobile = c.str("mobile");
            User u = b.userByPhone(mobile);
            if (u == null) throw error("该手机号未注册");
            String pwd = newPassword(c.str("pwd"));
            if (!b.useSms(mobile, 2, c.str("smscode"))) throw error("验证码错误或已过期");
            u.pwd = pwd;
            return enter(b, c, u);
        });
        b.json("/mobile/bind", c -> {
            User u = b.auth(c);
            String mobile = freePhone(b, u, c.str("mobile"));
            String pwd = c.str("pwd").isEmpty() ? null : newPassword(c.str("pwd"));
            if (!b.useSms(mobile, 1, c.str("smscode"))) throw error("验证码错误或已过期");
            u.mobile = mobile;
            if (pwd != null) u.pwd = pwd;
            u.real = true;
            return loginAnswer(b, u, c.str("token"));
        });
        b.json("/mobile/bindNotVerifyCode", c -> {
            User u = b.auth(c);
            if (!c.str("mobile").equals(c.str("repeatMobile"))) throw error("两次输入的手机号不一致");
            String mobile = freePhone(b, u, c.str("mobile"));
            u.pwd = newPassword(c.str("pwd"));
            u.mobile = mobile;
            u.real = true;
            return loginAnswer(b, u, c.str("token"));
        });
        b.json("/mobile/changePwd", c -> {
            User u = b.auth(c);
            if (u.pwd == null) throw error("请先绑定手机号并设置密码");
            if (!u.pwd.equals(password(c.str("oldPwd")))) throw error("原密码错误");
            u.pwd = newPassword(c.str("newPwd"));
            return ok();
        });
        b.json("/mobile/changeWx", c -> {
            User u = b.auth(c);
            if (u.mobile == null || !u.mobile.equals(c.str("mobile"))) throw error("手机号与账号绑定的不一致");
            if (!b.useSms(u.mobile, 4, c.str("smscode"))) throw error("验证码错误或已过期");
            u.changeWxUntil = System.currentTimeMillis() + 600_000;
            return ok();
        });
        b.json("/userinfo/changeWx", c -> {
            User u = b.auth(c);
            if (System.currentTimeMillis() > u.changeWxUntil) throw error("请先验证手机号");
            String openid = c.str("wxcode");
            if (openid.isEmpty()) throw error("微信授权失败");
            User o = b.userByOpenid(openid);
            if (o != null && o != u) throw error("该微信已绑定其他账号");
            bindWx(u, openid);
            u.changeWxUntil = 0;
            Map<String, Object> m = ok();
            m.put("changeHeaderImg", b.abs(u.head));
            m.put("changeUserNick", u.nick);
            return m;
        });
        b.json("/userinfo/bindGzh", c -> {
            User u = b.auth(c);
            if (c.str("wxcode").isEmpty()) throw error("微信授权失败");
            u.gzhOpenid = c.str("wxcode");
            Map<String, Object> m = ok();
            m.put("bindHeaderImg", b.abs("/image/gzh-" + Integer.toHexString(u.gzhOpenid.hashCode()) + ".png"));
            m.put("bindUserNick", wxNick(u.gzhOpenid));
            return m;
        });
        b.json("/userinfo/bindTeacher", c -> {
            User u = b.auth(c);
            String code = c.str("upUsercode");
            User t = b.userByCode(code);
            if (t == null) throw error("师傅ID不存在");
            if (t == u) throw error("不能绑定自己为师傅");
            if (u.code.equals(t.teacher)) throw error("不能绑定自己的徒弟为师傅");
            if (!u.teacher.isEmpty() && !b.teacherChangeable) throw error("已绑定师傅，不能更换");
            u.teacher = t.code;
            return ok();
        });
        b.json("/userinfo/unsubscribe", c -> {
            User u = b.auth(c);
            if (u.mobile == null) throw error("请先绑定手机号");
            if (!b.useSms(u.mobile, 3, c.str("smscode"))) throw error("验证码错误或已过期");
            b.dropUser(u);
            b.log("UNSUBSCRIBE " + u.id);
            return ok();
        });
        b.json("/userinfo/gpsinfo", c -> {
            User u = b.auth(c);
            String city = city(c.str("gps_info"));
            Map<String, Object> m = ok();
            boolean changed = !city.isEmpty() && !city.equals(u.city);
            if (changed) u.city = city;
            m.put("change_bendi", changed ? 1 : 0);
            m.put("bendi_name", u.city.isEmpty() ? "本地" : u.city);
            return m;
        });
        b.json("/userinfo/equipment", c -> ok());
        b.json("/personalCenter/info", c -> mine(b, b.auth(c)));
        b.json("/personalCenter/pops", c -> {
            User u = b.auth(c);
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (b.popups) {
                for (Map<String, Object> p : b.popups) {
                    if (!u.popsShown.add((String) p.get("id"))) continue;
                    Map<String, Object> a = map("activeName", p.get("activeName"), "activeDes", p.get("activeDes"),
                            "openType", p.get("openType"), "url", b.abs((String) p.get("url")));
                    out.add(a);
                }
            }
            Map<String, Object> m = ok();
            m.put("active", out);
            return m;
        });
        b.json("/personalCenter/newUserRule", c -> {
            User u = b.auth(c);
            boolean fresh = System.currentTimeMillis() - u.created < 7L * 86_400_000L;
            Map<String, Object> m = ok();
            m.put("isShowRule", fresh && b.newUserRules != null && !b.newUserRules.isEmpty() ? 1 : 0);
            m.put("contents", b.newUserRules);
            return m;
        });
    }

    static Object smscode(Backend b, Call c) {
        int type = c.num("codetype", 0);
        String mobile = c.str("mobile");
        User u = type == 3 || type == 4 || type == 1 ? b.auth(c) : null;
        if (type == 3 && mobile.isEmpty() && u.mobile != null) mobile = u.mobile;
        if (!PHONE.matcher(mobile).matches()) throw error("手机号格式不正确");
        switch (type) {
            case 1 -> freePhone(b, u, mobile);
            case 2 -> {
                if (b.userIdByPhone(mobile) == null) throw error("该手机号未注册");
            }
            case 3, 4 -> {
                if (!mobile.equals(u.mobile)) throw error("请使用账号绑定的手机号");
            }
            default -> throw error("验证码类型错误");
        }
        b.sendSms(mobile, type);
        Map<String, Object> m = ok();
        m.put("msg_desc", "验证码已发送");
        return m;
    }

    static Object wxLogin(Backend b, Call c) {
        String openid = c.str("wxcode");
        if (openid.isEmpty()) throw error("微信授权失败");
        User u = b.userByOpenid(openid);
        if (u == null) {
            User current = b.anyUser(c);
            u = current != null && !current.real && current.openid == null ? current : b.newUser();
            bindWx(u, openid);
        }
        return enter(b, c, u);
    }

    /** A login by phone, password or WeChat: the account becomes the device's, with a new token. */
    static Map<String, Object> enter(Backend b, Call c, User u) {
        if (u.banned) throw action("fenghao", "账号已被封禁");
        u.real = true;
        b.devices.put(AppRoutes.deviceKey(c), u.id);
        return loginAnswer(b, u, b.issueToken(u));
    }

    /** The fields of the app's UserLoginResponse. */
    static Map<String, Object> loginAnswer(Backend b, User u, String token) {
        Map<String, Object> m = ok();
        m.put("userid", u.id);
        m.put("token", token);
        m.put("usercode", u.code);
        m.put("nickname", u.nick);
        m.put("headimg", b.abs(u.head));
        m.put("mobile", u.mobile == null ? "" : u.mobile);
        m.put("teachercode", u.teacher);
        m.put("isLogin", u.real ? 1 : 0);
        m.put("mustLogin", b.loginRequired ? 1 : 0);
        m.put("showCopy", 1);
        m.put("packageName", aesHex("com.tencent.mm,com.tencent.mobileqq", b.aesKey));
        m.put("shareSolution", 1);
        m.put("feedback_desc", "遇到问题请留言，客服会在24小时内回复");
        m.put("bindMobileType", b.bindMobileType);
        m.put("jump", 0);
        boolean neverShared = b.shareCount(u.id) == 0;
        m.put("shareGuideItem", map("isShowGuide", neverShared ? 1 : 0,
                "maskTopPic", b.abs("/image/guide-top.png?w=720&h=300"), "maskBottomPic", b.abs("/image/guide-bottom.png?w=720&h=300"),
                "userCenterPop", b.abs("/image/guide-pop.png?w=600&h=400")));
        if (b.downloadPromptPackage != null) {
            m.put("guideDownloadAppProp", map("prop_hint", "分享需要安装助手应用", "today_hint", "今日不再提示", "is_today_hint_show", 1,
                    "buttons", List.of(
                            map("btn_text", "去下载", "btn_url", b.url() + "/download/helper.apk", "btn_type", 2, "default_check", 1),
                            map("btn_text", "直接分享", "btn_url", "", "btn_type", 1, "default_check", 0)),
                    "app_package_name", b.downloadPromptPackage, "is_constraint", 1, "app_versioncode", b.downloadPromptVersion));
        }
        m.put("userupTypeinfo", map("typeid", LOCAL_TYPE, "typename", u.city.isEmpty() ? "本地" : u.city));
        return m;
    }

    static Map<String, Object> mine(Backend b, User u) {
        Map<String, Object> m = ok();
        List<User> first = AppRoutes.students(b, u);
        int second = 0;
        for (User s : first) second += AppRoutes.students(b, s).size();
        m.put("userIcon", b.abs(u.head));
        m.put("userCode", u.code);
        m.put("userPhone", u.mobile == null ? "" : u.mobile);
        m.put("teacherCode", u.teacher.isEmpty() ? "0" : u.teacher);
        m.put("changeTeacher", u.teacher.isEmpty() || b.teacherChangeable ? "1" : "0");
        m.put("todayReward", money(earnings(b, u, true)));
        m.put("todayRewardDes", "今日收益(元)");
        m.put("balance", money(earnings(b, u, false)));
        m.put("balanceDes", "账户余额(元)");
        m.put("withdrawTotal", "0.00");
        m.put("withdrawTotalDes", "累计提现(元)");
        m.put("studentsAll", String.valueOf(first.size() + second));
        m.put("studentsAllDes", "全部徒弟");
        m.put("studentsCount", String.valueOf(first.size()));
        m.put("studentsCountDes", "一级徒弟");
        m.put("secondStudentsCount", String.valueOf(second));
        m.put("secondStudentsCountDes", "二级徒弟");
        m.put("signPageUrl", b.url() + "/sign/view");
        m.put("withDrawPageUrl", b.url() + "/withdraw/view");
        m.put("withDrawHistoryPageUrl", b.url() + "/withdraw/records");
        m.put("studentsUrl", b.url() + "/students/view");
        m.put("rewardPageUrl", b.url() + "/reward/view");
        List<Map<String, Object>> banner = new ArrayList<>();
        for (Map<String, Object> x : b.banners)
            banner.add(map("image", b.abs((String) x.get("image")), "type", x.get("type"), "openurl", b.abs((String) x.get("openurl"))));
        m.put("banner", banner);
        m.put("leftAct", map("des", "邀请好友", "reward", "3", "type", "元", "unit", "/人", "optType", "invite"));
        m.put("rightAct", map("des", "分享文章", "reward", money(maxCents(b)), "type", "元", "unit", "/阅读", "optType", "share"));
        List<Map<String, Object>> active = new ArrayList<>();
        for (Map<String, Object> a : b.activities) {
            String des = "/sign/view".equals(a.get("url")) ? "已连续签到" + u.signDays + "天" : (String) a.get("activeDes");
            active.add(map("activeName", a.get("activeName"), "activeDes", des, "openType", a.get("openType"), "url", b.abs((String) a.get("url"))));
        }
        m.put("active", active);
        return m;
    }

    /** Cents earned by the user's shares: each read of a shared link pays the article type's price. */
    static int earnings(Backend b, User u, boolean todayOnly) {
        int cents = 0;
        String today = date(System.currentTimeMillis());
        for (Share s : b.shares) {
            if (!s.user.equals(u.id) || todayOnly && !today.equals(date(s.time))) continue;
            cents += s.reads * ArticleRoutes.price(b, s.art);
        }
        return cents;
    }

    private static int maxCents(Backend b) {
        int max = 0;
        synchronized (b.types) {
            for (Backend.Type t : b.types.values()) max = Math.max(max, t.cents);
        }
        return max;
    }

    private static String freePhone(Backend b, User u, String mobile) {
        if (!PHONE.matcher(mobile).matches()) throw error("手机号格式不正确");
        String owner = b.userIdByPhone(mobile);
        if (owner != null && (u == null || !owner.equals(u.id))) throw error("该手机号已绑定其他账号");
        return mobile;
    }

    /** The password the app sent as AES hex under the default key. */
    static String password(String hex) {
        String p = hex.isEmpty() ? null : aesText(hex, DEFAULT_AES_KEY);
        if (p == null) throw error("密码格式错误");
        return p;
    }

    private static String newPassword(String hex) {
        String p = password(hex);
        if (p.length() < 6 || p.length() > 20) throw error("密码长度需为6-20位");
        return p;
    }

    /** Signs the user in with this WeChat openid: its nickname and head image follow it. */
    private static void bindWx(User u, String openid) {
        u.openid = openid;
        u.nick = wxNick(openid);
        u.head = "/image/wx-" + Integer.toHexString(openid.hashCode()) + ".png";
    }

    private static String wxNick(String openid) {
        return "微信用户" + (openid.length() > 4 ? openid.substring(openid.length() - 4) : openid);
    }

    /**
     * The city of the location the app reports. The app wraps the address text twice (AppConfig.encode);
     * this peels layers of default-key AES hex, Base64 and URL encoding until a "city" field shows.
     */
    static String city(String info) {
        String s = info;
        for (int i = 0; i < 4 && s != null; i++) {
            Matcher m = Pattern.compile("\"(city|locality|cityName)\"\\s*:\\s*\"([^\"]+)\"").matcher(s);
            if (m.find()) return m.group(2);
            String next = s.matches("[0-9a-fA-F]+") && s.length() % 32 == 0 ? aesText(s, DEFAULT_AES_KEY) : null;
            if (next == null) {
                try {
                    next = new String(Base64.getDecoder().decode(s.trim()), java.nio.charset.StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    next = java.net.URLDecoder.decode(s, java.nio.charset.StandardCharsets.UTF_8);
                    if (next.equals(s)) return "";
                }
            }
            s = next;
        }
        return "";
    }
}
