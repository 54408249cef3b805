/*
 * Forwards what 0 messages to LoginActivity.switchFragment, with msg.obj cast to a String, and
 * drops every other code.
 */
package com.lorvatec.qianfan.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.switchFragment((String) msg.obj);
			break;
		}
	}
}
