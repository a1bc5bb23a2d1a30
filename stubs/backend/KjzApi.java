// Stand-in for the app's backend server, which can't be had: the KJZ home module's lists (elite topics, answers, courses, banner advertisements), answered by page from kjz/home.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class KjzApi {
    private static final int PAGE_SIZE = 10;

    /** Per list, its rows; each row carries the numbers it is chosen by (skuId, appType, place, topicId). */
    static final class Data {
        List<JsonObject> eliteTopics;
        List<JsonObject> answers;
        List<JsonObject> courses;
        List<JsonObject> banners;
    }

    private final Data data;

    KjzApi(BackendServer server) {
        try {
            data = BackendServer.GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs", "backend", "kjz", "home.json")), StandardCharsets.UTF_8), Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.api("/duibaApp/getEliteTopicList", (p, info) -> page(select(data.eliteTopics, "skuId", number(p, "skuId")), number(p, "pageIndex")));
        server.api("/duibaApp/getAnswerTopicList", this::answers);
        server.api("/app/getCourseList", (p, info) -> page(select(data.courses, "appType", number(p, "appType")), number(p, "page")));
        server.api("/app/getBanner", (p, info) -> page(select(select(data.banners, "appType", number(p, "appType")), "place", number(p, "id")), number(p, "page")));
    }

    /** The sku's answers, one list per topic answered, in the order of the file. */
    private JsonElement answers(Map<String, String> p, String[] info) throws BackendServer.Refused {
        number(p, "userId");
        Map<Integer, JsonArray> byTopic = new LinkedHashMap<>();
        for (JsonObject a : select(data.answers, "skuId", number(p, "skuId"))) {
            byTopic.computeIfAbsent(a.get("topicId").getAsInt(), k -> new JsonArray()).add(a);
        }
        JsonArray out = new JsonArray();
        byTopic.values().forEach(out::add);
        return out;
    }

    private static List<JsonObject> select(List<JsonObject> rows, String key, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (row.get(key).getAsInt() == value) {
                out.add(row);
            }
        }
        return out;
    }

    /** Page number page (from 1) of PAGE_SIZE rows. */
    private static JsonElement page(List<JsonObject> rows, int page) throws BackendServer.Refused {
        if (page < 1) {
            throw new BackendServer.Refused("参数错误");
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static int number(Map<String, String> p, String name) throws BackendServer.Refused {
        try {
            return Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("参数错误");
        }
    }
}
