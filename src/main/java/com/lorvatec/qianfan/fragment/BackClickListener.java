/*
 * Keeps its WebViewFragment and hands every click to goBack; the clicked view is ignored.
 */
package com.lorvatec.qianfan.fragment;

import android.view.View;

/**
 * The title bar's back button: steps back in the page history, or closes the screen.
 */
class BackClickListener implements View.OnClickListener {

    final WebViewFragment fragment;

    BackClickListener(WebViewFragment webViewFragment) {
        fragment = webViewFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}
