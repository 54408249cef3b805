/*
 * Click listener that closes the AddAttentionActivity it was built with by calling finish on it
 * when the bound view is pressed.
 */
package com.lorvatec.qianfan.activity;

import android.view.View;

class AddAttentionBackListener implements View.OnClickListener {
	final AddAttentionActivity activity;

	AddAttentionBackListener(AddAttentionActivity addAttentionActivity) {
		activity = addAttentionActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
