/*
 * Gives tests the shared StubServer and a polling wait that also runs the main looper. It also
 * supplies unique phone numbers and a register-then-login flow that fills AppSession as a real
 * login does. The phone counter is static and its method synchronized, so numbers stay distinct
 * across all tests in one run.
 */
package com.lorvatec.qianfan;

import com.lorvatec.qianfan.data.remote.NetworkApi;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Shared by the tests: the stand-in server, a user made on it through its own register and login
 * answers, and waiting for the app's worker threads while the main looper runs.
 */
public class TestSupport {
    private static int nextPhone = 1000;

    public static StubServer server() {
        return StubServer.start();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A wall-clock limit, so slow worker threads fail the test with an AssertionError instead
        // of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Callbacks that worker threads post to the main thread run only when the looper is
            // idled. Without this, conditions that depend on them would never change.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // A short pause that gives worker threads time to make progress between checks.
            Thread.sleep(20);
        }
    }

    /** A phone number no other test has used in this run. */
    public static synchronized String newPhone() {
        // The counter starts at 1000, so the first call gives "13800001000" and the next
        // "13800001001".
        return "1380000" + (nextPhone++);
    }

    /** Registers a user on the server with the code it sent, and gives the login answer. */
    public static JSONObject registerOnServer(String phone, String password) throws Exception {
        String auth = "http://auth.example/cas-auth-server/registerServlet?";
        server();
        // The code request must come first, because the register call passes the code the server
        // recorded for this phone.
        NetworkApi.fetchJson(auth + "apiType=sendMobileCode&mobilenumber=" + phone + "&type=2");
        NetworkApi.fetchJson(auth + "apiType=registerUser&mobile=" + phone + "&pw=" + password
                + "&mobileCode=" + server().codeFor(phone));
        return NetworkApi.fetchJson("http://app.example/user/login?username=" + phone
                + "&password=" + password);
    }

    /** Registers a new user and logs the app in as that user, as a successful login does. */
    public static int loginNewUser() throws Exception {
        String phone = newPhone();
        JSONObject user = registerOnServer(phone, "secret1").getJSONObject("userInfo");
        // Fills the same session fields a successful login sets, so later activities see a
        // logged-in user.
        AppSession.caseId = user.getInt("casId");
        AppSession.userName = user.getString("username");
        return AppSession.caseId;
    }
}
