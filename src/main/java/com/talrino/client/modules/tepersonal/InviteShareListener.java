/*
 * Reacts to the outcome of an invite share. Success, error and cancel each show a toast naming the
 * share platform and then close InvitePrizesActivity, so the screen finishes after any of the
 * three outcomes.
 */
package com.talrino.client.modules.tepersonal;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.eltelio.frame.util.ToastUtils;

class InviteShareListener implements UMShareListener {

    final InvitePrizesActivity activity;

    InviteShareListener(InvitePrizesActivity active) {
        activity = active;
    }

    @Override
    public void onResult(SHARE_MEDIA medias) {
        ToastUtils.showShortToast(medias + " 分享成功啦");
        activity.finish();
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
        ToastUtils.showShortToast(media + " 分享失败啦");
        activity.finish();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShortToast(share_media + " 分享取消啦");
        activity.finish();
    }
}
