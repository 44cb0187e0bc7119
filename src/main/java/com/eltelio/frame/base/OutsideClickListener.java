/*
 * Click handler that PopPicSelectActivity attaches to its panel layout; each tap on the panel
 * shows a short toast saying that tapping outside the window closes it.
 */
package com.eltelio.frame.base;

import android.view.View;
import android.widget.Toast;

/**
 * 点击弹窗区域时的提示
 * 
 */
class OutsideClickListener implements View.OnClickListener {
    final PopPicSelectActivity activity;

    OutsideClickListener(PopPicSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity.getApplicationContext(), "提示：点击窗口外部关闭窗口！",
                Toast.LENGTH_SHORT).show();
    }
}
