/*
 * Tests ChangePswActivity for a freshly registered user. change fills the three password fields,
 * clicks the button and returns the toast that follows. One test shows a successful change opens
 * the login screen and that the new password works on the server. The other shows the input checks
 * run in a fixed order before the server refuses a wrong old password.
 */
package com.lorvatec.qianfan.activity;

import static com.enguan.qianfan.R.id.*;
import static com.lorvatec.qianfan.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.data.remote.NetworkApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePswActivityTest {
    private ChangePswActivity activity;

    @Before
    public void openForANewUser() throws Exception {
        // The session is cleared, then the server started, then a user logged in, so the activity
        // opens for that user.
        AppSession.clearSession(null);
        server();
        loginNewUser();
        activity = Robolectric.buildActivity(ChangePswActivity.class).setup().get();
    }

    /** Types old, new and again, clicks, and gives the toast that follows. */
    private String change(String old, String pw, String again) throws Exception {
        ((TextView) activity.findViewById(input_old_pwd)).setText(old);
        ((TextView) activity.findViewById(input_new_pwd)).setText(pw);
        ((TextView) activity.findViewById(input_pwd_again)).setText(again);
        // Counting toasts before the click lets waitFor detect a new toast even when its text
        // repeats the previous one.
        final int shown = ShadowToast.shownToastCount();
        activity.findViewById(change_btn).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aChangedPasswordOpensLoginAndWorksOnTheServer() throws Exception {
        // "secret1" is the password loginNewUser registered with.
        assertEquals("密码修改成功", change("secret1", "secret2", "secret2"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录", next.getStringExtra("title"));
        assertTrue(activity.isFinishing());
        // A login code of "0" with the new password shows the change reached the server.
        assertEquals("0", NetworkApi.fetchJson("http://app.example/user/login?username="
                + AppSession.userName + "&password=secret2").getString("code"));
    }

    @Test
    public void inputsAreCheckedInOrderThenAWrongOldPasswordIsRefused() throws Exception {
        // An empty old password is reported first, even though the other fields are invalid too.
        assertEquals("请输入原密码", change("", "", "x"));
        assertEquals("请输入新密码", change("x", "", "secret2"));
        assertEquals("请输入新密码", change("x", "secret2", ""));
        String length = "请输入正确6-32之间的密码长度";
        // Lengths 5 and 33 fall just outside 6 to 32, and each is tried in all three fields.
        for (String bad : new String[] {"12345", "123456789012345678901234567890123"}) {
            assertEquals(length, change(bad, "secret2", "secret2"));
            assertEquals(length, change("secret1", bad, "secret2"));
            assertEquals(length, change("secret1", "secret2", bad));
        }
        assertEquals("新密码输入不一致", change("secret1", "secret2", "secret3"));
        // This input passes every local check, so the refusal comes from the server, and the
        // activity stays open.
        assertEquals("原密码不正确", change("secret9", "secret2", "secret2"));
        assertFalse(activity.isFinishing());
    }
}
