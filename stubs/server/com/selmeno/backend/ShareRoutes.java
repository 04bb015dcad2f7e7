// Stand-in for the app's backend: share data for articles and invitations, the invite posters and
// the reports of shared posters, and the landing pages the shared links lead to.
package com.selmeno.backend;

import com.selmeno.backend.Backend.Article;
import com.selmeno.backend.Backend.Call;
import com.selmeno.backend.Backend.Share;
import com.selmeno.backend.Backend.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.selmeno.backend.Backend.*;

final class ShareRoutes {
    private ShareRoutes() {
    }

    static void register(Backend b) {
        b.json("/share/info", c -> info(b, c));
        b.json("/share/stcode", c -> stcode(b, c));
        b.json("/share/image", c -> {
            User u = b.auth(c);
            String bg = c.str("bgImgName");
            if (!b.posters.contains(bg)) throw error("海报不存在");
            if (c.str("shareTarget").isEmpty()) throw error("分享目标不能为空");
            b.posterShares.add(map("user", u.id, "bgImgName", bg, "ctxData", c.str("ctxData"),
                    "shareTarget", c.str("shareTarget"), "shareUrl", c.str("shareUrl"), "time", System.currentTimeMillis()));
            Map<String, Object> m = ok();
            m.put("shareCount", b.posterShareCount(u.id));
            return m;
        });
        b.page("/s/", c -> {
            String id = c.path.substring(3);
            for (Share s : b.shares) {
                if (!s.id.equals(id)) continue;
                s.reads++;
                Article a = b.articles.get(s.art);
                return htmlPage(a == null ? "文章已下架" : a.title, "<p id=\"reads\">阅读 " + s.reads + "</p>");
            }
            return htmlPage("链接已失效", "<p>链接已失效</p>");
        });
        b.page("/invite/", c -> {
            String code = c.path.substring("/invite/".length());
            User inviter = b.userByCode(code);
            return inviter == null ? htmlPage("邀请已失效", "<p>邀请已失效</p>")
                    : htmlPage("邀请你一起赚零花钱", "<p>" + esc(inviter.nick) + " 邀请你加入，填写邀请码 <b id=\"code\">" + code + "</b></p>");
        });
    }

    static Object info(Backend b, Call c) {
        User u = b.auth(c);
        String type = c.str("shareType"), target = c.str("shareTarget");
        if (target.isEmpty()) throw error("分享目标不能为空");
        String pkg = sharePackage(b, c, "com.tencent.mm");
        Map<String, Object> m = ok();
        m.put("shareTarget", target);
        m.put("shareWxPackageName", b.shareIds ? aesHex(pkg, b.aesKey) : "");
        m.put("shareWxAppId", b.shareIds ? aesHex(SHARE_WX_APP_ID, b.aesKey) : "");
        m.put("sharePkgname", b.sharePkgname);
        m.put("popShareDialog", b.momentsGuide && "timeline".equals(target) ? 1 : 0);
        m.put("popShareDialogImage", b.abs("/image/moments-guide.png?w=600&h=800"));
        switch (type) {
            case "article", "article_img" -> {
                Article a = ArticleRoutes.article(b, c.str("shareArtId"));
                if (a.status != 1) throw error("文章审核中，暂不能分享");
                Share s = new Share();
                s.id = "s" + b.seq.incrementAndGet();
                s.user = u.id;
                s.art = a.id;
                s.target = target;
                s.type = type;
                s.ctx = c.str("shareExtra");
                b.shares.add(s);
                b.log("SHARE " + u.id + " " + a.id + " " + type + " " + target);
                String link = b.url() + "/s/" + s.id;
                m.put("shareType", b.shareType >= 0 ? b.shareType : "article_img".equals(type) ? 6 : target.startsWith("qq") ? 7 : 0);
                m.put("shareTitle", a.title);
                m.put("shareContent", "好友推荐：" + a.title);
                m.put("shareImageUrl", b.shareImageUrl != null ? b.shareImageUrl : b.abs("/image/art-" + a.id + ".png?w=300&h=300"));
                m.put("shareUrl", link);
                m.put("shareCtxdata", s.ctx.isEmpty() ? ArticleRoutes.ctx(a) : s.ctx);
                m.put("copy_content", a.title + "\n" + link);
                m.put("copy_msg", "标题已复制，可粘贴到分享内容中");
                m.put("miniProgramId", "gh_" + md5(SHARE_WX_APP_ID).substring(0, 12));
                m.put("miniProgramPath", "pages/article/article?id=" + a.id + "&share=" + s.id);
            }
            case "st" -> {
                String link = b.url() + "/invite/" + u.code;
                m.put("shareType", target.startsWith("qq") ? 7 : 0);
                m.put("shareTitle", "邀请你一起赚零花钱");
                m.put("shareContent", "填写我的邀请码 " + u.code + "，一起分享赚奖励");
                m.put("shareImageUrl", b.abs("/image/" + b.posters.get(0) + ".png?w=300&h=300"));
                m.put("shareUrl", link);
                m.put("shareCtxdata", "st:" + u.id);
                m.put("copy_content", "邀请码 " + u.code + "\n" + link);
                m.put("copy_msg", "邀请码已复制");
            }
            default -> throw error("暂不支持的分享类型");
        }
        return m;
    }

    static Object stcode(Backend b, Call c) {
        User u = b.auth(c);
        String target = c.str("shareTarget");
        if (!target.equals("weixin") && !target.equals("qq")) throw error("分享目标不正确");
        String pkg = sharePackage(b, c, target.equals("qq") ? "com.tencent.mobileqq" : "com.tencent.mm");
        List<Map<String, Object>> images = new ArrayList<>();
        for (int i = 0; i < b.posters.size(); i++) {
            String name = b.posters.get(i);
            String to = target.equals("qq") ? "qq" : i % 2 == 0 ? "timegroup" : "timeline";
            images.add(map("bgImgUrl", b.abs("/image/" + name + ".png?w=540&h=960"), "bgImgName", name,
                    "codeImgUrl", "", "codeString", "邀请码：" + u.code, "codeColor", "#FFFFFF",
                    "ctxData", "st:" + u.id + ":" + name, "shareTarget", to,
                    "shareWxPkgName", aesHex(pkg, b.aesKey), "shareWxId", aesHex(SHARE_WX_APP_ID, b.aesKey),
                    "shareUrl", b.url() + "/invite/" + u.code,
                    "bgImgWidth", 540, "bgImgHeight", 960, "codeImgWidth", 180, "codeImgHeigth", 180,
                    "codeImgMarginLeft", 180, "codeImgMarginTop", 600, "codeMarginTop", 800, "codeSize", 16,
                    "codeCenterHorizontalX", 1));
        }
        Map<String, Object> m = ok();
        m.put("images", images);
        return m;
    }

    /** The package the app asked to share through (AES hex under the handed-out key), or the default. */
    private static String sharePackage(Backend b, Call c, String def) {
        String hex = c.str("sharePackage");
        if (hex.isEmpty()) return def;
        String pkg = aesText(hex, b.aesKey);
        if (pkg == null || pkg.isEmpty()) throw error("分享参数错误");
        return pkg;
    }
}
