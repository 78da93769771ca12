package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import crypto.ParamEncryptor;

/**
 * Stand-in for the app's own server, which can't be had: a small local HTTP server (the JDK's
 * com.sun.net.httpserver) that speaks the app's protocol and answers from its own data file and the state
 * it keeps while running (see Api for the endpoints, Store for the state).
 * <p>
 * Requests: GET query maps and POST JSON bodies from the models, or the signed form of ServerApi.formatParams
 * (param, sign, requestId, timestamp), whose sign is checked and whose param is decrypted with the protocol's
 * ParamEncryptor. Replies: the ServerResult envelope {"code", "msg", "data"}.
 * Under oss/ it is also the image host that uploads go to (OssConfigManager): a PUT stores a file, a GET serves it.
 * <p>
 * Run: {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=localserver.LocalServer
 * -Dserver.port=8080} (the port of the app's default address, http://localhost:8080/; another one is given to the app
 * as {@code -Dhot.server=http://127.0.0.1:PORT/}).
 */
public final class LocalServer {
    /** The key of the app's Debug server config: request params and chapter content are encrypted under it. */
    static final String KEY = "hot-local-key";
    /** ServerApi.KEY_PARAM, the last part of the signed text. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HttpServer server;
    private static Api api;
    /** The image host's storage: the files uploaded under oss/, by path. */
    private static Map<String, byte[]> files;
    private static Store store;
    private static int lastPort;

    private LocalServer() {
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8080));
        System.out.println("local server on http://127.0.0.1:" + port + "/");
    }

    /**
     * Starts the server on 127.0.0.1 with fresh state; returns the port. Port 0: the one this process had before, as
     * the app keeps the address it first reached (its API front ends are made once), else a free one.
     */
    public static synchronized int start(int port) {
        try {
            store = new Store();
            api = new Api(store);
            files = new ConcurrentHashMap<>();
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port == 0 ? lastPort : port), 0);
            } catch (BindException e) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            }
            lastPort = server.getAddress().getPort();
            server.createContext("/", LocalServer::exchange);
            server.setExecutor(Executors.newFixedThreadPool(4, job -> {
                Thread t = new Thread(job, "local-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A count the server keeps of what the app reported: "click:<bookId>", "expose:<bookId>", "regionClick:<regionId>"... */
    public static synchronized int counter(String key) {
        return store.counters.getOrDefault(key, 0);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The code last sent to the phone and not yet used (the server prints it too); null if none. */
    public static String sentCode(String phone) {
        synchronized (api) {
            return api.st.phoneCodes.get(phone);
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("oss/")) {
            storage(ex, path);
            return;
        }
        if (path.startsWith("h5/") || path.startsWith("share/")) {
            body = api.page(path, ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.startsWith("img/")) {
            body = image(path);
            type = "image/png";
        } else {
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            body = GSON.toJson(absolute(reply(base, path, ex), base)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The image host: PUT stores the body under the path, GET gives it back (404 when there is none). */
    private static void storage(HttpExchange ex, String path) throws IOException {
        byte[] body = null;
        if (ex.getRequestMethod().equals("PUT")) {
            files.put(path, ex.getRequestBody().readAllBytes());
        } else {
            body = files.get(path);
        }
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
        int code = body == null && !ex.getRequestMethod().equals("PUT") ? 404 : 200;
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** The envelope for one request: the handler's data, or an error code and message. */
    private static JsonObject reply(String base, String path, HttpExchange ex) {
        JsonObject result = new JsonObject();
        int code = 200;
        String msg = "success";
        try {
            Req req = new Req(base, path, params(ex), ex.getRequestHeaders().getFirst("token"),
                    ex.getRequestHeaders().getFirst("userId"), ex.getRequestHeaders().getFirst("device"));
            result.add("data", GSON.toJsonTree(api.call(req)));
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (RuntimeException | IOException e) {
            code = 500;
            msg = "server error: " + e;
        }
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        return result;
    }

    /** The request's fields: query and body merged, the signed param checked and decrypted into them. */
    static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
            } catch (RuntimeException e) {
                throw new Fail(400, "bad request body");
            }
        }
        return unsign(p);
    }

    /** The data file names its images by path ("img/..."): replies carry them as addresses on this server. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> x.setValue(absolute(x.getValue(), base)));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i), base));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("img/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    /** A cover, avatar or manga page: a plain picture whose colour follows its path. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 90, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** For the signed form: checks sign and decrypts param, whose fields join the plain ones. */
    static JsonObject unsign(JsonObject p) {
        if (!p.has("param")) {
            return p;
        }
        String param = p.get("param").getAsString();
        String text = "param=" + param + "&requestId=" + str(p, "requestId") + "&timestamp=" + str(p, "timestamp")
                + "&key=" + SIGN_KEY;
        if (!sign(text).equals(str(p, "sign"))) {
            throw new Fail(400, "签名错误");
        }
        JsonObject fields;
        try {
            fields = JsonParser.parseString(ParamEncryptor.decrypt(param, KEY)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "参数解析失败");
        }
        fields.entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        return p;
    }

    /** Uppercase hex MD5 of the Base64 of the text, as ServerApi.formatParams signs. */
    static String sign(String text) {
        try {
            byte[] base64 = Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(base64)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** An error reply: the code and message go into the envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
