package com.lorvatec.qianfan.fragment;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts to bannerHandler rather than touching views.
 */
class BannerPollTask extends TimerTask {

    final HostFragment fragment;

    BannerPollTask(HostFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void run() {
        if (fragment.autoScrollEnabled) {
            fragment.bannerHandler.sendEmptyMessage(0);
        }
    }
}
