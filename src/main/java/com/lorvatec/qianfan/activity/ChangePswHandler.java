/*
 * Reacts to outcome messages for ChangePswActivity. On what 0 it shows msg.obj as a toast, opens
 * LoginActivity titled 登录 and finishes the current screen. On what -1 it only shows the toast, and
 * it ignores any other code.
 */
package com.lorvatec.qianfan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ChangePswHandler extends Handler {
	final ChangePswActivity activity;

	ChangePswHandler(ChangePswActivity changePswActivity) {
		activity = changePswActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("title", "登录");
			activity.startActivityForResult(intent, 0);
			activity.finish();
			break;
		case -1:
			Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
