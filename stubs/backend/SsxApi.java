// Stand-in for the app's backend server, the ssx module's part: ads (with their click reports), categories,
// public classes (with bookings), video courses, goods and book goods, and the user's special areas, from
// stubs/backend/ssx/ssx.json and from what the app sends.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class SsxApi {
    private static final Map<BackendServer, SsxApi> BY_SERVER = new WeakHashMap<>();
    private final BackendServer server;
    private final JsonObject data;
    private final Map<Long, Integer> adClicks = new HashMap<>();
    /** Booked classes: class id to the users who booked it. */
    private final Map<Integer, Set<Integer>> signs = new HashMap<>();
    /** Opened special areas: user id to skus. */
    private final Map<Integer, Set<Integer>> specialAreas = new HashMap<>();

    SsxApi(BackendServer server) {
        this.server = server;
        try {
            data = BackendServer.GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs", "backend", "ssx", "ssx.json")),
                    StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        synchronized (BY_SERVER) {
            BY_SERVER.put(server, this);
        }
        server.api("/ssx/ad/list", (p, info) -> where("ads", p, "productType", "type", "position", "position", "advType", "advType"));
        server.api("/ssx/ad/click", this::adClick);
        server.api("/ssx/class/public", (p, info) -> where("classes", p, "subjectId", "subjectId"));
        server.api("/ssx/class/subject", (p, info) -> where("classes", p, "type", "type", "subjectId", "subjectId"));
        server.api("/ssx/video/courses", (p, info) -> where("videoCourses", p, "type", "type", "subjectId", "subjectId"));
        server.api("/ssx/goods/list", (p, info) -> where("goods", p, "productLine", "productLine"));
        server.api("/ssx/class/sign", this::sign);
        server.api("/ssx/class/signResult", (p, info) -> new JsonPrimitive(signers(p).contains(number(p, "userId")) ? 1 : 0));
        server.api("/ssx/class/signReturns", this::signReturns);
        server.api("/ssx/category/list", (p, info) -> where("categories", p, "courseType", "courseType"));
        server.api("/ssx/user/specialArea", this::specialArea);
        server.api("/ssx/user/specialAreaFlag", (p, info) -> new JsonPrimitive(!areas(number(p, "userId")).isEmpty()));
        server.api("/ssx/goods/books", this::books);
        server.api("/ssx/goods/name", this::goodsName);
    }

    public static SsxApi of(BackendServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(server);
        }
    }

    /** How often the ad was reported tapped. */
    public int adClicks(long adId) {
        synchronized (server.lock) {
            return adClicks.getOrDefault(adId, 0);
        }
    }

    private static int number(Map<String, String> p, String name) throws BackendServer.Refused {
        try {
            return Integer.parseInt(p.getOrDefault(name, ""));
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("参数错误");
        }
    }

    /** The entries of the list whose fields equal the named parameters (field, parameter, ...). */
    private JsonArray where(String list, Map<String, String> p, String... fieldParam) throws BackendServer.Refused {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            boolean all = true;
            for (int i = 0; i < fieldParam.length; i += 2) {
                JsonElement field = e.getAsJsonObject().get(fieldParam[i]);
                all &= field != null && field.getAsInt() == number(p, fieldParam[i + 1]);
            }
            if (all) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonElement adClick(Map<String, String> p, String[] info) throws BackendServer.Refused {
        long adId = number(p, "adId");
        synchronized (server.lock) {
            adClicks.merge(adId, 1, Integer::sum);
        }
        return new JsonPrimitive("ok");
    }

    private Set<Integer> signers(Map<String, String> p) throws BackendServer.Refused {
        int id = number(p, "id");
        synchronized (server.lock) {
            return signs.computeIfAbsent(id, k -> new HashSet<>());
        }
    }

    private JsonElement sign(Map<String, String> p, String[] info) throws BackendServer.Refused {
        int userId = number(p, "userId");
        if (server.userById(userId) == null) {
            throw new BackendServer.Refused("请先登录");
        }
        Set<Integer> users = signers(p);
        synchronized (server.lock) {
            users.add(userId);
            return new JsonPrimitive(users.size());
        }
    }

    private JsonElement signReturns(Map<String, String> p, String[] info) throws BackendServer.Refused {
        Set<Integer> users = signers(p);
        JsonObject o = new JsonObject();
        synchronized (server.lock) {
            o.addProperty("signNum", users.size());
            o.addProperty("signed", users.contains(number(p, "userId")));
        }
        return o;
    }

    private Set<Integer> areas(int userId) {
        synchronized (server.lock) {
            return specialAreas.computeIfAbsent(userId, k -> new HashSet<>());
        }
    }

    private JsonElement specialArea(Map<String, String> p, String[] info) throws BackendServer.Refused {
        JsonObject o = new JsonObject();
        o.add("skuIds", BackendServer.GSON.toJsonTree(areas(number(p, "userId"))));
        return o;
    }

    private JsonElement books(Map<String, String> p, String[] info) throws BackendServer.Refused {
        int sku = number(p, "sku");
        JsonArray ids = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.has("book") && g.get("sku").getAsInt() == sku) {
                ids.add(g.get("id"));
            }
        }
        JsonObject o = new JsonObject();
        o.add("bookCommodityList", ids);
        return o;
    }

    private JsonElement goodsName(Map<String, String> p, String[] info) throws BackendServer.Refused {
        int id = number(p, "commodityId");
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("name");
            }
        }
        throw new BackendServer.Refused("商品不存在");
    }
}
