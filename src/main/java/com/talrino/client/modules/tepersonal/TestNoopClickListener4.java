/*
 * Click listener that ignores every click; it only stores the TestActivity given at construction.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

class TestNoopClickListener4 implements View.OnClickListener {
    final TestActivity activity;

    TestNoopClickListener4(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
