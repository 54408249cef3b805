/*
 * Runs each remote task class against the stub server under Robolectric and checks the message it
 * posts to a main-looper Handler. Each message is recorded as its what and obj joined by a space,
 * so a result reads like "[1 text]". The first test checks that refusals map to what 1 or -1
 * carrying the server's text. The second checks that a request to a page that does not exist posts
 * what 9 with the network_timeout string.
 */
package com.lorvatec.qianfan.data.remote;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvatec.qianfan.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The task classes' mapping of a reply's code to the handler's what, run against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTasksTest {
    /**
     * Both base URLs end in a question mark, so a test appends its query parameters straight after
     * them.
     */
    private static final String AUTH = "http://auth.example/cas-auth-server/registerServlet?";
    private static final String MISSING = "http://app.example/no/such/page?";
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> got = new ArrayList<>();
    /**
     * The handler is bound to the main looper, so a task's messages are delivered only when run
     * idles that looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            got.add(msg.what + " " + msg.obj);
        }
    };

    /**
     * Starts the stub server and clears earlier records. It then runs the task directly on the
     * test thread and drains the main looper, so every message the task posted is in got before
     * the list is turned into text.
     */
    private String run(Runnable task) {
        TestSupport.server();
        got.clear();
        task.run();
        ShadowLooper.idleMainLooper();
        return got.toString();
    }

    @Test
    public void refusalsMapToTheirWhatWithTheServersMessage() {
        assertEquals("[1 手机号格式不正确]", run(new StatusZeroOneTask(
                AUTH + "apiType=sendMobileCode&mobilenumber=123&type=1", context, handler)));
        assertEquals("[-1 用户不存在]", run(new SilentStatusTask(
                AUTH + "apiType=modifyPwd&casId=99999&newPwd=a&oldPwd=b", context, handler)));
        assertEquals("[1 用户不存在]", run(new CodeResultTask(
                "http://api.example/userradar-data-center/mhome/batchUpdate?casId=99999&contentIds=0,1",
                context, handler)));
        assertEquals("[1 用户不存在]", run(new ContentLoadTask(99999, context, handler)));
        assertEquals("[-1 反馈内容不能为空]", run(new FeedbackSubmitTask(context, "", handler)));
    }

    @Test
    public void aFailedReplyMapsToWhat9WithTheTimeoutText() {
        String timeout = "[9 " + context.getString(com.enguan.qianfan.R.string.network_timeout) + "]";
        assertEquals(timeout, run(new UserInfoTask(MISSING, context, handler)));
        assertEquals(timeout, run(new StatusZeroOneTask(MISSING, context, handler)));
        assertEquals(timeout, run(new ServerStatusTask(MISSING, context, handler)));
        assertEquals(timeout, run(new SilentStatusTask(MISSING, context, handler)));
        assertEquals(timeout, run(new CodeResultTask(MISSING, context, handler)));
    }
}
