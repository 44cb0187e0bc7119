package com.talrino.client.base;

import android.view.View;
import android.view.animation.Animation;

// 滑出动画结束后隐藏视图
class SlideOutListener implements Animation.AnimationListener {
    final BaseActivity activity;
    private final View view;

    SlideOutListener(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // fillAfter keeps the view at the end state, so the animation is cleared before hiding.
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
