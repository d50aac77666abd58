package com.app.stub;

/**
 * The API stand-in's paths for the chat screen.
 */
final class ChatRoutes {
    static void register(ApiServer server) {
    }
}
