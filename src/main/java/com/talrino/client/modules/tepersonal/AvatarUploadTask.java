/*
 * Scales a cropped bitmap to 160x160 and saves it as a JPEG in the image directory on a background
 * thread, then uploads that file for the current account on the main thread. The path returned by
 * doInBackground reaches uploadAvatar through onPostExecute and then goes to AvatarUploadCallback,
 * which deletes the file after a successful upload.
 */
package com.talrino.client.modules.tepersonal;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.talrino.client.api.ApiService;
import com.talrino.client.logic.UserSession;
import com.talrino.client.util.SerializeUtil;
import com.eltelio.frame.config.AppConstants;
import com.eltelio.frame.util.Logger;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.io.ByteArrayOutputStream;

// 保存图片并从Http上传
class AvatarUploadTask extends AsyncTask<Bitmap, Void, String> {

    final ImageCropActivity activity;

    AvatarUploadTask(ImageCropActivity cropActivity) {
        activity = cropActivity;
    }

    @Override
    protected String doInBackground(Bitmap... params) {
        return compressBitmap(params);
    }

    @Override
    protected void onPostExecute(String filepath) {
        uploadAvatar(filepath);
    }

    // 保存图片
    protected String compressBitmap(Bitmap... params) {
        final int AVATAR_SIZE = 160;
        final int QUALITY = 100;
        final int MAX_BYTES = 5 * 1024 * 1024;  // 5MB

        int quality = QUALITY;
        Bitmap result = params[0];
        result = Bitmap.createScaledBitmap(result, AVATAR_SIZE, AVATAR_SIZE, 
                                           true);

        // 压缩到5MB以下
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        result.compress(Bitmap.CompressFormat.JPEG, QUALITY, baos);

        // Halving runs while the output exceeds 5MB and quality is still positive. The sequence is
        // 100, 50, 25, 12, 6, 3, 1 and then 0, after which the loop stops whatever the size.
        while (baos.toByteArray().length > MAX_BYTES && quality > 0) {
            quality /= 2;
            baos.reset();
            result.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        // createScaledBitmap can return the source itself, and this check keeps that bitmap from
        // being recycled twice. Both bitmaps are freed only after compression has filled baos.
        if (result != params[0]) {
            result.recycle();
        }
        params[0].recycle();

        // 保存为文件
        final String fileName = "avatar_" + System.currentTimeMillis() + ".jpg";
        byte[] datas = baos.toByteArray();

        return SerializeUtil.saveBytesToFile(datas, AppConstants.IMAGE_DIR, fileName);
    }

    // 获取到图片文件路径之后，向服务器上传头像
    protected void uploadAvatar(String filepath) {
        // An empty path means saving failed, so no request is made and the screen closes.
        if (StringUtils.isEmpty(filepath)) {
            ToastUtils.showShortToast("头像处理失败, 请重试");
            activity.finish();
            return;
        }

        Logger.debug("", filepath);
        String uc = UserSession.getInstance().getAccountId();
        ApiService api = ApiService.getInstance();
        api.emptyRequest(0, uc, filepath, new AvatarUploadCallback(this, 
                         filepath));
    }
}
