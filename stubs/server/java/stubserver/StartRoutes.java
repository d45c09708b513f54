// Part of the stand-in server (see StubServer): the start's cold-start splash (conan-splash). The splash answered is the
// first of state "splashes" whose time window has not ended yet (the app caches it and shows it on a later cold start
// while now lies in its window); none left answers 204. Its image is drawn here in the splash's colour, in the
// height/width ratio the app asked for.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

final class StartRoutes {
    private StartRoutes() {}

    static void install(StubServer server) {
        server.route("GET", "/conan-splash/android/splash", request -> {
            long now = System.currentTimeMillis();
            JsonObject next = null;
            for (Map.Entry<String, JsonElement> e : server.table("splashes").entrySet()) {
                JsonObject splash = e.getValue().getAsJsonObject();
                if (splash.get("endTime").getAsLong() < now) continue;
                if (next == null || splash.get("startTime").getAsLong() < next.get("startTime").getAsLong()) next = splash;
            }
            if (next == null) return new StubServer.Reply(204, null);
            JsonObject reply = next.deepCopy();
            reply.remove("color");
            reply.addProperty("imageUrl", "https://localhost:18443/conan-splash/images/" + next.get("id").getAsInt()
                    + ".png?sizeRatio=" + request.query.getOrDefault("sizeRatio", "1.78"));
            return reply;
        });
        server.route("GET", "/conan-splash/images/(\\d+)\\.png", request -> {
            JsonObject splash = server.table("splashes").getAsJsonObject(request.match.group(1));
            if (splash == null) return new StubServer.Reply(404, "{\"message\":\"no such splash\"}");
            double ratio = Double.parseDouble(request.query.getOrDefault("sizeRatio", "1.78"));
            return new StubServer.Reply(200, solidPng(360, (int) Math.round(360 * ratio),
                    Color.decode(splash.get("color").getAsString())), "image/png");
        });
    }

    /** A PNG of one plain colour (the stand-in's pictures). */
    static byte[] solidPng(int width, int height, Color color) throws java.io.IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
