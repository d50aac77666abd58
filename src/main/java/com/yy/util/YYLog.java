/*
 * Debug logging through android.util.Log, where debug uses the YYLog tag. String.valueOf turns a
 * null message into the text null.
 */
package com.yy.util;

import android.util.Log;

public class YYLog {
    public static final boolean DEBUG = true;
    private static final String TAG = "YYLog";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }
}
