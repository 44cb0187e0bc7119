/*
 * A thread that prepares its own looper, logs one debug line, then loops until that looper quits.
 */
package com.eltelio.frame.crash;

import android.os.Looper;

import com.eltelio.frame.util.Logger;

class CrashLooperThread extends Thread {

  CrashLooperThread(CrashHandler crashHandler) {
  }

  @Override
  public void run() {
    Looper.prepare();
    Logger.debug("Error", "App Error");
    Looper.loop();
  }
}
