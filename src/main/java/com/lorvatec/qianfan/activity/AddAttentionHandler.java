/*
 * Handles messages for AddAttentionActivity on the thread whose looper it was created on. Every
 * message shows msg.obj as a short toast, so obj must be a String for any code. Only what 0 goes
 * further: it returns the activity's addedAttentions list under the extra "added_attention" with
 * RESULT_OK and closes the screen.
 */
package com.lorvatec.qianfan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.widget.Toast;

import java.util.ArrayList;

class AddAttentionHandler extends Handler {
	final AddAttentionActivity activity;

	AddAttentionHandler(AddAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity.context, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			Intent i = new Intent();
			i.putParcelableArrayListExtra("added_attention",
					(ArrayList<? extends Parcelable>) activity.addedAttentions);
			// setResult has to run before finish so that the caller receives the list with the
			// result.
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
			break;
		case 1:
			Toast.makeText(activity.context, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(activity.context, (String) msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
