// Part of the stand-in server (see StubServer): the large-class live room's tutor services (room resources,
// room episode) and the room server's user-data channel. Rooms are keyed by episode id in the "liveRooms" table
// (seeded from data-live.json); the keynote pages' web apps are in "webApps".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LiveRoutes {
    private LiveRoutes() {}

    static void install(StubServer server) {
        // the files (keynote PDFs and others) of a room; a room without files has an empty list
        server.route("GET", "/conan-sky-room/api/liveRooms/(\\d+)/resourceInfos", request -> {
            JsonObject room = room(server, request.match.group(1));
            return room != null && room.has("resourceInfos") ? room.getAsJsonArray("resourceInfos") : new JsonArray();
        });
        // where keynote files are fetched: one address pattern (%d the episode, %s the file) serving the rooms' "files"
        server.route("GET", "/tutor-episode-keynote/android/urls/pdf", request -> {
            JsonArray urls = new JsonArray();
            urls.add("https://localhost:" + StubServer.PORT + "/tutor-keynote/android/episodes/%d/files/%s");
            return urls;
        });
        // each asked-for file of the room with its length and MD5 checksum (type 1: PDF); unknown files are left out
        server.route("POST", "/tutor-keynote/android/episodes/(\\d+)/resource-info", request -> {
            JsonObject files = files(server, request.match.group(1));
            JsonArray infos = new JsonArray();
            for (JsonElement id : new JsonParser().parse(request.body).getAsJsonArray()) {
                if (!files.has(id.getAsString())) continue;
                byte[] bytes = Base64.getDecoder().decode(files.get(id.getAsString()).getAsString());
                JsonObject info = new JsonObject();
                info.addProperty("resourceId", id.getAsString());
                info.addProperty("resourceType", 1);
                info.addProperty("length", bytes.length);
                info.addProperty("md5", md5(bytes));
                infos.add(info);
            }
            return infos;
        });
        // the bytes of one file of a room (kept in base64 under the room's "files")
        server.route("GET", "/tutor-keynote/android/episodes/(\\d+)/files/(.+)", request -> {
            JsonObject files = files(server, request.match.group(1));
            if (!files.has(request.match.group(2))) return new StubServer.Reply(404, "{\"message\":\"no such file\"}");
            return new StubServer.Reply(200, Base64.getDecoder().decode(files.get(request.match.group(2)).getAsString()), "application/pdf");
        });
        // a web app of a keynote page (or its config) as the keynote CDN serves it: a zip of the files it holds under
        // "webApps"
        server.route("GET", "/([\\w.-]+\\.zip)", request -> {
            JsonObject apps = server.table("webApps");
            if (!apps.has(request.match.group(1))) return new StubServer.Reply(404, "{\"message\":\"no such app\"}");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (Map.Entry<String, JsonElement> file : apps.getAsJsonObject(request.match.group(1)).entrySet()) {
                    zip.putNextEntry(new ZipEntry(file.getKey()));
                    zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return new StubServer.Reply(200, bytes.toByteArray(), "application/zip");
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

    private static JsonObject files(StubServer server, String episodeId) {
        JsonObject room = room(server, episodeId);
        return room != null && room.has("files") ? room.getAsJsonObject("files") : new JsonObject();
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject room(StubServer server, String episodeId) {
        JsonObject rooms = server.table("liveRooms");
        return rooms.has(episodeId) ? rooms.getAsJsonObject(episodeId) : null;
    }
}
