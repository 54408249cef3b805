/*
 * Adds pull-to-refresh to the layout's first child. onInterceptTouchEvent records where the finger
 * went down. It also decides, from refreshing and isContentAtTop, whether this gesture may pull,
 * and it takes the gesture once the finger has moved down past the touch slop. onTouchEvent then
 * moves the content by half the drag. On release it either starts a refresh, holding the content
 * at half the threshold, or moves it back. canPullNow, downY and pullDistance belong to one
 * gesture and are shared by both handlers; refreshing lasts across gestures until setRefreshResult
 * clears it.
 */
package com.lorvatec.qianfan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Pull to refresh around its first child, the content. A downward drag that starts while the
 * content is at its top moves the content down; released past PULL_THRESHOLD_DP it calls the
 * listener once and stays open until setRefreshResult ends the refresh.
 */
public class PullToRefreshLayout extends RelativeLayout {

    /**
     * Given in dp and scaled by the display density in the constructor, so at density 2.0 the
     * threshold is 100 px.
     */
    private static final int PULL_THRESHOLD_DP = 50;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener refreshListener;
    private final int touchSlop;
    /**
     * In pixels, compared directly with raw finger distances.
     */
    private final float threshold;
    private float downY;
    /**
     * The finger's latest offset below downY; ACTION_UP reads it to decide whether a refresh
     * starts.
     */
    private float pullDistance;
    /**
     * True from a down event at the content's top until the gesture ends.
     */
    private boolean canPullNow = false;
    /**
     * Set when a release starts a refresh and cleared only by setRefreshResult. While it is true,
     * a down event cannot start a pull, and a short release leaves the content where it is.
     */
    private boolean refreshing = false;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Ends the refresh: 0 when it succeeded, 1 when it failed. Either way the content moves back.
     */
    public void setRefreshResult(int result) {
        // Clearing the flag lets the next down event start a pull again.
        refreshing = false;
        moveContent(0);
    }

    /**
     * The content is at its top: a PullableWebView that can be pulled, or any other view that
     * cannot scroll further up.
     */
    private boolean isContentAtTop() {
        // Only the first child counts as content. With no child this returns false, so no pull can
        // start.
        View content = getChildAt(0);
        if (content instanceof PullableWebView) {
            return ((PullableWebView) content).canPull();
        }
        // canScrollVertically(-1) is false once the view cannot scroll further up, so the view is
        // at its top.
        return content != null && !content.canScrollVertically(-1);
    }

    /**
     * Uses translation rather than layout, so the content's size and inner scroll position stay as
     * they are. Does nothing when there is no child.
     */
    private void moveContent(float distance) {
        View content = getChildAt(0);
        if (content != null) {
            content.setTranslationY(distance);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDistance = 0;
                // Decided once per gesture: a down event during a refresh, or away from the top,
                // disables pulling until the next down event.
                canPullNow = !refreshing && isContentAtTop();
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes the gesture from the content once it is a downward drag.
                if (canPullNow && ev.getY() - downY > touchSlop) {
                    // Returning true sends the rest of the gesture to onTouchEvent instead of the
                    // child.
                    pullDistance = ev.getY() - downY;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event: follow it if it may become a pull.
                return canPullNow;
            case MotionEvent.ACTION_MOVE:
                if (canPullNow) {
                    // Clamped at 0, so dragging back above the start point only returns the
                    // content to rest. The content moves half the finger distance: a 120 px drag
                    // shifts it 60 px.
                    pullDistance = Math.max(0, ev.getY() - downY);
                    moveContent(pullDistance / 2);
                }
                return canPullNow;
            case MotionEvent.ACTION_UP:
                // The distance of the last move decides, as the finger lifts where it last was.
                if (canPullNow && pullDistance > threshold) {
                    refreshing = true;
                    moveContent(threshold / 2);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (!refreshing) {
                    moveContent(0);
                }
                canPullNow = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that was pulling has moved content that needs putting back.
                if (canPullNow) {
                    canPullNow = false;
                    moveContent(0);
                }
                return true;
        }
        return canPullNow;
    }
}
