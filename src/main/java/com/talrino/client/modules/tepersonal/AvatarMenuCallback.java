package com.talrino.client.modules.tepersonal;

import com.talrino.client.util.DialogUtils;
import com.talrino.client.view.ListMenuChooser;

/**
 * The avatar menu of MineFragment: row 0 takes a photo, row 1 picks one from the gallery.
 */
class AvatarMenuCallback implements DialogUtils.MenuSelectCallback {

    final MineFragment fragment;

    AvatarMenuCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemSelected(int index, ListMenuChooser.MenuItem item) {
        if (index == 0) {
            fragment.openCamera();
        } else {
            fragment.openGallery();
        }
    }
}
