// Part of the stand-in server (see StubServer): the "conan" host's livecast endpoints (live page, room, report, quiz,
// question report, rank, score, flowers, parents' class, math small class) and the live room websocket, which answers pings and sends
// the room's queued directives and stats.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class LivecastRoutes {
    private static final String MISSION = "/conan-math-user-mission/android/users/([^/]+)/missions/(\\d+)";
    private static final String FLOWER = "/conan-live-flower/android/rooms/(\\d+)";

    private LivecastRoutes() {}

    static void install(StubServer server) {
        server.route("GET", MISSION + "/live-page-router", request -> page(server, request.match.group(2), "livecastMissions"));
        server.route("GET", MISSION + "/parents-class-live-page-router", request -> page(server, request.match.group(2), "livecastParentMissions"));
        server.route("GET", MISSION + "/rooms", request -> part(server, "livecastMissions", request.match.group(2), "room"));
        server.route("GET", MISSION + "/live-report", request -> part(server, "livecastMissions", request.match.group(2), "report"));
        server.route("GET", MISSION + "/parents-class-rooms", request -> part(server, "livecastParentMissions", request.match.group(2), "room"));
        server.route("GET", MISSION + "/parents-class-live-report", request -> part(server, "livecastParentMissions", request.match.group(2), "report"));
        server.route("GET", MISSION + "/small-class-live-page-router", request -> page(server, request.match.group(2), "livecastMathMissions"));
        server.route("GET", MISSION + "/small-class-rooms", request -> part(server, "livecastMathMissions", request.match.group(2), "room"));
        server.route("GET", MISSION + "/small-class-live-report", request -> part(server, "livecastMathMissions", request.match.group(2), "report"));
        // attendance: the room's attendees gain the user once
        server.route("POST", MISSION + "/rooms/(\\d+)/attend-report", request -> {
            JsonArray attendees = array(server.table("livecastAttendance"), request.match.group(3));
            JsonElement user = new JsonParser().parse(request.match.group(1));
            if (!attendees.contains(user)) attendees.add(user);
            return null;
        });
        server.route("GET", "/conan-math-quiz/android/users/[^/]+/missions/\\d+/quizzes/(\\d+)",
                request -> found(server.table("livecastQuizzes").get(request.match.group(1))));
        // an answer: kept under user and quiz, returned as stored
        server.route("POST", "/conan-math-quiz/android/users/([^/]+)/missions/(\\d+)/quizzes/(\\d+)/question-report", request -> {
            JsonObject report = request.json();
            report.addProperty("userId", Integer.parseInt(request.match.group(1)));
            report.addProperty("missionId", Integer.parseInt(request.match.group(2)));
            report.addProperty("quizId", Integer.parseInt(request.match.group(3)));
            array(server.state, "livecastQuestionReports").add(report);
            return report;
        });
        server.route("GET", "/conan-live-question-rank/android/math-ranks/(\\d+)",
                request -> found(server.table("livecastRanks").get(request.match.group(1))));
        server.route("POST", "/conan-live-question-rank/android/math-score", request -> {
            array(server.state, "livecastScores").add(request.json());
            return null;
        });
        // flowers: a user's gift raises the teacher's count and the user's own
        server.route("POST", FLOWER + "/users/([^/]+)/flower", request -> {
            JsonObject room = flowerRoom(server, request.match.group(1));
            room.addProperty("teacherFlowerCount", room.get("teacherFlowerCount").getAsInt() + 1);
            JsonObject users = room.getAsJsonObject("users");
            String user = request.match.group(2);
            users.addProperty(user, (users.has(user) ? users.get(user).getAsInt() : 0) + 1);
            return null;
        });
        server.route("GET", FLOWER + "/users/([^/]+)/flower-info", request -> {
            JsonObject room = flowerRoom(server, request.match.group(1));
            JsonObject users = room.getAsJsonObject("users");
            String user = request.match.group(2);
            JsonObject info = new JsonObject();
            info.add("teacherFlowerCount", room.get("teacherFlowerCount"));
            info.addProperty("userFlowerCount", users.has(user) ? users.get(user).getAsInt() : 0);
            return info;
        });
        // the rank: users by flowers given, most first; a page starts after the cursor user
        server.route("GET", FLOWER + "/flower-rank", request -> {
            String roomId = request.match.group(1);
            JsonObject users = flowerRoom(server, roomId).getAsJsonObject("users");
            List<String> ids = new ArrayList<>(users.keySet());
            ids.sort((a, b) -> users.get(b).getAsInt() - users.get(a).getAsInt());
            String cursor = request.query.getOrDefault("cursorUserId", "0");
            int limit = Integer.parseInt(request.query.getOrDefault("limit", "20"));
            int from = ids.indexOf(cursor) + 1;
            JsonArray infos = new JsonArray();
            for (int i = from; i < ids.size() && infos.size() < limit; i++) {
                JsonObject info = new JsonObject();
                info.add("flowerCount", users.get(ids.get(i)));
                info.addProperty("rankIdx", i + 1);
                JsonObject profiles = server.table("profiles");
                JsonObject profile = profiles.has(ids.get(i)) ? profiles.getAsJsonObject(ids.get(i)).deepCopy() : new JsonObject();
                profile.addProperty("userId", Integer.parseInt(ids.get(i)));
                info.add("profile", profile);
                infos.add(info);
            }
            JsonObject rank = new JsonObject();
            rank.addProperty("roomId", Integer.parseInt(roomId));
            rank.addProperty("totalCount", ids.size());
            rank.add("userInfos", infos);
            return rank;
        });

        // the live room: pings are answered with pongs; the room's queued messages go out on connection,
        // later ones as they are queued; what the app sends besides pings is kept
        server.socket("/conan-live-room-master/v1", new StubServer.SocketHandler() {
            @Override
            public void onOpen(StubServer.StubSocket socket) {
                String roomId = socket.query.getOrDefault("roomId", "0");
                sockets(roomId).add(socket);
                JsonArray queued = array(server.table("livecastRoomQueue"), roomId);
                for (JsonElement message : queued) socket.send(stamp(message.getAsJsonObject()).toString());
                server.table("livecastRoomQueue").add(roomId, new JsonArray());
            }

            @Override
            public void onText(StubServer.StubSocket socket, String text) {
                JsonObject message = new JsonParser().parse(text).getAsJsonObject();
                if (message.has("type") && message.get("type").getAsInt() == 1) {
                    JsonObject pong = new JsonObject();
                    pong.addProperty("type", 2);
                    socket.send(stamp(pong).toString());
                } else {
                    array(server.table("livecastRoomReceived"), socket.query.getOrDefault("roomId", "0")).add(message);
                }
            }

            @Override
            public void onClose(StubServer.StubSocket socket, int code) {
                sockets(socket.query.getOrDefault("roomId", "0")).remove(socket);
            }
        });
    }

    private static final java.util.Map<String, List<StubServer.StubSocket>> SOCKETS = new java.util.HashMap<>();

    private static List<StubServer.StubSocket> sockets(String roomId) {
        return SOCKETS.computeIfAbsent(roomId, k -> new ArrayList<>());
    }

    /**
     * Sends a room message (a directive or a stat, as the room master sends them) to the room's open sockets, or
     * queues it for the next connection when none is open.
     */
    public static void send(StubServer server, int roomId, String json) {
        synchronized (server) {
            JsonObject message = stamp(new JsonParser().parse(json).getAsJsonObject());
            List<StubServer.StubSocket> open = new ArrayList<>(sockets(String.valueOf(roomId)));
            open.removeIf(s -> !s.isOpen());
            if (open.isEmpty()) {
                array(server.table("livecastRoomQueue"), String.valueOf(roomId)).add(message);
            } else {
                for (StubServer.StubSocket socket : open) socket.send(message.toString());
            }
        }
    }

    /** Closes the room's open sockets with a room master close code (3101 room closed, 3201 other device). */
    public static void close(StubServer server, int roomId, int code) {
        synchronized (server) {
            for (StubServer.StubSocket socket : new ArrayList<>(sockets(String.valueOf(roomId)))) socket.close(code, null);
        }
    }

    /** The room master's clock: a message, its stat and the stat's parts take effect now unless they say when. */
    private static JsonObject stamp(JsonObject message) {
        if (!message.has("timestamp")) message.addProperty("timestamp", System.currentTimeMillis());
        JsonElement time = message.get("timestamp");
        if (message.has("stat") && message.get("stat").isJsonObject()) {
            JsonObject stat = message.getAsJsonObject("stat");
            if (!stat.has("timestamp")) stat.add("timestamp", time);
            for (String part : new String[]{"questionStat", "roomInfoStat", "flowerStat", "questionRankStat"}) {
                if (stat.has(part) && stat.get(part).isJsonObject() && !stat.getAsJsonObject(part).has("timestamp")) {
                    stat.getAsJsonObject(part).add("timestamp", time);
                }
            }
        }
        return message;
    }

    private static Object page(StubServer server, String missionId, String table) {
        JsonElement mission = server.table(table).get(missionId);
        if (mission == null) return notFound();
        JsonObject page = new JsonObject();
        page.add("page", mission.getAsJsonObject().get("page"));
        page.addProperty("name", mission.getAsJsonObject().get("page").getAsInt() == 1 ? "cover" : "report");
        return page;
    }

    private static Object part(StubServer server, String table, String missionId, String part) {
        JsonElement mission = server.table(table).get(missionId);
        return found(mission == null ? null : mission.getAsJsonObject().get(part));
    }

    private static Object found(JsonElement element) {
        return element == null ? notFound() : element;
    }

    private static StubServer.Reply notFound() {
        return new StubServer.Reply(404, "{\"message\":\"not found\"}");
    }

    private static JsonObject flowerRoom(StubServer server, String roomId) {
        JsonObject flowers = server.table("livecastFlowers");
        if (!flowers.has(roomId)) {
            JsonObject room = new JsonObject();
            room.addProperty("teacherFlowerCount", 0);
            room.add("users", new JsonObject());
            flowers.add(roomId, room);
        }
        return flowers.getAsJsonObject(roomId);
    }

    private static JsonArray array(JsonObject owner, String name) {
        if (!owner.has(name)) owner.add(name, new JsonArray());
        return owner.getAsJsonArray(name);
    }
}
