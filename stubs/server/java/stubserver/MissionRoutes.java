// Part of the stand-in server (see StubServer): the mission tab and course player endpoints of the "conan" host
// (missions, episodes and their chapter reports, the locked mission, notices, the share campaign, the stop-service
// dialog, zebra coins added by interactive questions). State: data-mission.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MissionRoutes {
    private MissionRoutes() {}

    static final String MISSION = "/conan-math-user-mission/android";
    static final String USER_MISSION = MISSION + "/users/(-?\\d+)/missions";

    static void install(StubServer server) {
        // a page of missions after the cursor mission (cursorId 0: the first page), in the stored order
        server.route("GET", USER_MISSION, request -> {
            int cursorId = intOf(request.query.get("cursorId"));
            int limit = request.query.containsKey("limit") ? intOf(request.query.get("limit")) : 20;
            JsonArray all = server.state.getAsJsonArray("missions");
            JsonArray page = new JsonArray();
            boolean started = cursorId == 0;
            for (JsonElement e : all) {
                JsonObject mission = e.getAsJsonObject();
                if (started && page.size() < limit) page.add(mission);
                if (!started && mission.get("id").getAsInt() == cursorId) started = true;
            }
            return page;
        });
        server.route("GET", USER_MISSION + "/(\\d+)", request -> {
            JsonObject mission = mission(server, intOf(request.match.group(2)));
            return mission != null ? mission : notFound();
        });
        server.route("GET", USER_MISSION + "/(\\d+)/episodes/(\\d+)", request -> {
            JsonObject episode = episode(server, request.match.group(3));
            return episode != null ? episode : notFound();
        });
        // a finished chapter: marked in its episode; once every chapter is, the mission shows its stars
        server.route("POST", USER_MISSION + "/(\\d+)/report", request -> {
            JsonObject mission = mission(server, intOf(request.match.group(2)));
            if (mission == null) return notFound();
            JsonObject report = request.json();
            JsonObject episode = episode(server, mission.get("episodeId").getAsString());
            if (episode != null && report.has("chapterId")) {
                boolean all = true;
                for (JsonElement e : episode.getAsJsonArray("chapterList")) {
                    JsonObject chapter = e.getAsJsonObject();
                    if (chapter.get("id").getAsInt() == report.get("chapterId").getAsInt()) {
                        chapter.addProperty("finished", !report.has("finished") || report.get("finished").getAsBoolean());
                    }
                    all &= chapter.has("finished") && chapter.get("finished").getAsBoolean();
                }
                if (all) {
                    mission.addProperty("showStar", true);
                    mission.addProperty("starNum", Math.max(1, mission.has("starNum") ? mission.get("starNum").getAsInt() : 0));
                }
            }
            JsonArray reports = server.state.has("missionReports") ? server.state.getAsJsonArray("missionReports") : new JsonArray();
            JsonObject saved = report.deepCopy();
            saved.addProperty("missionId", mission.get("id").getAsInt());
            reports.add(saved);
            server.state.add("missionReports", reports);
            return report;
        });
        server.route("GET", MISSION + "/mission-min-version", request -> server.state.get("missionMinVersion"));
        // the next locked mission and the user's stars; 404 when every mission is unlocked
        server.route("GET", MISSION + "/users/(-?\\d+)/locked-mission", request -> {
            JsonElement locked = server.state.get("lockedMission");
            return locked == null || locked.isJsonNull() ? notFound() : locked;
        });
        server.route("GET", MISSION + "/goodbye-dialog", request -> {
            JsonElement data = server.state.get("stopService");
            return data == null || data.isJsonNull() ? notFound() : data;
        });
        server.route("GET", "/conan-op-notice/android/notices", request -> server.state.getAsJsonArray("notices"));
        server.route("GET", "/conan-growth-share/android/users/(-?\\d+)/share-activity/link", request -> {
            JsonElement link = server.state.get("shareActivityLink");
            return link == null || link.isJsonNull() ? notFound() : link;
        });
    }

    static JsonObject mission(StubServer server, int id) {
        for (JsonElement e : server.state.getAsJsonArray("missions")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject episode(StubServer server, String id) {
        JsonObject episodes = server.table("episodes");
        return episodes.has(id) ? episodes.getAsJsonObject(id) : null;
    }

    static StubServer.Reply notFound() {
        return new StubServer.Reply(404, "{\"message\":\"not found\"}");
    }

    private static int intOf(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
