/*
 * Drives the third tab of MainActivity, whose fragment shows pages in a WebView under a title bar.
 * The tests check how links, the title, back navigation and the right button respond to login
 * state. Robolectric's WebView keeps no history by itself, so loaded pushes the last-loaded URL
 * into history after each load. link calls the fragment's own WebViewClient, as a tap would. reset
 * restarts the stub server and clears the session, so any login comes only from the test.
 */
package com.lorvatec.qianfan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.enguan.qianfan.R;
import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.TestSupport;
import com.lorvatec.qianfan.activity.LoginActivity;
import com.lorvatec.qianfan.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AttentionFragmentTest {
    static final String HOT = "http://app.example/eur_mobile/fontview/hot_area.html";
    MainActivity main;
    AttentionFragment area;
    WebView web;

    @Before
    public void reset() {
        TestSupport.server();
        AppSession.clearSession(null);
    }

    /**
     * Builds a fresh MainActivity and switches the tab host to index 2. Idling the looper attaches
     * the tab's fragment before it is looked up by its tag.
     */
    void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        ShadowLooper.idleMainLooper();
        area = (AttentionFragment) main.getSupportFragmentManager().findFragmentByTag("领域");
        web = (WebView) area.getView().findViewById(R.id.webView);
    }

    View bar(int id) {
        return main.findViewById(R.id.lorvatec_title).findViewById(id);
    }

    String title() {
        return ((TextView) bar(R.id.title)).getText().toString();
    }

    /** A tapped link; the WebView then records the page it loaded, as a device's does. */
    boolean link(String url) {
        // A true result means the client handled the URL itself instead of leaving the load to the
        // WebView.
        boolean taken = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        loaded();
        return taken;
    }

    String startedForResult() {
        return shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName();
    }

    void loaded() {
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void loggedInPageLinksSearchBackAndShare() throws Exception {
        int casId = TestSupport.loginNewUser();
        openTab();
        // When logged in, the start page carries the user's casId as its only query parameter.
        assertEquals(HOT + "?casId=" + casId, shadowOf(web).getLastLoadedUrl());
        assertEquals("综合视频", title());
        loaded();
        assertTrue(link("http://app.example/news.html?headtitle=新闻"));
        assertEquals("http://app.example/news.html?headtitle=新闻", web.getUrl());
        assertEquals("新闻", title());
        bar(R.id.title_one).performClick();
        loaded();
        assertEquals("切换领域", title());
        link("http://app.example/a.html?headtitle=甲");

        // A single back-key press returns to the news page, and the title is again taken from that
        // page's headtitle.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_BACK));
        assertEquals("http://app.example/news.html?headtitle=新闻", web.getUrl());
        assertEquals("新闻", title());
        // The bar's go_back button steps back once more, to the start page and its default title.
        bar(R.id.go_back).performClick();
        assertEquals(HOT + "?casId=" + casId, web.getUrl());
        assertEquals("综合视频", title());

        bar(R.id.right_btn).performClick();
        // Logged in, the right button opens a dialog with four items.
        assertEquals(4, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void loggedOutLinksAskForLoginExceptSearchDetails() {
        openTab();
        assertEquals(HOT, shadowOf(web).getLastLoadedUrl());
        // Logged out, an ordinary link starts LoginActivity for a result instead of loading. A
        // hotarea_search_detail page is the exception and loads in place.
        link("http://app.example/news.html");
        assertEquals(LoginActivity.class.getName(), startedForResult());
        String detail = "http://m.example/eur_mobile/fontview/hotarea_search_detail.html?itemid=7";
        link(detail);
        assertEquals(detail, shadowOf(web).getLastLoadedUrl());
        bar(R.id.right_btn).performClick();
        assertEquals(LoginActivity.class.getName(), startedForResult());
    }

    @Test
    public void titleFollowsHeadtitleThenAppnameAndAppnamePagesHideTheButtons() {
        openTab();
        String page = "http://app.example/p.html";
        // When both are present, headtitle wins over appname.
        area.loadUrl(page + "?headtitle=甲&appname=乙");
        assertEquals("甲", title());
        area.loadUrl(page + "?appname=乙");
        assertEquals("乙", title());
        // A page with an appname hides both the right button and title_one.
        assertEquals(View.INVISIBLE, bar(R.id.right_btn).getVisibility());
        assertEquals(View.INVISIBLE, bar(R.id.title_one).getVisibility());
        // A headtitle that is present but empty leaves the title as it was, so the bar still shows
        // the previous page's name rather than this appname.
        area.loadUrl(page + "?headtitle=&appname=丙");
        assertEquals("乙", title());
        // With neither parameter the default title returns and the right button shows again.
        area.loadUrl(page);
        assertEquals("综合视频", title());
        assertEquals(View.VISIBLE, bar(R.id.right_btn).getVisibility());
    }
}
