/*
 * A RelativeLayout subclass that adds nothing; each of its three constructors only passes its
 * arguments to the matching RelativeLayout constructor.
 */
package com.eltelio.frame.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CtmEditText extends RelativeLayout {

	public CtmEditText(Context context) {
		super(context);
	}
	
	public CtmEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CtmEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
