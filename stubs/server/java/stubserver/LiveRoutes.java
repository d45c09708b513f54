// Part of the stand-in server (see StubServer): the large-class live room's tutor services (room resources,
// room episode). Rooms are keyed by episode id in the "liveRooms" table (seeded from data-live.json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class LiveRoutes {
    private LiveRoutes() {}

    static void install(StubServer server) {
        // the files (keynote PDFs and others) of a room; a room without files has an empty list
        server.route("GET", "/conan-sky-room/api/liveRooms/(\\d+)/resourceInfos", request -> {
            JsonObject room = room(server, request.match.group(1));
            return room != null && room.has("resourceInfos") ? room.getAsJsonArray("resourceInfos") : new JsonArray();
        });
        // the episode of a large-class room
        server.route("GET", "/conan-sky-room/api/student/large/liveRooms/(\\d+)", request -> {
            JsonObject room = room(server, request.match.group(1));
            if (room == null || !room.has("episode")) {
                return new StubServer.Reply(404, "{\"message\":\"no such room\"}");
            }
            return room.getAsJsonObject("episode");
        });
    }

    private static JsonObject room(StubServer server, String episodeId) {
        JsonObject rooms = server.table("liveRooms");
        return rooms.has(episodeId) ? rooms.getAsJsonObject(episodeId) : null;
    }
}
