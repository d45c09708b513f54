// Part of the stand-in server (see StubServer): the coin mall and logistics endpoints of the "conan" host: goods
// (conan-commerce-commodity), exchange orders paid with zebra coins (conan-commerce-order, sourceType 1), shipments
// (conan-commerce-shipment) and delivery addresses (conan-english-profile). An exchange takes the coins from the
// user's balance (MeRoutes keeps it), lowers the stock, and creates the order with its shipment. The goods' pictures are
// one plain placeholder image.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MallRoutes {
    static final int SOURCE_TYPE_MALL = 1;
    /** Shipment status of a new order's parcel: being prepared (出库中). */
    static final int SHIPMENT_PREPARING = 2;

    private MallRoutes() {}

    static void install(StubServer s) {
        String commodity = "/conan-commerce-commodity/android/";
        // goods by ordinal, the page after the given ordinal
        s.route("GET", commodity + "commodities", r -> {
            int after = intOf(r.query.get("ordinal"), 0);
            int limit = intOf(r.query.get("limit"), 20);
            JsonArray page = new JsonArray();
            for (JsonObject c : sorted(s.table("mallCommodities"), "ordinal", false)) {
                if (c.get("ordinal").getAsInt() > after && page.size() < limit) page.add(bundleMeta(s, c));
            }
            return page;
        });
        s.route("GET", commodity + "commodities/bundle/meta", r -> {
            JsonArray metas = new JsonArray();
            for (String id : r.query.getOrDefault("commodityIds", "").split(",")) {
                JsonObject c = s.table("mallCommodities").getAsJsonObject(id.trim());
                if (c != null) metas.add(bundleMeta(s, c));
            }
            return metas;
        });
        s.route("GET", commodity + "commodities/(\\d+)", r -> {
            JsonObject c = s.table("mallCommodities").getAsJsonObject(r.match.group(1));
            if (c == null) return error(404, "commodity");
            JsonObject bundle = new JsonObject();
            bundle.add("commodity", c);
            bundle.add("stat", stat(s, c));
            return bundle;
        });

        // the goods' pictures (cover, cargo, gallery, details): one plain placeholder, a light grey square
        s.route("GET", "/img/(mall|cargo)-[\\w-]+\\.png", r -> new StubServer.Reply(200,
                StartRoutes.solidPng(240, 240, new java.awt.Color(0xDDDDDD)), "image/png"));

        String order = "/conan-commerce-order/android/";
        s.route("POST", order + "orders", r -> {
            JsonObject body = r.json();
            if (!body.has("sourceType") || body.get("sourceType").getAsInt() != SOURCE_TYPE_MALL) return StubServer.NEXT;
            return exchange(s, body);
        });
        s.route("GET", order + "orders/(\\d+)/info", r -> {
            JsonObject info = s.table("mallOrders").getAsJsonObject(r.match.group(1));
            return info == null ? StubServer.NEXT : info;
        });
        // newest change first, those changed before the cursor (0: from the newest)
        s.route("GET", order + "orders/info", r -> {
            long cursor = longOf(r.query.get("cursorChangeTime"), 0);
            int limit = intOf(r.query.get("limit"), 20);
            JsonArray page = new JsonArray();
            JsonObject orders = s.table("mallOrders").deepCopy();
            for (JsonObject o : lessonOrders(s)) orders.add("lesson" + o.get("orderId").getAsString(), o);
            for (JsonObject o : sorted(orders, "changeTime", true)) {
                if ((cursor <= 0 || o.get("changeTime").getAsLong() < cursor) && page.size() < limit) page.add(o);
            }
            return page;
        });

        s.route("GET", "/conan-commerce-shipment/android/shipments", r -> {
            int cursor = intOf(r.query.get("cursorId"), 0);
            int limit = intOf(r.query.get("limit"), 20);
            // a lesson's parcels only, when the list is opened for one lesson's order
            int lessonId = intOf(r.query.get("lessonId"), 0);
            JsonArray page = new JsonArray();
            for (JsonObject sh : sorted(s.table("mallShipments"), "id", true)) {
                if (lessonId > 0 && (!sh.has("lessonId") || sh.get("lessonId").getAsInt() != lessonId)) continue;
                if ((cursor <= 0 || sh.get("id").getAsInt() < cursor) && page.size() < limit) page.add(sh);
            }
            return page;
        });

        String profile = "/conan-english-profile/android/";
        s.route("GET", profile + "delivery-addresses", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : sorted(s.table("mallAddresses"), "id", false)) list.add(a);
            return list;
        });
        s.route("POST", profile + "delivery-addresses", r -> {
            JsonObject address = r.json();
            String refused = refuse(address);
            if (refused != null) return error(400, refused);
            int id = next(s, "mallNextAddressId", 501);
            address.addProperty("id", id);
            stamp(address);
            s.table("mallAddresses").add(String.valueOf(id), address);
            // the first address becomes the default one
            if (!s.state.has("mallDefaultAddressId")) s.state.addProperty("mallDefaultAddressId", id);
            return address;
        });
        s.route("PUT", profile + "delivery-addresses/(\\d+)", r -> {
            JsonObject old = s.table("mallAddresses").getAsJsonObject(r.match.group(1));
            if (old == null) return error(404, "address");
            JsonObject address = r.json();
            String refused = refuse(address);
            if (refused != null) return error(400, refused);
            address.add("id", old.get("id"));
            address.add("createdTime", old.get("createdTime"));
            stamp(address);
            s.table("mallAddresses").add(r.match.group(1), address);
            return address;
        });
        s.route("DELETE", profile + "delivery-addresses/(\\d+)", r -> {
            if (s.table("mallAddresses").remove(r.match.group(1)) == null) return error(404, "address");
            if (s.state.has("mallDefaultAddressId") && s.state.get("mallDefaultAddressId").getAsString().equals(r.match.group(1))) {
                s.state.remove("mallDefaultAddressId");
            }
            return null;
        });
        s.route("GET", profile + "default-address", r -> {
            JsonObject address = s.state.has("mallDefaultAddressId")
                    ? s.table("mallAddresses").getAsJsonObject(s.state.get("mallDefaultAddressId").getAsString()) : null;
            return address == null ? error(404, "no default address") : address;
        });
        s.route("PUT", profile + "default-address", r -> {
            String id = r.query.get("addressId");
            if (id == null || s.table("mallAddresses").getAsJsonObject(id) == null) return error(404, "address");
            s.state.addProperty("mallDefaultAddressId", Integer.parseInt(id));
            return null;
        });
    }

    /** Places a coin exchange: the codes in the 400 replies are the ones the app's pay screen explains. */
    private static Object exchange(StubServer s, JsonObject body) {
        JsonArray items = body.has("items") ? body.getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) return error(400, "1");
        JsonObject address = body.has("addressId") ? s.table("mallAddresses").getAsJsonObject(body.get("addressId").getAsString()) : null;
        if (address == null) return error(404, "address");
        long now = System.currentTimeMillis();
        int total = 0;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject c = s.table("mallCommodities").getAsJsonObject(item.get("commodityId").getAsString());
            int quantity = item.get("quantity").getAsInt();
            if (c == null || c.get("endSaleTime").getAsLong() > 0 && c.get("endSaleTime").getAsLong() < now) return error(400, "2");
            int left = c.get("totalCount").getAsInt() - soldCount(s, c);
            if (left <= 0) return error(400, "3");
            if (quantity > left) return error(400, "4");
            if (item.get("tokenFee").getAsInt() != c.get("tokenFee").getAsInt()) return error(400, "5");
            total += c.get("tokenFee").getAsInt() * quantity;
        }
        int userId = body.has("userId") ? body.get("userId").getAsInt() : 0;
        JsonObject balance = MeRoutes.points(s, userId);
        if (balance.get("point").getAsInt() < total) return error(400, "6");
        balance.addProperty("point", balance.get("point").getAsInt() - total);
        MeRoutes.record(s, userId, -total, "兑换商品");

        int orderId = next(s, "mallNextOrderId", 7001);
        int shipmentId = next(s, "mallNextShipmentId", 8001);
        JsonArray orderItems = new JsonArray();
        JsonArray cargoes = new JsonArray();
        StringBuilder title = new StringBuilder();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject c = s.table("mallCommodities").getAsJsonObject(item.get("commodityId").getAsString());
            c.getAsJsonObject().addProperty("soldCount", soldCount(s, c) + item.get("quantity").getAsInt());
            item.addProperty("orderId", orderId);
            item.add("commodityName", c.get("name"));
            item.add("cargoImageUrl", c.get("cargoImage"));
            orderItems.add(item);
            JsonObject cargo = new JsonObject();
            cargo.addProperty("id", cargoes.size() + 1);
            cargo.add("name", c.get("name"));
            cargo.add("sku", c.get("id"));
            cargo.add("quantity", item.get("quantity"));
            cargo.addProperty("createdTime", now);
            cargo.addProperty("updatedTime", now);
            cargoes.add(cargo);
            if (title.length() > 0) title.append("、");
            title.append(c.get("name").getAsString());
        }
        JsonObject shipmentInfo = new JsonObject();
        shipmentInfo.addProperty("shipmentStatus", SHIPMENT_PREPARING);
        for (String key : new String[]{"name", "phone", "province", "city", "county", "address"}) {
            if (address.has(key)) shipmentInfo.add(key, address.get(key));
        }
        JsonObject info = new JsonObject();
        info.addProperty("orderId", orderId);
        info.addProperty("sourceType", SOURCE_TYPE_MALL);
        info.addProperty("title", title.toString());
        info.addProperty("price", 0.0);
        info.addProperty("orderTime", now);
        info.addProperty("changeTime", now + orderId % 1000);
        info.addProperty("tokenFee", total);
        info.add("shipmentInfo", shipmentInfo);
        info.addProperty("withMaterial", true);
        info.addProperty("number", "MO" + orderId);
        info.add("orderItems", orderItems);
        s.table("mallOrders").add(String.valueOf(orderId), info);

        JsonObject shipment = shipmentInfo.deepCopy();
        shipment.remove("shipmentStatus");
        shipment.addProperty("id", shipmentId);
        shipment.addProperty("userId", userId);
        shipment.addProperty("status", SHIPMENT_PREPARING);
        shipment.addProperty("title", title.toString());
        shipment.add("cargoes", cargoes);
        shipment.addProperty("createdTime", now);
        shipment.addProperty("updatedTime", now);
        s.table("mallShipments").add(String.valueOf(shipmentId), shipment);

        // the reply is the app's Order: id and number open the success page
        JsonObject reply = body.deepCopy();
        reply.addProperty("id", orderId);
        reply.addProperty("number", "MO" + orderId);
        reply.addProperty("status", 2);
        reply.addProperty("tokenFee", total);
        reply.addProperty("createdTime", now);
        return reply;
    }

    /**
     * The store's paid lesson orders (StoreRoutes keeps them) as the order list shows them: sourceType 0,
     * with their lesson and, when they came with an address, the course materials' parcel to that address.
     */
    private static List<JsonObject> lessonOrders(StubServer s) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : s.table("storeOrders").entrySet()) {
            JsonObject order = e.getValue().getAsJsonObject();
            if (!order.has("status") || order.get("status").getAsInt() != 2) continue;
            JsonObject lessonInfo = new JsonObject();
            if (order.has("commodityId")) {
                JsonObject c = s.table("storeCommodities").getAsJsonObject(order.get("commodityId").getAsString());
                if (c != null) {
                    lessonInfo.add("lessonId", c.get("lessonId"));
                    lessonInfo.add("name", c.get("title"));
                }
            }
            if (order.has("enrollmentId")) {
                for (JsonObject lesson : sorted(s.table("storeL2Lessons"), "id", false)) {
                    for (JsonElement enrollment : lesson.getAsJsonArray("enrollmentList")) {
                        if (enrollment.getAsJsonObject().get("id").getAsInt() != order.get("enrollmentId").getAsInt()) continue;
                        lessonInfo.add("lessonId", lesson.get("id"));
                        lessonInfo.add("name", lesson.get("name"));
                        lessonInfo.add("imageUrl", lesson.get("imageUrl"));
                    }
                }
            }
            JsonObject address = order.has("addressId") ? s.table("mallAddresses").getAsJsonObject(order.get("addressId").getAsString()) : null;
            long time = order.has("createdTime") ? order.get("createdTime").getAsLong() : 0;
            JsonObject info = new JsonObject();
            info.add("orderId", order.get("id"));
            info.addProperty("sourceType", 0);
            info.add("title", order.has("description") ? order.get("description") : lessonInfo.get("name"));
            info.addProperty("price", order.has("paidFee") ? order.get("paidFee").getAsDouble() : 0.0);
            info.addProperty("orderTime", time);
            info.addProperty("changeTime", time);
            info.addProperty("tokenFee", 0);
            info.add("lessonInfo", lessonInfo);
            info.addProperty("withMaterial", address != null);
            info.add("number", order.get("number"));
            if (address != null) {
                JsonObject shipmentInfo = new JsonObject();
                shipmentInfo.addProperty("shipmentStatus", 1);
                for (String key : new String[]{"name", "phone", "province", "city", "county", "address"}) {
                    if (address.has(key)) shipmentInfo.add(key, address.get(key));
                }
                info.add("shipmentInfo", shipmentInfo);
            }
            list.add(info);
        }
        return list;
    }

    /** Why an address form is refused, or null when it is complete. */
    private static String refuse(JsonObject address) {
        for (String key : new String[]{"name", "phone", "province", "city", "address"}) {
            if (!address.has(key) || address.get(key).isJsonNull() || address.get(key).getAsString().trim().isEmpty()) {
                return "missing " + key;
            }
        }
        return null;
    }

    private static void stamp(JsonObject address) {
        long now = System.currentTimeMillis();
        if (!address.has("createdTime") || address.get("createdTime").getAsLong() == 0) address.addProperty("createdTime", now);
        address.addProperty("updatedTime", now);
        address.addProperty("addressDesc", text(address, "province") + text(address, "city") + text(address, "county") + text(address, "address"));
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject bundleMeta(StubServer s, JsonObject c) {
        JsonObject meta = new JsonObject();
        for (String key : new String[]{"id", "name", "priceTag", "tokenFee", "displayTokenFee", "totalCount", "startSaleTime",
                "endSaleTime", "coverImage", "cargoImage", "desc", "ordinal"}) {
            if (c.has(key)) meta.add(key, c.get(key));
        }
        JsonObject bundle = new JsonObject();
        bundle.add("commodityMeta", meta);
        bundle.add("stat", stat(s, c));
        return bundle;
    }

    private static JsonObject stat(StubServer s, JsonObject c) {
        JsonObject stat = new JsonObject();
        stat.add("commodityId", c.get("id"));
        stat.addProperty("soldCount", soldCount(s, c));
        return stat;
    }

    private static int soldCount(StubServer s, JsonObject c) {
        return c.has("soldCount") ? c.get("soldCount").getAsInt() : 0;
    }

    static List<JsonObject> sorted(JsonObject table, String key, boolean descending) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : table.entrySet()) list.add(e.getValue().getAsJsonObject());
        Comparator<JsonObject> order = Comparator.comparingLong(o -> o.get(key).getAsLong());
        list.sort(descending ? order.reversed() : order);
        return list;
    }

    static int next(StubServer s, String counter, int first) {
        int id = s.state.has(counter) ? s.state.get(counter).getAsInt() : first;
        s.state.addProperty(counter, id + 1);
        return id;
    }

    static StubServer.Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return new StubServer.Reply(status, body);
    }

    static int intOf(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static long longOf(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
