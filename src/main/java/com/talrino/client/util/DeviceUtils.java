/*
 * Static helpers that hand phone actions to other apps through Intents started from the App
 * instance, and that trigger a short vibration. Others read the SDK level and the display metrics
 * for screen size, density and dp-to-pixel conversion.
 */
package com.talrino.client.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import com.eltelio.frame.App;

public class DeviceUtils {

    public static void sendSms(String number, String content) {
        Uri smsToUri = Uri.parse("smsto:" + number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        // NEW_TASK lets the activity start from the App instance rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // sms_body prefills the message text in the messaging app.
        intent.putExtra("sms_body", content);
        App.getInstance().startActivity(intent);
    }

    public static void dial(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        App.getInstance().startActivity(intent);
    }

    public static void openUrl(String url) {
        Intent uri = new Intent(Intent.ACTION_VIEW);
        uri.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        uri.setData(Uri.parse(url));
        App.getInstance().startActivity(uri);
    }

    public static void vibrate2(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1); // -1: 不重复
    }

    public static int getSdkVersion() {
        // Stays -1 when Build.VERSION.SDK cannot be parsed as an integer.
        int ver = -1;
        try {
            ver = Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ver;
    }

    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static float getScreenDensity(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.density;
    }

    public static int dpToPixels(Context ctx, float size) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 pixels, where plain truncation would give 4.
        return (int) ((size * scale) + 0.5f);
    }
}
