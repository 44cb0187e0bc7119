/*
 * Jumps the brand list to the position stored for a tapped letter using setSelection. The position
 * is fixed when the listener is built.
 */
package com.talrino.client.modules.tahome;

import android.view.View;

/**
 * 字母索引点击监听器，列表滚动到对应位置
 */
class ScrollToPositionListener implements View.OnClickListener {

    final LuxuryBrandListActivity.LetterIndexAdapter holder;
    private final int position;

    ScrollToPositionListener(LuxuryBrandListActivity.LetterIndexAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // While the adapter has no listView yet, the tap is ignored.
        if (this.holder.listView != null) {
            this.holder.listView.setSelection(this.position);
        }
    }
}
