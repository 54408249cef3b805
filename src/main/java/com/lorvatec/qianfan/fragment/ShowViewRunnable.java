/*
 * Runnable that makes the fragment's progress view visible when one exists.
 */
package com.lorvatec.qianfan.fragment;

import android.view.View;

class ShowViewRunnable implements Runnable {

    final BaseFragment fragment;

    ShowViewRunnable(BaseFragment baseFragment) {
        fragment = baseFragment;
    }

    @Override
    public void run() {
        // The null check lets this run safely before a progress view has been attached; in that
        // case nothing happens.
        if (fragment.progressView != null) {
            fragment.progressView.setVisibility(View.VISIBLE);
        }
    }
}
