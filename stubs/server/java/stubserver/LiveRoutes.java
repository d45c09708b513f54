// Part of the stand-in server (see StubServer): the large-class live room's tutor services (room resources,
// room episode) and the room server's user-data channel. Rooms are keyed by episode id in the "liveRooms" table
// (seeded from data-live.json).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        // the room server's user-data channel, as the engine stand-in speaks it: each text frame is one user-data
        // message (type code and protobuf bytes) in base64; on connect the room's queued messages are delivered,
        // and what the app sends is kept in "liveRoomReceived"
        server.socket("/tutor-live-room/v1", new StubServer.SocketHandler() {
            @Override
            public void onOpen(StubServer.StubSocket socket) {
                String roomId = socket.query.getOrDefault("roomId", "0");
                for (JsonElement message : messages(server, "liveRoomQueue", roomId)) socket.send(message.getAsString());
                server.table("liveRoomQueue").add(roomId, new JsonArray());
            }

            @Override
            public void onText(StubServer.StubSocket socket, String text) {
                messages(server, "liveRoomReceived", socket.query.getOrDefault("roomId", "0")).add(text);
            }

            @Override
            public void onClose(StubServer.StubSocket socket, int code) {
            }
        });
    }

    private static JsonArray messages(StubServer server, String table, String roomId) {
        JsonObject rooms = server.table(table);
        if (!rooms.has(roomId)) rooms.add(roomId, new JsonArray());
        return rooms.getAsJsonArray(roomId);
    }

    private static JsonObject room(StubServer server, String episodeId) {
        JsonObject rooms = server.table("liveRooms");
        return rooms.has(episodeId) ? rooms.getAsJsonObject(episodeId) : null;
    }
}
