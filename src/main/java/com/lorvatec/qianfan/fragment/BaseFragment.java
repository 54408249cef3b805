/*
 * Base for the tab fragments. It supplies empty or null TabContentProvider callbacks, a text
 * indicator fixed to 首页, and a full-size progress overlay added to a caller's container. RESULT_OK
 * activity results call the subclass's onRefresh, and other results go to super. showProgress and
 * hideProgress post ShowViewRunnable and HideViewRunnable to the UI thread, and only do so while
 * an activity is attached.
 */
package com.lorvatec.qianfan.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvatec.qianfan.view.TabContentProvider;
import com.lorvatec.qianfan.view.TabLayoutParams;
import com.enguan.qianfan.R;

public abstract class BaseFragment extends Fragment implements TabContentProvider {

    View progressView;
    private ViewGroup container;


    @Override
    public void onTabSelected(ViewGroup tabHost) {
    }

    @Override
    public void onTabUnselected(ViewGroup tabHost) {

    }

    @Override
    public View createTabIndicator(Context context, ViewGroup content) {
        // createTabIndicator and createTabContent return null; only the text indicator builds a
        // view.
        return null;
    }

    @Override
    public View createTabTextIndicator(Context context, ViewGroup content) {
        TextView tag = new TextView(context);
        // Every subclass gets 首页 as its text indicator unless it overrides this method.
        tag.setText("首页");
        tag.setTextColor(context.getResources().getColorStateList(R.color.tabhost_text_bg));
        tag.setLayoutParams(TabLayoutParams.create());
        return tag;
    }

    @Override
    public View createTabContent(Context context, ViewGroup content) {
        return null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called from onActivityResult when the result is RESULT_OK, so the subclass can reload its contents.
     * 如果是webview 就loadurl，网络接口就重新调用。
     */
    public abstract void onRefresh();

    /**
     * 加载界面动画
     * @param parent
     */
    public void attachProgressBar(ViewGroup parent) {
        createProgressBar(parent, true);
    }

    /**
     * Inflates the progress layout at MATCH_PARENT size, centred, starts it GONE and adds it to
     * parent. parent is kept as container for later lookups and removal. With canFocus it takes
     * focus and ConsumeTouchListener receives its touches; BackKeyListener is its key listener
     * either way.
     */
    public void createProgressBar(ViewGroup parent, boolean canFocus) {
        progressView = View.inflate(getContext(), R.layout.progressbar, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        progressView.setLayoutParams(params);
        if (canFocus) {
            progressView.setFocusable(true);
            progressView.setOnTouchListener(new ConsumeTouchListener(
                    this));
            progressView.requestFocus();
        }
        progressView.setOnKeyListener(new BackKeyListener(this));
        progressView.setVisibility(View.GONE);
        container = parent;
        parent.addView(progressView);
    }

    public void showProgress() {
        if (getActivity() != null) {
            // Without an activity the fragment is detached and the request is dropped.
            getActivity().runOnUiThread(new ShowViewRunnable(this));
        }
    }

    public void hideProgress() {
    	if (progressView != null && getActivity() != null) {
            getActivity().runOnUiThread(new HideViewRunnable(this));
    	}
    }

    /**
     * True only when the view exists, is still found in the container and is VISIBLE.
     */
    public final boolean isProgressShowing() {
        return hasProgressView()
                && progressView.getVisibility() == View.VISIBLE;
    }

    public boolean hasProgressView() {
        // Looks for the id load_progressbar under container, so the progress layout must contain a
        // view with that id. container is set together with progressView in createProgressBar.
        return progressView != null
                && container.findViewById(R.id.load_progressbar) != null;
    }

    public void removeProgressBar() {
        if (hasProgressView()) {
            hideProgress();
            // hideProgress only posts to the UI thread, while removeView runs at once, so the view
            // is detached before the hide task runs.
            container.removeView(progressView);
        }
        // Cleared even when no view was found, so hideProgress and hasProgressView treat the
        // overlay as absent afterwards.
        progressView = null;
    }

    public boolean handleKey(int keyCode, KeyEvent event) {
        // By default the key event goes back to the activity's onKeyDown. MainActivity only calls
        // this for AttentionFragment, which overrides it.
        return getActivity().onKeyDown(keyCode, event);
    }
}
