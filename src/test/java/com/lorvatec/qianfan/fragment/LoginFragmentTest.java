/*
 * Drives LoginActivity's three forms, found by the fragment tags login, register and forget_pwd,
 * against the stub server. type fills a form's fields in a fixed order. click reports the toast
 * that follows a button press, prefixed by whether it came at once from the app's own checks or
 * later from a server reply. Before each test the session is cleared, the server restarted and a
 * fresh activity opened with a title extra.
 */
package com.lorvatec.qianfan.fragment;

import static com.enguan.qianfan.R.id.*;
import static com.lorvatec.qianfan.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.activity.LoginActivity;
import com.lorvatec.qianfan.activity.MainActivity;
import com.lorvatec.qianfan.data.remote.NetworkApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The login, register and forgot-password forms of LoginActivity against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void open() {
        AppSession.clearSession(null);
        server();
        open(new Intent().putExtra("title", "登录"));
    }

    /**
     * Idling after setup lets fragment transactions finish, so lookups by tag find their views.
     */
    private void open(Intent intent) {
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        login = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private View view(String tag, int id) {
        return login.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    private void type(String tag, String... texts) {
        // Fields are filled in this order: user, password, code, password again. Passing fewer
        // texts leaves the later fields as they were.
        int[] ids = {input_user, input_password, yanzhengma, input_password_again};
        for (int i = 0; i < texts.length; i++) {
            ((TextView) view(tag, ids[i])).setText(texts[i]);
        }
    }

    /** Clicks and gives the toast that follows: "app: …" shown at once, "server: …" from a reply. */
    private String click(String tag, int id) throws Exception {
        // The toast count is read before the click. If it has already grown right after
        // performClick, the toast came synchronously from the app's checks. Otherwise the test
        // waits for the toast from the server's reply.
        final int shown = ShadowToast.shownToastCount();
        view(tag, id).performClick();
        String from = ShadowToast.shownToastCount() > shown ? "app: " : "server: ";
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return from + ShadowToast.getTextOfLatestToast();
    }

    private boolean visible(String tag) {
        return login.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    @Test
    public void loginReturnsOkAndThePersonalTabShowsTheName() throws Exception {
        String phone = newPhone();
        registerOnServer(phone, "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        // The login screen is reached the way the personal tab's row starts it, so its intent and
        // result travel back to MainActivity as they do in the app.
        main.findViewById(personal_relativeLayout).performClick();
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        open(asked.intent);
        assertEquals("登录", asked.intent.getStringExtra("title"));

        type("login", phone, "secret1");
        assertEquals("server: 登录成功", click("login", login_btn));
        assertEquals(phone, AppSession.userName);
        assertNotEquals(0, AppSession.caseId);
        // A successful login sets the session fields and finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());

        // Passing the result back makes the personal tab show the phone number as the name.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(phone, ((TextView) main.findViewById(login_tv)).getText().toString());
        // A main screen made anew while login was open gets the result before it shows.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).create().start().get();
        // No assertion follows. The test passes as long as handling the result on an activity that
        // is started but not yet resumed does not throw.
        shadowOf(again).callOnActivityResult(0, Activity.RESULT_OK, null);
    }

    @Test
    public void loginRefusesEmptyNameBadPasswordLengthAndWhatTheServerRefuses() throws Exception {
        String phone = newPhone();
        registerOnServer(phone, "secret1");
        assertEquals("app: 请输入用户名", click("login", login_btn));
        type("login", phone);
        assertEquals("app: 请输入1-32位密码", click("login", login_btn));
        // Both an empty password and a 33-character one are refused locally, so the accepted
        // length is 1 to 32.
        type("login", phone, "123456789012345678901234567890123");
        assertEquals("app: 请输入1-32位密码", click("login", login_btn));
        type("login", phone, "wrong");
        // Only once the local checks pass does the request reach the server, which refuses a wrong
        // password and an unknown user.
        assertEquals("server: 密码错误", click("login", login_btn));
        type("login", newPhone(), "secret1");
        assertEquals("server: 用户不存在", click("login", login_btn));
        assertFalse(login.isFinishing());
        assertEquals(0, AppSession.caseId);
    }

    @Test
    public void registerSendsTheCodeCountsDownAndThenShowsLogin() throws Exception {
        view("login", register).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(visible("register") && !visible("login"));

        String phone = newPhone();
        type("register", phone);
        assertEquals("server: 验证码已发送", click("register", yanzhengma_btn));
        Button codeButton = (Button) view("register", yanzhengma_btn);
        // After the code is sent, the button counts down from 180 seconds and is not clickable;
        // idling the looper for one second shows 179s.
        assertEquals("180s", codeButton.getText().toString());
        assertFalse(codeButton.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("179s", codeButton.getText().toString());

        // Cycling the activity through stop and restart must keep all three fragments, keep the
        // register form in front and keep its typed phone number.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(3, login.getSupportFragmentManager().getFragments().size());
        assertTrue(visible("register") && !visible("login"));
        assertEquals(phone, ((TextView) view("register", input_user)).getText().toString());

        // codeFor reads the code the stub server issued for this phone.
        type("register", phone, "secret1", server().codeFor(phone), "secret1");
        assertEquals("server: 注册成功", click("register", register_btn));
        assertTrue(visible("login") && !visible("register"));
    }

    @Test
    public void forgotPasswordResetsItOnTheServerAndThenShowsLogin() throws Exception {
        String phone = newPhone();
        registerOnServer(phone, "secret1");
        view("login", forget_pwd).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(visible("forget_pwd") && !visible("login"));

        type("forget_pwd", phone);
        assertEquals("server: 验证码已发送", click("forget_pwd", yanzhengma_btn));
        type("forget_pwd", phone, "newpass", server().codeFor(phone), "newpass");
        assertEquals("server: 密码已重置", click("forget_pwd", register_btn));
        assertTrue(visible("login") && !visible("forget_pwd"));
        // Logging in with the new password directly on the server is expected to give code 0,
        // showing the reset reached the server.
        assertEquals("0", NetworkApi.fetchJson("http://app.example/user/login?username=" + phone
                + "&password=newpass").getString("code"));
    }

    @Test
    public void registerAndForgotPasswordRefuseBadInputThenAWrongCodeOnTheServer() throws Exception {
        String phone = newPhone();
        registerOnServer(phone, "secret1");
        for (String form : new String[] {"register", "forget_pwd"}) {
            view("login", form.equals("register") ? register : forget_pwd).performClick();
            ShadowLooper.idleMainLooper();
            // A seven-digit number is refused before any code is requested, so the button keeps
            // its original label instead of counting down.
            type(form, "1380000");
            assertEquals("app: 手机号格式不正确", click(form, yanzhengma_btn));
            assertEquals("获取验证码", ((Button) view(form, yanzhengma_btn)).getText().toString());
            type(form, "1380000", "secret1", "123456", "secret1");
            assertEquals("app: 验证码不正确", click(form, register_btn));
            // A five-character code is refused locally, while the six-character abcdef passes the
            // app's checks and is then refused by the server.
            type(form, phone, "secret1", "12345", "secret1");
            assertEquals("app: 验证码不正确", click(form, register_btn));
            // Passwords that do not match are caught before any request is sent.
            type(form, phone, "secret1", "123456", "secret2");
            assertEquals("app: 两次输入密码不一致", click(form, register_btn));
            type(form, phone, "secret1", "abcdef", "secret1");
            assertEquals("server: 验证码不正确", click(form, register_btn));
            assertTrue(visible(form));
        }
    }
}
