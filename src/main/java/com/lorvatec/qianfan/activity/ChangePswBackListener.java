/*
 * Click listener that finishes the ChangePswActivity it holds, closing that screen when the bound
 * view is pressed.
 */
package com.lorvatec.qianfan.activity;

import android.view.View;

class ChangePswBackListener implements View.OnClickListener {
	final ChangePswActivity activity;

	ChangePswBackListener(ChangePswActivity changePswActivity) {
		activity = changePswActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
