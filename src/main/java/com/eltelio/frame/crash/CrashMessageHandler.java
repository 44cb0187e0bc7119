/*
 * A Handler that logs an error line for messages whose arg1 is 1 and ignores all other messages.
 */
package com.eltelio.frame.crash;

import android.os.Handler;
import android.os.Message;

import com.eltelio.frame.util.Logger;

class CrashMessageHandler extends Handler {
	CrashMessageHandler(CrashHandler crashHandler) {
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
			Logger.error("YCW", "处理handler");
			break;
		}
	}
}
