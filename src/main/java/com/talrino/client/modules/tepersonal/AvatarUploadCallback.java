/*
 * Handles the server reply to an avatar upload started by AvatarUploadTask. On status 200 it shows
 * a success toast, syncs the user session's push state, deletes the temporary JPEG at avatarPath
 * and closes the crop screen through task.activity. Any other status shows the server message and
 * leaves both the screen and the file in place.
 */
package com.talrino.client.modules.tepersonal;

import com.talrino.client.logic.UserSession;
import com.talrino.client.util.SerializeUtil;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ToastUtils;

class AvatarUploadCallback implements ResultCallback {

    private final String avatarPath;
    final AvatarUploadTask task;

    AvatarUploadCallback(AvatarUploadTask upload, String path) {
        task = upload;
        avatarPath = path;
    }

    @Override
    public void onResult(int reqCode, int resCode, String msg, 
                         ResultHolder holder) {
        if (200 == resCode) {
            ToastUtils.showShortToast("头像更新成功");

            UserSession.getInstance().syncPushState();

            SerializeUtil.deleteFile(avatarPath);
            task.activity.finish();
        } else {
            ToastUtils.showShortToast(msg);
        }
    }
}
