// Stand-in for the forum part of the app's backend server, which can't be had: categories, topics and users come from forum/forum.json; replies, likes, collections and read marks are kept in memory from what the app sends.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class ForumBackend {
    private static final Path DIR = Paths.get("stubs", "backend", "forum");

    static final class Topic {
        int id;
        int categoryId;
        int userId;
        String title;
        String content;
        String date;
        String imagesArray;
        int top;
        boolean elite;
        List<Integer> banners = new ArrayList<>();
        final Set<Integer> ups = new HashSet<>();
    }

    static final class Reply {
        int id;
        Topic topic;
        int userId;
        /** The user the reply answers: the topic's author, or the author of the reply on floorNo. */
        int toUserId;
        int floorNo;
        String content;
        String date;
        boolean read;
        boolean cleared;
    }

    private final BackendServer server;
    private final JsonObject data;
    private final Map<Integer, JsonObject> forumUsers = new HashMap<>();
    private final Map<Integer, Integer> groupOf = new HashMap<>();
    private final List<Topic> topics = new ArrayList<>();
    private final List<Reply> replies = new ArrayList<>();
    /** Per user, the collected topics, newest first. */
    private final Map<Integer, List<Topic>> collects = new HashMap<>();

    ForumBackend(BackendServer server) {
        this.server = server;
        try {
            data = BackendServer.GSON.fromJson(new String(Files.readAllBytes(DIR.resolve("forum.json")),
                    StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            forumUsers.put(u.getAsJsonObject().get("id").getAsInt(), u.getAsJsonObject());
        }
        for (JsonElement c : data.getAsJsonArray("categories")) {
            groupOf.put(c.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject().get("groupId").getAsInt());
        }
        for (JsonElement t : data.getAsJsonArray("topics")) {
            topics.add(BackendServer.GSON.fromJson(t, Topic.class));
        }
        server.api("/forum/categories", this::categories);
        server.api("/forum/topics", this::topicList);
        server.api("/forum/bannerTopics", (p, info) -> {
            int bannerId = num(p, "bannerId");
            return page(p, topicsWhere(t -> t.banners.contains(bannerId)), this::topicJson);
        });
        server.api("/forum/topicStatus", (p, info) -> { topic(p); return JsonNull.INSTANCE; });
        server.api("/forum/postContent", this::postContent);
        server.api("/forum/sendReply", this::sendReply);
        server.api("/forum/up", this::up);
        server.api("/forum/collect", (p, info) -> collect(p, info, true));
        server.api("/forum/cancelCollect", (p, info) -> collect(p, info, false));
        server.api("/forum/myCollects", this::myCollects);
        server.api("/forum/replyNum", (p, info) -> new JsonPrimitive(repliesTo(num(p, "userId"), false).size()));
        server.api("/forum/myReplies", this::myReplies);
        server.api("/forum/clearReplies", this::clearReplies);
        server.api("/forum/userInfo", this::userInfo);
        server.api("/forum/userTopics", this::userTopics);
        server.http.createContext("/forum/topicPage", this::topicPage);
        server.http.createContext("/forum/img/", this::image);
    }

    private static int num(Map<String, String> p, String name) throws BackendServer.Refused {
        try {
            return Integer.parseInt(p.getOrDefault(name, "0"));
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("参数错误");
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    /** Caller holds the lock. */
    private String username(int userId) {
        BackendServer.User account = server.userById(userId);
        if (account != null) {
            return account.username;
        }
        JsonObject u = forumUsers.get(userId);
        return u != null ? u.get("username").getAsString() : "用户" + userId;
    }

    private Topic topic(Map<String, String> p) throws BackendServer.Refused {
        int id = num(p, "topicId");
        synchronized (server.lock) {
            for (Topic t : topics) {
                if (t.id == id) {
                    return t;
                }
            }
        }
        throw new BackendServer.Refused("该帖已被删除");
    }

    private List<Topic> topicsWhere(Predicate<Topic> filter) {
        List<Topic> list = new ArrayList<>();
        synchronized (server.lock) {
            for (Topic t : topics) {
                if (filter.test(t)) {
                    list.add(t);
                }
            }
        }
        // pinned topics first, then the newest
        list.sort((a, b) -> a.top != b.top ? b.top - a.top : b.date.compareTo(a.date));
        return list;
    }

    interface Row<T> {
        JsonObject json(T item);
    }

    /** The page (from 1) of pageSize rows; each row gets its place in the whole list as sortNums. */
    private <T> JsonArray page(Map<String, String> p, List<T> list, Row<T> row) throws BackendServer.Refused {
        int size = Math.max(1, num(p, "pageSize"));
        int from = (Math.max(1, num(p, "page")) - 1) * size;
        JsonArray array = new JsonArray();
        synchronized (server.lock) {
            for (int i = from; i < Math.min(list.size(), from + size); i++) {
                JsonObject o = row.json(list.get(i));
                o.addProperty("sortNums", i);
                array.add(o);
            }
        }
        return array;
    }

    /** Caller holds the lock. */
    private JsonObject topicJson(Topic t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("categoryId", t.categoryId);
        o.addProperty("userId", t.userId);
        o.addProperty("username", username(t.userId));
        o.addProperty("title", t.title);
        o.addProperty("date", t.date);
        o.addProperty("replyNum", repliesOf(t).size());
        o.addProperty("imagesArray", t.imagesArray);
        return o;
    }

    /** Caller holds the lock. */
    private List<Reply> repliesOf(Topic t) {
        List<Reply> list = new ArrayList<>();
        for (Reply r : replies) {
            if (r.topic == t) {
                list.add(r);
            }
        }
        return list;
    }

    private JsonElement categories(Map<String, String> p, String[] info) throws BackendServer.Refused {
        int groupId = num(p, "groupId");
        JsonArray list = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("groupId").getAsInt() == groupId) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * appCate 1 lists the elite topics of the app type's group, category 0 all of the group's topics,
     * any other category its own; a teacherId other than "0" keeps that teacher's topics only.
     */
    private JsonElement topicList(Map<String, String> p, String[] info) throws BackendServer.Refused {
        int group = num(p, "appType");
        int categoryId = num(p, "categoryId");
        boolean elite = num(p, "appCate") == 1;
        int teacher = p.containsKey("teacherId") ? num(p, "teacherId") : 0;
        return page(p, topicsWhere(t -> (elite ? t.elite && groupOf.get(t.categoryId) == group
                : categoryId == 0 ? groupOf.get(t.categoryId) == group : t.categoryId == categoryId)
                && (teacher == 0 || t.userId == teacher)), this::topicJson);
    }

    private JsonElement postContent(Map<String, String> p, String[] info) throws BackendServer.Refused {
        Topic t = topic(p);
        int userId = num(p, "userId");
        synchronized (server.lock) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("title", t.title);
            o.addProperty("upNum", t.ups.size());
            int collectCount = 0;
            for (List<Topic> list : collects.values()) {
                collectCount += list.contains(t) ? 1 : 0;
            }
            o.addProperty("collectCount", collectCount);
            o.addProperty("replyNum", repliesOf(t).size());
            o.addProperty("upYet", t.ups.contains(userId) ? 1 : 0);
            List<Topic> mine = collects.get(userId);
            o.addProperty("isCollect", mine != null && mine.contains(t) ? 1 : 0);
            return o;
        }
    }

    private static int signedIn(Map<String, String> p) throws BackendServer.Refused {
        int userId = num(p, "userId");
        if (userId == 0) {
            throw new BackendServer.Refused("请先登录");
        }
        return userId;
    }

    private JsonElement sendReply(Map<String, String> p, String[] info) throws BackendServer.Refused {
        int userId = signedIn(p);
        Topic t = topic(p);
        String content = p.get("content");
        if (BackendServer.isEmpty(content)) {
            throw new BackendServer.Refused("内容不能为空");
        }
        synchronized (server.lock) {
            List<Reply> list = repliesOf(t);
            Reply r = new Reply();
            r.id = replies.size() + 1;
            r.topic = t;
            r.userId = userId;
            r.toUserId = t.userId;
            int floorNo = num(p, "floorNo");
            if (num(p, "replyType") == 2 && floorNo >= 1 && floorNo <= list.size()) {
                r.toUserId = list.get(floorNo - 1).userId;
            }
            r.floorNo = list.size() + 1;
            r.content = content;
            r.date = now();
            replies.add(r);
            info[0] = "回复成功";
            return JsonNull.INSTANCE;
        }
    }

    private JsonElement up(Map<String, String> p, String[] info) throws BackendServer.Refused {
        int userId = signedIn(p);
        Topic t = topic(p);
        synchronized (server.lock) {
            if (!t.ups.add(userId)) {
                throw new BackendServer.Refused("您已经顶过了");
            }
            return new JsonPrimitive(t.ups.size());
        }
    }

    private JsonElement collect(Map<String, String> p, String[] info, boolean add) throws BackendServer.Refused {
        int userId = signedIn(p);
        Topic t = topic(p);
        synchronized (server.lock) {
            List<Topic> list = collects.computeIfAbsent(userId, k -> new ArrayList<>());
            if (add == list.contains(t)) {
                throw new BackendServer.Refused(add ? "您已经收藏过了" : "您没有收藏该帖");
            }
            if (add) {
                list.add(0, t);
            } else {
                list.remove(t);
            }
            info[0] = add ? "收藏成功" : "已取消收藏";
            return JsonNull.INSTANCE;
        }
    }

    private JsonElement myCollects(Map<String, String> p, String[] info) throws BackendServer.Refused {
        int userId = signedIn(p);
        List<Topic> list;
        synchronized (server.lock) {
            list = new ArrayList<>(collects.getOrDefault(userId, new ArrayList<>()));
        }
        return page(p, list, this::topicJson);
    }

    /** Replies others wrote to the user, newest first; with all, the read ones too. */
    private List<Reply> repliesTo(int userId, boolean all) {
        List<Reply> list = new ArrayList<>();
        synchronized (server.lock) {
            for (Reply r : replies) {
                if (r.toUserId == userId && r.userId != userId && !r.cleared && (all || !r.read)) {
                    list.add(0, r);
                }
            }
        }
        return list;
    }

    private JsonElement myReplies(Map<String, String> p, String[] info) throws BackendServer.Refused {
        List<Reply> list = repliesTo(signedIn(p), true);
        return page(p, list, r -> {
            r.read = true;
            JsonObject o = new JsonObject();
            o.addProperty("id", r.id);
            o.addProperty("topicId", r.topic.id);
            o.addProperty("topicTitle", r.topic.title);
            o.addProperty("username", username(r.userId));
            o.addProperty("content", r.content);
            o.addProperty("date", r.date);
            return o;
        });
    }

    private JsonElement clearReplies(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            for (Reply r : repliesTo(signedIn(p), true)) {
                r.cleared = true;
            }
        }
        info[0] = "已清除";
        return JsonNull.INSTANCE;
    }

    private JsonElement userInfo(Map<String, String> p, String[] info) throws BackendServer.Refused {
        int userId = num(p, "userId");
        JsonObject u;
        synchronized (server.lock) {
            BackendServer.User account = server.userById(userId);
            u = account != null ? account.toJson() : forumUsers.containsKey(userId) ? forumUsers.get(userId).deepCopy() : null;
        }
        if (u == null) {
            throw new BackendServer.Refused("该用户不存在");
        }
        u.addProperty("topicNum", topicsWhere(t -> t.userId == userId).size());
        return u;
    }

    private JsonElement userTopics(Map<String, String> p, String[] info) throws BackendServer.Refused {
        int userId = num(p, "userId");
        int group = num(p, "appType");
        return page(p, topicsWhere(t -> t.userId == userId && (group == 0 || groupOf.get(t.categoryId) == group)),
                this::topicJson);
    }

    /** The topic's page as the app's WebView shows it: the topic, then its replies by floor, each with a 回复 link. */
    private void topicPage(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        BackendServer.parseForm(ex.getRequestURI().getRawQuery(), p);
        Topic t;
        try {
            t = topic(p);
        } catch (BackendServer.Refused r) {
            server.notFound(ex);
            return;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(t.title)).append("</title></head><body>");
        synchronized (server.lock) {
            html.append("<h3>").append(escape(t.title)).append("</h3><p>").append(escape(username(t.userId)))
                    .append(" ").append(t.date).append("</p><p>").append(escape(t.content)).append("</p>");
            for (Reply r : repliesOf(t)) {
                // reply texts come HTML-encoded from the app
                html.append("<div class=\"reply\">").append(r.floorNo).append("楼 ").append(escape(username(r.userId)))
                        .append(": ").append(r.content).append(" <a href=\"kjbreply://floor?floor=").append(r.floorNo)
                        .append("&replyId=").append(r.id).append("&userId=").append(r.userId).append("&name=")
                        .append(URLEncoder.encode(username(r.userId), "UTF-8")).append("\">回复</a></div>");
            }
        }
        html.append("</body></html>");
        BackendServer.send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/forum/img/".length());
        Path file = DIR.resolve(name);
        if (!name.matches("[a-z]+\\.png") || !Files.isRegularFile(file)) {
            server.notFound(ex);
            return;
        }
        BackendServer.send(ex, 200, "image/png", Files.readAllBytes(file));
    }
}
