/*
 * Gives a new thread its own Looper and then blocks in that message loop until the loop is quit.
 */
package com.talrino.client.base;

import android.os.Looper;

class LooperThread extends Thread {
    final CrashHandler crashHandler;

    LooperThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Looper.loop();
    }
}
