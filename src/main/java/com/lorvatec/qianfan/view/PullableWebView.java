/*
 * Tells PullToRefreshLayout whether a pull may start. canPull is true only when the page is
 * scrolled to its top and setHasSonScroll has not flagged inner scrolling content.
 */
package com.lorvatec.qianfan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that PullToRefreshLayout may pull when it is scrolled to its top, unless its page
 * scrolls inner content of its own (hasSonScroll).
 */
public class PullableWebView extends WebView {

    /**
     * Set by callers. While it is true, canPull is false whatever the scroll position.
     */
    private boolean hasSonScroll = false;

    public PullableWebView(Context context) {
        super(context);
    }

    public PullableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasSonScroll(boolean hasSonScroll) {
        this.hasSonScroll = hasSonScroll;
    }

    public boolean canPull() {
        return !hasSonScroll && getScrollY() == 0;
    }
}
