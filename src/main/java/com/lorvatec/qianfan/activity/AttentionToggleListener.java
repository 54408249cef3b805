/*
 * Click listener tied to one row position: it flips the selected flag of the item at that index in
 * addedAttentions, then calls populateButtons on the activity.
 */
package com.lorvatec.qianfan.activity;

import android.view.View;

class AttentionToggleListener implements View.OnClickListener {
	final AddAttentionActivity activity;
	/**
	 * Index into addedAttentions, fixed at construction; if the list has become shorter, get
	 * throws IndexOutOfBoundsException.
	 */
	final int position;

	AttentionToggleListener(AddAttentionActivity addAttentionActivity, int p) {
		activity = addAttentionActivity;
		position = p;
	}

	@Override
	public void onClick(View v) {
		activity.addedAttentions.get(position).setSelected(!activity.addedAttentions.get(position).isSelected());
		activity.populateButtons();
	}
}
