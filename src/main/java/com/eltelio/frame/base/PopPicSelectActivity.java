/*
 * Shows a popup-style choice between taking a photo and picking an image, then hands the chosen
 * image back to its caller. onCreate inflates the layout and sends all three buttons to onClick,
 * which starts the camera (request 1), starts a content picker (request 2), or finishes on cancel.
 * onActivityResult copies the returned extras and data URI into the intent that launched this
 * activity and returns it with RESULT_OK. Touches that no child view consumes finish the activity,
 * while the panel itself absorbs taps through OutsideClickListener.
 */
package com.eltelio.frame.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.eltelio.frame.util.CommonUtils;

public class PopPicSelectActivity extends Activity implements View.OnClickListener {
    private Button takePhotoButton, pickPhotoButton, cancelButton;
    private LinearLayout popLayout;
    private Context context;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CommonUtils.getResourceId(this, "layout", "dlg_camera_selector"));
        // The launching intent is kept so onActivityResult can return it as the result, with the
        // returned extras and URI added.
        intent = this.getIntent();

        context = this;

        takePhotoButton = (Button) this.findViewById(CommonUtils.getResourceId(context, "id",
                "btn_take_photo"));
        pickPhotoButton = (Button) this.findViewById(CommonUtils.getResourceId(context, "id",
                "btn_pick_photo"));
        cancelButton = (Button) this.findViewById(CommonUtils.getResourceId(context, "id",
                "btn_cancel"));

        popLayout = (LinearLayout) findViewById(CommonUtils.getResourceId(context, "id",
                "pop_layout"));

        // 添加选择窗口范围监听可以优先获取触点，即不再执行onTouchEvent()函数，点击其他地方时执行onTouchEvent()函数销毁Activity
        popLayout.setOnClickListener(new OutsideClickListener(this));
        cancelButton.setOnClickListener(this);
        pickPhotoButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
    }

    // 实现onTouchEvent触屏函数但点击屏幕时销毁本Activity
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches no child view consumed, i.e. outside the clickable panel;
        // finishing without setResult leaves the caller with the default RESULT_CANCELED.
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out of the camera, is ignored and this
        // activity stays open.
        if (resultCode == Activity.RESULT_OK) {
            if (data.getExtras() != null)
                intent.putExtras(data.getExtras());
            if (data.getData() != null)
                intent.setData(data.getData());
            this.setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids come from CommonUtils.getResourceId with a type and a name, so each branch compares
        // against an id looked up at click time.
        if (v.getId() == CommonUtils.getResourceId(context, "id", "btn_take_photo")) {
            try {
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The request code is not checked in onActivityResult, so the camera and picker
                // paths return their result the same way.
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (v.getId() == CommonUtils.getResourceId(context, "id", "btn_pick_photo")) {
            try {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 2);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // If no app handles ACTION_GET_CONTENT for images, the caller receives
                // RESULT_CANCELED and this dialog closes; the camera branch's catch only prints
                // the stack trace.
                setResult(RESULT_CANCELED);
                finish();
            }
        }
        if (v.getId() == CommonUtils.getResourceId(context, "id", "btn_cancel")) {
            finish();
        }
    }
}
