/*
 * Robolectric tests of the monitoring library against the shared test server. They cover session
 * rows written by the main screen, uploads that send and delete finished rows, events that survive
 * a refused upload, and the device map before and after init. setUp resets the library's
 * singletons so each test starts from an empty database. tearDown turns refusal off because the
 * server's state carries over to later tests.
 */
package com.lorvatec.monitor;

import static com.lorvatec.qianfan.TestSupport.server;
import static com.lorvatec.qianfan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.lorvatec.monitor.dbutils.TableOperation;
import com.lorvatec.monitor.dbutils.TableOperationTest;
import com.lorvatec.monitor.imp.ApplicationBean;
import com.lorvatec.monitor.imp.DeviceInfo;
import com.lorvatec.monitor.imp.EventBean;
import com.lorvatec.monitor.imp.EventInfo;
import com.lorvatec.qianfan.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    Application app = RuntimeEnvironment.getApplication();
    TableOperation to;

    @Before
    public void setUp() throws Exception {
        to = TableOperationTest.reset();
    }

    @After
    public void tearDown() {
        // A test that leaves refusal on would make every later upload in the run fail.
        server().refuseUploads(false);
    }

    @Test
    public void mainScreenRecordsSessionsAndUploadSendsAndDeletesFinishedOnes() throws Exception {
        // The screen's own uploads are refused meanwhile, so the rows stay to be looked at.
        server().refuseUploads(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Starting the main screen opens one session row whose end time is still empty.
        waitFor(() -> to.selectApplicationInfo().size() == 1);
        ApplicationBean first = to.selectApplicationInfo().get(0);
        assertEquals("", first.getApplicationEndTime());
        // Pausing fills in the end time of that same row and leaves its start time unchanged.
        main.pause();
        waitFor(() -> !to.selectApplicationInfo().get(0).getApplicationEndTime().isEmpty());
        ApplicationBean closed = to.selectApplicationInfo().get(0);
        String start = first.getApplicationStartTime();
        assertEquals(start, closed.getApplicationStartTime());
        // Resuming adds a second session row rather than reopening the closed one.
        main.resume();
        waitFor(() -> to.selectApplicationInfo().size() == 2);

        server().refuseUploads(false);
        // Only finished sessions are sent and deleted. The two rows drop to one, and the row left
        // is the open session with an empty end time.
        LorvatecMonitorAgent.getInstance().upload(app, "qianfan");
        waitFor(() -> to.selectApplicationInfo().size() == 1);
        assertEquals("", to.selectApplicationInfo().get(0).getApplicationEndTime());
        List<String> sent = new ArrayList<>();
        // Other uploads may already sit on the server, so the closed session's start time picks
        // out the one that carried it.
        for (String body : server().uploads()) {
            if (body.contains(start)) sent.add(body);
        }
        assertEquals(1, sent.size());
        JSONObject json = new JSONObject(sent.get(0));
        assertEquals("qianfan", json.getJSONObject("device").getString("AUI"));
        assertEquals("YOUR_LORVATEC_APP_KEY", json.getJSONObject("device").getString("AK"));
        assertEquals(1, json.getJSONArray("ApplicationInfo").length());
        JSONObject row = json.getJSONArray("ApplicationInfo").getJSONObject(0);
        // Concatenating both times checks start and end in a single assertion.
        assertEquals(start + closed.getApplicationEndTime(),
                row.getString("ApplicationStartTime") + row.getString("ApplicationEndTime"));
    }

    @Test
    public void eventIsStoredAndStaysWhenTheCollectorRefuses() throws Exception {
        Map<String, String> event = new HashMap<>();
        event.put("EN", "share");
        event.put("EC", "weixin");
        event.put("EOP", "home");
        EventInfo.getInstance(app).saveInfo(event);
        waitFor(() -> to.selectEventInfo().size() == 1);
        EventBean e = to.selectEventInfo().get(0);
        assertEquals("share weixin home", e.getEventName() + " " + e.getEventContent() + " " + e.getEventOwnedPage());
        // The happen time is stored as a numeric string, so parsing it also checks its form.
        assertTrue(Long.parseLong(e.getEventHappenTime()) > 0);

        server().refuseUploads(true);
        LorvatecMonitorAgent.getInstance().upload(app, "u");
        // A refusal shows only as a log line. Waiting for that line makes sure the upload attempt
        // finished before the rows are counted.
        waitFor(() -> ShadowLog.getLogsForTag(Constants.APP_TAG).toString().contains("upload refused"));
        assertEquals(1, to.selectEventInfo().size());
    }

    @Test
    public void deviceMapBlanksKeyAndChannelUntilInit() {
        // Setting the constant is not enough: getBaseInfo keeps AK and AC blank until initLorvatec
        // has run.
        Constants.APP_KEY_VALUE = "key";
        Map<String, String> m = DeviceInfo.getInstance().getBaseInfo(app, "u");
        assertEquals("", m.get("AK") + m.get("AC"));
        LorvatecMonitorAgent.getInstance().initLorvatec(app, "key", "chan");
        m = DeviceInfo.getInstance().getBaseInfo(app, "u");
        // Every key the map must hold after init, whatever the device reports.
        for (String k : "DI MAC DB DM SN SV IJ APIL AUI SDKVC SDKV APN AN AV".split(" ")) {
            assertTrue(k, m.containsKey(k));
        }
        assertEquals("u " + app.getPackageName(), m.get("AUI") + " " + m.get("APN"));
        assertEquals("key chan", m.get("AK") + " " + m.get("AC"));

        // A subscriber lookup the platform refuses leaves the rest of the map as it was.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        Map<String, String> refused = DeviceInfo.getInstance().getBaseInfo(app, "u");
        // Restored so that later calls and tests see the permission granted again.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(true);
        for (String k : "AK AC APN AN AV".split(" ")) {
            // Each key is used as the assertion message, so a failure names the entry that
            // changed.
            assertEquals(k, m.get(k), refused.get(k));
        }
    }
}
