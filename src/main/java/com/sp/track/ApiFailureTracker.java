package com.sp.track;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts API failures by API name and logs each with its count.
 */
public class ApiFailureTracker {
    private static final ApiFailureTracker instance = new ApiFailureTracker();
    private final Map<String, Integer> counts = new HashMap<>();

    public static ApiFailureTracker getInstance() {
        return instance;
    }

    public void record(String apiName) {
        Log.w("ApiFailureTracker", apiName + " failed " + counts.merge(apiName, 1, Integer::sum) + " times");
    }
}
