/*
 * Runnable that LoadingView posts to start its loading AnimationDrawable later, after its init has
 * returned.
 */
package com.talrino.client.custom.loadstatus;

class LoadingAnimationStarter implements Runnable {
    @Override
    public void run() {
        view.animation.start();
    }

    LoadingAnimationStarter(final LoadingView paramLoadingView) {
        view = paramLoadingView;
    }

    final LoadingView view;
}
