// Part of the stand-in server (see StubServer): the "ape" host's account and push endpoints, the child profile
// (conan-math-profile), the account check and the ape gallery's image upload. Sign-in is a plain stand-in: it sends
// no SMS. The app sends phone and code RSA-encrypted with its public key only (random padding), so the stand-in can
// read neither: it ties sign-in to the device instead (the UDID query parameter every request carries, the real
// service's cookie). POST sms issues a fresh 6-digit code for the device (state "smsCodes", readable by a test; a
// second request within 60 s answers 403 and keeps the code); POST login is accepted once per issued code within
// 10 minutes (400 without a code, 408 when expired) and signs the device in as its phone account (one per device,
// state "deviceAccounts"/"sessions"). Profiles belong to the signed-in user (404 until one is saved). The account
// check answers the user only when the state knows its phone (a test writes one to act out a re-bound account).
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

final class ApeRoutes {
    private ApeRoutes() {}

    static void install(StubServer server) {
        // trial account: a new user for each device token
        server.route("POST", "/accounts/android/trial/register", request -> {
            JsonObject user = newUser(server, "trial", null);
            server.table("trialUsers").add(request.form.get("deviceToken"), user);
            server.table("sessions").addProperty(device(request), user.get("id").getAsInt());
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
        server.route("POST", "/verifier/android/sms", request -> {
            String device = device(request);
            JsonObject sent = server.table("smsCodes").getAsJsonObject(device);
            long now = System.currentTimeMillis();
            if (sent != null && now - sent.get("sentTime").getAsLong() < 60_000L) {
                return new StubServer.Reply(403, "{\"message\":\"sent less than 60 s ago\"}");
            }
            JsonObject code = new JsonObject();
            code.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
            code.addProperty("sentTime", now);
            server.table("smsCodes").add(device, code);
            return null;
        });
        server.route("POST", "/accounts/android/login", request -> {
            String device = device(request);
            JsonObject sent = server.table("smsCodes").getAsJsonObject(device);
            if (sent == null || request.form.get("verification") == null) {
                return new StubServer.Reply(400, "{\"message\":\"no code issued\"}");
            }
            server.table("smsCodes").remove(device);
            if (System.currentTimeMillis() - sent.get("sentTime").getAsLong() > 600_000L) {
                return new StubServer.Reply(408, "{\"message\":\"code expired\"}");
            }
            JsonObject accounts = server.table("deviceAccounts");
            JsonObject user = accounts.has(device)
                    ? server.table("users").getAsJsonObject(accounts.get(device).getAsString()) : null;
            if (user == null) {
                user = newUser(server, "phone", null);
                accounts.addProperty(device, user.get("id").getAsString());
            }
            server.table("sessions").addProperty(device, user.get("id").getAsInt());
            return user;
        });
        server.route("GET", "/accounts/android/current", request -> {
            JsonObject user = server.table("users").getAsJsonObject(request.query.getOrDefault("__user_id__", ""));
            return user != null && user.has("phone") ? user : null;
        });
        server.route("GET", "/conan-math-profile/android/profiles", request -> {
            String userId = sessionUser(server, request);
            if (userId == null) return new StubServer.Reply(401, "{\"message\":\"not signed in\"}");
            JsonObject profile = server.table("profiles").getAsJsonObject(userId);
            return profile != null ? profile : new StubServer.Reply(404, "{\"message\":\"no profile\"}");
        });
        server.route("POST", "/conan-math-profile/android/profiles", request -> {
            String userId = sessionUser(server, request);
            if (userId == null) return new StubServer.Reply(401, "{\"message\":\"not signed in\"}");
            JsonObject profile = request.json();
            profile.addProperty("userId", Integer.parseInt(userId));
            server.table("profiles").add(userId, profile);
            return profile;
        });
        server.route("POST", "/android/ape/images", request -> {
            String id = "image-" + server.table("images").size();
            JsonObject image = new JsonObject();
            image.addProperty("id", id);
            image.addProperty("size", request.body.length());
            server.table("images").add(id, image);
            return image;
        });
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The device a request comes from: its UDID query parameter. */
    static String device(StubServer.Request request) {
        String udid = request.query.get("UDID");
        return udid == null || udid.isEmpty() ? "anonymous" : udid;
    }

    /** The id of the user signed in on the request's device, or null. */
    static String sessionUser(StubServer server, StubServer.Request request) {
        JsonObject sessions = server.table("sessions");
        String device = device(request);
        return sessions.has(device) ? sessions.get(device).getAsString() : null;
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
