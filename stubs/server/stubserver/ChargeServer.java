/*
 * Stand-in for the charging operator's back-end that the app talks to through GLRequestApi.
 * The real back-end commands physical charging piles, so it cannot be used for development or
 * tests; this small plain HTTP server answers the same protocol instead.
 *
 * All state (users, sessions, SMS codes) is kept in memory and lost when the server stops.
 * It is started in-process by the tests (new ChargeServer(0).start(), then baseUrl()) and by
 * the start command (main, port args[0] or 8086).
 *
 * Protocol: every call is POST http://127.0.0.1:<port>/<action> with an
 * application/x-www-form-urlencoded UTF-8 body of string params; every action except
 * getValidateCode and login needs session_id. The reply is always HTTP 200 with
 * {"code": int, "message": String, "data": <object or "">}.
 * Codes: 0 ok, -1 refused (with message), 20 session_id missing/empty, 21 session_id unknown.
 *
 * The state (sites, users, orders, bookings, payments) is in Model, loaded from data.json; the
 * actions of each part of the app stand in their own class (SiteActions, BookingActions,
 * ChargeActions, PayActions, AccountActions), registered here. GET /download/<file> serves the
 * latest app version's file. Add the name of an action to PUBLIC_ACTIONS only if it must work
 * without a session.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChargeServer {

    public static final int DEFAULT_PORT = 8086;

    public static final int CODE_OK = 0;
    public static final int CODE_ERROR = -1;
    public static final int CODE_NO_SESSION = 20;
    public static final int CODE_BAD_SESSION = 21;

    /** An action: gets the request params and the session's user (null for public actions). */
    public interface Handler {
        JsonObject handle(Map<String, String> params, User user);
    }

    /** Actions that work without a session_id. */
    private static final Set<String> PUBLIC_ACTIONS =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("getValidateCode", "login")));

    private final Map<String, Handler> actions = new HashMap<>();

    /** The state; tests may read and change it (between calls). */
    public final Model model = new Model("stubs/server/data.json");
    private long clockOffset;
    private int numbers;

    // In-memory state; all access goes through synchronized methods.
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    public ChargeServer(int port) {
        this.requestedPort = port;
        actions.put("getValidateCode", this::getValidateCode);
        actions.put("login", this::login);
        actions.put("logout", this::logout);
        actions.put("bindCid", this::bindCid);
        SiteActions.register(this);
        BookingActions.register(this);
        ChargeActions.register(this);
        PayActions.register(this);
        AccountActions.register(this);
    }

    /** Adds an action that needs a session. */
    public void action(String name, Handler handler) {
        actions.put(name, handler);
    }

    /** The server's time in milliseconds; tests move it on with advanceClock. */
    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** A new order, booking or payment number with that prefix. */
    public synchronized String newNumber(String prefix) {
        return prefix + (now() / 1000) + String.format("%04d", ++numbers);
    }

    // ---------------------------------------------------------------- lifecycle

    public synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + requestedPort, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "charge-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.createContext("/download/", this::download);
        server.start();
        System.out.println("ChargeServer listening on " + baseUrl());
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public synchronized int port() {
        if (server == null) {
            throw new IllegalStateException("server not started");
        }
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code sent to that mobile (even if already used), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The user of that mobile, or null: tests read and change its state. */
    public synchronized User user(String mobile) {
        return usersByMobile.get(mobile);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new ChargeServer(port).start();
        // The HttpServer dispatcher thread is not a daemon, so the JVM keeps running.
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath();
            String action = path == null ? "" : path.replaceAll("^/+|/+$", "");
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                reply = error("POST only");
            } else {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
                reply = dispatch(action, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = error("server error: " + e);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void download(HttpExchange ex) throws IOException {
        byte[] body = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(model.upgrade.get("file").getAsString()));
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject dispatch(String action, Map<String, String> params) {
        Handler handler = actions.get(action);
        if (handler == null) {
            return error("unknown action");
        }
        User user = null;
        if (!PUBLIC_ACTIONS.contains(action)) {
            String sessionId = params.get("session_id");
            if (sessionId == null || sessionId.isEmpty()) {
                return reply(CODE_NO_SESSION, "缺少 session_id", null);
            }
            user = sessions.get(sessionId);
            if (user == null) {
                return reply(CODE_BAD_SESSION, "登录已失效，请重新登录", null);
            }
        }
        return handler.handle(params, user);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into)
            throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- reply helpers

    /** Builds the reply envelope; a null data becomes "". */
    public static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message == null ? "" : message);
        o.add("data", data == null ? new JsonPrimitive("") : data);
        return o;
    }

    public static JsonObject ok(String message) {
        return reply(CODE_OK, message, null);
    }

    public static JsonObject ok(String message, JsonElement data) {
        return reply(CODE_OK, message, data);
    }

    public static JsonObject error(String message) {
        return reply(CODE_ERROR, message, null);
    }

    /**
     * Page current_page (from 1) of page_size items, or null when either is not a whole number
     * above 0.
     */
    public static <T> List<T> page(List<T> items, Map<String, String> params) {
        int page, size;
        try {
            page = Integer.parseInt(params.get("current_page"));
            size = Integer.parseInt(params.get("page_size"));
        } catch (RuntimeException e) {
            return null;
        }
        if (page < 1 || size < 1) {
            return null;
        }
        int from = Math.min((page - 1) * size, items.size());
        return items.subList(from, Math.min(from + size, items.size()));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---------------------------------------------------------------- actions

    private JsonObject getValidateCode(Map<String, String> p, User none) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return error("手机号不正确");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        pendingCodes.put(mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    private JsonObject login(Map<String, String> p, User none) {
        String mobile = p.get("mobile");
        String code = p.get("validate_code");
        if (mobile == null || blank(code) || !code.equals(pendingCodes.get(mobile))) {
            return error("验证码错误");
        }
        pendingCodes.remove(mobile);
        User user = usersByMobile.get(mobile);
        if (user == null) {
            user = new User(mobile);
            usersByMobile.put(mobile, user);
        }
        String cid = p.get("cid");
        if (!blank(cid)) {
            user.cid = cid;
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user);
        JsonObject data = new JsonObject();
        data.addProperty("session_id", sessionId);
        return ok("登录成功", data);
    }

    private JsonObject logout(Map<String, String> p, User user) {
        sessions.remove(p.get("session_id"));
        return ok("已退出");
    }

    private JsonObject bindCid(Map<String, String> p, User user) {
        String cid = p.get("cid");
        if (blank(cid)) {
            return error("cid 不能为空");
        }
        user.cid = cid;
        return ok("绑定成功");
    }
}
