// Stand-in for the forum part of the app's server (the Kotlin forum module's endpoints): topics, their wap pages and
// reply lists, praise, collect, joining activities, publishing and replying (with their pictures and recording, sent as
// Base64 text), and the SMS check of the user's phone. Kept in memory, seeded from stubs/backend/kotlin/forum.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ForumEndpoints {
    private static final Map<BackendServer, ForumEndpoints> BY_SERVER = new WeakHashMap<>();

    /** A topic's or reply's pictures and recording: their addresses on this server. */
    static class Media {
        final List<String> pics = new ArrayList<>();
        String audio;
    }

    static final class Reply extends Media {
        long id;
        long userId;
        long replyTo;
        String content;
    }

    static final class Topic extends Media {
        long id;
        String typeName;
        String title;
        String content;
        long creator;
        int upNum;
        int viewNum;
        String replyStatus = "1";
        int activityStatus = -1;
        boolean deleted;
        final Set<Long> praisedBy = new HashSet<>();
        final Set<Long> collectedBy = new HashSet<>();
        final Set<Long> joinedBy = new HashSet<>();
        final List<Reply> replies = new ArrayList<>();
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final JsonArray cates;
    private final JsonArray shareInfo;
    private final Map<Long, Topic> topics = new HashMap<>();
    private final Map<Long, String> smsCodes = new HashMap<>();
    private final JsonArray goods = new JsonArray();
    private final Map<Long, JsonObject> profiles = new HashMap<>();
    private final Map<Long, Set<Long>> bought = new HashMap<>();
    private final Map<Long, List<Long>> giftsOfTopic = new HashMap<>();
    private final Set<Long> codeChecked = new HashSet<>();
    private final Set<Long> verified = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private long nextTopicId = 1;
    private long nextReplyId = 1;

    ForumEndpoints(BackendServer server) {
        this.server = server;
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs", "backend", "kotlin", "forum.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        cates = seed.getAsJsonArray("cates");
        shareInfo = seed.getAsJsonArray("shareInfo");
        JsonObject g = seed.getAsJsonObject("goods");
        for (int i = 1; i <= g.get("times").getAsInt(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i);
            o.addProperty("name", String.format(Locale.ROOT, g.get("name").getAsString(), i));
            o.addProperty("price", g.get("price").getAsInt());
            goods.add(o);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            Set<Long> mine = new HashSet<>();
            for (JsonElement b : o.remove("bought").getAsJsonArray()) {
                mine.add(b.getAsLong());
            }
            bought.put(o.get("id").getAsLong(), mine);
            profiles.put(o.get("id").getAsLong(), o);
        }
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = o.get("id").getAsLong();
            t.typeName = o.get("typeName").getAsString();
            t.title = o.get("title").getAsString();
            t.content = o.get("content").getAsString();
            t.creator = o.get("creator").getAsLong();
            t.upNum = o.has("upNum") ? o.get("upNum").getAsInt() : 0;
            t.viewNum = o.has("viewNum") ? o.get("viewNum").getAsInt() : 0;
            t.activityStatus = o.has("activityStatus") ? o.get("activityStatus").getAsInt() : -1;
            t.deleted = o.has("deleted") && o.get("deleted").getAsBoolean();
            if (o.has("collectedBy")) {
                for (JsonElement u : o.getAsJsonArray("collectedBy")) {
                    t.collectedBy.add(u.getAsLong());
                }
            }
            for (JsonElement r : o.getAsJsonArray("replies")) {
                JsonObject ro = r.getAsJsonObject();
                int times = ro.has("times") ? ro.get("times").getAsInt() : 1;
                for (int i = 1; i <= times; i++) {
                    addReply(t, ro.get("userId").getAsLong(), -1, String.format(Locale.ROOT, ro.get("content").getAsString(), i));
                }
            }
            topics.put(t.id, t);
            nextTopicId = Math.max(nextTopicId, t.id + 1);
        }
        server.http.createContext("/forum/wap/", this::wapPage);
        server.http.createContext("/forum/pic/", this::picture);
        server.http.createContext("/forum/audio/", this::audio);
        server.api("/forum/topic/detail", this::detail);
        server.api("/forum/topic/replies", this::replies);
        server.api("/forum/topic/praise", this::praise);
        server.api("/forum/topic/collect", this::collect);
        server.api("/forum/topic/join", this::join);
        server.api("/forum/topic/share", (p, info) -> JsonNull.INSTANCE);
        server.api("/forum/topic/reply", this::reply);
        server.api("/forum/topic/cates", (p, info) -> cates);
        server.api("/forum/topic/publish", this::publish);
        server.api("/forum/reply/mine", this::myReplies);
        server.api("/forum/reply/delete", this::deleteReply);
        server.api("/forum/reply/clear", this::clearReplies);
        server.api("/forum/post/list", this::posts);
        server.api("/forum/post/delete", this::deletePost);
        server.api("/forum/collect/list", this::collections);
        server.api("/forum/gift/goods", this::giftGoods);
        server.api("/forum/gift/give", this::giveGift);
        server.api("/forum/user/integral", this::integral);
        server.api("/forum/user/info", this::userInfo);
        server.api("/forum/sms/send", this::sendSms);
        server.api("/forum/sms/check", this::checkSms);
        server.api("/forum/user/verify", this::verify);
        server.api("/forum/share/info", this::shareInfo);
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
    }

    /** The forum part of that server. */
    public static ForumEndpoints of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** The ids of the gifts given on a topic, in order. */
    public List<Long> giftsOf(long topicId) {
        synchronized (server.lock) {
            List<Long> list = giftsOfTopic.get(topicId);
            return list == null ? new ArrayList<Long>() : new ArrayList<>(list);
        }
    }

    /** The last SMS code sent for that user, or null. */
    public String lastSmsCode(long userId) {
        synchronized (server.lock) {
            return smsCodes.get(userId);
        }
    }

    /** A topic's replies as the server keeps them, oldest first. */
    public List<String> replyTexts(long topicId) {
        synchronized (server.lock) {
            List<String> out = new ArrayList<>();
            for (Reply r : topics.get(topicId).replies) {
                out.add(r.content);
            }
            return out;
        }
    }

    /** How many topics the user has posted and not deleted. */
    public int postCount(long uid) {
        synchronized (server.lock) {
            int count = 0;
            for (Topic t : topics.values()) {
                if (t.creator == uid && !t.deleted) {
                    count++;
                }
            }
            return count;
        }
    }

    /** The titles of the topics published in that category name, e.g. "求助". */
    public List<String> titlesOf(String typeName) {
        synchronized (server.lock) {
            List<String> out = new ArrayList<>();
            for (Topic t : topics.values()) {
                if (t.typeName.equals(typeName) && !t.deleted) {
                    out.add(t.title);
                }
            }
            return out;
        }
    }

    private Topic topic(String id) throws BackendServer.Refused {
        Topic t = id == null ? null : topics.get(parseLong(id));
        if (t == null) {
            throw new BackendServer.Refused("帖子不存在");
        }
        if (t.deleted) {
            throw new BackendServer.Refused("该帖子已删除");
        }
        return t;
    }

    private static long parseLong(String s) throws BackendServer.Refused {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("参数错误");
        }
    }

    private static long user(Map<String, String> p) throws BackendServer.Refused {
        long id = p.get("userId") == null ? 0 : parseLong(p.get("userId"));
        if (id <= 0) {
            throw new BackendServer.Refused("请先登录");
        }
        return id;
    }

    private Reply addReply(Topic t, long userId, long replyTo, String content) {
        Reply r = new Reply();
        r.id = nextReplyId++;
        r.userId = userId;
        r.replyTo = replyTo;
        r.content = content;
        t.replies.add(r);
        return r;
    }

    /** Keeps the pictures ("pics", Base64 joined by commas) and the recording ("audio") sent for m. Caller holds lock. */
    private void keepMedia(Media m, Map<String, String> p) {
        for (String pic : p.getOrDefault("pics", "").split(",")) {
            if (!pic.isEmpty()) {
                m.pics.add("forum/pic/" + upload(Base64.getDecoder().decode(pic)));
            }
        }
        if (!p.getOrDefault("audio", "").isEmpty()) {
            m.audio = "forum/audio/" + upload(Base64.getDecoder().decode(p.get("audio")));
        }
    }

    private String upload(byte[] data) {
        String name = "up" + (uploads.size() + 1);
        uploads.put(name, data);
        return name;
    }

    private JsonElement detail(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            Topic t = topic(p.get("topicId"));
            long me = p.get("userId") == null ? 0 : parseLong(p.get("userId"));
            t.viewNum++;
            JsonObject o = new JsonObject();
            o.addProperty("viewNum", String.valueOf(t.viewNum));
            o.addProperty("replyStatus", t.replyStatus);
            o.addProperty("title", t.title);
            o.addProperty("topicContent", t.content);
            o.addProperty("isPraise", t.praisedBy.contains(me) ? "1" : "0");
            o.addProperty("upNum", String.valueOf(t.upNum));
            o.addProperty("isCollect", t.collectedBy.contains(me) ? "1" : "0");
            o.addProperty("isJoin", t.joinedBy.contains(me) ? "1" : "0");
            o.addProperty("replyNum", String.valueOf(t.replies.size()));
            o.addProperty("topicCreator", String.valueOf(t.creator));
            o.addProperty("activityStatus", t.joinedBy.contains(me) ? 3 : t.activityStatus);
            return o;
        }
    }

    /** A page of replies, newest first, below mid (-1: from the newest). */
    private JsonElement replies(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            Topic t = topic(p.get("topicId"));
            long mid = p.get("mid") == null ? -1 : parseLong(p.get("mid"));
            int size = p.get("size") == null ? 10 : (int) parseLong(p.get("size"));
            JsonArray list = new JsonArray();
            long last = mid;
            for (int i = t.replies.size() - 1; i >= 0 && list.size() < size; i--) {
                Reply r = t.replies.get(i);
                if (mid == -1 || r.id < mid) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", r.id);
                    o.addProperty("userId", r.userId);
                    o.addProperty("content", r.content);
                    o.add("pics", BackendServer.GSON.toJsonTree(r.pics));
                    o.addProperty("audio", r.audio);
                    list.add(o);
                    last = r.id;
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("mid", last);
            return o;
        }
    }

    private JsonElement praise(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long me = user(p);
            Topic t = topic(p.get("topicId"));
            if (t.praisedBy.add(me)) {
                t.upNum++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("upNum", t.upNum);
            return o;
        }
    }

    private JsonElement collect(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long me = user(p);
            Topic t = topic(p.get("topicId"));
            if ("true".equals(p.get("collect"))) {
                t.collectedBy.add(me);
            } else {
                t.collectedBy.remove(me);
            }
            return JsonNull.INSTANCE;
        }
    }

    private JsonElement join(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long me = user(p);
            Topic t = topic(p.get("topicId"));
            if (t.activityStatus != 1 && !t.joinedBy.contains(me)) {
                throw new BackendServer.Refused(t.activityStatus == 0 ? "活动未开始" : "活动已结束");
            }
            t.joinedBy.add(me);
            JsonObject o = new JsonObject();
            o.addProperty("activityStatus", 3);
            return o;
        }
    }

    private JsonElement reply(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long me = user(p);
            Topic t = topic(p.get("topicId"));
            String content = p.get("content") == null ? "" : p.get("content").trim();
            if (content.length() < 2 || content.length() > 840) {
                throw new BackendServer.Refused("回复需2-840字");
            }
            if (!"1".equals(t.replyStatus)) {
                throw new BackendServer.Refused("该帖子已禁止评论");
            }
            Reply r = addReply(t, me, p.get("replyId") == null ? -1 : parseLong(p.get("replyId")), content);
            keepMedia(r, p);
            info[0] = "回复成功";
            JsonObject o = new JsonObject();
            o.addProperty("id", r.id);
            return o;
        }
    }

    private JsonElement publish(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long me = user(p);
            String title = p.get("title") == null ? "" : p.get("title");
            String content = p.get("content") == null ? "" : p.get("content");
            if (title.length() < 10 || title.length() > 90 || content.length() < 10 || content.length() > 5000) {
                throw new BackendServer.Refused("标题需10-90字，内容需10-5000字");
            }
            long cateId = p.get("cateId") == null ? 0 : parseLong(p.get("cateId"));
            String typeName = cateId == 0 ? "求助" : null;
            for (JsonElement c : cates) {
                if (c.getAsJsonObject().get("id").getAsLong() == cateId) {
                    typeName = c.getAsJsonObject().get("name").getAsString();
                }
            }
            if (typeName == null) {
                throw new BackendServer.Refused("分类不存在");
            }
            Topic t = new Topic();
            t.id = nextTopicId++;
            t.typeName = typeName;
            t.title = title;
            t.content = content;
            t.creator = me;
            keepMedia(t, p);
            topics.put(t.id, t);
            info[0] = "发帖成功";
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            return o;
        }
    }

    /** The user's replies, newest first, a page of size below lastMinId (0: from the newest). */
    private JsonElement myReplies(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long me = user(p);
            long below = p.get("lastMinId") == null ? 0 : parseLong(p.get("lastMinId"));
            int size = p.get("size") == null ? 20 : (int) parseLong(p.get("size"));
            List<Object[]> mine = new ArrayList<>();
            for (Topic t : topics.values()) {
                for (Reply r : t.replies) {
                    if (r.userId == me && !t.deleted && (below <= 0 || r.id < below)) {
                        mine.add(new Object[] {r, t});
                    }
                }
            }
            mine.sort((a, b) -> Long.compare(((Reply) b[0]).id, ((Reply) a[0]).id));
            JsonArray list = new JsonArray();
            for (Object[] rt : mine.subList(0, Math.min(size, mine.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", ((Reply) rt[0]).id);
                o.addProperty("topicId", ((Topic) rt[1]).id);
                o.addProperty("topicTitle", ((Topic) rt[1]).title);
                o.addProperty("content", ((Reply) rt[0]).content);
                list.add(o);
            }
            return list;
        }
    }

    private JsonElement deleteReply(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long me = user(p);
            long mid = p.get("mid") == null ? 0 : parseLong(p.get("mid"));
            for (Topic t : topics.values()) {
                for (Reply r : t.replies) {
                    if (r.id == mid) {
                        if (r.userId != me) {
                            throw new BackendServer.Refused("只能删除自己的回复");
                        }
                        t.replies.remove(r);
                        return JsonNull.INSTANCE;
                    }
                }
            }
            throw new BackendServer.Refused("回复不存在");
        }
    }

    private JsonElement clearReplies(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long me = user(p);
            for (Topic t : topics.values()) {
                t.replies.removeIf(r -> r.userId == me);
            }
            return JsonNull.INSTANCE;
        }
    }

    /** A user's topics, newest first, num of them below lastMinTopicId (0: from the newest). */
    private JsonElement posts(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long uid = p.get("uid") == null ? 0 : parseLong(p.get("uid"));
            long below = p.get("lastMinTopicId") == null ? 0 : parseLong(p.get("lastMinTopicId"));
            int num = p.get("num") == null ? 20 : (int) parseLong(p.get("num"));
            List<Topic> list = new ArrayList<>();
            for (Topic t : topics.values()) {
                if (t.creator == uid && !t.deleted && (below <= 0 || t.id < below)) {
                    list.add(t);
                }
            }
            list.sort((a, b) -> Long.compare(b.id, a.id));
            JsonArray out = new JsonArray();
            for (Topic t : list.subList(0, Math.min(num, list.size()))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.id);
                o.addProperty("title", t.title);
                o.addProperty("typeName", t.typeName);
                o.addProperty("topicCoverUrl", "");
                out.add(o);
            }
            return out;
        }
    }

    private JsonElement deletePost(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long me = user(p);
            Topic t = topic(p.get("tid"));
            if (t.creator != me) {
                throw new BackendServer.Refused("只能删除自己的帖子");
            }
            t.deleted = true;
            return JsonNull.INSTANCE;
        }
    }

    /** The kind of collection a topic falls in: activity (活动), material (资讯), radio (电台) or post. */
    private static String kind(Topic t) {
        switch (t.typeName) {
            case "活动":
                return "activity";
            case "资讯":
                return "material";
            case "电台":
                return "radio";
            default:
                return "post";
        }
    }

    /** The topics of one kind that the user uid collected. */
    private JsonElement collections(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long uid = p.get("uid") == null ? 0 : parseLong(p.get("uid"));
            JsonArray out = new JsonArray();
            for (Topic t : topics.values()) {
                if (!t.deleted && t.collectedBy.contains(uid) && kind(t).equals(p.get("kind"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", t.id);
                    o.addProperty("title", t.title);
                    o.addProperty("typeName", t.typeName);
                    out.add(o);
                }
            }
            return out;
        }
    }

    /** The shop's goods from start, size of them, each with isBuy 1 when the user uid has it. */
    private JsonElement giftGoods(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long uid = p.get("uid") == null ? 0 : parseLong(p.get("uid"));
            int start = p.get("start") == null ? 0 : (int) parseLong(p.get("start"));
            int size = p.get("size") == null ? goods.size() : (int) parseLong(p.get("size"));
            Set<Long> mine = bought.containsKey(uid) ? bought.get(uid) : new HashSet<Long>();
            JsonArray out = new JsonArray();
            for (int i = start; i < Math.min(goods.size(), start + size); i++) {
                JsonObject o = goods.get(i).deepCopy().getAsJsonObject();
                o.addProperty("isBuy", mine.contains(o.get("id").getAsLong()) ? 1 : 0);
                out.add(o);
            }
            return out;
        }
    }

    /** Gives a gift of the shop to a topic. */
    private JsonElement giveGift(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            user(p);
            Topic t = topic(p.get("topicId"));
            long id = p.get("goodsId") == null ? 0 : parseLong(p.get("goodsId"));
            if (id < 1 || id > goods.size()) {
                throw new BackendServer.Refused("礼物不存在");
            }
            giftsOfTopic.computeIfAbsent(t.id, k -> new ArrayList<>()).add(id);
            return JsonNull.INSTANCE;
        }
    }

    /** A user's forum profile. */
    private JsonElement integral(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long uid = p.get("uid") == null ? 0 : parseLong(p.get("uid"));
            JsonObject o = profiles.get(uid);
            if (o == null) {
                o = new JsonObject();
                o.addProperty("id", uid);
                o.addProperty("vip", 0);
                o.addProperty("integral", 0);
            }
            return o;
        }
    }

    private JsonElement userInfo(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long me = user(p);
            JsonObject o = new JsonObject();
            o.addProperty("id", me);
            o.addProperty("mobile", "");
            o.addProperty("needVerify", !verified.contains(me));
            return o;
        }
    }

    private JsonElement sendSms(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long me = user(p);
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            smsCodes.put(me, code);
            codeChecked.remove(me);
            System.out.println("[sms] to user " + me + ": 验证码 " + code);
            return JsonNull.INSTANCE;
        }
    }

    private JsonElement checkSms(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long me = user(p);
            String code = smsCodes.get(me);
            if (code == null || !code.equals(p.get("code"))) {
                throw new BackendServer.Refused("验证码错误");
            }
            codeChecked.add(me);
            return JsonNull.INSTANCE;
        }
    }

    private JsonElement verify(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            long me = user(p);
            if (!codeChecked.remove(me)) {
                throw new BackendServer.Refused("请先验证手机号");
            }
            smsCodes.remove(me);
            verified.add(me);
            return JsonNull.INSTANCE;
        }
    }

    /** A topic's page: its title and content, and the replyList scripts that fill in its replies. */
    private void wapPage(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        BackendServer.parseForm(ex.getRequestURI().getRawQuery(), p);
        String body;
        synchronized (server.lock) {
            Topic t = p.get("topicId") == null ? null : topics.get(Long.parseLong(p.get("topicId")));
            if (t == null || t.deleted) {
                body = "<html><body><p>该帖子已删除</p></body></html>";
            } else {
                body = "<html><head><meta charset=\"utf-8\"><script>\n"
                        + "function load(topicId,size,mid){var x=new XMLHttpRequest();"
                        + "x.open('POST','/forum/topic/replies');x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                        + "x.onload=function(){var r=JSON.parse(x.responseText).resInfo;var ul=document.getElementById('replies');"
                        + "r.list.forEach(function(i){var li=document.createElement('li');li.textContent=i.content;ul.appendChild(li);"
                        + "i.pics.forEach(function(s){var m=document.createElement('img');m.src='/'+s;li.appendChild(m);});"
                        + "if(i.audio){var a=document.createElement('audio');a.controls=true;a.src='/'+i.audio;li.appendChild(a);}});"
                        + "supportJs.replyListResult('1',String(r.mid),r.list.length);};"
                        + "x.send('topicId='+topicId+'&size='+size+'&mid='+mid);}\n"
                        + "function replyList(uid,type,topicId,size,st,mid){document.getElementById('replies').innerHTML='';load(topicId,size,-1);}\n"
                        + "function replyListAgain(uid,type,topicId,size,st,mid){load(topicId,size,mid);}\n"
                        + "function detailDiantaiAudioStopClickJs(){}\n"
                        + "</script></head><body><h3>" + escape(t.title) + "</h3><div>" + escape(t.content) + "</div>" + media(t)
                        + "<ul id=\"replies\"></ul></body></html>";
            }
        }
        BackendServer.send(ex, 200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String media(Media m) {
        StringBuilder html = new StringBuilder();
        for (String pic : m.pics) {
            html.append("<img src=\"/").append(pic).append("\">");
        }
        return m.audio == null ? html.toString() : html.append("<audio controls src=\"/").append(m.audio).append("\"></audio>").toString();
    }

    /** Sends a kept upload by that name; false when there is none. */
    private boolean sendUpload(HttpExchange ex, String name, String type) throws IOException {
        byte[] data;
        synchronized (server.lock) {
            data = uploads.get(name);
        }
        if (data != null) {
            BackendServer.send(ex, 200, type, data);
        }
        return data != null;
    }

    /** The users' pictures: those sent with topics and replies, and those of stubs/backend/kotlin/pic. */
    private void picture(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/forum/pic/".length());
        if (sendUpload(ex, name, "image/jpeg")) {
            return;
        }
        java.nio.file.Path file = Paths.get("stubs", "backend", "kotlin", "pic", name);
        if (name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            server.notFound(ex);
            return;
        }
        BackendServer.send(ex, 200, "image/png", Files.readAllBytes(file));
    }

    /** The recordings sent with topics and replies, and the radio lessons' audio of stubs/backend/radio. */
    private void audio(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/forum/audio/".length());
        if (sendUpload(ex, name, "audio/amr")) {
            return;
        }
        java.nio.file.Path file = Paths.get("stubs", "backend", "radio", name);
        if (name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            server.notFound(ex);
            return;
        }
        BackendServer.send(ex, 200, "audio/wav", Files.readAllBytes(file));
    }

    /** The share texts (shareTitle, shareDes) of a kind of page (type; 9 the radio) in an app (appType); null when none. */
    private JsonElement shareInfo(Map<String, String> p, String[] info) {
        synchronized (server.lock) {
            for (JsonElement e : shareInfo) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("appType").getAsString().equals(p.get("appType")) && o.get("type").getAsString().equals(p.get("type"))) {
                    JsonObject answer = new JsonObject();
                    answer.add("shareTitle", o.get("shareTitle"));
                    answer.add("shareDes", o.get("shareDes"));
                    return answer;
                }
            }
            return JsonNull.INSTANCE;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
