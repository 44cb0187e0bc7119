/*
 * TextView subclass whose three constructors all call init, an empty public hook, so setup added
 * there runs however the view is created.
 */
package com.talrino.client.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CtmTextView extends TextView {
	public CtmTextView(Context context) {
		super(context);
		init(context);
	}

	public CtmTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CtmTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {

	}
}
