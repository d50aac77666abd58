package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the analytics SDK, which no registry serves: it logs each event under the tag
 * "ums" and makes one session id for the app's run.
 */
public class a_2 {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static void a(Context context, String event) {
        Log.i("ums", event);
    }

    public static void a(Context context, String event, Map<String, String> params) {
        Log.i("ums", event + " " + params);
    }

    public static String a() {
        return SESSION_ID;
    }
}
