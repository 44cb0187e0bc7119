/*
 * Receives the bitmap loaded for the crop screen and shows it in a crop view locked to a square,
 * passing along EXIF data read from the intent's URI path.
 */
package com.talrino.client.modules.tepersonal;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;

import java.io.IOException;

class ImageCropLoadListener implements AsyncImageLoader.IAsyncImageLoaderListener {

    final ImageCropActivity activity;

    ImageCropLoadListener(ImageCropActivity cropActivity) {
        activity = cropActivity;
    }

    @Override
    public void onComplete(Bitmap bitmap) {
        // A failed load yields null, and the screen closes because there is nothing to crop.
        if (bitmap == null) {
            activity.finish();
            return;
        }

        ExifInterface exif = null;
        try {
            Uri uri = activity.getIntent().getData();
            String path = uri.getPath();
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        activity.cropView.setImageBitmap(bitmap, exif);
        activity.cropView.setFixedAspectRatio(true);
        activity.cropView.setAspectRatio(1, 1);
    }
}
