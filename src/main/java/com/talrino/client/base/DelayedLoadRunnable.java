/*
 * Posted 100 ms after an enter with no animation, it calls the fragment's loadData only if the
 * view still exists, since the view may have been destroyed during the delay.
 */
package com.talrino.client.base;

import com.eltelio.frame.util.Logger;

class DelayedLoadRunnable implements Runnable {
    final BaseFragment fragment;
    private final String tag;

    DelayedLoadRunnable(BaseFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (this.fragment.viewReady) {
            Logger.debug(tag, "onStartLoadData load data. - false");
            this.fragment.loadData();
        }
    }
}
