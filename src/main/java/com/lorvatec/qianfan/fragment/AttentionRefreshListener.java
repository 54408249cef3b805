/*
 * Pull-to-refresh listener for the attention screen: each pull reloads the fragment's current
 * address through its own loadUrl, so the refresh goes through the same path as any other
 * navigation.
 */
package com.lorvatec.qianfan.fragment;

import com.lorvatec.qianfan.view.PullToRefreshLayout;

class AttentionRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    final AttentionFragment attentionFragment;

    AttentionRefreshListener(AttentionFragment fragment) {
        attentionFragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // currentUrl is read at the moment of the pull, so this reloads whatever page is showing
        // now, not the first one.
        attentionFragment.loadUrl(attentionFragment.currentUrl);
    }
}
