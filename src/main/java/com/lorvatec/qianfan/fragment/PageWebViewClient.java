/*
 * Each page load passes through onPageStarted, which clears hasError and shows progress, then
 * through onReceivedError if any request fails. It ends in onPageFinished, which hides progress
 * and turns hasError into the refresh result.
 */
package com.lorvatec.qianfan.fragment;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sends every link through WebViewFragment.loadUrl and reports load success or failure to the
 * refresh layout.
 */
class PageWebViewClient extends WebViewClient {
    /**
     * Set by any error during the current load and read only when that load finishes.
     */
    boolean hasError = false;
    final WebViewFragment fragment;

    PageWebViewClient(WebViewFragment webViewFragment) {
        super();
        fragment = webViewFragment;
    }

    /**
     * Returning true stops the WebView loading the link itself, so history and title follow it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        fragment.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Each load reports its own result, so an earlier failure is forgotten here.
        hasError = false;
        fragment.showProgress();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        fragment.hideProgress();
        // 1 reports a failed refresh, 0 a successful one
        int result = hasError ? 1 : 0;
        fragment.refreshLayout.setRefreshResult(result);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Called for sub-resources too, so one failed image also makes the refresh report 1.
        hasError = true;
    }
}
