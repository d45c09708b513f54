// Part of the stand-in server (see StubServer): the exhibit's endpoints on the "conan" host, ShowApi's show,
// remark and video services and DouyinApi's video detail and likes. Works, remarks and videos live in the
// state's exhibit* tables (seeded from data-exhibit.json); a like is kept per liker (the request's UDID),
// so it counts once per user and shows on reload; a posted remark is stored and listed with its work.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ExhibitRoutes {
    private static final String SHOW = "/conan-english-show/android/";
    private static final String MOMENT = "/conan-english-moment/android/";

    private ExhibitRoutes() {}

    static void install(StubServer server) {
        server.route("GET", SHOW + "show-info-math", request -> server.table("exhibitShowInfo"));

        server.route("GET", SHOW + "remarks/unread-info", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("unreadCount", unreadRemarks(server).size());
            return info;
        });

        server.route("GET", SHOW + "remarks/unread", request -> {
            List<JsonObject> unread = unreadRemarks(server);
            return page(unread, longQuery(request, "cursorId"), intQuery(request, "limit", 20));
        });

        // marks a remark read
        server.route("PUT", SHOW + "remarks/(-?\\d+)", request -> {
            JsonObject remark = server.table("exhibitRemarks").getAsJsonObject(request.match.group(1));
            if (remark == null) return new StubServer.Reply(404, "{\"message\":\"no such remark\"}");
            remark.addProperty("read", true);
            return null;
        });

        server.route("PUT", SHOW + "remarks/actions/(\\d+)/(\\d+)", request -> {
            boolean known = server.table("exhibitRemarks").has(request.match.group(1));
            // the reward actions the player has shown, by remark
            if (known) server.table("exhibitRemarkActionsShown").addProperty(request.match.group(2), request.match.group(1));
            JsonObject result = new JsonObject();
            result.addProperty("success", known);
            return result;
        });

        server.route("GET", SHOW + "users/(\\d+)/shows", request -> {
            int userId = Integer.parseInt(request.match.group(1));
            List<JsonObject> shows = new ArrayList<>();
            for (JsonObject show : rows(server.table("exhibitShows"))) {
                if (show.get("userId").getAsInt() == userId) shows.add(showMeta(server, show, liker(request)));
            }
            return page(shows, longQuery(request, "cursorId"), intQuery(request, "limit", 15));
        });

        server.route("GET", SHOW + "missions/(\\d+)/shows", request -> {
            List<JsonObject> shows = missionShows(server, Integer.parseInt(request.match.group(1)), liker(request));
            return page(shows, longQuery(request, "cursorId"), intQuery(request, "limit", 15));
        });

        // a mission's works and videos, each list paged with its own cursor
        server.route("GET", SHOW + "missions/(\\d+)/show-video", request -> {
            int missionId = Integer.parseInt(request.match.group(1));
            int limit = intQuery(request, "limit", 15);
            JsonArray result = new JsonArray();
            for (JsonElement show : page(missionShows(server, missionId, liker(request)), longQuery(request, "showCursorId"), limit)) {
                JsonObject item = new JsonObject();
                item.addProperty("show", true);
                item.add("showMeta", show);
                result.add(item);
            }
            for (JsonElement video : page(missionVideos(server, missionId, 0, liker(request)), longQuery(request, "videoCursorId"), limit)) {
                JsonObject item = new JsonObject();
                item.addProperty("show", false);
                item.add("video", video);
                result.add(item);
            }
            return result;
        });

        server.route("GET", SHOW + "shows/(\\d+)", request -> {
            JsonObject show = server.table("exhibitShows").getAsJsonObject(request.match.group(1));
            if (show == null) return new StubServer.Reply(404, "{\"message\":\"no such show\"}");
            JsonObject detail = showMeta(server, show, liker(request));
            JsonArray remarks = new JsonArray();
            for (JsonObject remark : remarksOf(server, show.get("id").getAsLong())) remarks.add(remark);
            detail.add("remarks", remarks);
            JsonArray likeImageUrls = new JsonArray();
            for (Map.Entry<String, JsonElement> like : likes(server, "exhibitShowLikes", show.get("id").getAsString()).entrySet()) {
                likeImageUrls.add(like.getValue());
            }
            detail.add("likeImageUrls", likeImageUrls);
            return detail;
        });

        server.route("POST", SHOW + "shows/(\\d+)/like", request -> like(server, "exhibitShows", "exhibitShowLikes", request, true));
        server.route("DELETE", SHOW + "shows/(\\d+)/like", request -> like(server, "exhibitShows", "exhibitShowLikes", request, false));

        // a recorded voice comment: stored with the work and listed with it from then on
        server.route("POST", SHOW + "shows/(\\d+)/remarks", request -> {
            JsonObject show = server.table("exhibitShows").getAsJsonObject(request.match.group(1));
            if (show == null) return new StubServer.Reply(404, "{\"message\":\"no such show\"}");
            JsonObject remark = request.json();
            long id = nextId(server);
            remark.addProperty("id", id);
            remark.addProperty("showId", show.get("id").getAsLong());
            remark.addProperty("missionId", show.get("missionId").getAsInt());
            remark.addProperty("remarkTime", System.currentTimeMillis());
            remark.addProperty("read", true);
            server.table("exhibitRemarks").add(String.valueOf(id), remark);
            return remark;
        });

        server.route("GET", SHOW + "missions/(\\d+)/video", request -> {
            int missionId = Integer.parseInt(request.match.group(1));
            List<JsonObject> videos = missionVideos(server, missionId, intQuery(request, "userId", 0), liker(request));
            return videoPage(videos, request);
        });

        server.route("GET", MOMENT + "users/(\\d+)/videos", request -> {
            int userId = Integer.parseInt(request.match.group(1));
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject video : rows(server.table("exhibitVideos"))) {
                if (video.get("userId").getAsInt() == userId) videos.add(video(server, video, liker(request), false));
            }
            return videoPage(videos, request);
        });

        server.route("GET", MOMENT + "videos/(\\d+)", request -> {
            JsonObject video = server.table("exhibitVideos").getAsJsonObject(request.match.group(1));
            if (video == null) return new StubServer.Reply(404, "{\"message\":\"no such video\"}");
            return video(server, video, liker(request), "true".equals(request.query.get("likeUsersNeeded")));
        });

        // the works' and remarks' media files (pictures, recordings): small placeholder bodies
        server.route("GET", "/exhibit-files/([^/]+)", request -> "media:" + request.match.group(1));

        server.route("PUT", MOMENT + "videos/(\\d+)/like/?", request -> like(server, "exhibitVideos", "exhibitVideoLikes", request, true));
        server.route("DELETE", MOMENT + "videos/(\\d+)/like/?", request -> like(server, "exhibitVideos", "exhibitVideoLikes", request, false));
    }

    /** Who is liking: the device the request comes from (every request carries its UDID). */
    private static String liker(StubServer.Request request) {
        String udid = request.query.get("UDID");
        return udid == null || udid.isEmpty() ? "anonymous" : udid;
    }

    private static Object like(StubServer server, String table, String likeTable, StubServer.Request request, boolean on) {
        String id = request.match.group(1);
        if (!server.table(table).has(id)) return new StubServer.Reply(404, "{\"message\":\"not found\"}");
        JsonObject likes = likes(server, likeTable, id);
        if (on) likes.addProperty(liker(request), "https://localhost:18443/avatars/" + liker(request) + ".png");
        else likes.remove(liker(request));
        return null;
    }

    private static JsonObject likes(StubServer server, String likeTable, String id) {
        JsonObject all = server.table(likeTable);
        if (!all.has(id)) all.add(id, new JsonObject());
        return all.getAsJsonObject(id);
    }

    /** A stored work as the app reads it: its like count and like flag come from the likes kept for it. */
    private static JsonObject showMeta(StubServer server, JsonObject show, String liker) {
        JsonObject meta = show.deepCopy();
        JsonObject likes = likes(server, "exhibitShowLikes", show.get("id").getAsString());
        meta.addProperty("likeCount", likes.size());
        meta.addProperty("like", likes.has(liker));
        List<JsonObject> remarks = remarksOf(server, show.get("id").getAsLong());
        int teacherRemarks = 0;
        JsonObject teacherRemark = null;
        for (JsonObject remark : remarks) {
            if (remark.has("teacherId") && remark.get("teacherId").getAsInt() != 0) {
                teacherRemarks++;
                if (teacherRemark == null) teacherRemark = remark;
            }
        }
        meta.addProperty("teacherRemarkCount", teacherRemarks);
        if (teacherRemark != null) meta.add("teacherShowRemark", teacherRemark);
        return meta;
    }

    private static JsonObject video(StubServer server, JsonObject video, String liker, boolean withUsers) {
        JsonObject result = video.deepCopy();
        JsonObject likes = likes(server, "exhibitVideoLikes", video.get("id").getAsString());
        result.addProperty("likeCount", likes.size());
        result.addProperty("liked", likes.has(liker));
        if (withUsers) {
            JsonArray users = new JsonArray();
            for (Map.Entry<String, JsonElement> like : likes.entrySet()) {
                JsonObject user = new JsonObject();
                user.addProperty("name", like.getKey());
                user.addProperty("avatarUrl", like.getValue().getAsString());
                users.add(user);
            }
            result.add("likeUsers", users);
        }
        return result;
    }

    private static List<JsonObject> missionShows(StubServer server, int missionId, String liker) {
        List<JsonObject> shows = new ArrayList<>();
        for (JsonObject show : rows(server.table("exhibitShows"))) {
            if (show.get("missionId").getAsInt() == missionId) shows.add(showMeta(server, show, liker));
        }
        return shows;
    }

    private static List<JsonObject> missionVideos(StubServer server, int missionId, int userId, String liker) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject video : rows(server.table("exhibitVideos"))) {
            if (video.get("missionId").getAsInt() == missionId
                    && (userId == 0 || video.get("userId").getAsInt() == userId)) {
                videos.add(video(server, video, liker, false));
            }
        }
        return videos;
    }

    private static List<JsonObject> remarksOf(StubServer server, long showId) {
        List<JsonObject> remarks = new ArrayList<>();
        for (JsonObject remark : rows(server.table("exhibitRemarks"))) {
            if (remark.get("showId").getAsLong() == showId) remarks.add(remark);
        }
        remarks.sort(Comparator.comparingLong(r -> r.get("id").getAsLong()));
        return remarks;
    }

    private static List<JsonObject> unreadRemarks(StubServer server) {
        List<JsonObject> unread = new ArrayList<>();
        for (JsonObject remark : rows(server.table("exhibitRemarks"))) {
            if (remark.has("read") && !remark.get("read").getAsBoolean()) unread.add(remark);
        }
        return unread;
    }

    /** The rows of a table, newest (highest id) first. */
    private static List<JsonObject> rows(JsonObject table) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : table.entrySet()) rows.add(e.getValue().getAsJsonObject());
        rows.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return rows;
    }

    /** Newest first; a cursor of 0 starts at the top, any other gives the rows older than it. */
    private static JsonArray page(List<JsonObject> rows, long cursorId, int limit) {
        JsonArray page = new JsonArray();
        if (limit <= 0) limit = 15; // no page size asked for (the my-works list sends its mission id, 0): a default page
        for (JsonObject row : rows) {
            if (page.size() >= limit) break;
            if (cursorId == 0 || row.get("id").getAsLong() < cursorId) page.add(row);
        }
        return page;
    }

    /** ascSort 1 pages towards newer videos (ids above the cursor, oldest first), else towards older. */
    private static JsonArray videoPage(List<JsonObject> videos, StubServer.Request request) {
        long cursorId = longQuery(request, "cursorId");
        int limit = intQuery(request, "limit", 15);
        if (intQuery(request, "ascSort", 0) != 1) return page(videos, cursorId, limit);
        JsonArray page = new JsonArray();
        for (int i = videos.size() - 1; i >= 0 && page.size() < limit; i--) {
            if (videos.get(i).get("id").getAsLong() > cursorId) page.add(videos.get(i));
        }
        return page;
    }

    private static long nextId(StubServer server) {
        long id = server.state.has("exhibitNextId") ? server.state.get("exhibitNextId").getAsLong() : 90001;
        server.state.addProperty("exhibitNextId", id + 1);
        return id;
    }

    private static long longQuery(StubServer.Request request, String name) {
        String value = request.query.get(name);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    private static int intQuery(StubServer.Request request, String name, int fallback) {
        String value = request.query.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
