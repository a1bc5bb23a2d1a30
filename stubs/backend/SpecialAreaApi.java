// Stand-in for the app's backend server, the special study area's part: the member's standing
// (rank, share beaten, join time), learning calendar, daily sign-in, papers and videos, mailed
// materials, pursuers, comparison with the average learner and the rule page. Seeded from
// stubs/backend/special/special.json (learning history relative to today, other learners); sign-ins
// are kept in memory from what the app sends.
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
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class SpecialAreaApi {
    private static final Path DIR = Paths.get("stubs", "backend", "special");
    private final BackendServer server;
    private final JsonObject data;
    /** Each member's learning by day: questions, wrong ones, videos, lives, sign-in diligence. */
    private final Map<Integer, TreeMap<LocalDate, int[]>> members = new HashMap<>();

    SpecialAreaApi(BackendServer server) {
        this.server = server;
        try {
            data = BackendServer.GSON.fromJson(new String(Files.readAllBytes(DIR.resolve("special.json")), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.api("/area/userInfo", this::userInfo);
        server.api("/area/learnCalendar", this::learnCalendar);
        server.api("/area/signIn", this::signIn);
        server.api("/area/videoAndQuestion", (p, info) -> {
            member(p);
            JsonObject o = new JsonObject();
            o.add("resourceList", data.get("papers"));
            o.add("appCourseDtos", data.get("courses"));
            return o;
        });
        server.api("/area/logistics", (p, info) -> {
            member(p);
            return data.get("logistics");
        });
        server.api("/area/pursuers", this::pursuers);
        server.api("/area/compare", this::compare);
        server.http.createContext("/area/areaRule", ex -> file(ex, "rule.html", "text/html; charset=utf-8"));
        server.http.createContext("/special/", ex -> file(ex, ex.getRequestURI().getPath().substring("/special/".length()), "image/png"));
    }

    private static LocalDate today() {
        return LocalDate.now();
    }

    /** The member's days; a user entering the area the first time joins with the seeded history. Caller holds lock. */
    private TreeMap<LocalDate, int[]> member(Map<String, String> p) throws BackendServer.Refused {
        int id;
        try {
            id = Integer.parseInt(p.getOrDefault("userId", ""));
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("参数错误");
        }
        if (server.userById(id) == null) {
            throw new BackendServer.Refused("用户不存在");
        }
        TreeMap<LocalDate, int[]> days = members.get(id);
        if (days == null) {
            days = new TreeMap<>();
            for (JsonElement e : data.getAsJsonArray("days")) {
                JsonObject d = e.getAsJsonObject();
                days.put(today().minusDays(d.get("daysAgo").getAsInt()), new int[]{d.get("ti").getAsInt(),
                        d.get("err").getAsInt(), d.get("video").getAsInt(), d.get("live").getAsInt(), 0});
            }
            members.put(id, days);
        }
        return days;
    }

    private LocalDate joinDate() {
        return today().minusDays(data.get("joinDaysAgo").getAsInt());
    }

    private static double diligence(int[] day) {
        return 0.5 * day[0] + 5 * day[2] + 3 * day[3] + day[4];
    }

    /** Sums over the days from since on: questions, wrong ones, videos, lives, sign-in days, diligence. */
    private static double[] sums(TreeMap<LocalDate, int[]> days, LocalDate since) {
        double[] s = new double[6];
        for (int[] day : days.tailMap(since).values()) {
            for (int i = 0; i < 4; i++) {
                s[i] += day[i];
            }
            s[4] += day[4] > 0 ? 1 : 0;
            s[5] += diligence(day);
        }
        return s;
    }

    private List<JsonObject> learners() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("learners")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonElement userInfo(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            TreeMap<LocalDate, int[]> days = member(p);
            double[] all = sums(days, LocalDate.MIN);
            double[] week = sums(days, today().minusDays(6));
            int above = 0;
            int below = 0;
            for (JsonObject l : learners()) {
                double total = l.get("total").getAsDouble();
                above += total > all[5] ? 1 : 0;
                below += total < all[5] ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("rank", above + 1);
            o.addProperty("onTop", below * 100 / learners().size());
            o.addProperty("diligenceValueWeek", week[5]);
            o.addProperty("diligenceValueTotal", all[5]);
            o.addProperty("payTime", joinDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            o.addProperty("signInDay", (int) all[4]);
            o.addProperty("tiWeekTotal", (int) week[0]);
            o.addProperty("videoWeekTotal", (int) week[2]);
            o.addProperty("liveWeekTotal", (int) week[3]);
            return o;
        }
    }

    private JsonElement learnCalendar(Map<String, String> p, String[] info) throws BackendServer.Refused {
        LocalDate from;
        LocalDate to;
        try {
            from = Instant.ofEpochMilli(Long.parseLong(p.get("startTime"))).atZone(ZoneId.systemDefault()).toLocalDate();
            to = Instant.ofEpochMilli(Long.parseLong(p.get("endTime"))).atZone(ZoneId.systemDefault()).toLocalDate();
        } catch (NumberFormatException e) {
            throw new BackendServer.Refused("参数错误");
        }
        JsonArray list = new JsonArray();
        synchronized (server.lock) {
            for (Map.Entry<LocalDate, int[]> e : member(p).subMap(from, true, to, true).entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("learnTime", e.getKey().toString());
                o.addProperty("tiDayTotal", e.getValue()[0]);
                o.addProperty("videoDayTotal", e.getValue()[2]);
                o.addProperty("liveDayTotal", e.getValue()[3]);
                o.addProperty("signInDiligence", e.getValue()[4]);
                list.add(o);
            }
        }
        return list;
    }

    private JsonElement signIn(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            int[] day = member(p).computeIfAbsent(today(), d -> new int[5]);
            if (day[4] > 0) {
                throw new BackendServer.Refused("今天已经签到过了");
            }
            day[4] = data.get("signInDiligence").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("diligenceValue", day[4]);
            return o;
        }
    }

    /** The avatars of the (at most three) learners nearest behind me. */
    private JsonElement pursuers(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            double mine = sums(member(p), LocalDate.MIN)[5];
            List<JsonObject> behind = new ArrayList<>();
            for (JsonObject l : learners()) {
                if (l.get("total").getAsDouble() < mine) {
                    behind.add(l);
                }
            }
            behind.sort((a, b) -> Double.compare(b.get("total").getAsDouble(), a.get("total").getAsDouble()));
            JsonArray list = new JsonArray();
            for (JsonObject l : behind.subList(0, Math.min(3, behind.size()))) {
                list.add(l.get("avatar"));
            }
            return list;
        }
    }

    private JsonElement compare(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            double[] mine = sums(member(p), LocalDate.MIN);
            double[] mineByKey = {mine[4], mine[0], mine[1], mine[2]};
            String[] keys = {"signIn", "ti", "err", "video"};
            String[] names = {"SignInTotal", "MakeTitleTotal", "ErrorTitleTotal", "VideoTotal"};
            JsonObject o = new JsonObject();
            for (int i = 0; i < keys.length; i++) {
                double sum = mineByKey[i];
                for (JsonObject l : learners()) {
                    sum += l.get(keys[i]).getAsDouble();
                }
                o.addProperty("my" + names[i], (int) mineByKey[i]);
                o.addProperty("avg" + names[i], Math.round(sum / (learners().size() + 1)));
            }
            return o;
        }
    }

    private void file(HttpExchange ex, String name, String type) throws IOException {
        Path file = DIR.resolve(name).normalize();
        if (!file.startsWith(DIR) || !Files.isRegularFile(file)) {
            server.notFound(ex);
            return;
        }
        BackendServer.send(ex, 200, type, Files.readAllBytes(file));
    }
}
