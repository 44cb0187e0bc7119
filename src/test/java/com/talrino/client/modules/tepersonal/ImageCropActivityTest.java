/*
 * Exercises both avatar sources from the Mine screen. The gallery path feeds a generated JPEG back
 * as the picked result and runs the cropper through save until it closes. The camera path writes
 * the photo to the file the capture intent named and checks that the cropper is started on it.
 * Native graphics mode makes the bitmaps really encode and decode.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.eltelio.frame.config.AppConstants;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropActivityTest extends MineTestSupport {

	/**
	 * Writes a 400x300 single-colour JPEG at quality 90, a real image the cropper can decode.
	 */
	private static void photo(File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 120, 40));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** The avatar's menu (row 0 camera, row 1 gallery). */
	private static Intent avatarMenu(SqMainActivity main, int row) {
		// Clicking the avatar shows a dialog with a list. The clicked row picks the source, and
		// the activity it starts is returned so the test can answer it.
		click(main, R.id.avatarIv);
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.list_menu_list);
		menu.performItemClick(null, row, row);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void galleryPictureCroppedAndSaved() throws Exception {
		SqMainActivity main = openMine();
		login(main, "13899990001");
		Intent gallery = avatarMenu(main, 1);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

		File picked = File.createTempFile("picked", ".jpg");
		photo(picked);
		// The gallery result is delivered by hand with the temp file's URI, which main passes on
		// as the cropper's data.
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = started(ImageCropActivity.class);
		assertEquals(Uri.fromFile(picked), crop.getData());

		// The cropper is built from the exact intent main started, so it reads the same URI.
		ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
		assertNotNull(cropper.cropView.getCroppedImage());
		click(cropper, R.id.image_corp_save);
		// saved, sent to the server, and on its answer the saved file is removed and the cropper closes
		TestServer.waitUntil(cropper::isFinishing);
		assertEquals("头像更新成功", toast());
		assertEquals(0, new File(AppConstants.IMAGE_DIR).list().length);
	}

	@Test
	public void cameraPhotoGoesToTheCropper() throws Exception {
		SqMainActivity main = openMine();
		login(main, "13899990002");
		// Set before the menu opens, so the camera choice sees storage as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent camera = avatarMenu(main, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The photo goes to the file named in EXTRA_OUTPUT, and the result carries no data intent,
		// so main has to find the image by that path.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		photo(new File(output.getPath()));
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		// The cropper's data is that same file, camera_temp_image.jpg under external storage.
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "camera_temp_image.jpg")),
				started(ImageCropActivity.class).getData());
	}
}
