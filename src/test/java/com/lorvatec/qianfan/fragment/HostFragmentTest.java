/*
 * Exercises the home tab of MainActivity. It holds a search box, a pull-to-refresh grid of tiles
 * in attentionContainer, and a banner pager with dot indicators. Each test builds a fresh
 * MainActivity through open and reads the fragment's package-visible fields. State left in
 * AppSession or in the saved tile list carries across opens, which is why setUp clears the session
 * and restarts the stub server. Tiles come from a local list when logged out and from the server
 * once a casId is set.
 */
package com.lorvatec.qianfan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.enguan.qianfan.R;
import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.TestSupport;
import com.lorvatec.qianfan.activity.ContactUsActivity;
import com.lorvatec.qianfan.activity.FeedbackActivity;
import com.lorvatec.qianfan.activity.MainActivity;
import com.lorvatec.qianfan.activity.WebViewActivity;
import com.lorvatec.qianfan.data.HostItemProvider;
import com.lorvatec.qianfan.data.remote.NetworkApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HostFragmentTest {
    private static final String API = "http://api.example/userradar-data-center/mhome/";
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.server();
        AppSession.clearSession(null);
    }

    /**
     * The controller is kept so a test can later drive the activity through pause, stop and
     * destroy.
     */
    private HostFragment open() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        return (HostFragment) main.getSupportFragmentManager().findFragmentByTag("首页");
    }

    /**
     * Joins each tile's title with a trailing comma, so an empty grid gives the empty string.
     */
    private static String titles(HostFragment f) {
        String s = "";
        for (int i = 0; i < f.attentionContainer.getChildCount(); i++) {
            s += ((TextView) f.attentionContainer.getChildAt(i).findViewById(R.id.title)).getText() + ",";
        }
        return s;
    }

    private static RelativeLayout.LayoutParams cell(HostFragment f, int i) {
        return (RelativeLayout.LayoutParams) f.attentionContainer.getChildAt(i).getLayoutParams();
    }

    /**
     * Sends a down at y 100, then a move and an up at y 700: a 600-pixel downward drag at x 100.
     * The refresh test shows the layout treats this as a pull.
     */
    private static void pull(View v) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, i == 0 ? 100 : 700, 0));
        }
    }

    /**
     * Gives the class the tile's click started, or null if it started nothing. Idling first lets a
     * start posted to the main looper happen before the check.
     */
    private String started(View tile) {
        tile.performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void defaultTilesOpenTheirPageFeedbackAndContactUs() {
        HostFragment f = open();
        // Logged out, seven tiles appear in this order. The first opens WebViewActivity with its
        // URL and title as extras, and the fifth and sixth open the feedback and contact screens.
        assertEquals("我关注的APP,综合视频,我关注的领域,应用Top500,意见反馈,联系我们,自定义,", titles(f));
        f.attentionContainer.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(NetworkApi.MY_CONCERN_APP_URL, web.getStringExtra("url"));
        assertEquals("我关注的APP", web.getStringExtra("title"));
        assertEquals(FeedbackActivity.class.getName(), started(f.attentionContainer.getChildAt(4)));
        assertEquals(ContactUsActivity.class.getName(), started(f.attentionContainer.getChildAt(5)));
    }

    @Test
    public void gridSkipsCellThreeUnderTheTallTileAndASingleSavedItemKeepsNormalHeight() {
        HostFragment f = open();
        // With h the height of cell 0 and gap this spacing, tile 1 is two rows tall (2h + gap).
        // Tile 2 starts one row down, at h + gap. Tile 3 wraps to the left edge two rows down, at
        // 2(h + gap). For example, with h 100 and gap 10, cell 1 is 210 high and cell 3's top
        // margin is 220.
        int gap = main.getResources().getDimensionPixelOffset(R.dimen.five);
        int h = cell(f, 0).height;
        assertEquals(2 * h + gap, cell(f, 1).height);
        assertEquals(h + gap, cell(f, 2).topMargin);
        assertEquals(0, cell(f, 3).leftMargin);
        assertEquals(2 * (h + gap), cell(f, 3).topMargin);

        // Saves sixteen items with only id 4 selected. The reopened grid shows that tile plus the
        // fixed last tile, and with a single item the last tile keeps height h and no top margin.
        String json = "{\"contents\":[";
        for (int i = 0; i < 16; i++) {
            json += (i > 0 ? "," : "") + "{\"id\":" + i + ",\"selected\":\"" + (i == 4 ? 1 : 0) + "\"}";
        }
        HostItemProvider.saveItemsJson(RuntimeEnvironment.getApplication(), json + "]}");
        f = open();
        assertEquals("游戏Top100,自定义,", titles(f));
        assertEquals(h, cell(f, 1).height);
        assertEquals(0, cell(f, 1).topMargin);
    }

    @Test
    public void searchOpensTheSearchPageAndAnEmptyBoxDoesNothing() {
        HostFragment f = open();
        View button = f.rootView.findViewById(R.id.search_btn);
        assertNull(started(button));
        f.searchView.setText("微信");
        button.performClick();
        ShadowLooper.idleMainLooper();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.example/eur_mobile/fontview/search.html?key=%E5%BE%AE%E4%BF%A1",
                web.getStringExtra("url"));
        assertEquals("微信", web.getStringExtra("title"));
    }

    @Test
    public void loggedInTilesComeFromTheServerAndAPullReloadsThem() throws Exception {
        int cas = TestSupport.loginNewUser();
        // The server-side selection is changed through fetchJson before opening, and changed again
        // before the pull. So the second tile set can only come from a reload that the pull
        // started.
        NetworkApi.fetchJson(API + "batchUpdate?casId=" + cas + "&contentIds=0,4,5");
        final HostFragment f = open();
        // Tiles load asynchronously, so the test polls until the titles match instead of asserting
        // at once.
        TestSupport.waitFor(() -> titles(f).equals("游戏Top100,月活增幅榜,自定义,"));
        NetworkApi.fetchJson(API + "batchUpdate?casId=" + cas + "&contentIds=0,6");
        pull(f.refreshLayout);
        TestSupport.waitFor(() -> titles(f).equals("安装量增幅榜,自定义,"));
    }

    @Test
    public void aRefusedLoadShowsTheServerMessageAndEndsTheRefresh() throws Exception {
        // A casId the server does not know makes the tile load fail, and the server's refusal text
        // is shown as a toast.
        AppSession.caseId = 999999;
        final HostFragment f = open();
        TestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        final View content = f.refreshLayout.getChildAt(0);
        pull(f.refreshLayout);
        // Right after the pull the content is offset downward. The refresh counts as ended once
        // its translation is back to 0 after the second refusal.
        assertTrue(content.getTranslationY() > 0);
        TestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())
                && content.getTranslationY() == 0);
        assertEquals(0, f.attentionContainer.getChildCount());
    }

    /**
     * The dot checked as selected is the current item modulo 3; item 7, for example, selects dot
     * 1. Every other dot must use the plain background drawable.
     */
    private static void assertDots(HostFragment f) {
        ViewGroup dots = (ViewGroup) f.rootView.findViewById(R.id.ll_points);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == f.viewPager.getCurrentItem() % 3 ? R.drawable.point_selected
                    : R.drawable.point_background,
                    shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void theBannerScrollsByItselfAndTheDotsFollowAfterReturnsToTheTab() throws Exception {
        final HostFragment f = open();
        final int start = f.viewPager.getCurrentItem();
        // The index grows while the test never touches the pager, which shows the banner advances
        // by itself.
        TestSupport.waitFor(() -> f.viewPager.getCurrentItem() > start);
        assertDots(f);
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // Leaving and returning to the tab twice checks that the dots stay in step after each
        // return and after a manual page change.
        for (int i = 0; i < 2; i++) {
            tabs.setCurrentTab(1);
            ShadowLooper.idleMainLooper();
            tabs.setCurrentTab(0);
            ShadowLooper.idleMainLooper();
            assertDots(f);
            f.viewPager.setCurrentItem(f.viewPager.getCurrentItem() + 1);
            assertDots(f);
        }
        // Once the screen is gone, the banner's timer sends no more steps.
        screen.pause().stop().destroy();
        // Any step already queued is cleared first, so a message found after the sleep could only
        // come from a timer still running after destroy.
        f.bannerHandler.removeMessages(0);
        Thread.sleep(3500);
        assertFalse(f.bannerHandler.hasMessages(0));
    }
}
