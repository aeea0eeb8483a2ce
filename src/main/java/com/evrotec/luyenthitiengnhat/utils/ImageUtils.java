package com.evrotec.luyenthitiengnhat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Image helpers.
 */
public class ImageUtils {

    /**
     * Decodes the image scaled down by a power of two while both sides stay at least
     * requiredSize.
     */
    public static Bitmap decodeUri(Context context, Uri uri, int requiredSize) throws FileNotFoundException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, bounds);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds, requiredSize);
        return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
    }

    /**
     * The largest power of two that the decoded bounds can be divided by while both sides stay at
     * least requiredSize.
     */
    public static int sampleSize(BitmapFactory.Options bounds, int requiredSize) {
        int scale = 1;
        while (bounds.outWidth / (scale * 2) >= requiredSize && bounds.outHeight / (scale * 2) >= requiredSize) {
            scale *= 2;
        }
        return scale;
    }

    /** True when the app's assets hold the file. */
    public static boolean checkDrawableFromAssets(Context context, String assetPath) {
        try {
            context.getAssets().open(assetPath).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
