/*
 * Click listener that finishes the LoginActivity it holds, closing that screen when the bound view
 * is pressed.
 */
package com.lorvatec.qianfan.activity;

import android.view.View;

class LoginBackListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginBackListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
