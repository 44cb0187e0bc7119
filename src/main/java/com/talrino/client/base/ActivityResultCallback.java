/*
 * Callback that receives a message id and an Intent when a result arrives.
 */
package com.talrino.client.base;

import android.content.Intent;

public interface ActivityResultCallback {

	public abstract void onResult(int msgId, Intent intent);
}
