// Stand-in for the Baidu cloud SDK image loader (not available here): decodes the Uri's image
// with BitmapFactory through the ContentResolver, scaled down by powers of two until it has at
// most maxNumOfPixels pixels, and hands it (null if it cannot be read) to onComplete.
package com.baidu.cloudsdk.common.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ImageManager {
    private static ImageManager instance;

    private int maxNumOfPixels = -1;

    public static ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    /** Drops the shared instance, and with it its settings. */
    public static void clean() {
        instance = null;
    }

    public void setMaxNumOfPixels(int maxNumOfPixels) {
        this.maxNumOfPixels = maxNumOfPixels;
    }

    public void loadImage(Context context, Uri uri, AsyncImageLoader.IAsyncImageLoaderListener listener) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (maxNumOfPixels > 0
                    && (long) (options.outWidth / options.inSampleSize) * (options.outHeight / options.inSampleSize) > maxNumOfPixels) {
                options.inSampleSize *= 2;
            }
            bitmap = decode(context, uri, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onComplete(bitmap);
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
