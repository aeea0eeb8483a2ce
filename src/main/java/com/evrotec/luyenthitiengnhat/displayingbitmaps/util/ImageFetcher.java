/*
 * Loads images by URL into ImageViews off the main thread. Each load checks the ImageCache memory
 * first, then its disk, and only then downloads and decodes the image at a reduced sample size.
 * loadImage tags the view with its URL, and the finished task compares that tag so a late result
 * never lands on a view now showing another URL. Background tasks block on a shared lock while
 * paused; setExitTasksEarly releases them so they can return nothing. Without addImageCache every
 * load downloads again.
 */
package com.evrotec.luyenthitiengnhat.displayingbitmaps.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.evrotec.luyenthitiengnhat.utils.FileUtils;
import com.evrotec.luyenthitiengnhat.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images from URLs into ImageViews in the background, scaled down to about imageSize
 * pixels, through an ImageCache. The view shows the loading image until its image arrives; a
 * recycled view only gets the image of the URL it was last asked for.
 */
public class ImageFetcher {
    /**
     * Target side length handed to ImageUtils.sampleSize; the image is halved only while both
     * sides stay at or above it.
     */
    private final int imageSize;
    private ImageCache imageCache;
    private int loadingImageResId;
    private boolean exitTasksEarly;
    private boolean pauseWork;
    /**
     * Guards pauseWork and is the monitor paused tasks wait on.
     */
    private final Object pauseWorkLock = new Object();

    public ImageFetcher(Context context, int imageSize) {
        this.imageSize = imageSize;
    }

    public void setLoadingImage(int resId) {
        loadingImageResId = resId;
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        imageCache = new ImageCache(cacheParams);
    }

    /** Holds back loads (e.g. while a list flings) until called again with false. */
    public void setPauseWork(boolean pause) {
        synchronized (pauseWorkLock) {
            pauseWork = pause;
            if (!pause) {
                // Wakes every waiting task; each rechecks pauseWork in its own loop before going
                // on.
                pauseWorkLock.notifyAll();
            }
        }
    }

    /** While true, loads not yet done are dropped. */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
        // Unpausing lets blocked tasks reach the exitTasksEarly check and return at once instead
        // of staying parked.
        setPauseWork(false);
    }

    /** The disk cache is written as images arrive; nothing is left to flush. */
    public void flushCache() {
    }

    public void closeCache() {
        if (imageCache != null) {
            // Only the memory layer is cleared; disk entries stay for later loads.
            imageCache.clearMemory();
        }
    }

    public void loadImage(Object data, ImageView imageView) {
        final String url = String.valueOf(data);
        Bitmap cached = imageCache == null ? null : imageCache.getFromMemory(url);
        // Tagging before either branch means an older task still running for this recycled view
        // sees a different tag in onPostExecute and leaves the view alone.
        imageView.setTag(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageResource(loadingImageResId);
        final ImageView view = imageView;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                synchronized (pauseWorkLock) {
                    // A loop rather than an if, so a wakeup while pauseWork is still true waits
                    // again; a cancelled task stops waiting once woken.
                    while (pauseWork && !isCancelled()) {
                        try {
                            pauseWorkLock.wait();
                        } catch (InterruptedException e) {
                            // An interrupted task ends with no image, and the view keeps the
                            // loading image.
                            return null;
                        }
                    }
                }
                if (exitTasksEarly) {
                    return null;
                }
                // Disk before network; a downloaded bitmap is stored so later loads of the URL hit
                // the cache.
                Bitmap bitmap = imageCache == null ? null : imageCache.getFromDisk(url);
                if (bitmap == null) {
                    bitmap = download(url);
                }
                if (bitmap != null && imageCache != null) {
                    imageCache.add(url, bitmap);
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // The tag check drops results for views that were reused for another URL
                // meanwhile.
                if (bitmap != null && !exitTasksEarly && url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    /**
     * Buffers the whole response so it can be decoded twice: once for bounds only, once scaled.
     * Example: 1600x1200 with imageSize 300 gives scale 4, since 1600/8 = 200 is below 300, so the
     * result is 400x300.
     */
    private Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            FileUtils.copyStream(connection.getInputStream(), bytes);
            byte[] data = bytes.toByteArray();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = ImageUtils.sampleSize(options, imageSize);
            // Fresh options, so the real decode is not bounds-only.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            e.printStackTrace();
            // On a network or read failure the task returns null and the view keeps the loading
            // image.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
