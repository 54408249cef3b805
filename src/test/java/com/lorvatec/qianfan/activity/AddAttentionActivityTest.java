/*
 * Tests the attention editor reached from the main screen's last tile. Without a session, that
 * tile opens the login screen. Once a user is logged in, the editor moves items between its two
 * lists, submits the followed set to the server and refreshes the main screen's tiles. setUp
 * starts the server and clears the session so the first click finds no user. The second test
 * checks getSelectedIds' output format.
 */
package com.lorvatec.qianfan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.enguan.qianfan.R;
import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.TestSupport;
import com.lorvatec.qianfan.data.HostItemProvider;
import com.lorvatec.qianfan.data.remote.NetworkApi;
import com.lorvatec.qianfan.host.ob.HostItem;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AddAttentionActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        AppSession.clearSession(null);
    }

    /**
     * Joins every tile's title with a trailing comma, so two tiles give "A,B,".
     */
    private static String titles(ViewGroup grid) {
        String s = "";
        for (int i = 0; i < grid.getChildCount(); i++) {
            s += ((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText() + ",";
        }
        return s;
    }

    /**
     * The last child is the custom tile that opens the editor.
     */
    private static void clickLast(ViewGroup grid) {
        grid.getChildAt(grid.getChildCount() - 1).performClick();
    }

    @Test
    public void customTileLogsInFirstThenTogglesAndSubmitsTheFollowedSet() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickLast((ViewGroup) main.findViewById(R.id.attention_container));
        // Without a session, the custom tile asks for a login instead of opening the editor.
        assertEquals(LoginActivity.class.getName(), shadowOf(main)
                .getNextStartedActivityForResult().intent.getComponent().getClassName());

        final int cas = TestSupport.loginNewUser();
        // A new activity is built so it reads the session loginNewUser has just filled.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup tiles = (ViewGroup) main.findViewById(R.id.attention_container);
        // The tiles load asynchronously; seven includes the custom tile.
        TestSupport.waitFor(() -> tiles.getChildCount() == 7);
        clickLast(tiles);
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        // The main screen must ask for result code 0, the value passed to onActivityResult below.
        assertEquals(0, edit.requestCode);
        final AddAttentionActivity a = Robolectric.buildActivity(AddAttentionActivity.class,
                edit.intent).setup().get();
        ViewGroup added = (ViewGroup) a.findViewById(R.id.added_contianer);
        ViewGroup adding = (ViewGroup) a.findViewById(R.id.adding_contianer);
        assertEquals(6, added.getChildCount());
        // Clicking an item in the adding list moves it into the added list (6 to 7). Clicking the
        // first added item moves it back.
        adding.getChildAt(0).performClick();
        assertEquals(7, added.getChildCount());
        added.getChildAt(0).performClick();
        assertEquals(10, adding.getChildCount());
        assertEquals("我关注的APP", ((TextView) adding.getChildAt(0)).getText());

        a.findViewById(R.id.lorvatec_title).findViewById(R.id.right_btn).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JSONArray onServer = NetworkApi.fetchJson("http://api.example/userradar-data-center/mhome/content?casId="
                + cas).getJSONObject("datas").getJSONArray("contents");
        String flags = "";
        // The selected flags of the first sixteen server contents, read in order as one string.
        for (int i = 0; i < 16; i++) {
            flags += onServer.getJSONObject(i).getString("selected");
        }
        assertEquals("0111100000000011", flags);

        // The result is delivered by hand, because the test activity controller does not pass it
        // back to the main screen.
        main.onActivityResult(0, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("综合视频,我关注的领域,应用Top500,游戏Top100,意见反馈,联系我们,自定义,", titles(tiles));
    }

    @Test
    public void selectedIdsStartWithTheZeroMarkerThenTheAddedIds() {
        ArrayList<HostItem> items = new ArrayList<>(HostItemProvider.createDefaultItems());
        AddAttentionActivity a = Robolectric.buildActivity(AddAttentionActivity.class,
                new Intent().putParcelableArrayListExtra("added_attention", items)).setup().get();
        // The output starts with a "0" marker followed by the selected ids. With nothing selected,
        // only "0" remains.
        assertEquals("0,0,1,2,3,14,15", a.getSelectedIds(items));
        for (HostItem item : items) {
            item.setSelected(false);
        }
        assertEquals("0", a.getSelectedIds(items));
    }
}
