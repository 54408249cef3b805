/*
 * On click it passes the activity, a fixed app label, the fragment's title and currentUrl,
 * converted by toMirrorUrl, to ShareHelper.share.
 */
package com.lorvatec.qianfan.fragment;

import android.view.View;

import com.lorvatec.qianfan.data.ShareHelper;

/**
 * Reads the title and the shown page at click time, and shares the page under its mirror address.
 */
class WebViewShareListener implements View.OnClickListener {

    final WebViewFragment fragment;

    WebViewShareListener(WebViewFragment webViewFragment) {
        fragment = webViewFragment;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.share(fragment.getActivity(), "示例应用", fragment.title,
                fragment.toMirrorUrl(fragment.currentUrl));
    }
}
