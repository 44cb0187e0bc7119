package com.eltelio.frame.custom.twotop;

/**
 * An indicator that follows the scrolling and view switches of a
 * {@link ViewFlow}.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Sets a {@link ViewFlow} to connect the FlowIndicator to.
	 * 
	 * @param view
	 *            the {@link ViewFlow}
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * Called when the connected {@link ViewFlow} scrolls.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);
}
