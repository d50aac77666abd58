/*
 * Lazily creates one SimpleCache in the video folder of the cache dir, synchronized so that two
 * threads cannot build two caches over the same folder.
 */
package com.app.video;

import com.app.YYApplication;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * The app's one cache of videos, in its cache dir.
 */
public class VideoCache {
    private static SimpleCache instance;

    public static synchronized SimpleCache getInstance() {
        if (instance == null) {
            // 100 << 20 is 104,857,600 bytes (100 MiB); past that, the least recently used content
            // is evicted.
            instance = new SimpleCache(new File(YYApplication.getInstance().getContext().getCacheDir(), "video"), new LeastRecentlyUsedCacheEvictor(100 << 20));
        }
        return instance;
    }
}
