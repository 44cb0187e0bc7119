// Stand-in for the Umeng update SDK (not available here): update() shows nothing; the app's own
// version request does the real update check.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void setUpdateCheckConfig(boolean enabled) {
    }

    public static void update(Context context) {
    }
}
