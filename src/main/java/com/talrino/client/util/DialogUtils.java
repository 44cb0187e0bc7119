/*
 * Builds the app's dialogs: loading dialogs returned unshown to the caller, alert dialogs with
 * one, two or three buttons that are shown at once, and a list menu dialog. Each button or menu
 * item gets a small listener object that may dismiss the dialog and then passes the dialog to one
 * of the callback interfaces declared here. Plain dialogs use the DialogWithOutAnimation style,
 * and the list menu can use IphoneDialog instead.
 */
package com.talrino.client.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.view.ListMenuChooser;

import java.util.ArrayList;

public class DialogUtils {

    /**
     * Returns the dialog without showing it, so the caller must call show. The message view keeps
     * its layout text when text is null or empty. Both back-key cancellation and outside-touch
     * cancellation follow allowCloseOnEsc.
     */
    public static Dialog createLoadingDialog(Activity activity, String text,
                                             boolean allowCloseOnOutside, boolean allowCloseOnEsc) {
        Dialog dialog = createPlainDialog(activity);

        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_loading,
                null);
        if (!TextUtils.isEmpty(text)) {
            ((TextView) v.findViewById(R.id.msg)).setText(text);
        }

        dialog.setContentView(v);
        dialog.setCancelable(allowCloseOnEsc);
        dialog.setCanceledOnTouchOutside(allowCloseOnEsc);

