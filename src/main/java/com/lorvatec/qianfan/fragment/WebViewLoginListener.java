/*
 * Hands every click to WebViewFragment.startLoginActivity; the clicked view is not used.
 */
package com.lorvatec.qianfan.fragment;

import android.view.View;

/**
 * The title bar's login button, shown while no user is logged in.
 */
class WebViewLoginListener implements View.OnClickListener {

    final WebViewFragment fragment;

    WebViewLoginListener(WebViewFragment webViewFragment) {
        fragment = webViewFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startLoginActivity();
    }
}
