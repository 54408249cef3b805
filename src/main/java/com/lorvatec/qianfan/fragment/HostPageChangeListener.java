/*
 * Banner pager listener that pauses auto-scroll while the user drags and resumes it when the pager
 * settles or scrolls. It also keeps the page indicator in step with the selected page.
 */
package com.lorvatec.qianfan.fragment;

import android.support.v4.view.ViewPager;

class HostPageChangeListener implements ViewPager.OnPageChangeListener {

    final HostFragment fragment;

    HostPageChangeListener(HostFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This fires many times during any scroll, so startAutoScroll is called repeatedly while a
        // page moves.
        fragment.startAutoScroll();
    }

    @Override
    public void onPageSelected(int position) {
        // bannerViews must not be empty, or the modulus divides by zero; for example, with 3
        // views, position 7 selects indicator 1.
        fragment.updatePoints(position % fragment.bannerViews.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                fragment.startAutoScroll();
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // Dragging stops the timer-driven paging so it does not fight the user's swipe.
                fragment.stopAutoScroll();
                break;
            default:
                break;
        }
    }
}
