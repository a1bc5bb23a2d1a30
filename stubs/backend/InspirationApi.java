// Stand-in for the app's backend server, which can't be had: the inspiration pictures' endpoints. Categories and pictures come from insp/pictures.json (images beside it); likes, views, shares and downloads are kept per user in memory from what the app sends.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InspirationApi {
    private static final Path DIR = Paths.get("stubs", "backend", "insp");

    static final class Category {
        int categoryId;
        String categoryName;
        int skuId;
    }

    static final class Picture {
        int pictureId;
        int categoryId;
        String title;
        String file;
        int pictureWidth;
        int pictureHeight;
        long viewCount;
        long shareCount;
        long likeCount;
        long downloadCount;
    }

    static final class Data {
        List<Category> categories;
        List<Picture> pictures;
    }

    private final BackendServer server;
    private final Data data;
    private final Map<Integer, Picture> pictures = new LinkedHashMap<>();
    /** Per kind ("like", "view", "share", "download"), per user id, the picture ids in the order sent. */
    private final Map<String, Map<Integer, List<Integer>>> records = new HashMap<>();

    InspirationApi(BackendServer server) {
        this.server = server;
        try {
            data = BackendServer.GSON.fromJson(new String(Files.readAllBytes(DIR.resolve("pictures.json")), StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Picture p : data.pictures) {
            pictures.put(p.pictureId, p);
        }
        server.api("/duiaApp/getPictureCategories", this::categories);
        server.api("/duiaApp/getPictures", this::pictures);
        server.api("/duiaApp/getLikePictures", this::likePictures);
        server.api("/duiaApp/getLikeStatus", (p, info) -> record("view", p));
        server.api("/duiaApp/likePicture", this::like);
        server.api("/duiaApp/downloadPicture", (p, info) -> record("download", p));
        server.api("/duiaApp/sharePicture", (p, info) -> record("share", p));
        server.http.createContext("/insp/", this::image);
    }

    private JsonElement categories(Map<String, String> p, String[] info) throws BackendServer.Refused {
        int skuId = number(p, "skuId");
        JsonArray list = new JsonArray();
        for (Category c : data.categories) {
            if (c.skuId == skuId) {
                list.add(BackendServer.GSON.toJsonTree(c));
            }
        }
        return list;
    }

    private JsonElement pictures(Map<String, String> p, String[] info) throws BackendServer.Refused {
        int categoryId = number(p, "categoryId");
        List<Picture> list = new ArrayList<>();
        for (Picture pic : pictures.values()) {
            if (pic.categoryId == categoryId) {
                list.add(pic);
            }
        }
        return page(list, p);
    }

    private JsonElement likePictures(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            List<Picture> list = new ArrayList<>();
            for (int id : user("like", p)) {
                list.add(0, pictures.get(id));
            }
            return page(list, p);
        }
    }

    private JsonElement like(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            Picture pic = picture(p);
            List<Integer> liked = user("like", p);
            boolean like = "1".equals(p.get("status"));
            if (like && !liked.contains(pic.pictureId)) {
                liked.add(pic.pictureId);
                pic.likeCount++;
            } else if (!like && liked.remove((Integer) pic.pictureId)) {
                pic.likeCount--;
            }
            return toJson(pic, liked);
        }
    }

    /** Keeps the user's view, share or download of the picture and counts it; answers the picture's state. */
    private JsonElement record(String kind, Map<String, String> p) throws BackendServer.Refused {
        synchronized (server.lock) {
            Picture pic = picture(p);
            user(kind, p).add(pic.pictureId);
            if (kind.equals("view")) {
                pic.viewCount++;
            } else if (kind.equals("share")) {
                pic.shareCount++;
            } else {
                pic.downloadCount++;
            }
            return toJson(pic, user("like", p));
        }
    }

    /** One page (from 1) of pageSize pictures, each with whether the asking user likes it. */
    private JsonElement page(List<Picture> list, Map<String, String> p) throws BackendServer.Refused {
        int pageSize = number(p, "pageSize");
        int page = number(p, "page");
        if (pageSize < 1 || page < 1) {
            throw new BackendServer.Refused("参数错误");
        }
        synchronized (server.lock) {
            List<Integer> liked = likes(number(p, "userId"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * pageSize; i < Math.min(list.size(), page * pageSize); i++) {
                out.add(toJson(list.get(i), liked));
            }
            return out;
        }
    }

    private JsonObject toJson(Picture pic, List<Integer> liked) {
        JsonObject o = BackendServer.GSON.toJsonTree(pic).getAsJsonObject();
        o.remove("file");
        o.addProperty("id", pic.pictureId);
        o.addProperty("pictureUrl", server.getBaseUrl() + "insp/" + pic.file);
        o.addProperty("isLike", liked.contains(pic.pictureId) ? 1 : 0);
        return o;
    }

    private Picture picture(Map<String, String> p) throws BackendServer.Refused {
        Picture pic = pictures.get(number(p, "pictureId"));
        if (pic == null) {
            throw new BackendServer.Refused("图片不存在");
        }
        return pic;
    }

    /** The signed-in user's list of that kind. Caller holds lock. */
    private List<Integer> user(String kind, Map<String, String> p) throws BackendServer.Refused {
        int userId = number(p, "userId");
        if (server.userById(userId) == null) {
            throw new BackendServer.Refused("请先登录");
        }
        return records.computeIfAbsent(kind, k -> new HashMap<>()).computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Caller holds lock. */
    private List<Integer> likes(int userId) {
        Map<Integer, List<Integer>> likes = records.get("like");
        List<Integer> list = likes == null ? null : likes.get(userId);
        return list == null ? new ArrayList<Integer>() : list;
    }

    private static int number(Map<String, String> p, String name) throws BackendServer.Refused {
        try {
            return Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("参数错误");
        }
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/insp/".length());
        Path file = DIR.resolve(name).normalize();
        if (!name.endsWith(".png") || !file.startsWith(DIR) || !Files.isRegularFile(file)) {
            server.notFound(ex);
            return;
        }
        BackendServer.send(ex, 200, "image/png", Files.readAllBytes(file));
    }
}
