/*
 * Web view client for the attention screen that routes link taps through the fragment, gating them
 * on sign-in, and turns page load events into progress and refresh results. onPageStarted clears
 * the error flag and shows progress. onReceivedError sets the flag. onPageFinished reads the flag
 * to report success or failure to the pull-to-refresh layout.
 */
package com.lorvatec.qianfan.fragment;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvatec.qianfan.AppSession;

class AttentionWebViewClient extends WebViewClient {
    /**
     * Set by onReceivedError during a load and read in onPageFinished; this client only touches it
     * on the main thread.
     */
    boolean hasError = false;
    final AttentionFragment attentionFragment;

    AttentionWebViewClient(AttentionFragment fragment) {
        super();
        attentionFragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Addresses containing hotarea_search_detail open without a case id; every other link
        // needs one, else the login screen opens.
        if (url.contains("hotarea_search_detail")) {
            attentionFragment.loadUrl(url);
        } else {
            if (AppSession.isCaseIdSet()) {
                attentionFragment.loadUrl(url);
            } else {
                attentionFragment.openLogin();
            }
        }
        // Returning true stops the WebView from loading the link itself, so each navigation goes
        // through the fragment's loadUrl or login path.
        return true;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Each load reports its own result, so an earlier failure is forgotten here.
        hasError = false;
        attentionFragment.showProgress();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The title is pushed again after each load, so the bar shows the fragment's current title
        // once the page is ready.
        attentionFragment.updateTitle(attentionFragment.title);
        attentionFragment.hideProgress();
        // 1 reports a failed refresh, 0 a successful one
        int result = hasError ? 1 : 0;
        attentionFragment.refreshLayout.setRefreshResult(result);
    }

    @Override
    public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        hasError = true;
    }
}
