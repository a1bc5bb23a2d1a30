// Stand-in for the app's backend server, the home screens' part: the endpoints (user details and
// avatar, product learner counts, banner, home message and its page, live classes, teacher page),
// answering from stubs/backend/home/home.json and from what the app sends.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class HomeApi {
    private static final Path DIR = Paths.get("stubs", "backend", "home");
    private final BackendServer server;
    private final JsonObject data;
    /** Uploaded avatars by user id. */
    private final Map<Integer, byte[]> headPics = new HashMap<>();

    HomeApi(BackendServer server) {
        this.server = server;
        try {
            data = BackendServer.GSON.fromJson(new String(Files.readAllBytes(DIR.resolve("home.json")), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        server.api("/user/getUserInfo", this::userInfo);
        server.api("/user/updateInfo", this::updateInfo);
        server.api("/user/uploadHeadPic", this::uploadHeadPic);
        server.api("/sku/userCount", this::skuCount);
        server.api("/home/gallery", (p, info) -> bySku("banners", "skuId", p));
        server.api("/home/message", this::homeMessage);
        server.api("/live/list", this::liveList);
        server.api("/live/living", (p, info) -> living(p));
        server.api("/live/livingNew", this::livingNew);
        server.http.createContext("/img/", this::image);
        server.http.createContext("/headpic/", this::headPic);
        server.http.createContext("/view/", this::messagePage);
        server.http.createContext("/teacher.html", this::teacherPage);
    }

    private JsonElement userInfo(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            return user(p, false).toJson();
        }
    }

    private JsonElement updateInfo(Map<String, String> p, String[] info) throws BackendServer.Refused {
        String username = p.get("username");
        String password = p.get("password");
        if (BackendServer.isEmpty(username) || password == null || password.length() < 6) {
            throw new BackendServer.Refused("参数错误");
        }
        synchronized (server.lock) {
            BackendServer.User u = user(p, true);
            String email = p.get("email");
            if (!BackendServer.isEmpty(email) && !email.equalsIgnoreCase(u.email)) {
                server.changeEmail(u, email);
            }
            u.username = username;
            u.password = password;
            info[0] = "修改成功";
            return u.toJson();
        }
    }

    private JsonElement uploadHeadPic(Map<String, String> p, String[] info) throws BackendServer.Refused {
        byte[] pic;
        try {
            pic = Base64.getDecoder().decode(p.getOrDefault("pic", ""));
        } catch (IllegalArgumentException e) {
            pic = new byte[0];
        }
        if (pic.length == 0) {
            throw new BackendServer.Refused("头像上传失败");
        }
        synchronized (server.lock) {
            BackendServer.User u = user(p, true);
            headPics.put(u.id, pic);
            u.picUrl = "headpic/" + u.id + ".png";
            info[0] = "头像上传成功";
            return u.toJson();
        }
    }

    /** The account named by "userId"; with checkToken, only for the token its login got. Caller holds lock. */
    private BackendServer.User user(Map<String, String> p, boolean checkToken) throws BackendServer.Refused {
        BackendServer.User u;
        try {
            u = server.userById(Integer.parseInt(p.getOrDefault("userId", "")));
        } catch (NumberFormatException e) {
            u = null;
        }
        if (u == null) {
            throw new BackendServer.Refused("用户不存在");
        }
        if (checkToken && (u.token == null || !u.token.equals(p.get("token")))) {
            throw new BackendServer.Refused("请重新登录");
        }
        return u;
    }

    private JsonElement skuCount(Map<String, String> p, String[] info) {
        JsonArray out = new JsonArray();
        for (String id : p.getOrDefault("skuIds", "").split(",")) {
            for (JsonElement e : data.getAsJsonArray("skus")) {
                JsonObject sku = e.getAsJsonObject();
                if (sku.get("skuId").getAsString().equals(id.trim())) {
                    JsonObject c = new JsonObject();
                    c.addProperty("skuId", sku.get("skuId").getAsInt());
                    c.addProperty("count", sku.get("learners").getAsInt());
                    out.add(c);
                }
            }
        }
        return out;
    }

    private JsonArray bySku(String list, String skuField, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(skuField).getAsString().equals(p.get("skuId"))) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    private JsonElement homeMessage(Map<String, String> p, String[] info) {
        JsonObject newest = null;
        for (JsonElement e : bySku("messages", "sku", p)) {
            if (newest == null || e.getAsJsonObject().get("id").getAsInt() > newest.get("id").getAsInt()) {
                newest = e.getAsJsonObject();
            }
        }
        return newest == null ? JsonNull.INSTANCE : newest;
    }

    private JsonArray lives(Map<String, String> p) {
        JsonArray out = new JsonArray();
        // The clock the live classes are timed by: the system property "backend.time" (HH:mm) when set.
        String time = System.getProperty("backend.time");
        LocalTime t = time != null ? LocalTime.parse(time) : LocalTime.now();
        for (JsonElement e : bySku("lives", "skuId", p)) {
            JsonObject o = e.getAsJsonObject();
            boolean onAir = !t.isBefore(LocalTime.parse(o.get("startTime").getAsString()))
                    && t.isBefore(LocalTime.parse(o.get("endTime").getAsString()));
            o.addProperty("states", onAir ? 1 : 0);
            o.addProperty("tomorrow", t.isBefore(LocalTime.parse(o.get("endTime").getAsString())) ? "今天" : "明天");
            o.addProperty("liveId", o.get("id").getAsString());
            out.add(o);
        }
        return out;
    }

    private JsonElement liveList(Map<String, String> p, String[] info) {
        JsonArray all = lives(p);
        int page = Math.max(1, parseInt(p.get("page")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The classes on air now, else the next one today, else tomorrow's first. */
    private JsonArray living(Map<String, String> p) {
        JsonArray out = new JsonArray();
        JsonObject next = null;
        for (JsonElement e : lives(p)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("states").getAsInt() == 1) {
                out.add(o);
            } else if (next == null || rank(o).compareTo(rank(next)) < 0) {
                next = o;
            }
        }
        if (out.size() == 0 && next != null) {
            out.add(next);
        }
        return out;
    }

    private static String rank(JsonObject o) {
        return o.get("tomorrow").getAsString().equals("今天") ? "0" + o.get("startTime").getAsString() : "1" + o.get("startTime").getAsString();
    }

    private JsonElement livingNew(Map<String, String> p, String[] info) {
        JsonArray list = living(p);
        JsonArray out = new JsonArray();
        if (list.size() > 0) {
            JsonObject day = new JsonObject();
            day.addProperty("tomorrow", list.get(0).getAsJsonObject().get("tomorrow").getAsString());
            day.addProperty("states", list.get(0).getAsJsonObject().get("states").getAsString());
            day.add("list", list);
            out.add(day);
        }
        return out;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void image(HttpExchange ex) throws IOException {
        Path file = DIR.resolve("img").resolve(ex.getRequestURI().getPath().substring("/img/".length())).normalize();
        if (!file.startsWith(DIR.resolve("img")) || !Files.isRegularFile(file)) {
            server.notFound(ex);
            return;
        }
        BackendServer.send(ex, 200, "image/png", Files.readAllBytes(file));
    }

    private void headPic(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/headpic/".length());
        byte[] pic;
        synchronized (server.lock) {
            pic = headPics.get(parseInt(name.replace(".png", "")));
        }
        if (pic == null) {
            server.notFound(ex);
            return;
        }
        BackendServer.send(ex, 200, "image/png", pic);
    }

    private void messagePage(HttpExchange ex) throws IOException {
        int id = parseInt(ex.getRequestURI().getPath().substring("/view/".length()));
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsInt() == id) {
                page(ex, m.get("title").getAsString(), "<p>" + m.get("content").getAsString() + "</p><img src=\"/"
                        + m.get("image").getAsString() + "\">");
                return;
            }
        }
        server.notFound(ex);
    }

    private void teacherPage(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        BackendServer.parseForm(ex.getRequestURI().getRawQuery(), p);
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonElement e : bySku("lives", "skuId", p)) {
            JsonObject o = e.getAsJsonObject();
            body.append("<li>").append(o.get("teacherName").getAsString()).append("：").append(o.get("title").getAsString()).append("</li>");
        }
        page(ex, "答疑老师", body.append("</ul>").toString());
    }

    private static void page(HttpExchange ex, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        BackendServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
