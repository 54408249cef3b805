/*
 * Banner auto-scroll step: each message received moves the pager one page forward with animation
 * and moves the page indicator to match.
 */
package com.lorvatec.qianfan.fragment;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {

    final HostFragment fragment;

    AutoScrollHandler(HostFragment hostFragment) {
        super();
        fragment = hostFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // advance the banner one page and move the indicator along
        int current = fragment.viewPager.getCurrentItem();
        fragment.viewPager.setCurrentItem(current + 1, true);
        // The indicator index wraps with modulus 3, for example current 4 goes to item 5 and
        // indicator 2.
        fragment.updatePoints((current + 1) % 3);
    }
}
