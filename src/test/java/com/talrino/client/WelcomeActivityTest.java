/*
 * Checks both ways off the splash screen. Left alone, it finishes after its delay and starts
 * SqMainActivity, whose tab bar has three tabs with only the home tab shown. Dismissed with back,
 * it finishes with a slide transition and never starts the main screen, even after the delay has
 * passed.
 */
package com.talrino.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void splashOpensTheMainScreenWithThreeTabs() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Advances the main looper by three seconds so the splash's delayed start runs before the
		// started activity is read.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SqMainActivity.class.getName(), next.getComponent().getClassName());

		// The recorded intent is reused, so the main screen is built with whatever the splash put
		// in it.
		SqMainActivity main = Robolectric.buildActivity(SqMainActivity.class, next).setup().get();
		// Runs what the main screen posted during setup before the tabs are read.
		ShadowLooper.idleMainLooper();
		assertEquals(3, ((RadioGroup) main.findViewById(R.id.tabsRg)).getChildCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mainTabHome).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.mainTabCart).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.mainTabUser).getVisibility());
	}

	@Test
	public void backOnTheSplashLeavesWithoutTheMainScreen() {
		ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
		splash.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(splash.get().isFinishing());
		// the leaving page slides out to the right, the one below comes in from the left
		assertEquals(R.anim.in_from_left, shadowOf(splash.get()).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.out_to_right, shadowOf(splash.get()).getPendingTransitionExitAnimationResourceId());
		// Destroying the splash must cancel its pending start; the idle of three seconds that
		// follows would otherwise still record a started main screen.
		splash.pause().stop().destroy();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
