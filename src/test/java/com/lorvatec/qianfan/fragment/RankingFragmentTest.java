/*
 * Checks the ranking tab at index 1, which has one clickable row per list. Each row must open
 * WebViewActivity with its page URL and a title equal to the row's own text.
 */
package com.lorvatec.qianfan.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.enguan.qianfan.R;
import com.lorvatec.qianfan.TestSupport;
import com.lorvatec.qianfan.activity.MainActivity;
import com.lorvatec.qianfan.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RankingFragmentTest {

    @Test
    public void eachRowOpensItsRankingPageWithItsTitle() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        RankingFragment ranking =
                (RankingFragment) main.getSupportFragmentManager().findFragmentByTag("排行榜");
        // rows, pages and titles are parallel arrays with the same index for the same row.
        int[] rows = {R.id.app500, R.id.youxi100, R.id.yuehuozengfubang,
                R.id.anzhuangliangzengfubang, R.id.huoyuelvzengfubang, R.id.rihuoyuebang,
                R.id.zhouhuoyuebang, R.id.yuehuoyuebang, R.id.riqidongcishu, R.id.rishiyong,
                R.id.dancishiyongshichang};
        String[] pages = {"top_list.html?", "top_list_games.html?", "1", "2", "3", "7", "8", "9",
                "4", "5", "6"};
        String[] titles = {"应用Top500", "游戏Top100", "月活增幅榜", "安装量增幅榜", "活跃率增幅榜",
                "日活跃榜", "周活跃榜", "月活跃榜", "日启动次数", "日使用时长", "单次使用时长"};
        for (int i = 0; i < rows.length; i++) {
            TextView row = (TextView) ranking.getView().findViewById(rows[i]);
            row.performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            // The first two rows have pages of their own. The other nine share
            // app_list_detail.html with k taken from pages, so row 2 gives k=1 and row 5 gives
            // k=7.
            assertEquals("http://app.service.example/eur_mobile/fontview/"
                    + (i < 2 ? pages[i] : "app_list_detail.html?k=" + pages[i]),
                    page.getStringExtra("url"));
            assertEquals(titles[i], page.getStringExtra("title"));
            // The row's own label and the opened page's title must be the same text.
            assertEquals(titles[i], row.getText().toString());
        }
    }
}
