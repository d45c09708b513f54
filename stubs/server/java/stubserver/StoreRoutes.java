// Part of the stand-in server (see StubServer): the lesson store and checkout endpoints of the "conan" host, for
// the new commodity path (conan-math-order) and the older lesson path (conan-commerce-*, conan-growth-*).
// Payment is a plain stand-in: a payment stays unpaid (status 1) unless a test sets its status to 2 in the state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class StoreRoutes {
    static final int STATUS_PAYING = 1;

    private StoreRoutes() {}

    static void install(StubServer s) {
        // new path: the lesson tab's commodities, grouped by lesson type
        s.route("GET", "/conan-math-order/android/commodities", r -> {
            JsonArray lessons = new JsonArray();
            for (Map.Entry<String, JsonElement> e : s.table("storeLessonTypes").entrySet()) {
                JsonObject lesson = e.getValue().getAsJsonObject().deepCopy();
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> c : s.table("storeCommodities").entrySet()) {
                    JsonObject detail = c.getValue().getAsJsonObject();
                    if (detail.get("lessonType").getAsInt() == lesson.get("lessonType").getAsInt()) {
                        list.add(summary(s, detail));
                    }
                }
                lesson.add("commodityList", list);
                lessons.add(lesson);
            }
            return lessons;
        });
        s.route("GET", "/conan-math-order/android/commodities/(\\d+)", r -> {
            JsonObject detail = s.table("storeCommodities").getAsJsonObject(r.match.group(1));
            if (detail == null) return notFound("commodity");
            JsonObject copy = detail.deepCopy();
            copy.add("purchase", purchase(s, detail));
            return copy;
        });
        s.route("GET", "/conan-math-order/android/lessons/(\\d+)/success-info", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("purchasedSuccessUrl", "https://localhost:18443/h5/lessons/" + r.match.group(1) + "/success");
            return info;
        });
        s.route("POST", "/conan-math-order/android/orders", r -> {
            JsonObject order = r.json();
            JsonObject detail = s.table("storeCommodities").getAsJsonObject(order.get("commodityId").getAsString());
            if (detail == null) return notFound("commodity");
            return newOrder(s, order);
        });
        // older path (lesson2)
        s.route("GET", "/conan-commerce-lesson/android/sections", r -> {
            JsonArray sections = new JsonArray();
            for (Map.Entry<String, JsonElement> e : s.table("storeSections").entrySet()) {
                JsonObject section = e.getValue().getAsJsonObject().deepCopy();
                JsonArray lessons = new JsonArray();
                for (JsonElement id : section.remove("lessonIds").getAsJsonArray()) {
                    JsonObject lesson = s.table("storeL2Lessons").getAsJsonObject(id.getAsString());
                    if (lesson != null) lessons.add(l2Lesson(s, lesson));
                }
                section.add("lessons", lessons);
                sections.add(section);
            }
            return sections;
        });
        s.route("GET", "/conan-commerce-lesson/android/lessons/(\\d+)", r -> {
            JsonObject lesson = s.table("storeL2Lessons").getAsJsonObject(r.match.group(1));
            return lesson == null ? notFound("lesson") : l2Lesson(s, lesson);
        });
        s.route("GET", "/conan-commerce-lesson/android/customerservice/wx", r -> s.state.get("storeWeixin"));
        s.route("GET", "/conan-commerce-groupon/android/groups/(\\d+)", r -> {
            JsonObject group = s.table("storeGroups").getAsJsonObject(r.match.group(1));
            return group == null ? notFound("group") : group;
        });
        s.route("GET", "/conan-commerce-groupon/android/groups/semesters/(\\d+)/latest", r -> {
            JsonObject latest = null;
            for (Map.Entry<String, JsonElement> e : s.table("storeGroups").entrySet()) {
                JsonObject group = e.getValue().getAsJsonObject();
                if (group.get("semesterId").getAsString().equals(r.match.group(1))) latest = group;
            }
            return latest == null ? notFound("group") : latest;
        });
        s.route("GET", "/conan-dean-user-period/android/success-info", r -> {
            JsonObject info = new JsonObject();
            boolean paid = paidLesson(s, r.query.get("lessonId"));
            info.addProperty("popupNeeded", paid);
            info.addProperty("levelChosenNeeded", false);
            info.addProperty("purchasedUrl", "https://localhost:18443/h5/lessons/" + r.query.get("lessonId") + "/success");
            return info;
        });
        s.route("GET", "/conan-growth-pop/android/unread-pops", r -> new JsonArray());
        s.route("GET", "/conan-growth-banner/android/banners", r -> {
            JsonArray banners = new JsonArray();
            for (Map.Entry<String, JsonElement> e : s.table("storeBanners").entrySet()) {
                JsonObject banner = e.getValue().getAsJsonObject();
                if (banner.get("groupIdx").getAsString().equals(r.query.get("groupIdx"))) banners.add(banner);
            }
            return banners;
        });
        s.route("GET", "/conan-growth-app-config/android/config", r -> s.table("storeAppConfig"));
        s.route("GET", "/conan-growth-referral/android/share-info", r -> s.state.get("storeShareInfo"));
        // orders and payment (conan-commerce-order): both paths pay here
        s.route("POST", "/conan-commerce-order/android/orders", r -> {
            JsonObject order = r.json();
            // a second order for an enrollment the user has already paid for conflicts
            if (order.has("enrollmentId") && paidEnrollment(s, order.get("userId").getAsInt(), order.get("enrollmentId").getAsInt())) {
                return new StubServer.Reply(409, "{\"message\":\"already paid\"}");
            }
            return newOrder(s, order);
        });
        s.route("GET", "/conan-commerce-order/android/orders/(\\d+)/info", r -> {
            JsonObject order = s.table("storeOrders").getAsJsonObject(r.match.group(1));
            return order == null ? notFound("order") : order;
        });
        s.route("POST", "/conan-commerce-order/android/payment/prepay", r -> {
            JsonObject request = r.json();
            JsonObject order = s.table("storeOrders").getAsJsonObject(request.get("orderId").getAsString());
            if (order == null) return notFound("order");
            int id = next(s, "storeNextPaymentId", 5001);
            JsonObject payment = new JsonObject();
            payment.addProperty("id", id);
            payment.addProperty("orderId", order.get("id").getAsInt());
            payment.addProperty("payChannel", request.get("payChannel").getAsInt());
            payment.addProperty("amount", request.has("amount") ? request.get("amount").getAsDouble() : order.get("paidFee").getAsDouble());
            payment.addProperty("status", STATUS_PAYING);
            payment.addProperty("createdTime", System.currentTimeMillis());
            s.table("storePayments").add(String.valueOf(id), payment);
            JsonObject params = new JsonObject();
            params.addProperty("orderInfo", "stand-in order " + order.get("id").getAsInt());
            params.addProperty("prepayid", "stand-in-" + id);
            JsonObject reply = new JsonObject();
            reply.addProperty("returnCode", 0);
            reply.addProperty("paymentId", id);
            reply.add("prepayParams", params);
            return reply;
        });
        s.route("GET", "/conan-commerce-order/android/payment/(\\d+)/result", r -> {
            JsonObject payment = s.table("storePayments").getAsJsonObject(r.match.group(1));
            if (payment == null) return notFound("payment");
            // an order follows its payment once the payment is paid
            JsonObject order = s.table("storeOrders").getAsJsonObject(payment.get("orderId").getAsString());
            if (order != null) {
                order.addProperty("payStatus", payment.get("status").getAsInt());
                order.addProperty("status", payment.get("status").getAsInt());
            }
            return payment;
        });
    }

    private static JsonObject newOrder(StubServer s, JsonObject order) {
        int id = next(s, "storeNextOrderId", 3001);
        order.addProperty("id", id);
        order.addProperty("number", "SO" + id);
        order.addProperty("payStatus", STATUS_PAYING);
        order.addProperty("status", STATUS_PAYING);
        order.addProperty("createdTime", System.currentTimeMillis());
        s.table("storeOrders").add(String.valueOf(id), order);
        return order;
    }

    private static JsonObject summary(StubServer s, JsonObject detail) {
        JsonObject commodity = new JsonObject();
        commodity.add("commodityId", detail.get("commodityId"));
        commodity.add("title", detail.get("title"));
        commodity.add("desc", detail.get("desc"));
        JsonArray skus = detail.getAsJsonArray("skuList");
        JsonObject cheapest = null;
        for (JsonElement sku : skus) {
            if (cheapest == null || sku.getAsJsonObject().get("price").getAsDouble() < cheapest.get("price").getAsDouble()) {
                cheapest = sku.getAsJsonObject();
            }
        }
        if (cheapest != null) {
            commodity.add("price", cheapest.get("price"));
            commodity.add("priceUnitDesc", cheapest.get("priceUnitDesc"));
            commodity.add("originalPrice", cheapest.get("originalPrice"));
        }
        commodity.addProperty("sellStatusDesc", paidCommodity(s, detail.get("commodityId").getAsInt())
                ? "已购买" : detail.get("sellStatusDesc").getAsString());
        return commodity;
    }

    private static JsonObject purchase(StubServer s, JsonObject detail) {
        JsonObject purchase = detail.has("purchase") ? detail.getAsJsonObject("purchase").deepCopy() : new JsonObject();
        if (paidCommodity(s, detail.get("commodityId").getAsInt())) {
            purchase.addProperty("type", 5);
            purchase.addProperty("clickText", "已购买");
            purchase.addProperty("clickable", false);
        }
        return purchase;
    }

    private static boolean paidCommodity(StubServer s, int commodityId) {
        for (Map.Entry<String, JsonElement> e : s.table("storeOrders").entrySet()) {
            JsonObject order = e.getValue().getAsJsonObject();
            if (order.has("commodityId") && order.get("commodityId").getAsInt() == commodityId
                    && order.get("payStatus").getAsInt() == 2) return true;
        }
        return false;
    }

    private static boolean paidLesson(StubServer s, String lessonId) {
        for (Map.Entry<String, JsonElement> e : s.table("storeOrders").entrySet()) {
            JsonObject order = e.getValue().getAsJsonObject();
            if (order.has("enrollmentId") && order.get("status").getAsInt() == 2) {
                JsonObject lesson = s.table("storeL2Lessons").getAsJsonObject(lessonId);
                if (lesson == null) continue;
                for (JsonElement enrollment : lesson.getAsJsonArray("enrollmentList")) {
                    if (enrollment.getAsJsonObject().get("id").getAsInt() == order.get("enrollmentId").getAsInt()) return true;
                }
            }
        }
        return false;
    }

    private static boolean paidEnrollment(StubServer s, int userId, int enrollmentId) {
        for (Map.Entry<String, JsonElement> e : s.table("storeOrders").entrySet()) {
            JsonObject order = e.getValue().getAsJsonObject();
            if (order.has("enrollmentId") && order.get("enrollmentId").getAsInt() == enrollmentId
                    && order.has("userId") && order.get("userId").getAsInt() == userId
                    && order.get("status").getAsInt() == 2) return true;
        }
        return false;
    }

    private static JsonObject l2Lesson(StubServer s, JsonObject lesson) {
        JsonObject copy = lesson.deepCopy();
        copy.addProperty("purchased", paidLesson(s, lesson.get("id").getAsString()));
        // an enrollment's sale window is kept in days from now
        for (JsonElement e : copy.getAsJsonArray("enrollmentList")) {
            JsonArray days = (JsonArray) e.getAsJsonObject().remove("saleDays");
            if (days == null) continue;
            long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
            e.getAsJsonObject().addProperty("startSaleTime", now + days.get(0).getAsLong() * day);
            e.getAsJsonObject().addProperty("endSaleTime", now + days.get(1).getAsLong() * day);
        }
        return copy;
    }

    private static int next(StubServer s, String counter, int first) {
        int id = s.state.has(counter) ? s.state.get(counter).getAsInt() : first;
        s.state.addProperty(counter, id + 1);
        return id;
    }

    private static StubServer.Reply notFound(String what) {
        return new StubServer.Reply(404, "{\"message\":\"no such " + what + "\"}");
    }
}
