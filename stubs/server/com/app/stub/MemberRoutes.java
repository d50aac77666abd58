package com.app.stub;

/**
 * The API stand-in's paths for the member screen.
 */
final class MemberRoutes {
    static void register(ApiServer server) {
    }
}
