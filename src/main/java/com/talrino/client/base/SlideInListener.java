/*
 * Makes a view visible when a slide-in animation starts.
 */
package com.talrino.client.base;

import android.view.View;
import android.view.animation.Animation;

// 滑入动画开始时显示视图
class SlideInListener implements Animation.AnimationListener {
    final BaseActivity activity;
    private final View view;

    SlideInListener(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Showing the view at the start, rather than at the end, lets it be seen while it slides
        // in.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
