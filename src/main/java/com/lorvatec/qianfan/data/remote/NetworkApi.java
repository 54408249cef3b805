/*
 * Holds the service URLs, runs blocking GET and POST requests that return parsed JSON or null, and
 * exposes account, content, search and feedback operations. Each operation builds a query URL from
 * URL-encoded values and hands it to a task Runnable on a new Thread. The task reports back
 * through the caller's Handler, so these methods return at once and deliver nothing directly.
 * getJson and postJson check connectivity first. Request failures are printed and turned into null
 * rather than thrown.
 */
package com.lorvatec.qianfan.data.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.enguan.qianfan.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkApi {
    private final static String FEEDBACK_SUBMIT_URL = "http://api.example/userradar-data-center/feedback/submitFeed";
    private static final String CAS_REGISTER_URL = "http://auth.example/cas-auth-server/registerServlet?";

    public static final String APP_HOST = "http://app.example";
    public static final String M_HOST = "http://m.example";
    /**
     * The page URLs ending in '?' take parameters appended directly. The app_list_detail URLs
     * already carry a k value, so any further parameter needs a leading '&'.
     */
    public static final String MY_CONCERN_APP_URL = APP_HOST +
            "/eur_mobile/fontview/my_concernapp.html?";
    public static final String HOT_AREA_URL = APP_HOST +
            "/eur_mobile/fontview/hot_area.html?";
    public static final String MY_CONCERN_AREA_URL = APP_HOST +
            "/eur_mobile/fontview/my_concernarea.html?";
    public static final String TOP_LIST_URL = APP_HOST +
            "/eur_mobile/fontview/top_list.html?";
    public static final String TOP_LIST_GAMES_URL = APP_HOST +
            "/eur_mobile/fontview/top_list_games.html?";
    public static final String APP_LIST_K1_URL = APP_HOST +
            "/eur_mobile/fontview/app_list_detail.html?k=1";
    public static final String APP_LIST_K2_URL = APP_HOST +
            "/eur_mobile/fontview/app_list_detail.html?k=2";
    public static final String APP_LIST_K3_URL = APP_HOST +
            "/eur_mobile/fontview/app_list_detail.html?k=3";
    public static final String APP_LIST_K7_URL = APP_HOST +
            "/eur_mobile/fontview/app_list_detail.html?k=7";
    public static final String APP_LIST_K8_URL = APP_HOST +
            "/eur_mobile/fontview/app_list_detail.html?k=8";
    public static final String APP_LIST_K9_URL = APP_HOST +
            "/eur_mobile/fontview/app_list_detail.html?k=9";
    public static final String APP_LIST_K4_URL = APP_HOST +
            "/eur_mobile/fontview/app_list_detail.html?k=4";
    public static final String APP_LIST_K5_URL = APP_HOST +
            "/eur_mobile/fontview/app_list_detail.html?k=5";
    public static final String APP_LIST_K6_URL = APP_HOST +
            "/eur_mobile/fontview/app_list_detail.html?k=6";

    private static final String TAG = "NetUtils";
    private static final String HTTP_GET_METHOD = "GET";
    private static final String HTTP_POST_METHOD = "POST";
    /**
     * Used for both the connect and the read timeout, in milliseconds, so 20 seconds each.
     */
    private static final int TIMEOUT_MS = 20000;
    private static final String CONTENT_URL =
            "http://api.example/userradar-data-center/mhome/content?";
    private static final String BATCH_UPDATE_URL =
            "http://api.example/userradar-data-center/mhome/batchUpdate?";
    private static final String SEARCH_URL =
            APP_HOST + "/eur_mobile/fontview/search.html?";
    private static final String LOGIN_URL = APP_HOST + "/user/login?";

    /**
     * Returns null only if UTF-8 were unsupported, which the Java platform rules out, so in
     * practice the result is the form-encoded text; e.g. "a b&c" becomes "a+b%26c".
     */
    public static String encode(String source) {
        String result = null;
        try {
            result = URLEncoder.encode(source, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true only when an active network exists and reports itself available. Otherwise it
     * returns false and schedules a network_timeout toast on the main looper.
     */
    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (cm != null && cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()) {
            isConnected = true;
        } else {
            // Callers run on worker threads, so the toast is shown from the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.network_timeout),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
        return isConnected;
    }

    /**
     * Null here means offline, a failed request, or a body that is not a JSON object; callers
     * cannot tell these apart.
     */
    public static JSONObject getJson(String url_str, Context context) {
        JSONObject json = null;
        if (!isNetworkAvailable(context)) {
            return null;
        } else {
            json = fetchJson(url_str);
        }
        return json;
    }

    /**
     * Blocking GET with no connectivity check, so it must run off the main thread. It reads the
     * whole body into memory in 1 KB chunks, decodes it as UTF-8 and parses it as one JSON object.
     * Any exception, such as an HTTP error status making getInputStream throw or a body that is
     * not a single object, is printed and yields null.
     */
    public static JSONObject fetchJson(final String urlStr) {
        try {
            URL url = new URL(urlStr);
            String jsonString = null;
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod(HTTP_GET_METHOD);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoInput(true);
            conn.setDoOutput(false);
            InputStream is = conn.getInputStream();
            byte[] buff = new byte[1024];
            int readCount = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((readCount = is.read(buff, 0, buff.length)) != -1) {
                baos.write(buff, 0, readCount);
            }
            jsonString = new String(baos.toByteArray(), "utf-8");
            conn.disconnect();
            return new JSONObject(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs ContentLoadTask on a new thread; results arrive through handler.
     */
    private static void loadContent(final Context context, final Handler handler,
                                    final int casId) {
        Thread thread = new Thread(new ContentLoadTask(casId, context, handler));
        thread.start();
    }

    /**
     * Same connectivity gate as getJson, followed by a blocking POST, so it must run off the main
     * thread.
     */
    public static JSONObject postJson(Context context, String url_str, String content) {
        JSONObject json = null;
        if (!isNetworkAvailable(context)) {
            return null;
        } else {
            json = doPost(url_str, content);
        }
        return json;
    }

    /**
     * The body must be written before getInputStream is called, because reading the response sends
     * the request. Only IO and JSON errors are caught and turned into null; any other runtime
     * exception reaches the caller.
     */
    private static JSONObject doPost(String urlStr, String content) {
        JSONObject json = null;
        try {
            URL url = new URL(urlStr);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod(HTTP_POST_METHOD);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            byte[] datas = encodeBody(content);
            OutputStream out = conn.getOutputStream();
            out.write(datas);
            InputStream is = conn.getInputStream();
            byte[] buff = new byte[1024];
            int readCount;
            while ((readCount = is.read(buff)) != -1) {
                baos.write(buff, 0, readCount);
            }
            conn.disconnect();
            json = new JSONObject(new String(baos.toByteArray(), "utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // Form body with the payload under the "content" parameter.
    private static byte[] encodeBody(final String content) {
        final String key = "content=";
        final String data = key + content;
        return data.getBytes();
    }

    /**
     * contentIds is appended unencoded, so it must already be valid inside a query. For casId 5
     * and contentIds "1,2" the query becomes casId=5&contentIds=1,2.
     */
    public static void batchUpdateContent(final Context context,
                                          final int casId,
                                          final String contentIds,
                                          final Handler handler) {
        final String url_str = BATCH_UPDATE_URL + "casId=" + casId + "&contentIds=" +
                contentIds;
        Thread thread = new Thread(new CodeResultTask(url_str, context, handler));
        thread.start();
    }

    public static void loadContentForCas(final Context context,
                                         final Handler handler, final int casId) {
        loadContent(context, handler, casId);
    }

    /**
     * Makes no request. A non-empty key sends what 2, carrying the search page URL and the raw
     * key, synchronously on the caller's thread; an empty key sends nothing. For key "a b", obj is
     * {SEARCH_URL + "key=a+b", "a b"}.
     */
    public static void search(final Context context, final Handler handler,
                              final String key) {
        if (!"".equals(key)) {
            String url_str = SEARCH_URL + "key=" + encode(key);
            String[] stringArray = new String[2];
            stringArray[0] = url_str;
            stringArray[1] = key;
            Message msg = new Message();
            msg.obj = stringArray;
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    /**
     * Account and password are URL-encoded into the login URL's query; UserInfoTask receives that
     * URL and the handler.
     */
    public static void login(final Context context, final Handler handler,
                             final String account, final String password) {
        String lurl = LOGIN_URL + "username=" + encode(account) + "&password=" + encode(password);
        Thread thread = new Thread(new UserInfoTask(lurl, context, handler));
        thread.start();
    }

    /**
     * type selects the purpose of the code: sendRegisterCode passes "2" and sendLoginCode passes
     * "1".
     */
    private static void sendMobileCode(final Context context, final Handler handler,
                                       final String account, final String code) {
        String lurl = CAS_REGISTER_URL + "apiType=sendMobileCode&mobilenumber=" +
                encode(account) + "&type=" + encode(code);
        Thread thread = new Thread(new StatusZeroOneTask(lurl, context, handler));
        thread.start();
    }

    /**
     * Sends the same mobile, pw and mobileCode parameters as forgetPassword through the same
     * ServerStatusTask; only apiType differs.
     */
    public static void registerUser(final Context context, final Handler handler,
                                    final String account,
                                    final String password,
                                    final String code) {
        String lurl = CAS_REGISTER_URL + "apiType=registerUser&mobile=" + encode(account) +
                "&pw=" + encode(password) + "&mobileCode=" + encode(code);
        Thread thread = new Thread(new ServerStatusTask(lurl, context, handler));
        thread.start();
    }

    public static void sendRegisterCode(final Context context, final Handler handler,
                                        final String account) {
        sendMobileCode(context, handler, account, "2");
    }

    public static void sendLoginCode(final Context context, final Handler handler,
                                     final String account) {
        sendMobileCode(context, handler, account, "1");
    }

    public static void forgetPassword(final Context context, final Handler handler,
                                      final String account,
                                      final String password,
                                      final String code) {
        // Built in two steps, but the query has the same shape as registerUser's, with apiType
        // forgetPwd.
        String lurl = CAS_REGISTER_URL + "apiType=forgetPwd&mobile=" + encode(account);
        lurl += "&pw=" + encode(password) + "&mobileCode=" + encode(code);
        Thread thread = new Thread(new ServerStatusTask(lurl, context, handler));
        thread.start();
    }

    /**
     * account is sent as casId rather than as a mobile number. The result goes through
     * SilentStatusTask instead of ServerStatusTask.
     */
    public static void modifyPassword(final Context context, final Handler handler,
                                      final String account,
                                      final String newPwd,
                                      final String oldPwd) {
        String lurl = CAS_REGISTER_URL + "apiType=modifyPwd&casId=" + encode(account);
        lurl += "&newPwd=" + encode(newPwd) + "&oldPwd=" + encode(oldPwd);
        Thread thread = new Thread(new SilentStatusTask(lurl, context, handler));
        thread.start();
    }

    public static void submitFeedback(final Context context, final Handler handler,
                                      final String content) {
        // The raw content is passed to FeedbackSubmitTask, which runs on a new thread.
        new Thread(new FeedbackSubmitTask(context, content, handler)).start();
    }
}
