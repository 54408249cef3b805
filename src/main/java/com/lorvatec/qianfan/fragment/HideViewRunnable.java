/*
 * Runnable that hides the fragment's progress view by setting it to GONE, so it no longer takes
 * layout space.
 */
package com.lorvatec.qianfan.fragment;

import android.view.View;

class HideViewRunnable implements Runnable {

    final BaseFragment fragment;

    HideViewRunnable(BaseFragment baseFragment) {
        fragment = baseFragment;
    }

    @Override
    public void run() {
        // Unlike ShowViewRunnable there is no null check, so progressView must exist by the time
        // this runs.
        fragment.progressView.setVisibility(View.GONE);
    }
}
