/*
 * Key listener that lets the back key dismiss a showing progress view instead of leaving the
 * screen.
 */
package com.lorvatec.qianfan.fragment;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final BaseFragment fragment;

    BackKeyListener(BaseFragment baseFragment) {
        fragment = baseFragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;

        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Only a showing progress view consumes back; otherwise handled stays false and
                // normal back handling runs.
                if (fragment.isProgressShowing()) {
                    fragment.hideProgress();
                    handled = true;
                }
                break;
            default:
                break;
        }
        // Every key other than back returns false, so it passes through untouched.
        return handled;
    }
}
