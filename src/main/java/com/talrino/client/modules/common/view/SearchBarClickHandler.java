/*
 * One click handler shared by the search bar's input field, bar-code button and voice button; it
 * dispatches on the clicked view's id to the matching SearchBarClickListener method, and drops the
 * click if no listener has been set yet.
 */
package com.talrino.client.modules.common.view;

import android.view.View;

import com.talrino.client.R;

class SearchBarClickHandler implements View.OnClickListener {

	final SearchInputBar searchBar;

	SearchBarClickHandler(SearchInputBar searchBar) {
		this.searchBar = searchBar;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.inputEtt:
			if (searchBar.searchBarListener != null) {
				searchBar.searchBarListener.onInputClick();
			}
			break;

		case R.id.barCodeBtn:
			if (searchBar.searchBarListener != null) {
				searchBar.searchBarListener.onBarCodeClick();
			}
			break;

		case R.id.vioceInputBtn:
			if (searchBar.searchBarListener != null) {
				searchBar.searchBarListener.onVoiceClick();
			}
			break;

		default:
			break;
		}

	}

}
