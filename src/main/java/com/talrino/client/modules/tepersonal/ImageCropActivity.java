package com.talrino.client.modules.tepersonal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.edmodo.cropper.CropImageView;
import com.talrino.client.R;
import com.talrino.client.common.AnalyticsHelper;

/**
 * Lets the user crop an image passed in as the intent's data URI. ImageManager loads the image for
 * the CropImageView, and the cancel and save buttons get their listeners. uploadCroppedImage then
 * hands the cropped bitmap to an AvatarUploadTask.
 */
public class ImageCropActivity extends Activity {
    CropImageView cropView;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ImageManager is cleared and decoded images are capped at 1024 × 1024 = 1,048,576 pixels
        // before initViews starts the load, so the cap applies to this image.
        ImageManager.clean();
        ImageManager.getInstance().setMaxNumOfPixels(1024 * 1024);
        initViews();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.startPageWithName(this,getClass().getName());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.endPageWithName(this,getClass().getName());
	}

    private void initViews() {
        setContentView(R.layout.layout_sapi_image_crop);
        cropView = (CropImageView)findViewById(R.id.sapi_image_crop_view);

        Button btnSave = (Button)findViewById(R.id.image_corp_save);
        Button btnCancel = (Button)findViewById(R.id.image_corp_cancel);

        Uri data = getIntent().getData();

        // The loaded image is delivered to an ImageCropLoadListener instead of being returned
        // here.
        ImageManager.getInstance().loadImage(this, data, new ImageCropLoadListener(this));

        btnCancel.setOnClickListener(new CropCancelClickListener(this));
        btnSave.setOnClickListener(new CropConfirmClickListener(this));
    }
    
    final void uploadCroppedImage(){
    	// Takes the crop as the view currently shows it and starts the upload task with that
    	// bitmap.
    	new AvatarUploadTask(this).execute(cropView.getCroppedImage());
    }
}
