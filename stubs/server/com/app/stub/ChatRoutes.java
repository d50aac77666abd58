package com.app.stub;

import com.google.gson.JsonArray;

/**
 * The API stand-in's paths for the chat screen. Each finish report's params (quitType, uid) are
 * kept in data's "finishReports" for tests to read.
 */
final class ChatRoutes {
    static void register(ApiServer server) {
        server.route("/msg/canWriteMsg", (uid, p, b) -> ApiServer.json("canWriteMsg", server.canWriteMsg));
        JsonArray reports = new JsonArray();
        server.data.add("finishReports", reports);
        server.route("/msg/finishMsg", (uid, p, b) -> {
            reports.add(p);
            return ApiServer.json("isSucceed", 1);
        });
    }
}
