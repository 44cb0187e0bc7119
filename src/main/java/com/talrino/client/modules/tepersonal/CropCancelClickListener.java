/*
 * Cancel button on the crop screen: reports RESULT_CANCELED to the starting activity and closes
 * the screen without uploading anything.
 */
package com.talrino.client.modules.tepersonal;

import android.app.Activity;
import android.view.View;

class CropCancelClickListener implements View.OnClickListener {

    final ImageCropActivity activity;

    CropCancelClickListener(ImageCropActivity cropActivity) {
        activity = cropActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
