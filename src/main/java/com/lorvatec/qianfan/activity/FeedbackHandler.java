/*
 * Shows msg.obj as a short toast in FeedbackActivity for every message. The what 0 branch and the
 * default branch do the same thing, so obj must be a String whatever the code.
 */
package com.lorvatec.qianfan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedbackHandler extends Handler {
	final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
