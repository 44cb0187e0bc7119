/*
 * Callback that receives an action id, a MessageInfo and an Intent as a message result.
 */
package com.talrino.client.base;

import android.content.Intent;

import com.talrino.client.logic.message.MessageInfo;

public interface MessageResultCallback {
    void onMessageResult(int actionId, MessageInfo msg, Intent intent);
}
