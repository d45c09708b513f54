// Part of the stand-in server (see StubServer): the live-class engine's tutor services (traffic scheduler, assigner,
// episode gateway). The room server the engine connects to is native and not stood in here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class EngineRoutes {
    private EngineRoutes() {}

    static void install(StubServer server) {
        // engine parameters of a room: the seeded defaults, with the room, user type and engine version asked for
        server.route("GET", "/tutor-live-traffic-scheduler/android/engine-params/config", request -> {
            JsonObject params = server.state.getAsJsonObject("engineParams").deepCopy();
            params.addProperty("roomId", Integer.parseInt(request.query.getOrDefault("roomId", "0")));
            if (request.query.containsKey("userType")) params.addProperty("userType", request.query.get("userType"));
            if (request.query.containsKey("engineVersion")) params.addProperty("engineVersion", request.query.get("engineVersion"));
            return params;
        });
        // servers the network diagnosis probes
        server.route("GET", "/tutor-live-assigner/android/diagnose/servers", request -> {
            JsonObject reply = new JsonObject();
            reply.add("serverItems", server.state.getAsJsonArray("diagnoseServers"));
            return reply;
        });
        // replay watch time: each upload is appended to the episode's records
        server.route("POST", "/tutor-episode-gateway/android/replay-stats/episodes/(\\d+)/watch-stats", request -> {
            String episodeId = request.match.group(1);
            JsonObject stats = server.table("replayWatchStats");
            if (!stats.has(episodeId)) stats.add(episodeId, new JsonArray());
            JsonElement entries = new JsonParser().parse(request.body).getAsJsonObject().get("statParamEntries");
            if (entries != null && entries.isJsonArray()) stats.getAsJsonArray(episodeId).addAll(entries.getAsJsonArray());
            return null;
        });
    }
}
