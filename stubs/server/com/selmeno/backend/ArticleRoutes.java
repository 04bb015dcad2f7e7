// Stand-in for the app's backend: article types, article lists by scene, detail pages, collections,
// article sources, uploads of WeChat articles and the ZF page's scene tabs.
package com.selmeno.backend;

import com.selmeno.backend.Backend.Article;
import com.selmeno.backend.Backend.Call;
import com.selmeno.backend.Backend.Share;
import com.selmeno.backend.Backend.Type;
import com.selmeno.backend.Backend.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static com.selmeno.backend.Backend.*;

final class ArticleRoutes {
    private ArticleRoutes() {
    }

    static void register(Backend b) {
        seed(b);
        b.json("/type/list", c -> {
            User u = b.auth(c);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (b.types) {
                for (Type t : b.types.values()) {
                    String name = t.id == LOCAL_TYPE && !u.city.isEmpty() ? u.city : t.name;
                    list.add(map("typeid", t.id, "typename", name, "classify", t.classify,
                            "artsource", t.firstSource()));
                }
            }
            Map<String, Object> m = ok();
            m.put("version", String.valueOf(b.typesVersion));
            m.put("displayindex", 0);
            m.put("types", list);
            return m;
        });
        b.json("/article/list", c -> list(b, c));
        b.json("/article/detail", c -> {
            User u = b.auth(c);
            Article a = article(b, c.str("artId"));
            if (a.status != 1 && !u.id.equals(a.uploader)) throw error("文章审核中");
            a.reads++;
            Map<String, Object> m = ok();
            m.put("allowStore", 1);
            m.put("store", b.isCollected(u.id, a.id) ? 1 : 0);
            m.put("ctxData", ctx(a));
            m.put("openUrl", b.url() + "/article/page/" + a.id);
            List<Map<String, Object>> models = new ArrayList<>();
            for (String type : new String[]{"article", "article_img"})
                for (String target : new String[]{"timegroup", "timeline"})
                    models.add(map("modelImg", b.abs("/image/model-" + type + "-" + target + ".png?w=128&h=128"),
                            "shareTarget", target, "shareType", type));
            m.put("shareModels", models);
            return m;
        });
        b.page("/article/page/", c -> {
            Article a = b.articles.get(c.path.substring("/article/page/".length()));
            if (a == null) return htmlPage("文章不存在", "<p>文章不存在或已下架</p>");
            String share = "window.android.share('article','%s','" + ctx(a) + "','" + a.id + "')";
            return htmlPage(a.title, "<img src=\"/image/art-" + a.id + ".png?w=690&h=388\"><p>" + esc(a.title) + " 的正文。</p>"
                    + "<button id=\"shareFriend\" onclick=\"" + String.format(share, "timegroup") + "\">分享给好友</button>"
                    + "<button id=\"shareMoments\" onclick=\"" + String.format(share, "timeline") + "\">分享到朋友圈</button>");
        });
        b.json("/article/store", c -> {
            User u = b.auth(c);
            Article a = article(b, c.str("artId"));
            LinkedHashSet<String> set = b.collections.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
            synchronized (set) {
                if (c.num("store", 0) == 1) set.remove(a.id); // the state the app holds: toggled
                else set.add(a.id);
            }
            Map<String, Object> m = ok();
            m.put("artId", a.id);
            m.put("store", set.contains(a.id) ? 1 : 0);
            return m;
        });
        b.json("/article/changeSource", c -> {
            b.auth(c);
            Type t = b.types.get(c.num("typeid", -1));
            if (t == null) throw error("分类不存在");
            if (t.sources.size() < 2) throw error("该分类暂无其他文章源");
            int i = 0;
            for (int k = 0; k < t.sources.size(); k++) if (t.sources.get(k)[0].equals(c.str("artsource"))) i = k;
            String[] next = t.sources.get((i + 1) % t.sources.size());
            Map<String, Object> m = ok();
            m.put("nowTypeid", t.id);
            m.put("nowArtSource", next[0]);
            m.put("nowArtSourceName", next[1]);
            return m;
        });
        b.json("/article/limit", c -> {
            User u = b.auth(c);
            int used = uploadsToday(b, u);
            Map<String, Object> m = ok();
            m.put("limit", b.uploadDailyLimit);
            m.put("count", used);
            m.put("remain", Math.max(0, b.uploadDailyLimit - used));
            m.put("tips", used >= b.uploadDailyLimit ? "今日上传次数已用完，明天再来吧" : "");
            return m;
        });
        b.json("/article/upload", c -> upload(b, c));
        b.json("/scene/list", c -> {
            b.auth(c);
            Map<String, Object> m = ok();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> s : b.scenes) list.add(map("sceneType", s.get("sceneType"), "title", s.get("title"), "show", s.get("show")));
            m.put("sceneList", list);
            return m;
        });
    }

    private static void seed(Backend b) {
        b.addType(1, "推荐", "综合", "精选");
        b.addType(2, "健康", "健康");
        b.addType(3, "情感", "情感");
        b.addType(4, "财经", "财经");
        b.addType(LOCAL_TYPE, "本地", "本地");
        b.typesVersion = 1;
        synchronized (b.types) {
            b.types.get(2).cents += 2;
            b.types.get(4).cents += 5;
        }
        for (Type t : b.types.values())
            for (String[] s : t.sources) {
                int n = t.id == 1 && s[0].endsWith("s1") ? 12 : 6;
                for (int i = 1; i <= n; i++) b.newArticle(t.id, s[1] + "：第" + i + "篇好文", s[0]);
            }
        String[][] scenes = {{"list", "文章"}, {"uplist", "我的上传"}, {"upload", "上传文章"}, {"hot", "热门"},
                {"share", "我的分享"}, {"store", "我的收藏"}, {"", ""}};
        for (String[] s : scenes) b.scenes.add(map("sceneType", s[0], "title", s[1], "show", s[0].isEmpty() ? 0 : 1));
    }

    static Object list(Backend b, Call c) {
        User u = b.auth(c);
        String scene = c.str("sceneType").isEmpty() ? "list" : c.str("sceneType");
        int typeid = c.num("typeid", 0);
        int size = Math.max(1, Math.min(50, c.num("pageSize", 10)));
        int pageNo = Math.max(1, c.num("pageNo", 1));
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> m = ok();
        m.put("listDesc", "");
        switch (scene) {
            case "list" -> {
                Type t = b.types.get(typeid);
                if (t == null) throw error("分类不存在");
                String asked = c.str("artsource");
                String src = t.sources.stream().anyMatch(s -> s[0].equals(asked)) ? asked : t.firstSource();
                for (Article a : approved(b)) if (a.type == t.id && (t.sources.size() < 2 || a.source.equals(src))) rows.add(row(b, a));
                java.util.Collections.reverse(rows);
                m.put("show_change_artsoure", t.sources.size() > 1 ? 1 : 0);
                int remain = b.uploadDailyLimit - uploadsToday(b, u);
                m.put("showup", remain > 0 ? 1 : 0);
                m.put("showupMsg", remain > 0 ? "今日还可上传" + remain + "篇公众号文章，上传赚更多" : "");
            }
            case "hot" -> {
                List<Article> hot = new ArrayList<>();
                for (Article a : approved(b)) if (typeid <= 0 || a.type == typeid) hot.add(a);
                hot.sort(Comparator.comparingInt((Article a) -> -shares(b, a.id)).thenComparingInt(a -> -a.reads)
                        .thenComparingLong(a -> -a.created));
                for (Article a : hot) rows.add(row(b, a));
                m.put("listDesc", "按全站分享热度排序，分享热门文章收益更高");
            }
            case "share" -> {
                List<Share> mine = new ArrayList<>();
                for (Share s : b.shares) if (s.user.equals(u.id)) mine.add(0, s);
                for (Share s : mine) {
                    Article a = b.articles.get(s.art);
                    if (a == null) continue;
                    Map<String, Object> r = row(b, a);
                    r.put("shareDate", date(s.time));
                    r.put("profitNum", "阅读" + s.reads + "次");
                    r.put("profit", "+" + money(s.reads * price(b, a.id)) + "元");
                    r.put("canClick", a.status == 1 ? "1" : "0");
                    rows.add(r);
                }
                m.put("listDesc", "累计分享" + mine.size() + "次，收益" + money(AccountRoutes.earnings(b, u, false)) + "元");
            }
            case "store" -> {
                List<String> ids = new ArrayList<>(b.collections.getOrDefault(u.id, new LinkedHashSet<>()));
                for (int i = ids.size() - 1; i >= 0; i--) {
                    Article a = b.articles.get(ids.get(i));
                    if (a != null) rows.add(row(b, a));
                }
            }
            case "upload", "uplist" -> {
                List<Article> ups = new ArrayList<>();
                synchronized (b.articles) {
                    for (Article a : b.articles.values()) if (u.id.equals(a.uploader)) ups.add(0, a);
                }
                for (Article a : ups) rows.add(row(b, a));
            }
            default -> throw error("未知的列表类型");
        }
        int offset = (pageNo - 1) * size;
        // The token "o<offset>t<total>": how far the client has read, and how many rows there were.
        String token = c.str("listData");
        int total = -1;
        if (pageNo > 1 && token.matches("o\\d+(t\\d+)?")) {
            String[] parts = token.substring(1).split("t");
            offset = Integer.parseInt(parts[0]);
            if (parts.length > 1) total = Integer.parseInt(parts[1]);
        }
        List<Map<String, Object>> page;
        if ("up".equals(c.str("pullAction")) && pageNo > 1 && total >= 0) {
            // A pull-down after the first page: only the rows added since the token, newest first.
            page = rows.subList(0, Math.max(0, Math.min(size, rows.size() - total)));
        } else {
            // Rows added on top since the token move the ones already read down.
            if (total >= 0) offset += Math.max(0, rows.size() - total);
            page = offset >= rows.size() ? List.of() : rows.subList(offset, Math.min(rows.size(), offset + size));
        }
        offset += page.size();
        m.put("listData", "o" + offset + "t" + rows.size());
        m.put("artlist", page);
        return m;
    }

    static Object upload(Backend b, Call c) {
        User u = b.auth(c);
        String url = c.str("arturl");
        Map<String, Object> m = ok();
        String msg = null;
        if (!url.matches("https?://mp\\.weixin\\.qq\\.com/s[/?].+")) msg = "请上传微信公众号文章链接";
        else if (uploadsToday(b, u) >= b.uploadDailyLimit) msg = "今日上传次数已用完，每天最多上传" + b.uploadDailyLimit + "篇";
        else synchronized (b.articles) {
            for (Article a : b.articles.values()) if (url.equals(a.url)) msg = "该文章已被上传过";
        }
        if (msg != null) {
            m.put("status", 0);
            m.put("msg", msg);
            return m;
        }
        String tail = url.replaceAll(".*[/?=]", "");
        Type t = b.types.get(1);
        Article a = b.newArticle(1, "公众号文章 " + (tail.length() > 8 ? tail.substring(0, 8) : tail), t == null ? "" : t.firstSource());
        a.url = url;
        a.uploader = u.id;
        a.status = 0;
        b.log("UPLOAD " + a.id + " " + url);
        m.put("status", 1);
        m.put("msg", "上传成功，文章审核中");
        m.put("artId", a.id);
        return m;
    }

    static Map<String, Object> row(Backend b, Article a) {
        return map("artId", a.id, "artTypeId", a.type, "artClassify", a.classify, "artTitle", a.title,
                "imageUrl", List.of(b.abs("/image/art-" + a.id + ".png?w=228&h=150")),
                "shareImage", b.abs("/image/share-wx.png?w=48&h=48"), "shareText", "分享给好友",
                "shareProfit", money(price(b, a.id)) + "元/阅读", "shareTarget", "timegroup",
                "ctxData", ctx(a), "requestId", "r" + b.seq.incrementAndGet(), "artstatus", a.status);
    }

    static String ctx(Article a) {
        return "art:" + a.id + ":" + a.type;
    }

    static Article article(Backend b, String id) {
        Article a = b.articles.get(id);
        if (a == null) throw error("文章不存在或已下架");
        return a;
    }

    static int price(Backend b, String artId) {
        Article a = b.articles.get(artId);
        Type t = a == null ? null : b.types.get(a.type);
        return t == null ? 10 : t.cents;
    }

    private static List<Article> approved(Backend b) {
        List<Article> out = new ArrayList<>();
        synchronized (b.articles) {
            for (Article a : b.articles.values()) if (a.status == 1) out.add(a);
        }
        return out;
    }

    private static int shares(Backend b, String artId) {
        int n = 0;
        for (Share s : b.shares) if (s.art.equals(artId)) n++;
        return n;
    }

    static int uploadsToday(Backend b, User u) {
        String today = date(System.currentTimeMillis());
        int n = 0;
        synchronized (b.articles) {
            for (Article a : b.articles.values()) if (u.id.equals(a.uploader) && today.equals(date(a.created))) n++;
        }
        return n;
    }
}
