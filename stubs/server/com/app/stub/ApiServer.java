package com.app.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server, which cannot be had: a small working replacement on
 * loopback. It loads stubs/server/api-data.json (members, adverts, config), keeps its state in
 * memory and answers each path as JSON (a route may answer an image's bytes); stubs/server/img,
 * page and pay are served as files. A request's signed-in user is its "uid" header. Pay and
 * signing answers are a billing stand-in: unpaid and refused unless a test's own call sets the
 * fields below.
 */
public class ApiServer {
    /** Thrown by a route to refuse: the app hears onFailure with this message. */
    public static class Refused extends RuntimeException {
        public Refused(String msg) {
            super(msg);
        }
    }

    interface Route {
        Object handle(String uid, JsonObject params, byte[] body) throws IOException;
    }

    static final Path ROOT = Paths.get("stubs/server");
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    final String url;
    public final JsonObject data;
    final JsonObject users;

    // Billing stand-in: only a test's own call may set these.
    public int isPay;
    public int canWriteMsg;
    public int isHaveAgency;
    public boolean isNoPassword;

    public static ApiServer start() throws IOException {
        return new ApiServer(0);
    }

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        data = JsonParser.parseString(new String(Files.readAllBytes(ROOT.resolve("api-data.json")), StandardCharsets.UTF_8)
                .replace("{base}", url)).getAsJsonObject();
        users = data.getAsJsonObject("users");
        route("/setting/getConfigInfo", (uid, p, b) -> data.get("config"));
        route("/space/userInfo", (uid, p, b) -> json("user", user(uid, p.get("uid").getAsString())));
        route("/msg/getMsgCommon", (uid, p, b) -> {
            JsonArray list = null;
            if (data.get("recommend") instanceof JsonArray) {
                list = new JsonArray();
                for (JsonElement id : data.getAsJsonArray("recommend")) {
                    list.add(user(uid, id.getAsString()));
                }
            }
            return json("listUser", list, "listAdvert", data.get("adverts"));
        });
        route("/pay/isVerificationMobile", (uid, p, b) -> json("status", member(uid).has("mobile") ? 1 : 0));
        MemberRoutes.register(this);
        ChatRoutes.register(this);
        server.createContext("/", this::serve);
        server.start();
    }

    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The stored member with this id; refused when there is none. */
    JsonObject member(String id) {
        JsonObject member = id == null ? null : users.getAsJsonObject(id);
        if (member == null) {
            throw new Refused("会员不存在");
        }
        return member;
    }

    /** A copy of the member as the viewer sees it: followed, blocked, greeted by the viewer. */
    public JsonObject user(String viewer, String id) {
        JsonObject user = member(id).deepCopy();
        JsonObject me = viewer == null ? null : users.getAsJsonObject(viewer);
        if (me != null) {
            user.addProperty("isFollow", MemberRoutes.has(me, "follows", id) ? 1 : 0);
            user.addProperty("isBlackList", MemberRoutes.has(me, "blacks", id) ? 1 : 0);
            user.addProperty("sayHello", MemberRoutes.has(me, "greeted", id));
        }
        return user;
    }

    static JsonObject json(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            object.add((String) keyValues[i], value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        }
        return object;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        Route route = routes.get(path);
        int code = 200;
        byte[] answer;
        String type = "application/json; charset=utf-8";
        if (route == null) {
            Path file = ROOT.resolve(path.substring(1)).normalize();
            if (file.startsWith(ROOT) && Files.isRegularFile(file)) {
                answer = Files.readAllBytes(file);
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "text/html; charset=utf-8";
            } else {
                code = 404;
                answer = gson.toJson(json("msg", "not found")).getBytes(StandardCharsets.UTF_8);
            }
        } else {
            String params = exchange.getRequestHeaders().getFirst("params");
            params = params != null ? URLDecoder.decode(params, "UTF-8") : body.length > 0 ? new String(body, StandardCharsets.UTF_8) : "{}";
            Object result;
            try {
                synchronized (this) {
                    result = route.handle(exchange.getRequestHeaders().getFirst("uid"), JsonParser.parseString(params).getAsJsonObject(), body);
                }
            } catch (Refused e) {
                code = 403;
                result = json("msg", e.getMessage());
            }
            if (result instanceof byte[]) {
                type = "image/jpeg";
                answer = (byte[]) result;
            } else {
                answer = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
