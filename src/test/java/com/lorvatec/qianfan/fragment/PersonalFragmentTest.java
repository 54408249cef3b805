/*
 * Covers the fourth tab, the personal center, when logged out and when logged in: the name label,
 * the exit button and where each list row leads. openTab builds a new MainActivity each time, so
 * the view it returns reflects AppSession as it stands at that moment. setUp restarts the stub
 * server and clears the session before each test.
 */
package com.lorvatec.qianfan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.enguan.qianfan.R;
import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.TestSupport;
import com.lorvatec.qianfan.activity.ChangePswActivity;
import com.lorvatec.qianfan.activity.ContactUsActivity;
import com.lorvatec.qianfan.activity.FeedbackActivity;
import com.lorvatec.qianfan.activity.LoginActivity;
import com.lorvatec.qianfan.activity.MainActivity;
import com.lorvatec.qianfan.activity.WebViewActivity;
import com.lorvatec.qianfan.data.remote.NetworkApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.server();
        AppSession.clearSession(null);
    }

    /**
     * Tab index 3 holds the personal fragment. Idling lets the tab switch attach it before it is
     * found by tag.
     */
    private View openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag("个人中心").getView();
    }

    private static String text(View tab) {
        return ((TextView) tab.findViewById(R.id.login_tv)).getText().toString();
    }

    @Test
    public void showsTheUserAndItsRowsOpenTheirScreensOrLogin() throws Exception {
        View tab = openTab();
        assertEquals("点击登录", text(tab));
        assertEquals(View.GONE, tab.findViewById(R.id.exit_btn).getVisibility());
        ShadowActivity shadow = shadowOf(main);
        ListView rows = (ListView) tab.findViewById(R.id.personal_LV);
        // Logged out, the first three rows start LoginActivity for a result, while row 4 opens the
        // contact screen without login.
        for (int i = 0; i < 3; i++) {
            rows.performItemClick(null, i, i);
            assertEquals(LoginActivity.class.getName(),
                    shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
        rows.performItemClick(null, 4, 4);
        assertEquals(ContactUsActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());

        TestSupport.loginNewUser();
        // The tab is rebuilt after login so it reads the new session.
        tab = openTab();
        assertEquals(AppSession.userName, text(tab));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.exit_btn).getVisibility());
        rows = (ListView) tab.findViewById(R.id.personal_LV);
        // Parallel arrays give, for rows 0 to 4, the expected screen and its url and title extras.
        // A null entry means the extra is absent, since getStringExtra returns null for a missing
        // key.
        Class<?>[] screens = {ChangePswActivity.class, WebViewActivity.class,
                WebViewActivity.class, FeedbackActivity.class, ContactUsActivity.class};
        String[] urls = {null, NetworkApi.MY_CONCERN_APP_URL, NetworkApi.MY_CONCERN_AREA_URL,
                null, null};
        String[] titles = {null, "我关注的APP", "我关注的领域", null, null};
        for (int i = 0; i < 5; i++) {
            rows.performItemClick(null, i, i);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(urls[i], opened.getStringExtra("url"));
            assertEquals(titles[i], opened.getStringExtra("title"));
        }
    }

    @Test
    public void logoutClearsTheSessionAndShowsClickToLogin() throws Exception {
        TestSupport.loginNewUser();
        View tab = openTab();
        // Logout clears the session at once and updates this same tab view, with no need to reopen
        // it.
        tab.findViewById(R.id.exit_btn).performClick();
        assertEquals(0, AppSession.caseId);
        assertNull(AppSession.userName);
        assertEquals("点击登录", text(tab));
        assertEquals(View.GONE, tab.findViewById(R.id.exit_btn).getVisibility());
    }
}
