/*
 * The constructor sizes the memory LRU in kilobytes from ImageCacheParams and creates the disk
 * folder. add writes a bitmap to both levels, but each read looks at one level only, so a caller
 * tries getFromMemory and then getFromDisk. A bitmap read from disk is not put back into memory.
 */
package com.evrotec.luyenthitiengnhat.displayingbitmaps.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Two-level bitmap cache: an in-memory LRU cache sized as a share of the app's memory, and PNG
 * files in a folder of the app's cache directory.
 */
public class ImageCache {

    /** Where and how large the cache is. */
    public static class ImageCacheParams {
        final File diskCacheDir;
        /**
         * Used as is when setMemCacheSizePercent is never called.
         */
        float memCacheSizePercent = 0.1f;

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            diskCacheDir = new File(context.getCacheDir(), diskCacheDirectoryName);
        }

        /** Share of the app's maximum memory for the memory cache, between 0.01 and 0.8. */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
            }
            memCacheSizePercent = percent;
        }
    }

    private final LruCache<String, Bitmap> memoryCache;
    private final File diskCacheDir;

    ImageCache(ImageCacheParams params) {
        // The limit is in KB: with a 256 MB maximum heap and 0.1, 0.1 × 268435456 / 1024 =
        // 26214.4, which rounds to 26214.
        int kiloBytes = Math.round(params.memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024);
        memoryCache = new LruCache<String, Bitmap>(kiloBytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Each entry weighs its size in KB to match the limit's unit, with a minimum of 1
                // so that tiny bitmaps still count against the limit.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
        diskCacheDir = params.diskCacheDir;
        // Creates the folder along with any missing parents; a folder that already exists is left
        // as it is.
        diskCacheDir.mkdirs();
    }

    Bitmap getFromMemory(String key) {
        return memoryCache.get(key);
    }

    Bitmap getFromDisk(String key) {
        File file = diskFile(key);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    void add(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
        File file = diskFile(key);
        // A file already on disk is kept, so adding a key again with a new bitmap changes only the
        // memory level.
        if (!file.exists()) {
            try {
                OutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    void clearMemory() {
        memoryCache.evictAll();
    }

    private File diskFile(String key) {
        // The file name is the key's hashCode in hex: a key whose hashCode is 255 maps to ff.png.
        return new File(diskCacheDir, Integer.toHexString(key.hashCode()) + ".png");
    }
}
