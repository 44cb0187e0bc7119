/*
 * Click handler for the dialog's negative button: it calls the builder's negative listener with
 * BUTTON_NEGATIVE, then dismisses the built dialog.
 */
package com.talrino.client.custom;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(builder.dialog, DialogInterface.BUTTON_NEGATIVE);
		builder.dismiss();
	}
	
	NegativeClickListener(final UpdateDialog.Builder paramBuilder)
	{
		builder = paramBuilder;
	}
	
	final UpdateDialog.Builder builder;
}
