// Stand-in for the app's QR scanner screen (com.zxing.activity, not available here): there is
// no camera, so it decodes a QR code from an image file with zxing core instead.
// Give it the file in the intent extra "image_path", or else in the Java system property
// "scanner.image" (e.g. -Dscanner.image=/tmp/qr.png). The decoded text comes back in the extra
// "result", with the result code from the extra "key_for_result_code" (RESULT_OK if absent);
// no file or no code found gives RESULT_CANCELED.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.InputStream;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("image_path");
        if (path == null) {
            path = System.getProperty("scanner.image");
        }
        String text = path == null ? null : decode(path);
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(getIntent().getIntExtra("key_for_result_code", RESULT_OK), new Intent().putExtra("result", text));
        }
        finish();
    }

    private static String decode(String path) {
        try (InputStream in = new FileInputStream(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(image).getText();
        } catch (Exception e) {
            // No readable image, or no QR code in it.
            return null;
        }
    }
}
