/*
 * Menu item listener that dismisses the menu dialog and then passes the clicked index and item to
 * the caller's selection callback.
 */
package com.talrino.client.util;

import android.app.Dialog;

import com.talrino.client.view.ListMenuChooser;

class MenuItemClickBridge implements ListMenuChooser.OnMenuItemClickListener {
    private final Dialog dialog;
    private final DialogUtils.MenuSelectCallback listener;

    MenuItemClickBridge(Dialog dialog, DialogUtils.MenuSelectCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onMenuItemClick(int index, ListMenuChooser.MenuItem item) {
        // Either the dialog or the listener may be null, and that step is then skipped.
        if (dialog != null) {
            dialog.dismiss();
        }

        if (listener != null) {
            listener.onMenuItemSelected(index, item);
        }
    }
}
