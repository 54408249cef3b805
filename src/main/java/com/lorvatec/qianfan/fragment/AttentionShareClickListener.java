/*
 * Share-button handler for the attention screen: a click hands the activity, a fixed app name, the
 * fragment's current title and its search address to ShareHelper.share.
 */
package com.lorvatec.qianfan.fragment;

import android.view.View;

import com.lorvatec.qianfan.data.ShareHelper;

class AttentionShareClickListener implements View.OnClickListener {

    final AttentionFragment fragment;

    AttentionShareClickListener(AttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The title and the buildSearchUrl result are taken at click time, so they match the page
        // showing then.
        ShareHelper.share(fragment.getActivity(), "示例应用", fragment.title,
                fragment.buildSearchUrl());
    }
}
