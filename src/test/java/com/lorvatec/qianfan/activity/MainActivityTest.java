/*
 * Tests MainActivity's four tabs and its double-back exit. Each tab must show its fragment by
 * title tag and report it as the visible fragment. A back press warns instead of leaving, a second
 * press after the warning has lapsed warns again, and two presses in quick succession finish the
 * activity.
 */
package com.lorvatec.qianfan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.TestSupport;
import com.lorvatec.qianfan.fragment.AttentionFragment;
import com.lorvatec.qianfan.fragment.HostFragment;
import com.lorvatec.qianfan.fragment.PersonalFragment;
import com.lorvatec.qianfan.fragment.RankingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchTheirFragmentsAndBackTwiceWithin3sLeaves() throws Exception {
        TestSupport.server();
        AppSession.clearSession(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        String[] titles = {"首页", "排行榜", "领域", "个人中心"};
        Class<?>[] kinds = {HostFragment.class, RankingFragment.class, AttentionFragment.class,
                PersonalFragment.class};
        // Walking from the last tab to the first makes the very first switch move away from the
        // default tab.
        for (int i = 3; i >= 0; i--) {
            tabs.setCurrentTab(i);
            ShadowLooper.idleMainLooper();
            // Fragments are tagged with their tab titles.
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(titles[i]);
            assertEquals(kinds[i], shown.getClass());
            assertTrue(shown.isVisible());
            assertEquals(shown, main.getVisibleFragment());
        }

        main.onBackPressed();
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waits until exitPending clears, showing the first warning has lapsed.
        TestSupport.waitFor(() -> !main.exitPending);
        // This press only warns again and opens a new window, so the next press finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
