/*
 * On a pull gesture it calls WebViewFragment.loadUrl with the fragment's currentUrl as read at
 * that moment, and it ignores the layout passed in.
 */
package com.lorvatec.qianfan.fragment;

import com.lorvatec.qianfan.view.PullToRefreshLayout;

/**
 * Reloads the page currently shown in WebViewFragment, not its starting address.
 */
class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    final WebViewFragment fragment;

    PullRefreshListener(WebViewFragment webViewFragment) {
        fragment = webViewFragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        fragment.loadUrl(fragment.currentUrl);
    }
}
