package com.lorvatec.qianfan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.enguan.qianfan.R;
import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.TestSupport;
import com.lorvatec.qianfan.activity.LoginActivity;
import com.lorvatec.qianfan.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    static final String TOP = "http://app.example/eur_mobile/fontview/top_list.html?";
    static final String PAGE = "http://app.example/page.html";
    WebViewActivity screen;
    WebViewFragment page;
    WebView web;

    @Before
    public void reset() {
        TestSupport.server();
        AppSession.clearSession(null);
    }

    void open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", title);
        screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        page = (WebViewFragment) screen.getSupportFragmentManager().findFragmentByTag("webView");
        web = (WebView) screen.findViewById(R.id.webView);
    }

    View bar(int id) {
        return screen.findViewById(R.id.lorvatec_title).findViewById(id);
    }

    String title() {
        return ((TextView) bar(R.id.title)).getText().toString();
    }

    /** The WebView records the page it loaded, as a device's does. */
    void loaded() {
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
    }

    void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    @Test
    public void pageShowsTitleWithCasIdWalksBackReloadsOnPullThenCloses() throws Exception {
        int casId = TestSupport.loginNewUser();
        open(TOP, "热门");
        String first = TOP + "casId=" + casId;
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        assertEquals("热门", title());
        loaded();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "?appname=甲");
        loaded();
        assertEquals("甲", title());

        screen.onBackPressed();
        assertEquals(first, web.getUrl());
        assertEquals("热门", title());

        View pull = screen.findViewById(R.id.refresh_view);
        touch(pull, MotionEvent.ACTION_DOWN, 10);
        touch(pull, MotionEvent.ACTION_MOVE, 900);
        touch(pull, MotionEvent.ACTION_UP, 900);
        assertEquals(first, shadowOf(web).getLastLoadedUrl());

        assertFalse(screen.isFinishing());
        bar(R.id.go_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loggedOutPageLoadsAsGivenAndItsButtonOpensLogin() {
        open(PAGE, "页");
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        bar(R.id.right_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen)
                .getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void casIdFollowsOtherQueriesWithAmpersandAndShareHidesOnAppPages() throws Exception {
        int casId = TestSupport.loginNewUser();
        open(PAGE + "?id=3", "页");
        assertEquals(PAGE + "?id=3&casId=" + casId, shadowOf(web).getLastLoadedUrl());
        page.onRefresh();
        assertEquals(PAGE + "?id=3&casId=" + casId, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, bar(R.id.right_btn).getVisibility());
        for (String query : new String[] {"?appname=甲", "?key=k", "?p=2"}) {
            page.loadUrl(PAGE + query);
            assertEquals(query, View.INVISIBLE, bar(R.id.right_btn).getVisibility());
        }
        open("http://app.example/my_concernapp.html?id=1", "我的关注");
        assertEquals(View.INVISIBLE, bar(R.id.right_btn).getVisibility());
    }

    @Test
    public void shareBoardListsFourPlatformsAndAChoiceReportsItsResult() throws Exception {
        TestSupport.loginNewUser();
        open(TOP, "热门");
        bar(R.id.right_btn).performClick();
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(4, board.getItems().length);
        board.clickOnItem(3);
        ShadowLooper.idleMainLooper();
        assertEquals("QQ 分享失败啦", ShadowToast.getTextOfLatestToast());
    }
}
