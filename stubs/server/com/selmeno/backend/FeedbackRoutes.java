// Stand-in for the app's backend: feedback threads (list, detail, new, reply) and the multipart
// image upload, whose files it stores and serves under /files/.
package com.selmeno.backend;

import com.selmeno.backend.Backend.Call;
import com.selmeno.backend.Backend.Feedback;
import com.selmeno.backend.Backend.Reply;
import com.selmeno.backend.Backend.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.selmeno.backend.Backend.*;

final class FeedbackRoutes {
    private FeedbackRoutes() {
    }

    static void register(Backend b) {
        b.json("/feedback/list", c -> {
            String owner = owner(b, c);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (b.feedbacks) {
                for (Feedback f : b.feedbacks.values())
                    if (f.user.equals(owner))
                        list.add(0, map("pid", f.pid, "title", f.title, "createtime", time(f.created), "fdstatus", f.status));
            }
            Map<String, Object> m = ok();
            m.put("list", list);
            return m;
        });
        b.json("/feedback/info", c -> {
            Feedback f = thread(b, c);
            Map<String, Object> m = ok();
            m.put("pid", f.pid);
            m.put("title", f.title);
            m.put("createtime", time(f.created));
            m.put("fdstatus", f.status);
            m.put("images", f.images);
            m.put("replys", f.replies);
            return m;
        });
        b.json("/feedback/add", c -> {
            String owner = owner(b, c);
            String text = c.str("title").isEmpty() ? c.str("content") : c.str("title");
            if (text.isEmpty()) throw error("内容不能为空");
            if (text.length() > 200) throw error("内容不能超过200字");
            Feedback f = b.feedbacks.get(b.addFeedback(owner, text));
            f.images = images(b, c.str("images"));
            f.typevalue = c.num("typevalue", 0);
            f.position = c.str("postion");
            b.log("FEEDBACK " + f.pid + " " + owner + " type " + f.typevalue + " at " + f.position);
            Map<String, Object> m = ok();
            m.put("pid", f.pid);
            return m;
        });
        b.json("/feedback/reply", c -> {
            Feedback f = thread(b, c);
            String text = c.str("content").isEmpty() ? c.str("title") : c.str("content");
            if (text.isEmpty()) throw error("内容不能为空");
            f.replies.add(reply(text, 1, images(b, c.str("images"))));
            f.status = 0;
            return ok();
        });
        b.raw("/feedback/image", c -> {
            if (c.sppid.isEmpty()) return fail("sign error");
            byte[][] file = filePart(c);
            if (file == null || file[1].length == 0) throw error("没有收到图片");
            String name = new String(file[0], StandardCharsets.UTF_8);
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "jpg";
            String type = ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : "image/jpeg";
            String path = "/files/feedback/" + b.seq.incrementAndGet() + "." + ext;
            b.files.put(path, new Reply(200, type, file[1]));
            Map<String, Object> m = ok();
            m.put("imagepath", b.url() + path);
            return m;
        });
    }

    /** Feedback is open to banned users (the banned screen leads here) and to users without a session. */
    private static String owner(Backend b, Call c) {
        User u = b.anyUser(c);
        return u == null ? "anonymous" : u.id;
    }

    private static Feedback thread(Backend b, Call c) {
        Feedback f = b.feedbacks.get(c.str("pid"));
        if (f == null || !f.user.equals(owner(b, c))) throw error("反馈不存在");
        return f;
    }

    /** The comma list of image addresses, keeping only files this server stored. */
    private static String images(Backend b, String list) {
        List<String> kept = new ArrayList<>();
        for (String s : list.split(",")) {
            String p = s.trim().startsWith(b.url()) ? s.trim().substring(b.url().length()) : s.trim();
            if (b.files.containsKey(p)) kept.add(b.url() + p);
        }
        return String.join(",", kept);
    }

    /** The first file part of a multipart/form-data body: {file name, bytes}. */
    static byte[][] filePart(Call c) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(c.header("Content-Type"));
        if (!bm.find()) return null;
        byte[] sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = c.raw;
        int pos = indexOf(raw, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(raw, sep, start);
            if (next < 0 || start >= raw.length) return null;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (fn.find()) {
                    byte[] data = Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
                    return new byte[][]{fn.group(1).getBytes(StandardCharsets.UTF_8), data};
                }
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
