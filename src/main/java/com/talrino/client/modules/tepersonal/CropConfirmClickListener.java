/*
 * Confirm button on the crop screen; it hands the crop off to
 * ImageCropActivity.uploadCroppedImage.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

class CropConfirmClickListener implements View.OnClickListener {

    final ImageCropActivity activity;

    CropConfirmClickListener(ImageCropActivity cropActivity) {
        activity = cropActivity;
    }

    @Override
    public void onClick(View v) {
        activity.uploadCroppedImage();
    }
}
