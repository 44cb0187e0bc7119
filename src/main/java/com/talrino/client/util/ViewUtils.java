package com.talrino.client.util;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

public class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * It is a helper method to get the views inside of the application.
	 *
	 * <p/>
	 * To be able to use this method you need to specify the caller view and the
	 * id of the child you want to get.
	 *
	 * <p/>
	 * This method will use an internal cache saved as a tag in the caller view.
	 *
	 *
	 * @param callerView
	 *            the view that wants to get the children
	 * @param findId
	 *            the id of the view you want to get
	 * @return the view you want to get inside the callerView
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewWithCache(View callerView, int findId) {
		// The tag must be null or this SparseArray cache. Any other tag object fails the cast.
		SparseArray<View> viewHolder = (SparseArray<View>) callerView.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			callerView.setTag(viewHolder);
		}

		View childView = viewHolder.get(findId);
		if (childView == null) {
			childView = callerView.findViewById(findId);
			// A missing child is stored as null, which reads back as absent, so the lookup is
			// repeated on later calls.
			viewHolder.put(findId, childView);
		}
		return (T) childView;
	}

	public <T extends View> T findActivityView(Activity act, int findId) {
		// Searches only under android.R.id.content, the activity's own layout, not the rest of the
		// decor view.
		return (T) act.getWindow().getDecorView()
				.findViewById(android.R.id.content).findViewById(findId);
	}

	public <T extends View> T findView(View callerView, int findId) {
		return (T) callerView.findViewById(findId);
	}

}
