/*
 * Wraps an LruCache keyed by string, and get and put go straight to it. Size is counted in bitmap
 * bytes, so eviction depends on the total bytes held, not on the number of entries.
 */
package com.brirovo.trade.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片的内存缓存, 按图片字节数限制大小, 超出时先移除最久未用的
 */
public class MemoryCache {

    private final LruCache<String, Bitmap> cache;

    public MemoryCache() {
        // 最多用可用内存的八分之一
        int maxSize = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        // With a 256 MB max heap, maxSize is 33554432 bytes. The min with Integer.MAX_VALUE keeps
        // the int cast from overflowing.
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // This must be in the same unit as maxSize, which is bytes. For example, a 100x100
                // ARGB_8888 bitmap counts 40000.
                return bitmap.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    /**
     * A null bitmap (a failed download) is not kept, so the next request loads it again.
     */
    public void put(String key, Bitmap bitmap) {
        if (bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
