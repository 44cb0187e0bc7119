/*
 * Builds a styled dialog from the dialog_update layout with a title, an optional message or custom
 * view, and up to two buttons. Builder setters only store values; create() inflates the layout,
 * applies those values and keeps the new dialog in the builder. The button click listeners read
 * the builder's dialog and listener fields at click time and then call the builder's dismiss. A
 * builder therefore always acts on the last dialog it created.
 */
package com.talrino.client.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrino.client.R;

public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the dialog settings until create(). The dialog field and the two listeners are
     * package-visible because PositiveClickListener and NegativeClickListener read them.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        UpdateDialog dialog;
        DialogInterface.OnClickListener positiveListener,
                negativeListener;
        private View customView;
        /**
         * The defaults give an 18sp title. setTextSize overrides both unit and size; for example,
         * (TypedValue.COMPLEX_UNIT_DIP, 20) gives a 20dp title.
         */
        private int textSizeUnit=TypedValue.COMPLEX_UNIT_SP;
        private float textSize=18;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // getText returns a CharSequence that is cast to String, so the resource is expected
            // to be plain, unstyled text.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        
        public Builder setTextSize(int unit,float textSize) {
        	this.textSizeUnit = unit;
        	this.textSize = textSize;
        	return this;
        }

        public Builder setView(View v) {
            customView = v;
            return this;
        }

        /**
         * With a null listener the button still shows its text, but create() attaches no click
         * handler to it.
         */
        public Builder setPositiveButton(int positiveButtonText,
        		DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context
                    .getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
        		DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
        		DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context
                    .getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
        		DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        private int buttonPanelVisibility = View.VISIBLE;

        /**
         * Takes a View visibility constant. create() applies it to the whole button panel, so
         * View.GONE hides both buttons whatever texts were set.
         */
        public Builder setButtonPanelVisibility(int buttonPanel_visibility) {
            buttonPanelVisibility = buttonPanel_visibility;
            return this;
        }

        /**
         * Each call builds a new dialog and replaces the builder's dialog field, so dismiss and
         * the button handlers then act on the newest one.
         */
        public UpdateDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new UpdateDialog(context,
    				R.style.Dialog);
    		View layout = inflater.inflate(R.layout.dialog_update, null);
    		dialog.addContentView(layout, new ViewGroup.LayoutParams(
    				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    		TextView titltTV = (TextView) layout.findViewById(R.id.title);
    		titltTV.setText(title);
    		titltTV.setTextSize(textSizeUnit, textSize);

    		Button btnPositive = (Button) layout.findViewById(R.id.positiveButton);
            // A button with no text is removed with GONE. A button with text but no listener stays
            // visible and does nothing of its own when tapped.
            if (positiveText != null) {
            	btnPositive.setText(positiveText);
                if (positiveListener != null) {
                	btnPositive
                            .setOnClickListener(new PositiveClickListener(this));
                }
            } else {
            	btnPositive.setVisibility(View.GONE);
            }
            
    		Button btnNegative = (Button) layout.findViewById(R.id.negativeButton);
            if (negativeText != null) {
            	btnNegative.setText(negativeText);
                if (negativeListener != null) {
                	btnNegative
                            .setOnClickListener(new NegativeClickListener(this));
                }
            } else {
            	btnNegative.setVisibility(View.GONE);
            }
            // The message takes priority: when one is set, the custom view is never added.
            // Otherwise the custom view replaces everything already inside viewPanel.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message))
                        .setText(message);
            } else {
            	if(customView !=null) {
	                LinearLayout viewPanel = (LinearLayout) layout
	                        .findViewById(R.id.viewPanel);
	                viewPanel.removeAllViews();
	                viewPanel.addView(customView, new ViewGroup.LayoutParams(
	                        ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            	}
            }
            LinearLayout btnPanel = (LinearLayout) layout.findViewById(R.id.btnPanel);
            btnPanel.setVisibility(buttonPanelVisibility);
            dialog.setContentView(layout);
            return dialog;
        }

		/**
		 * Does nothing until create() has run, since dialog stays null before then.
		 */
		public void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
	}

    }

}
