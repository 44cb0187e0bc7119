// Stand-in for the Umeng share SDK (not available here): an image to share, given by its url.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
