/*
 * Drags the feedback list's PullToRefreshScrollView with CtmListViewTest.drag. A short pull must
 * snap back without refreshing. A long pull must start refreshing and call the screen's refresh,
 * which, with nobody signed in, opens the login page. onRefreshComplete then ends the refreshing
 * state.
 */
package com.talrino.client.custom.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import android.app.Activity;
import android.content.Intent;

import com.eltelio.frame.custom.CtmListViewTest;
import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.modules.tahome.FeedBackListActivity;
import com.talrino.client.modules.tepersonal.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshScrollViewTest {

	@Test
	public void pullingTheFeedbackListDownCallsItsRefresh() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// The started intent is taken from the app and used to build the screen, so the extras
		// FeatureNavigator put in it are kept.
		FeatureNavigator.openFeedBackList(from, null);
		Intent open = app.getNextStartedActivity();
		FeedBackListActivity feedback = Robolectric.buildActivity(FeedBackListActivity.class, open).setup().get();
		app.clearNextStartedActivities(); // nobody signed in: the screen asked for the login page on start
		PullToRefreshScrollView pull = (PullToRefreshScrollView) feedback.findViewById(R.id.scrollView);

		CtmListViewTest.drag(pull, 50, 10, 40); // too short: snaps back
		assertFalse(pull.isRefreshing());
		// No login page was started, which shows the screen's refresh was not called.
		assertNull(app.getNextStartedActivity());
		// This longer pull, through more points, passes the threshold; refreshing stays on until
		// onRefreshComplete is called.
		CtmListViewTest.drag(pull, 50, 10, 100, 200, 300);
		assertTrue(pull.isRefreshing());
		// the screen's onRefresh: still nobody signed in, so the login page opens
		assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
		pull.onRefreshComplete();
		assertFalse(pull.isRefreshing());
	}
}
