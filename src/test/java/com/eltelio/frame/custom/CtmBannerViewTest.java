/*
 * Checks the banner view's two children, a ViewFlow pager and a CircleFlowIndicator. Pages are
 * built from an adapter, the auto-flow timer and a swipe turn them, and the indicator's filled
 * circle follows the current page. The helper selected() draws the indicator on an off-screen
 * bitmap and reads back, through Robolectric's canvas shadow, which circle was drawn with a fill
 * style. A second test builds the banner from an attribute set and checks the radius and active
 * colour of the indicator's circles.
 */
package com.eltelio.frame.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.eltelio.frame.custom.twotop.CircleFlowIndicator;
import com.eltelio.frame.custom.twotop.ViewFlow;
import com.talrino.client.R;

@RunWith(RobolectricTestRunner.class)
public class CtmBannerViewTest {

	/** Index of the filled (selected) circle the indicator draws. */
	private static int selected(View indicator) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
		indicator.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		// Circles are recorded in draw order, so the index of the first filled one is the selected
		// page; -1 means no circle was filled.
		for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
			if (drawn.getDrawnCircle(i).paint.getStyle() == Paint.Style.FILL)
				return i;
		}
		return -1;
	}

	@Test
	public void theBannerTurnsItsPagesAndTheIndicatorFollows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CtmBannerView banner = new CtmBannerView(activity);
		banner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "A", "B", "C" }));
		activity.setContentView(banner);
		// Runs the posted work so the pager is laid out and filled before its children are
		// counted.
		ShadowLooper.idleMainLooper();
		ViewFlow pages = (ViewFlow) banner.getChildAt(0);
		CircleFlowIndicator indicator = (CircleFlowIndicator) banner.getChildAt(1);
		assertEquals(3, pages.getChildCount());
		assertEquals(0, selected(indicator));

		banner.setTimeSpan(1000);
		banner.setAutoFlowTimer(true);
		// With a 1000 ms span, 1800 ms leaves time for one turn and its scroll but not a second
		// turn, so the pager sits exactly one page width across.
		ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
		assertEquals(pages.getWidth(), pages.getScrollX());
		assertEquals(1, selected(indicator));

		banner.setAutoFlowTimer(false);
		// a swipe to the left, slow enough to snap to the nearest page
		long t = SystemClock.uptimeMillis();
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200, 50, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 50, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 100, 50, 0));
		// Three seconds lets the snap scroll finish, and with the timer off no further turn can
		// move the page.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(2, selected(indicator));

		// new banner data: the same pager and indicator stay, no second copy is added
		banner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "D" }));
		assertEquals(2, banner.getChildCount());
	}

	@Test
	public void aLayoutSetsTheIndicatorsLook() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.activeColor, "#ff00ff00")
				.addAttribute(R.attr.radius, "7px")
				.build();
		CtmBannerView banner = new CtmBannerView(activity, attrs);
		banner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "A", "B" }));
		activity.setContentView(banner);
		ShadowLooper.idleMainLooper();
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
		banner.getChildAt(1).draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		// Page 0 is selected, so circle 0 is drawn in activeColor, while circle 1 shows the 7px
		// radius the attributes gave.
		assertEquals(7f, drawn.getDrawnCircle(1).radius, 0f);
		assertEquals(0xff00ff00, drawn.getDrawnCircle(0).paint.getColor());
	}
}
