/*
 * Robolectric tests of TableOperation's insert, select and delete for each kind of row. reset
 * clears the static singletons and the global key and channel, then binds a new TableOperation to
 * the current test application; MonitorTest reuses it. bean sets each property to its own name, so
 * same can check a round trip by comparing every getter with its property name.
 */
package com.lorvatec.monitor.dbutils;

import static org.junit.Assert.assertEquals;

import com.lorvatec.monitor.Constants;
import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.lorvatec.monitor.imp.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableOperationTest {
    TableOperation to;

    /** The library's singletons outlive a test's application: drop them and bind the current one. */
    public static TableOperation reset() throws Exception {
        // Each class must declare a static field named exactly instance, or getDeclaredField
        // throws and setup fails.
        for (Class<?> c : Arrays.asList(DatabaseManager.class, ApplicationInfo.class, EventInfo.class,
                LorvatecMonitorAgent.class)) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The chained assignment blanks both the key and the channel.
        Constants.APP_KEY_VALUE = Constants.APP_CHANNEL_VALUE = "";
        // getInstance reads this static; clearing it forces a new instance bound to this test's
        // application.
        TableOperation.TO = null;
        return TableOperation.getInstance(RuntimeEnvironment.getApplication());
    }

    @Before
    public void setUp() throws Exception {
        to = reset();
    }

    /** Sets every field of a bean to its own name, or to v for the field named k. */
    static <T> T bean(T b, String k, String v) throws Exception {
        for (Method m : b.getClass().getMethods()) {
            // substring(3) drops the "set" prefix: setEventName yields "EventName", which receives
            // v when k is "EventName". An empty k sets every property to its own name.
            String n = m.getName().substring(3);
            // getMethods also lists inherited public setters. Each is invoked with one String, so
            // bean suits only beans whose setters all take a single String.
            if (m.getName().startsWith("set")) m.invoke(b, n.equals(k) ? v : n);
        }
        return b;
    }

    /**
     * Asserts exactly one row, and that each declared getter returns its own property name, as
     * bean wrote it.
     */
    static void same(List<?> rows) throws Exception {
        assertEquals(1, rows.size());
        for (Method m : rows.get(0).getClass().getDeclaredMethods()) {
            if (m.getName().startsWith("get")) assertEquals(m.getName().substring(3), m.invoke(rows.get(0)));
        }
    }

    @Test
    public void eachKindIsStoredListedAndDeleted() throws Exception {
        to.insertIUUInfo(bean(new IUUInfo(), "", ""));
        to.insertOCInfo(bean(new OCInfo(), "", ""));
        to.insertNetworkInfo(bean(new NetworkBean(), "", ""));
        to.insertApplicationInfo(bean(new ApplicationBean(), "", ""));
        to.insertPageInfo(bean(new PageBean(), "", ""));
        to.insertEventInfo(bean(new EventBean(), "", ""));
        same(to.selectIUUInfo());
        same(to.selectOCInfo());
        same(to.selectNetworkInfo());
        same(to.selectApplicationInfo());
        same(to.selectPageInfo());
        same(to.selectEventInfo());
        to.deleteIUUInfo(to.selectIUUInfo());
        to.deleteOCInfo(to.selectOCInfo());
        // These four delete without arguments, while the IUU and OC deletes remove the rows passed
        // in.
        to.deleteNetworkInfo();
        to.deleteApplicationInfo();
        to.deletePageInfo();
        to.deleteEventInfo();
        assertEquals(0, to.selectIUUInfo().size() + to.selectOCInfo().size() + to.selectNetworkInfo().size()
                + to.selectApplicationInfo().size() + to.selectPageInfo().size() + to.selectEventInfo().size());
    }

    @Test
    public void deletesGoByTimeClearAllAndKeepTheOpenSession() throws Exception {
        // Two rows share time "1", which shows the deletes below match rows by time, not by the
        // row object.
        for (String time : new String[] { "1", "1", "2" }) {
            to.insertIUUInfo(bean(new IUUInfo(), "ActionHappenTime", time));
            to.insertOCInfo(bean(new OCInfo(), "ApplicationCloseTime", time));
            to.insertNetworkInfo(bean(new NetworkBean(), "ChangeTime", time));
            to.insertPageInfo(bean(new PageBean(), "PageStartTime", time));
            to.insertEventInfo(bean(new EventBean(), "EventHappenTime", time));
        }
        to.insertApplicationInfo(bean(new ApplicationBean(), "ApplicationEndTime", "5"));
        to.insertApplicationInfo(bean(new ApplicationBean(), "ApplicationEndTime", ""));
        // One listed row per time deletes every row with that time; the rest stay.
        to.deleteIUUInfo(to.selectIUUInfo().subList(0, 1));
        to.deleteOCInfo(to.selectOCInfo().subList(0, 1));
        // Both time-1 rows are gone, leaving one row of each kind with time "2".
        assertEquals("2", to.selectIUUInfo().get(0).getActionHappenTime());
        assertEquals("2", to.selectOCInfo().get(0).getApplicationCloseTime());
        assertEquals(2, to.selectIUUInfo().size() + to.selectOCInfo().size());
        to.deleteNetworkInfo();
        to.deletePageInfo();
        to.deleteEventInfo();
        // Removes the session with end time "5" and keeps the one with an empty end time.
        to.deleteApplicationInfo();
        assertEquals(0, to.selectNetworkInfo().size() + to.selectPageInfo().size() + to.selectEventInfo().size());
        List<ApplicationBean> open = to.selectApplicationInfo();
        assertEquals(1, open.size());
        assertEquals("", open.get(0).getApplicationEndTime());
    }
}
