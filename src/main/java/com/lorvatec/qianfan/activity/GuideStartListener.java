/*
 * Start button listener for the guide pager: it records in PreferenceStore that the guide is done,
 * opens MainActivity and finishes the guide activity.
 */
package com.lorvatec.qianfan.activity;

import android.content.Intent;
import android.view.View;

import com.lorvatec.qianfan.data.PreferenceStore;

class GuideStartListener implements View.OnClickListener {
	final GuideActivity.GuidePagerAdapter adapter;

	GuideStartListener(
			GuideActivity.GuidePagerAdapter guidePagerAdapter) {
		adapter = guidePagerAdapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, MainActivity.class);
		// getInstance runs before the static setter so the store is first set up with the
		// adapter's context; its return value is not kept.
		PreferenceStore.getInstance(adapter.context);
		PreferenceStore.setGuideDone(true);
		adapter.context.startActivity(intent);
		adapter.activity.finish();
	}
}
