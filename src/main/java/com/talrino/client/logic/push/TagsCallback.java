/*
 * Receives the result of the "order" tag registration made in PushManager.init, and only writes
 * the code, alias and tags to the debug log.
 */
package com.talrino.client.logic.push;

import cn.jpush.android.api.TagAliasCallback;

import com.talrino.client.util.Logger;

import java.util.Set;

class TagsCallback implements TagAliasCallback {
    final PushManager manager;

    TagsCallback(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        Logger.debug("JPush", "setTags gotResult callback: " + code + ", " + alias + ", " + tags);
    }
}
