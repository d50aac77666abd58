/*
 * Reads and writes one private SharedPreferences file named app_settings, and every getter and
 * setter goes straight to it. getInstance builds a new wrapper over that same file on each call,
 * so the object itself holds no values. Writes use apply, so a later read sees the value at once
 * while the disk write finishes in the background.
 */
package com.app.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.R;
import com.app.YYApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's stored settings: the signed-in user as sign-in leaves them, the API server's address,
 * followed ids and the counters and marks that screens keep.
 */
public class AppSettings {
    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance() {
        return new AppSettings(YYApplication.getInstance().getContext());
    }

    public String getApiServer() {
        // Until setApiServer stores a url, the address comes from the api_server string resource.
        return prefs.getString("apiServer", YYApplication.getInstance().getContext().getString(R.string.api_server));
    }

    public void setApiServer(String url) {
        prefs.edit().putString("apiServer", url).apply();
    }

    public String getUserId() {
        return prefs.getString("userId", null);
    }

    public void setUserId(String userId) {
        prefs.edit().putString("userId", userId).apply();
    }

    public int getUserState() {
        // There is no setter here; putInt with the key userState writes it, and 0 is the answer
        // when nothing is stored.
        return getInt("userState", 0);
    }

    public int getVoiceFlag() {
        return getInt("voiceFlag", 0);
    }

    public void setThumbnailUrl(String url) {
        prefs.edit().putString("thumbnailUrl", url).apply();
    }

    public Set<String> getAttentionIds() {
        // The set is copied because the one getStringSet returns must not be changed; null means
        // no ids were ever stored.
        Set<String> ids = prefs.getStringSet("attentionIds", null);
        return ids == null ? null : new HashSet<>(ids);
    }

    public void setAttentionIds(Set<String> ids) {
        prefs.edit().putStringSet("attentionIds", ids).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
