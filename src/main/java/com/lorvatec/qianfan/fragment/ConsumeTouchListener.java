/*
 * Touch listener that marks every touch event as handled, so the view it is set on swallows all
 * touches.
 */
package com.lorvatec.qianfan.fragment;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final BaseFragment fragment;

    ConsumeTouchListener(BaseFragment baseFragment) {
        fragment = baseFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true also keeps the view's own onTouchEvent from running.
        return true;
    }
}
