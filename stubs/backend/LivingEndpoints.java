// Part of the backend stand-in (the app's server can't be had): the live-class module's calls. Keeps each user's chat nickname, each visit's uuid and the ratings sent, in memory.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class LivingEndpoints {
    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    /** Nickname by user id. */
    private final Map<String, String> nicknames = new HashMap<>();
    /** User id by visit uuid. */
    private final Map<String, String> visits = new HashMap<>();
    private final List<Map<String, String>> comments = new ArrayList<>();

    LivingEndpoints(BackendServer server) {
        this.server = server;
        server.api("/mainApp/liveOnlineStartNew", this::onlineStart);
        server.api("/mainApp/changeLiveNickname", this::changeNickname);
        server.api("/mainApp/getLiveNickName", this::setNickname);
        server.api("/mainApp/pushLiveComment", this::pushComment);
    }

    private JsonElement onlineStart(Map<String, String> p, String[] info) throws BackendServer.Refused {
        String userId = required(p, "userId");
        required(p, "liveId");
        synchronized (server.lock) {
            String name = nicknames.get(userId);
            if (name == null) {
                name = newName();
                nicknames.put(userId, name);
            }
            String uuid = UUID.randomUUID().toString();
            visits.put(uuid, userId);
            JsonObject o = new JsonObject();
            o.addProperty("uuid", uuid);
            o.addProperty("nickName", name);
            return o;
        }
    }

    private JsonElement changeNickname(Map<String, String> p, String[] info) throws BackendServer.Refused {
        synchronized (server.lock) {
            String userId = visits.get(p.get("uuid"));
            if (userId == null) {
                throw new BackendServer.Refused("参数错误");
            }
            String name = newName();
            nicknames.put(userId, name);
            JsonObject o = new JsonObject();
            o.addProperty("nickName", name);
            return o;
        }
    }

    private JsonElement setNickname(Map<String, String> p, String[] info) throws BackendServer.Refused {
        String userId = required(p, "userId");
        String name = required(p, "nickName").trim();
        synchronized (server.lock) {
            for (Map.Entry<String, String> e : nicknames.entrySet()) {
                if (e.getValue().equals(name) && !e.getKey().equals(userId)) {
                    throw new BackendServer.Refused("该昵称已被使用");
                }
            }
            nicknames.put(userId, name);
            JsonObject o = new JsonObject();
            o.addProperty("nickName", name);
            return o;
        }
    }

    private JsonElement pushComment(Map<String, String> p, String[] info) throws BackendServer.Refused {
        required(p, "userId");
        required(p, "liveId");
        for (int i = 1; i <= 5; i++) {
            String s = required(p, "score" + i);
            if (!s.matches("[1-5]")) {
                throw new BackendServer.Refused("参数错误");
            }
        }
        synchronized (server.lock) {
            comments.add(new HashMap<>(p));
        }
        info[0] = "评价成功";
        return JsonNull.INSTANCE;
    }

    private String newName() {
        String name;
        do {
            name = "学员" + (1000 + random.nextInt(9000));
        } while (nicknames.containsValue(name));
        return name;
    }

    private static String required(Map<String, String> p, String key) throws BackendServer.Refused {
        String v = p.get(key);
        if (BackendServer.isEmpty(v)) {
            throw new BackendServer.Refused("参数错误");
        }
        return v;
    }
}
