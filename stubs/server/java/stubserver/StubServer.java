// Stand-in for the app's backend hosts (ape, conan, planet, ...), which can't be had here: a small HTTPS server
// on this machine. It keeps its state in memory, seeded from stubs/server/data.json and the data-<area>.json files beside it, and answers the endpoints
// that the app's jobs call (see the *Routes classes beside it), doing the real work on that state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** The port the app's DEV/TST host setting names. */
    public static final int PORT = 18443;
    static final Gson GSON = new Gson();

    /** A handler returns this to leave the request to the next route that matches it. */
    public static final Object NEXT = new Object();

    public interface Handler {
        /** Returns the reply body (serialised as JSON unless a String or a Reply), or null for an empty 200. */
        Object handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String body;
        public final Matcher match;

        Request(String method, String path, Map<String, String> query, String body, String contentType, Matcher match) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                    ? parse(body) : new LinkedHashMap<>();
            this.match = match;
        }

        public JsonObject json() {
            return new JsonParser().parse(body).getAsJsonObject();
        }
    }

    public static final class Reply {
        final int status;
        final String body;
        final byte[] bytes;
        final String type;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body == null ? "" : body instanceof String ? (String) body : GSON.toJson(body);
            this.bytes = null;
            this.type = null;
        }

        /** A binary reply (an image) of the given content type. */
        public Reply(int status, byte[] bytes, String type) {
            this.status = status;
            this.body = "";
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** The server's whole state, one JSON tree; handlers read and change it under the server's lock. */
    public final JsonObject state;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Integer> failures = new LinkedHashMap<>();
    private com.sun.net.httpserver.HttpServer server;
    private WebSocketFront front;
    private final List<SocketRoute> socketRoutes = new ArrayList<>();

    public StubServer(File dataFile) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            state = new JsonParser().parse(reader).getAsJsonObject();
        }
        File[] parts = dataFile.getParentFile().listFiles((dir, name) -> name.startsWith("data-") && name.endsWith(".json"));
        for (File part : parts == null ? new File[0] : parts) {
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(part), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(reader).getAsJsonObject().entrySet()) {
                    state.add(e.getKey(), e.getValue());
                }
            }
        }
        ApeRoutes.install(this);
        EngineRoutes.install(this);
        MissionRoutes.install(this);
        // the mall first: its order routes pass the store's orders on
        MallRoutes.install(this);
        StoreRoutes.install(this);
        MeRoutes.install(this);
        ExhibitRoutes.install(this);
        LivecastRoutes.install(this);
        LiveRoutes.install(this);
        StartRoutes.install(this);
        CurriculumRoutes.install(this);
    }

    /** Registers a handler for a method and a path pattern (matched against the whole path). */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    /** The next request "METHOD /path" is answered with this status instead of its handler's reply. */
    public synchronized void failNext(String request, int status) {
        failures.put(request, status);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public JsonObject table(String name) {
        if (!state.has(name)) state.add(name, new JsonObject());
        return state.getAsJsonObject(name);
    }

    public void start(File keyStore, String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        // the handlers answer plain HTTP on a free local port; the TLS front on PORT hands requests on to them
        server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        front = new WebSocketFront(this, server.getAddress().getPort());
        front.start(ssl, PORT);
    }

    public void stop() {
        if (front != null) front.stop();
        if (server != null) server.stop(0);
    }

    public interface SocketHandler {
        void onOpen(StubSocket socket) throws Exception;

        void onText(StubSocket socket, String text) throws Exception;

        void onClose(StubSocket socket, int code) throws Exception;
    }

    static final class SocketRoute {
        final java.util.regex.Pattern path;
        final SocketHandler handler;

        SocketRoute(java.util.regex.Pattern path, SocketHandler handler) {
            this.path = path;
            this.handler = handler;
        }
    }

    /** A websocket connection served by the front: its path, query and match, and frames sent to the app. */
    public static final class StubSocket {
        private final OutputStream out;
        public final String path;
        public final Map<String, String> query;
        public final Matcher match;
        volatile boolean closed;

        StubSocket(OutputStream out, String path, Map<String, String> query, Matcher match) {
            this.out = out;
            this.path = path;
            this.query = query;
            this.match = match;
        }

        public void send(String text) {
            frame(1, text.getBytes(StandardCharsets.UTF_8));
        }

        public void close(int code, String reason) {
            byte[] r = reason == null ? new byte[0] : reason.getBytes(StandardCharsets.UTF_8);
            byte[] payload = new byte[2 + r.length];
            payload[0] = (byte) (code >> 8);
            payload[1] = (byte) code;
            System.arraycopy(r, 0, payload, 2, r.length);
            frame(8, payload);
            closed = true;
        }

        public boolean isOpen() {
            return !closed;
        }

        synchronized void frame(int opcode, byte[] payload) {
            if (closed) return;
            try {
                out.write(0x80 | opcode);
                if (payload.length < 126) {
                    out.write(payload.length);
                } else if (payload.length < 65536) {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length & 0xff);
                } else {
                    out.write(127);
                    for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >> (8 * i)) & 0xff);
                }
                out.write(payload);
                out.flush();
            } catch (java.io.IOException e) {
                closed = true;
            }
        }
    }

    /** Registers a websocket endpoint (path matched whole); its callbacks run under the server's lock. */
    public void socket(String pathRegex, SocketHandler handler) {
        socketRoutes.add(new SocketRoute(Pattern.compile(pathRegex), handler));
    }

    List<SocketRoute> socketRoutes() {
        return socketRoutes;
    }

    private void serve(HttpExchange exchange) {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            String body = read(exchange.getRequestBody());
            Reply reply = new Reply(404, "{\"message\":\"no such endpoint\"}");
            synchronized (this) {
                requests.add(method + " " + path);
                Integer failure = failures.remove(method + " " + path);
                for (Route route : failure != null ? new ArrayList<Route>() : routes) {
                    Matcher matcher = route.path.matcher(path);
                    if (route.method.equals(method) && matcher.matches()) {
                        Object result = route.handler.handle(new Request(method, path,
                                parse(exchange.getRequestURI().getRawQuery()), body,
                                exchange.getRequestHeaders().getFirst("Content-Type"), matcher));
                        if (result == NEXT) continue;
                        reply = result instanceof Reply ? (Reply) result : new Reply(200, result);
                        break;
                    }
                }
                if (failure != null) reply = new Reply(failure, "{\"message\":\"failed by the test\"}");
            }
            byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply.type != null ? reply.type : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    static JsonElement tree(Object value) {
        return GSON.toJsonTree(value);
    }
}
