/*
 * Waits for a fragment's enter animation to finish and then calls its loadData, provided its view
 * still exists.
 */
package com.talrino.client.base;

import android.view.animation.Animation;

import com.eltelio.frame.util.Logger;

// 动画结束后加载数据
class FragmentAnimationListener implements Animation.AnimationListener {
    final BaseFragment fragment;
    private final String tag;

    FragmentAnimationListener(BaseFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Logger.debug(tag, "enter onAnimationStart");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The listener is detached before loading, so the animation no longer refers to this
        // listener or its fragment.
        animation.setAnimationListener(null);
        Logger.debug(tag, "enter onAnimationEnd");
        Logger.debug(tag, "load api data.");
        // viewReady is false if the view was destroyed while the animation ran.
        if (this.fragment.viewReady) {
            Logger.debug(tag, "onStartLoadData load data. - true");
            this.fragment.loadData();
        }
    }
}
