/*
 * Turns Messages posted by RequestSender's request callbacks into listener.onResult calls on the
 * Handler's thread. A what of -1 marks an error that carries the request code in arg1; any other
 * what is the request code of a successful result.
 */
package com.eltelio.frame.http;

import android.os.Handler;
import android.os.Message;

import com.eltelio.frame.util.Logger;

class RequestHandler extends Handler {

	final RequestSender owner;

	RequestHandler(RequestSender requestSender) {
		owner = requestSender;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int requestCode = msg.what;
		if (requestCode == -1) {
			owner.listener.onResult(requestCode, msg.arg1, String.valueOf(msg.obj), null);
			Logger.error(owner.tag, String.valueOf(msg.obj));
		} else {
			if (!owner.cancelled) {
				// The success payload needs at least three values, the first parseable as an int,
				// or this throws.
				Object[] results = (Object[]) msg.obj;
				int code = Integer.parseInt(String.valueOf(results[0]));
				String resultMsg = String.valueOf(results[1]);
				ResultHolder h = new ResultHolder();
				h.setValue(results[2]);
				owner.listener.onResult(requestCode, code, resultMsg, h);
			}
		}
	}
}
