// Stand-in for the Baidu cloud SDK image loader (not available here): the load callback type.
package com.baidu.cloudsdk.common.imgloader;

import android.graphics.Bitmap;

public class AsyncImageLoader {

    public interface IAsyncImageLoaderListener {
        void onComplete(Bitmap bitmap);
    }
}
