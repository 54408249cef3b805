/*
 * Tests that the guide's start button on the last page opens the main screen and finishes the
 * guide. It also checks that a later launch skips the guide and forwards straight to the main
 * screen.
 */
package com.lorvatec.qianfan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void startButtonOnLastPageOpensMainAndLaterLaunchesSkipTheGuide() {
        // Uses the package's launch intent, so the guide starts as it would from the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(com.enguan.qianfan.R.id.show_news);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // Index 2 is the last of the three pages.
        pager.setCurrentItem(2);
        Button start = null;
        // Takes the first child of each page that has children, the last one found winning. The
        // test expects it to be the start button.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            if (page.getChildCount() > 0) {
                start = (Button) page.getChildAt(0);
            }
        }
        start.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Only create is run. The first launch's state already sends the guide on to the main
        // screen and finishes it.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class, launch).create().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
