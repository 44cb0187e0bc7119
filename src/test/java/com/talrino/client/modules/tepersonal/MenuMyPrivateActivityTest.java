/*
 * Binds a housekeeper by scanning QR codes and checks the resulting list row and its call button.
 * qrFile draws the text as a QR code into a PNG file. scan sets the system property scanner.image
 * to that file's path, clicks the scan button, builds the started CaptureActivity and hands its
 * result back to the page. Two codes are rejected with the same failure toast: a plain link, and
 * JSON without a GUAMJIA_ID field. A JSON code with GUAMJIA_ID binds the housekeeper, and the list
 * then shows its name, job number and a working call button.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.custom.pulltorefresh.PullToRefreshListView;
import com.zxing.activity.CaptureActivity;

/**
 * NATIVE graphics mode makes Bitmap drawing and PNG compression run real graphics code, so the
 * file written by qrFile holds the actual QR pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuMyPrivateActivityTest extends MineTestSupport {

	/** A QR code image of the text, as a housekeeper's card would show it. */
	private static String qrFile(String text) throws Exception {
		// The 240 by 240 size makes the matrix and the bitmap line up pixel for pixel, so
		// matrix.get(x, y) maps directly onto setPixel(x, y).
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 240; y++) {
				// A set module becomes black and every other pixel white, which gives 57,600
				// setPixel calls for a 240 by 240 image.
				bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		// Each scan writes a new temporary PNG, so every call to scan gets its own file path.
		File file = File.createTempFile("keeper", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/** "扫一扫": the scanner reads the image file (no camera here) and hands its text back. */
	private static void scan(MenuMyPrivateActivity page, String text) throws Exception {
		// The property must be set before the click, so the scanner finds the path when it is
		// created. The finally block clears it, so no later scan reads a stale file.
		System.setProperty("scanner.image", qrFile(text));
		try {
			click(page, R.id.rightBtn);
			Intent intent = started(CaptureActivity.class);
			CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, intent).create().get();
			// Passes the scanner's result code and result intent to the page as the answer to the
			// request it started, the same as a real return from the camera screen.
			shadowOf(page).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		} finally {
			System.clearProperty("scanner.image");
		}
	}

	@Test
	public void bindByQrCodeThenListAndCall() throws Exception {
		SqMainActivity main = openMine();
		login(main, "13877770001");
		click(main, R.id.myPrivateLl);
		MenuMyPrivateActivity page = next(MenuMyPrivateActivity.class);
		// Waits until the first list load ends on the no-data view, so the binds below start from
		// an empty list.
		TestServer.waitUntil(() -> page.findViewById(R.id.dataErrorView).isShown());

		// a code that is no housekeeper's at all: a plain link
		scan(page, "http://example.com/x");
		assertEquals("绑定失败，管家信息错误！", toast());
		// Resetting the toasts keeps the second check from passing on the first failure's leftover
		// toast.
		ShadowToast.reset();
		scan(page, "{\"NAME\":\"张阿姨\"}");
		assertEquals("绑定失败，管家信息错误！", toast());

		scan(page, "{\"GUAMJIA_ID\":\"H001\",\"NAME\":\"张阿姨\"}");
		// Binding goes through the server, so the test polls for the success toast instead of
		// reading it once.
		TestServer.waitUntil(() -> "绑定成功！".equals(ShadowToast.getTextOfLatestToast()));
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.refreshListView)).getRefreshableView();
		// Waits until the wrapped list holds at least one data row beyond its header and footer
		// views.
		TestServer.waitUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// The adapter from getAdapter counts header views first, so position getHeaderViewsCount()
		// is the first housekeeper row.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("管     家：张阿姨", ((TextView) row.findViewById(R.id.titleTv)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.jobNoTv)).getText().toString().endsWith("128"));

		row.findViewById(R.id.doCallTv).performClick();
		Intent dial = shadowOf(page).getNextStartedActivity();
		// The call button starts a dial intent with a tel: URI built from the bound housekeeper's
		// phone number.
		assertEquals("tel:13900000001", dial.getDataString());
	}
}
