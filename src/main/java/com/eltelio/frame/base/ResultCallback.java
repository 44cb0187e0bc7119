/*
 * Single-method callback that hands back a request code, result code, message and ResultHolder
 * together.
 */
package com.eltelio.frame.base;

import com.eltelio.frame.http.ResultHolder;

public interface ResultCallback {

    /**
     * 返回结果回调
     */
    void onResult(int requestCode, int resultCode, String message, ResultHolder holder);

}
