// Part of the stand-in server (see StubServer): the Me tab's endpoints: zebra coins and their history
// (conan-growth-point), coupons (conan-commerce-coupon), weekly reports (conan-math-user-mission), feedback
// (conan-feedback), feedback images put into OSS under an STS token, and the latest app version (the "planet" host's apps/latest). A user's coins, coupons and
// reports start from the seed templates in data-me.json the first time the user is seen.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MeRoutes {
    private MeRoutes() {}

    static void install(StubServer s) {
        String point = "/conan-growth-point/android/users/(\\d+)/points";
        s.route("GET", point, r -> points(s, Integer.parseInt(r.match.group(1))));
        // adds coins earned elsewhere (a course, a game), at most what is left for today
        s.route("PUT", point, r -> {
            int userId = Integer.parseInt(r.match.group(1));
            JsonObject add = r.json();
            int amount = add.has("point") ? add.get("point").getAsInt() : 0;
            if (amount <= 0) return MallRoutes.error(400, "point");
            JsonObject balance = points(s, userId);
            int added = Math.min(amount, balance.get("pointRemainToday").getAsInt());
            balance.addProperty("point", balance.get("point").getAsInt() + added);
            balance.addProperty("pointRemainToday", balance.get("pointRemainToday").getAsInt() - added);
            if (added > 0) record(s, userId, added, "学习奖励");
            return balance;
        });
        // newest first, those before the cursor (0: from the newest)
        s.route("GET", point + "/records", r -> {
            long cursor = MallRoutes.longOf(r.query.get("cursorTime"), 0);
            int limit = MallRoutes.intOf(r.query.get("limit"), 20);
            JsonArray page = new JsonArray();
            for (JsonObject record : MallRoutes.sorted(records(s, Integer.parseInt(r.match.group(1))), "ordinalTime", true)) {
                if ((cursor <= 0 || record.get("ordinalTime").getAsLong() < cursor) && page.size() < limit) page.add(record);
            }
            return page;
        });

        s.route("GET", "/conan-commerce-coupon/android/users/(\\d+)/coupons", r -> {
            int userId = Integer.parseInt(r.match.group(1));
            JsonObject mine = s.table("meCoupons").getAsJsonObject(String.valueOf(userId));
            if (mine == null) {
                mine = new JsonObject();
                for (JsonElement e : s.state.getAsJsonArray("meCouponSeed")) {
                    JsonObject coupon = e.getAsJsonObject().deepCopy();
                    coupon.addProperty("userId", userId);
                    mine.add(coupon.get("id").getAsString(), coupon);
                }
                s.table("meCoupons").add(String.valueOf(userId), mine);
            }
            JsonArray list = new JsonArray();
            for (JsonObject coupon : MallRoutes.sorted(mine, "id", false)) list.add(coupon);
            return list;
        });

        s.route("GET", "/conan-math-user-mission/android/users/(\\d+)/weekly-analysis-report", r -> {
            long cursor = MallRoutes.longOf(r.query.get("cursorId"), 0);
            int limit = MallRoutes.intOf(r.query.get("limit"), 20);
            JsonArray page = new JsonArray();
            for (JsonObject report : MallRoutes.sorted(s.table("meWeeklyReports"), "id", true)) {
                if ((cursor <= 0 || report.get("id").getAsLong() < cursor) && page.size() < limit) page.add(report);
            }
            JsonObject list = new JsonObject();
            list.add("weeklyAnalysisReportMetas", page);
            list.addProperty("purchased", s.state.get("meWeeklyPurchased").getAsBoolean());
            return list;
        });

        s.route("POST", "/conan-feedback/android/feedbacks", r -> {
            JsonObject feedback = r.json();
            boolean noText = !feedback.has("content") || feedback.get("content").isJsonNull()
                    || feedback.get("content").getAsString().trim().isEmpty();
            if (noText) return MallRoutes.error(400, "content");
            int id = MallRoutes.next(s, "meNextFeedbackId", 1);
            feedback.addProperty("id", id);
            feedback.addProperty("createdTime", System.currentTimeMillis());
            s.table("meFeedbacks").add(String.valueOf(id), feedback);
            return feedback;
        });
        s.route("POST", "/conan-feedback/android/device-info", r -> {
            JsonObject info = r.json();
            s.table("meDeviceInfos").add(String.valueOf(s.table("meDeviceInfos").size() + 1), info);
            return info;
        });

        // OSS uploads (feedback images): an STS token is issued for one object key, and the bucket host then
        // takes exactly that key once; the object's size is kept under "meOssObjects"
        s.route("GET", "/oss-server/api/sts", r -> {
            String key = r.query.get("key");
            if (key == null || key.isEmpty() || r.query.get("bucket") == null) return MallRoutes.error(400, "key");
            JsonObject token = new JsonObject();
            token.addProperty("accessId", "stand-in-" + s.table("meOssTokens").size());
            token.addProperty("accessSecret", java.util.UUID.randomUUID().toString());
            token.addProperty("securityToken", java.util.UUID.randomUUID().toString());
            token.addProperty("expiredTime", String.valueOf(System.currentTimeMillis() + 3_600_000L));
            token.addProperty("host", r.query.get("bucket") + ".localhost");
            s.table("meOssTokens").add(key, token);
            return token;
        });
        s.route("PUT", "/(conan-math/.+)", r -> {
            String key = r.match.group(1);
            if (!s.table("meOssTokens").has(key)) return MallRoutes.error(403, "no token for " + key);
            s.table("meOssTokens").remove(key);
            JsonObject object = new JsonObject();
            object.addProperty("key", key);
            object.addProperty("size", r.body.length());
            s.table("meOssObjects").add(key, object);
            return null;
        });

        // the newest release the planet host knows of; the app compares it with its own version
        s.route("GET", "/apps/latest", r -> s.state.getAsJsonObject("meLatestApp"));
        s.route("POST", "/ping", r -> null);
    }

    /** The user's coin balance, created from the seed on first use. */
    static JsonObject points(StubServer s, int userId) {
        JsonObject balance = s.table("mePoints").getAsJsonObject(String.valueOf(userId));
        if (balance == null) {
            balance = s.state.getAsJsonObject("mePointSeed").deepCopy();
            balance.addProperty("userId", userId);
            s.table("mePoints").add(String.valueOf(userId), balance);
        }
        return balance;
    }

    static void record(StubServer s, int userId, int amount, String title) {
        JsonObject records = records(s, userId);
        long now = System.currentTimeMillis();
        int id = MallRoutes.next(s, "meNextPointRecordId", 1);
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("userId", userId);
        record.addProperty("amount", amount);
        record.addProperty("title", title);
        record.addProperty("recordType", amount >= 0 ? 1 : 2);
        // ordinalTime is a time in ms (the app's first cursor is the server time), one ms apart for records
        // made in the same millisecond
        long ordinal = Math.max(now, MallRoutes.longOf(s.state.has("meLastPointOrdinal")
                ? s.state.get("meLastPointOrdinal").getAsString() : null, 0) + 1);
        s.state.addProperty("meLastPointOrdinal", ordinal);
        record.addProperty("ordinalTime", ordinal);
        record.addProperty("createTime", now);
        records.add(String.valueOf(id), record);
    }

    private static JsonObject records(StubServer s, int userId) {
        JsonObject all = s.table("mePointRecords");
        if (!all.has(String.valueOf(userId))) all.add(String.valueOf(userId), new JsonObject());
        return all.getAsJsonObject(String.valueOf(userId));
    }

}
