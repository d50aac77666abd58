package com.app.data;

import com.app.R;
import com.app.YYApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Code-to-label dictionaries (income, charm place, liked type), read from res/raw/dict.json.
 */
public class DataPool {
    private static DataPool instance;
    private final JsonObject dict;

    private DataPool() {
        try (Reader reader = new InputStreamReader(YYApplication.getInstance().getContext().getResources().openRawResource(R.raw.dict), StandardCharsets.UTF_8)) {
            dict = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The loaded pool; with load it is read first when it is not loaded yet.
     */
    public static DataPool getInstance(boolean load) {
        if (instance == null && load) {
            instance = new DataPool();
        }
        return instance;
    }

    public static void release() {
        instance = null;
    }

    /**
     * The label of a code in the named dictionary, or null.
     */
    public String getDictValue(String key, String code) {
        JsonElement value = dict.getAsJsonObject(key).get(code);
        return value == null ? null : value.getAsString();
    }

    public String getIncomeKey() {
        return "income";
    }

    public String getCharmKey() {
        return "charm";
    }

    public String getLikeTypeKey() {
        return "likeType";
    }
}
