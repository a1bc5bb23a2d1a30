// Stand-in for the app's backend server, which can't be had: the course endpoints (a course's chapters and lectures, its handouts, the lecture-notes pages, the lecture videos and the LeCloud id lookup), answering from the course data under stubs/backend/course.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

final class CourseApi {
    private static final Path DIR = Paths.get("stubs", "backend", "course");

    private final BackendServer server;
    /** The courses by dicCode, as kept in courses.json. */
    private final JsonObject courses;

    CourseApi(BackendServer server) throws IOException {
        this.server = server;
        courses = JsonParser.parseString(new String(Files.readAllBytes(DIR.resolve("courses.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server.api("/course/video", this::video);
        server.api("/course/chapters", this::video);
        server.api("/course/lecture", this::lecture);
        server.api("/lecloud/vod", this::vod);
        server.http.createContext("/appLectureWap/show", this::notes);
        server.http.createContext("/course/media/", this::media);
    }

    private JsonObject course(Map<String, String> p) throws BackendServer.Refused {
        String dicCode = p.get("dicCode");
        if (dicCode == null || !courses.has(dicCode)) {
            throw new BackendServer.Refused("没有该课程");
        }
        return courses.getAsJsonObject(dicCode);
    }

    /** The course with its chapters and lectures, each lecture with its video's address. */
    private JsonElement video(Map<String, String> p, String[] info) throws BackendServer.Refused {
        JsonObject course = course(p);
        JsonArray chapters = new JsonArray();
        for (JsonElement c : course.getAsJsonArray("chapters")) {
            JsonObject chapter = c.getAsJsonObject().deepCopy();
            JsonArray lectures = chapter.getAsJsonArray("lectures");
            chapter.addProperty("lectureNum", String.valueOf(lectures.size()));
            for (JsonElement l : lectures) {
                JsonObject lecture = l.getAsJsonObject();
                lecture.addProperty("chapterId", chapter.get("id").getAsInt());
                lecture.addProperty("courseId", chapter.get("courseId").getAsInt());
                lecture.addProperty("videoUrl", server.getBaseUrl() + "course/media/" + lecture.remove("video").getAsString());
                lecture.addProperty("pptUrl", notesUrl(chapter) + "&lectureId=" + lecture.get("id").getAsInt());
            }
            chapters.add(chapter);
        }
        JsonObject res = new JsonObject();
        res.add("course", course.get("course"));
        res.add("chapters", chapters);
        return res;
    }

    /** The course's handouts: one per chapter, pointing at its lecture-notes page. */
    private JsonElement lecture(Map<String, String> p, String[] info) throws BackendServer.Refused {
        JsonArray res = new JsonArray();
        for (JsonElement c : course(p).getAsJsonArray("chapters")) {
            JsonObject chapter = c.getAsJsonObject();
            JsonObject handout = new JsonObject();
            for (String key : new String[] {"id", "chapterName", "chapterOrder", "courseId"}) {
                handout.add(key, chapter.get(key));
            }
            handout.addProperty("lectureNum", String.valueOf(chapter.getAsJsonArray("lectures").size()));
            handout.addProperty("pptUrl", notesUrl(chapter));
            res.add(handout);
        }
        return res;
    }

    /** LeCloud's play lookup: the address of the video with that id. */
    private JsonElement vod(Map<String, String> p, String[] info) throws BackendServer.Refused {
        String vu = p.get("vu");
        for (Map.Entry<String, JsonElement> e : courses.entrySet()) {
            for (JsonElement c : e.getValue().getAsJsonObject().getAsJsonArray("chapters")) {
                for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lectures")) {
                    JsonObject lecture = l.getAsJsonObject();
                    if (lecture.get("lsVideoId").getAsString().equals(vu)
                            && lecture.get("lsUuId").getAsString().equals(p.get("uu"))) {
                        JsonObject res = new JsonObject();
                        res.addProperty("url", server.getBaseUrl() + "course/media/" + lecture.get("video").getAsString());
                        return res;
                    }
                }
            }
        }
        throw new BackendServer.Refused("视频不存在");
    }

    private String notesUrl(JsonObject chapter) {
        return server.getBaseUrl() + "appLectureWap/show?courseId=" + chapter.get("courseId").getAsInt()
                + "&chapterId=" + chapter.get("id").getAsInt();
    }

    /** A chapter's lecture notes as a page: its title and its lectures' names. */
    private void notes(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        BackendServer.parseForm(ex.getRequestURI().getRawQuery(), p);
        for (Map.Entry<String, JsonElement> e : courses.entrySet()) {
            for (JsonElement c : e.getValue().getAsJsonObject().getAsJsonArray("chapters")) {
                JsonObject chapter = c.getAsJsonObject();
                if (chapter.get("id").getAsString().equals(p.get("chapterId"))) {
                    StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h2>")
                            .append(chapter.get("chapterName").getAsString()).append("</h2><ol>");
                    for (JsonElement l : chapter.getAsJsonArray("lectures")) {
                        html.append("<li>").append(l.getAsJsonObject().get("lectureName").getAsString()).append("</li>");
                    }
                    html.append("</ol></body></html>");
                    BackendServer.send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        server.notFound(ex);
    }

    /** A lecture's video file; a "Range: bytes=N-" request gets the rest from byte N. */
    private void media(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/course/media/".length());
        Path file = DIR.resolve(name).normalize();
        if (name.contains("/") || !Files.isRegularFile(file)) {
            server.notFound(ex);
            return;
        }
        long length = Files.size(file);
        long from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Long.parseLong(range.substring(6, range.length() - 1));
            if (from >= length) {
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
        }
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.sendResponseHeaders(from > 0 ? 206 : 200, length - from);
        try (RandomAccessFile in = new RandomAccessFile(file.toFile(), "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }
}
