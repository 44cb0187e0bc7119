/*
 * Click handler for the dialog's positive button: it calls the builder's positive listener with
 * BUTTON_POSITIVE, then dismisses the built dialog.
 */
package com.talrino.client.custom;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(builder.dialog, DialogInterface.BUTTON_POSITIVE);
		builder.dismiss();
	}
	
	PositiveClickListener(final UpdateDialog.Builder paramBuilder)
	{
		builder = paramBuilder;
	}
	
	final UpdateDialog.Builder builder;
}