        return dialog;
    }

    public static Dialog createHiddenLoadingDialog(Activity activity,
                                                   String text, boolean allowCloseOnOutside, boolean allowCloseOnEsc) {
        Dialog dialog = createPlainDialog(activity);

        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_loading,
                null);
        // The content is GONE, so the dialog opens with nothing visible while following the same
        // cancel rules as createLoadingDialog.
        v.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(text)) {
            ((TextView) v.findViewById(R.id.msg)).setText(text);
        }

        dialog.setContentView(v);
        dialog.setCancelable(allowCloseOnEsc);
        dialog.setCanceledOnTouchOutside(allowCloseOnEsc);

        return dialog;
    }

    /**
     * allowCloseOnOutside becomes each button listener's dismiss flag, so it decides whether a
     * button click dismisses the dialog before the callback runs. listener may be null, and a
     * click then only dismisses or does nothing.
     */
    public static void showAlertDialog(Activity activity, int whichButtons,
                                       String msg, boolean allowCloseOnOutside, final AlertCallback listener) {
        final Dialog dialog = createPlainDialog(activity);

        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_alert,
                null);
        ((TextView) v.findViewById(R.id.msg)).setText(msg);

        dialog.setContentView(v);

        // stop event pass through
        v.setOnTouchListener(new TouchConsumer());

        View doubleLeftDivider = v
                .findViewById(R.id.button_view_divider_left);
        View doubleRightDivider = v
                .findViewById(R.id.button_view_divider_right);

        TextView positive = (TextView) v.findViewById(R.id.positive);
        positive.setOnClickListener(new PositiveClickListener(allowCloseOnOutside,
                dialog, listener));

        TextView neutral = (TextView) v.findViewById(R.id.neutral);
        neutral.setOnClickListener(new NeutralClickListener(allowCloseOnOutside,
                dialog, listener));

        TextView negative = (TextView) v.findViewById(R.id.negative);
        negative.setOnClickListener(new NegativeClickListener(
                allowCloseOnOutside, dialog, listener));

        // 1: neutral only, 2: positive and negative, 3: all three buttons
        switch (whichButtons) {
            // Neutral only: both dividers and the side buttons are hidden, and the neutral button
            // gets the centered background.
            case 1:
                doubleLeftDivider.setVisibility(View.GONE);
                doubleRightDivider.setVisibility(View.GONE);
                positive.setVisibility(View.GONE);
                negative.setVisibility(View.GONE);

                neutral.setBackgroundResource(R.drawable.bt_dialog_button_center);
                break;

            case 2:
                // Hiding only the left divider keeps the right one between the positive and
                // negative buttons.
                doubleLeftDivider.setVisibility(View.GONE);
                neutral.setVisibility(View.GONE);
                break;

            case 3:
                // no thing
                break;

            default:
                // Any other value, such as 0 or 4, falls back to the two-button layout of case 2.
                doubleLeftDivider.setVisibility(View.GONE);
                neutral.setVisibility(View.GONE);
                break;
        }
        dialog.show();
    }

    /**
     * Same layout and button rules as showAlertDialog, but canBack sets whether the back key
     * cancels the dialog. The Alert listener classes and TouchConsumerTwo are used here, and they
     * behave like the classes used there.
     */
    public static void showCancelableAlertDialog(Activity activity,
                                                 int whichButtons, String msg, boolean allowCloseOnOutside, boolean canBack,
                                                 final AlertCallback listener) {
        final Dialog dialog = createPlainDialog(activity);

        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_alert,
                null);
        ((TextView) v.findViewById(R.id.msg)).setText(msg);

        dialog.setContentView(v);
        dialog.setCancelable(canBack);

        // stop event pass through
        v.setOnTouchListener(new TouchConsumerTwo());

        View doubleLeftDivider = v
                .findViewById(R.id.button_view_divider_left);
        View doubleRightDivider = v
                .findViewById(R.id.button_view_divider_right);

        TextView positive = (TextView) v.findViewById(R.id.positive);
        positive.setOnClickListener(new AlertPositiveListener(allowCloseOnOutside,
                dialog, listener));

        TextView neutral = (TextView) v.findViewById(R.id.neutral);
        neutral.setOnClickListener(new AlertNeutralListener(allowCloseOnOutside,
                dialog, listener));

        TextView negative = (TextView) v.findViewById(R.id.negative);
        negative.setOnClickListener(new AlertNegativeListener(
                allowCloseOnOutside, dialog, listener));

        // 1: neutral only, 2: positive and negative, 3: all three buttons
        switch (whichButtons) {
            case 1:
                doubleLeftDivider.setVisibility(View.GONE);
                doubleRightDivider.setVisibility(View.GONE);
                positive.setVisibility(View.GONE);
                negative.setVisibility(View.GONE);

                neutral.setBackgroundResource(R.drawable.bt_dialog_button_center);
                break;

            case 2:
                doubleLeftDivider.setVisibility(View.GONE);
                neutral.setVisibility(View.GONE);
                break;

            case 3:
                // no thing
                break;

            default:
                doubleLeftDivider.setVisibility(View.GONE);
                neutral.setVisibility(View.GONE);
                break;
        }
        dialog.show();
    }

    private static Dialog createPlainDialog(Context context) {

        // Unstyled base for every dialog here except the iOS-mode list menu.
        return new Dialog(context, R.style.DialogWithOutAnimation);
    }

    private static Dialog createStyledDialog(Context context) {

        // Used only by showListMenu when isIosMode is true.
        return new Dialog(context, R.style.IphoneDialog);
    }

    public interface TextInputCallback {
        void onOpen(Dialog dialog);

        void onText(Dialog dialog, String string);
    }

    /**
     * Receives the dialog after the clicked button's listener has dismissed it, when dismissal was
     * requested.
     */
    public interface AlertCallback {
        void onPositive(Dialog dialog);

        void onNeutral(Dialog dialog);

        void onNegative(Dialog dialog);
    }

    /**
     * Receives the chosen index and item after the menu dialog has been dismissed.
     */
    public interface MenuSelectCallback {
        void onMenuItemSelected(int index,
                                ListMenuChooser.MenuItem item);
    }

    public interface TimedDialogCallback {
        void onOpen(Dialog dialog);

        void onTime(Dialog dialog, long time);
    }

    public interface SimpleCallback {
        void onAction();

        void onCancel();
    }

    /**
     * Builds a ListMenuChooser as the dialog content and shows it at once; a click on any item
     * dismisses the dialog through MenuItemClickBridge before the callback gets the index and
     * item.
     */
    public static void showListMenu(Activity activity, String title, ArrayList<ListMenuChooser.MenuItem> items,
                                    boolean isIosMode, final MenuSelectCallback menuSelectListener) {
        Dialog dialog;
        if (isIosMode) {
            dialog = createStyledDialog(activity);
        } else {
            dialog = createPlainDialog(activity);
        }

        ListMenuChooser listMenuChooser = new ListMenuChooser(activity);
        listMenuChooser.setMenu(title, items);

        dialog.setContentView(listMenuChooser);

        listMenuChooser.setOnMenuItemClickListener(new MenuItemClickBridge(dialog, menuSelectListener));
        dialog.show();
    }
}
