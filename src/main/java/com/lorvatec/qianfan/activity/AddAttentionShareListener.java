/*
 * On click, it collects the selected ids from the activity's addedAttentions through
 * getSelectedIds. It sends them with the session's caseId to NetworkApi.batchUpdateContent and
 * passes the activity's handler along.
 */
package com.lorvatec.qianfan.activity;

import android.view.View;

import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.data.remote.NetworkApi;

class AddAttentionShareListener implements View.OnClickListener {
	final AddAttentionActivity activity;

	AddAttentionShareListener(AddAttentionActivity addAttentionActivity) {
		activity = addAttentionActivity;
	}

	@Override
	public void onClick(View v) {
		String ids = activity.getSelectedIds(activity.addedAttentions);
		NetworkApi.batchUpdateContent(activity.context, AppSession.caseId, ids, activity.handler);
	}
}
