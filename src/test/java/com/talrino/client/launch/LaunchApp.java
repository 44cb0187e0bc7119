package com.talrino.client.launch;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import com.talrino.client.TestServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Starts the app as a launcher would, in Robolectric's sandbox: the manifest's launcher activity, then each
 * activity it opens, letting the main looper run. For each screen it writes a PNG screenshot and prints the
 * visible texts. Run: mvn -q test-compile exec:exec@launch (screens in target/launch/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(LaunchApp.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@BeforeClass
	public static void server() throws Exception {
		if (System.getProperty("api.base.url") == null) {
			TestServer.start(); // the backend stand-in, in-process; -Dapi.base.url=... points at a running one instead
		}
	}

	@Test
	public void launch() throws Exception {
		// frames are drawn here, once a screen: the home screen's lists would lay out again at every frame
		ShadowChoreographer.setPaused(true);
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
		String name = found.get(0).activityInfo.name;
		System.out.println("launcher activity: " + name + " (application " + app.getClass().getName() + ")");
		intent.setClassName(app, name);
		File dir = new File(System.getProperty("launch.dir", "target/launch"));
		dir.mkdirs();
		Dialog shownDialog = null;
		for (int screen = 1; intent != null && screen <= 4; screen++) {
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().visible().get();
			for (int wait = 0; wait < 20; wait++) { // the server's replies come on loopj's threads, in real time
				ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
				Thread.sleep(50);
			}
			report(activity.getWindow().getDecorView(), new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
			// the app's own timers (the splash's 3 s, the main screen's delayed checks) run here
			for (int s = 0; s < 40 && (intent = shadowOf(app).getNextStartedActivity()) == null; s++) {
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
					shownDialog = dialog;
					report(dialog.getWindow().getDecorView(), new File(dir, screen + "-dialog.png"));
				}
			}
		}
	}

	private static void report(View root, File png) throws Exception {
		DisplayMetrics screen = root.getResources().getDisplayMetrics();
		boolean dialog = !(root.getLayoutParams() instanceof WindowManager.LayoutParams)
				|| ((WindowManager.LayoutParams) root.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
		root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(screen.heightPixels, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("screen " + png.getName() + ": " + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append('[').append(((TextView) view).getText()).append("] ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
