package com.lorvatec.qianfan.fragment;

import com.lorvatec.qianfan.view.PullToRefreshLayout;

/**
 * Refresh reloads the tiles from the content server for the case id through HostFragment.onRefresh.
 * Results arrive on fragment.handler.
 */
class HostRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    final HostFragment fragment;

    HostRefreshListener(HostFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        fragment.onRefresh();
    }
}
