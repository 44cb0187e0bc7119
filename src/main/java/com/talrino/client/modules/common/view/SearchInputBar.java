/*
 * Compound search bar that inflates its layout into itself and wires the input field, bar-code
 * button and voice button to a single SearchBarClickHandler, which forwards clicks to the listener
 * set through setOnSearchBarClickListener.
 */
package com.talrino.client.modules.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.talrino.client.R;

public class SearchInputBar extends RelativeLayout {
	protected static final String TAG = SearchInputBar.class.getSimpleName();

	private EditText inputView;
	private ImageButton barCodeButton;
	private ImageButton voiceButton;

	/**
	 * Initialised as a field so it is already set when any constructor calls initViews; field
	 * initialisers run after the super constructor and before the rest of the constructor body.
	 */
	private View.OnClickListener clickListener = new SearchBarClickHandler(this);
	/**
	 * Package-private so SearchBarClickHandler can read it; null until a listener is set, and
	 * clicks are dropped meanwhile.
	 */
	SearchBarClickListener searchBarListener;

	public SearchInputBar(Context context) {
		super(context);
		initViews();
	}

	public SearchInputBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SearchInputBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		View contentView = LayoutInflater.from(this.getContext()).inflate(
				R.layout.view_module_search_bar, this, true);
		inputView = (EditText) contentView.findViewById(R.id.inputEtt);
		inputView.setOnClickListener(clickListener);

		barCodeButton = (ImageButton) contentView.findViewById(R.id.barCodeBtn);
		barCodeButton.setOnClickListener(clickListener);

		voiceButton = (ImageButton) contentView
				.findViewById(R.id.vioceInputBtn);
		voiceButton.setOnClickListener(clickListener);
	}

	public void setOnSearchBarClickListener(SearchBarClickListener listener) {
		this.searchBarListener = listener;
	}

	public interface SearchBarClickListener {
		void onInputClick();

		void onVoiceClick();

		void onBarCodeClick();
	}
}
