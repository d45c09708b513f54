// Part of the stand-in server (see StubServer): the "ape" host's account and push endpoints. Sign-in is a plain
// stand-in: it sends no SMS.
package stubserver;

import com.google.gson.JsonObject;

final class ApeRoutes {
    private ApeRoutes() {}

    static void install(StubServer server) {
        // trial account: a new user for each device token
        server.route("POST", "/accounts/android/trial/register", request -> {
            JsonObject user = newUser(server, "trial", null);
            server.table("trialUsers").add(request.form.get("deviceToken"), user);
            return user;
        });
        server.route("POST", "/android/push/devices", request -> {
            JsonObject device = request.json();
            String id = "device-" + server.table("pushDevices").size();
            device.addProperty("id", id);
            server.table("pushDevices").add(id, device);
            return device;
        });
        server.route("DELETE", "/android/push/devices/([^/]+)", request -> {
            server.table("pushDevices").remove(request.match.group(1));
            return null;
        });
    }

    static JsonObject newUser(StubServer server, String identity, String phone) {
        int id = server.state.get("nextUserId").getAsInt();
        server.state.addProperty("nextUserId", id + 1);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("identity", identity);
        if (phone != null) user.addProperty("phone", phone);
        user.addProperty("createdTime", System.currentTimeMillis());
        server.table("users").add(String.valueOf(id), user);
        return user;
    }
}
