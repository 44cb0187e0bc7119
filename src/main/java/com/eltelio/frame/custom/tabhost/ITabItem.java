/*
 * Lets callers ask a tab host to refresh its tab message views.
 */
package com.eltelio.frame.custom.tabhost;

public interface ITabItem {
	public void refreshTabMsgIcTv(Object... paras);
}
