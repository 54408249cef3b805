/*
 * Click listener that finishes the ContactUsActivity it holds, closing that screen when the bound
 * view is pressed.
 */
package com.lorvatec.qianfan.activity;

import android.view.View;

class ContactUsBackListener implements View.OnClickListener {
	final ContactUsActivity activity;

	ContactUsBackListener(ContactUsActivity contactUsActivity) {
		activity = contactUsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
