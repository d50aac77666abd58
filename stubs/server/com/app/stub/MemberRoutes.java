package com.app.stub;

import com.google.gson.JsonObject;

/**
 * The API stand-in's paths for the member screen. Follows, blocks, greetings and reports are kept
 * in the signed-in user's record, as sets of member ids ("follows", "blacks", "greeted",
 * "reports"); an upload is served back at /upload/UID/NAME and becomes that user's avatar.
 */
final class MemberRoutes {
    static void register(ApiServer server) {
        server.route("/user/isPay", (uid, p, b) -> ApiServer.json("hasPay", server.isPay));
        server.route("/pay/isHaveAgency", (uid, p, b) -> ApiServer.json("status", server.isHaveAgency));
        server.route("/pay/isNoPassword", (uid, p, b) -> ApiServer.json("status", server.isNoPassword));
        server.route("/pay/getSayHelloType", (uid, p, b) -> server.data.get("sayHelloType"));
        server.route("/setting/getServiceType", (uid, p, b) -> server.data.get("serviceType"));
        server.route("/msg/getUnreadMsgCount", (uid, p, b) -> ApiServer.json("count", server.data.get("unreadCount")));
        for (String path : new String[]{"/pay/consumeProps", "/pay/goNoPasswordPay", "/pay/aliPayAgency"}) {
            server.route(path, (uid, p, b) -> {
                throw new ApiServer.Refused("支付服务暂未开通");
            });
        }
        mark(server, "/space/follow", "follows", true, "关注成功");
        mark(server, "/space/canFollow", "follows", false, "已取消关注");
        mark(server, "/space/dragBlackList", "blacks", true, null);
        mark(server, "/space/cancelBlackList", "blacks", false, null);
        server.route("/space/report", (uid, p, b) -> {
            set(server.member(uid), "reports").add(p.get("uid").getAsString(), p);
            return ApiServer.json("isSucceed", 1);
        });
        server.route("/msg/sayHello", (uid, p, b) -> {
            JsonObject me = server.member(uid);
            String to = p.get("toUid").getAsString();
            if (has(me, "greeted", to)) {
                return ApiServer.json("isSucceed", 0, "msg", "今天已经和她打过招呼了");
            }
            set(me, "greeted").add(to, p);
            return ApiServer.json("isSucceed", 1, "hasHeadImage", me.has("image") ? 1 : 0, "contactMsg", server.member(to).get("contactMsg"));
        });
        server.route("/photo/uploadImg", (uid, p, b) -> {
            String path = "/upload/" + uid + "/" + p.get("fileName").getAsString();
            server.route(path, (u, q, c) -> b);
            JsonObject image = ApiServer.json("imageUrl", server.url + path, "thumbnailUrl", server.url + path);
            server.member(uid).add("image", image);
            return ApiServer.json("isSucceed", 1, "image", image);
        });
    }

    /** Whether the set under key in the user's record holds the id. */
    static boolean has(JsonObject me, String key, String id) {
        return me.has(key) && me.getAsJsonObject(key).has(id);
    }

    private static JsonObject set(JsonObject me, String key) {
        if (!me.has(key)) {
            me.add(key, new JsonObject());
        }
        return me.getAsJsonObject(key);
    }

    /** A path that puts the member (param uid) in the signed-in user's set, or takes them out. */
    private static void mark(ApiServer server, String path, String key, boolean on, String msg) {
        server.route(path, (uid, p, b) -> {
            JsonObject set = set(server.member(uid), key);
            String id = p.get("uid").getAsString();
            if (on) {
                set.addProperty(id, true);
            } else {
                set.remove(id);
            }
            return ApiServer.json("isSucceed", 1, "msg", msg);
        });
    }
}
