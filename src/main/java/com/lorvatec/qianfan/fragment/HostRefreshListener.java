package com.lorvatec.qianfan.fragment;

import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.data.remote.NetworkApi;
import com.lorvatec.qianfan.view.PullToRefreshLayout;

/**
 * Refresh reuses the search request with the case id as the query. Results arrive on
 * fragment.handler.
 */
class HostRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    final HostFragment fragment;

    HostRefreshListener(HostFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        NetworkApi.search(fragment.context, fragment.handler, AppSession.caseId);
    }
}
