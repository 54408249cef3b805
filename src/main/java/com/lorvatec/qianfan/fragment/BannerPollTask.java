/*
 * Timer task for the banner: when auto-scroll is on, each run posts an empty message to the
 * fragment's banner handler.
 */
package com.lorvatec.qianfan.fragment;

import java.util.TimerTask;

class BannerPollTask extends TimerTask {

    final HostFragment fragment;

    BannerPollTask(HostFragment hostFragment) {
        super();
        fragment = hostFragment;
    }

    @Override
    public void run() {
        // The flag is checked on each run, so turning it off pauses paging without cancelling the
        // timer.
        if (fragment.autoScrollEnabled) {
            // TimerTask runs on the Timer's own thread; posting to the handler moves the paging
            // work onto the handler's thread.
            fragment.bannerHandler.sendEmptyMessage(0);
        }
    }
}
