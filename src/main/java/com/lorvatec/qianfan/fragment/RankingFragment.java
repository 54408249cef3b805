/*
 * Rankings screen: eleven fixed entries each open a ranking page. onViewCreated wires every entry
 * to this fragment's single click listener and sets the shared title bar. onClick maps the tapped
 * view id to a fixed address and title, and openWebView starts WebViewActivity with both as
 * extras. The fragment keeps no data and does nothing on refresh.
 */
package com.lorvatec.qianfan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvatec.qianfan.activity.WebViewActivity;
import com.enguan.qianfan.R;

public class RankingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and used by bindClickListeners; it must be set before onViewCreated
     * runs.
     */
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent passed, the layout_* attributes on the layout's root are not applied.
        rootView = inflater.inflate(R.layout.ranking_layout, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are bound only after the view exists, because onCreateView is where rootView
        // gets set.
        bindClickListeners();
        bindTitleBar();
    }

    /**
     * Each id bound here needs a matching case in onClick; a view bound without a case does
     * nothing when tapped.
     */
    private void bindClickListeners() {
        rootView.findViewById(R.id.app500).setOnClickListener(this);
        rootView.findViewById(R.id.youxi100).setOnClickListener(this);
        rootView.findViewById(R.id.yuehuozengfubang).setOnClickListener(this);
        rootView.findViewById(R.id.anzhuangliangzengfubang).setOnClickListener(this);
        rootView.findViewById(R.id.huoyuelvzengfubang).setOnClickListener(this);
        rootView.findViewById(R.id.rihuoyuebang).setOnClickListener(this);
        rootView.findViewById(R.id.zhouhuoyuebang).setOnClickListener(this);
        rootView.findViewById(R.id.yuehuoyuebang).setOnClickListener(this);
        rootView.findViewById(R.id.riqidongcishu).setOnClickListener(this);
        rootView.findViewById(R.id.rishiyong).setOnClickListener(this);
        rootView.findViewById(R.id.dancishiyongshichang).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id with no case falls through and nothing opens.
        switch (view.getId()) {
            case R.id.app500:
                // The two top_list addresses end in "?" with an empty query, while the
                // app_list_detail ones already carry a k value.
                openWebView("http://app.service.example/eur_mobile/fontview/top_list.html?", "应用Top500");
                break;
            case R.id.youxi100:
                openWebView("http://app.service.example/eur_mobile/fontview/top_list_games.html?", "游戏Top100");
                break;
            case R.id.yuehuozengfubang:
                // Entries sharing app_list_detail differ only in k; the k values do not follow the
                // order of the entries, for example rihuoyuebang uses 7 and riqidongcishu uses 4.
                openWebView("http://app.service.example/eur_mobile/fontview/app_list_detail.html?k=1", "月活增幅榜");
                break;
            case R.id.anzhuangliangzengfubang:
                openWebView("http://app.service.example/eur_mobile/fontview/app_list_detail.html?k=2", "安装量增幅榜");
                break;
            case R.id.huoyuelvzengfubang:
                openWebView("http://app.service.example/eur_mobile/fontview/app_list_detail.html?k=3", "活跃率增幅榜");
                break;
            case R.id.rihuoyuebang:
                openWebView("http://app.service.example/eur_mobile/fontview/app_list_detail.html?k=7", "日活跃榜");
                break;
            case R.id.zhouhuoyuebang:
                openWebView("http://app.service.example/eur_mobile/fontview/app_list_detail.html?k=8", "周活跃榜");
                break;
            case R.id.yuehuoyuebang:
                openWebView("http://app.service.example/eur_mobile/fontview/app_list_detail.html?k=9", "月活跃榜");
                break;
            case R.id.riqidongcishu:
                openWebView("http://app.service.example/eur_mobile/fontview/app_list_detail.html?k=4", "日启动次数");
                break;
            case R.id.rishiyong:
                openWebView("http://app.service.example/eur_mobile/fontview/app_list_detail.html?k=5", "日使用时长");
                break;
            case R.id.dancishiyongshichang:
                openWebView("http://app.service.example/eur_mobile/fontview/app_list_detail.html?k=6", "单次使用时长");
                break;
        }
    }

    /**
     * Passes the address and title as the "url" and "title" extras that the web view screen reads
     * by those keys.
     */
    private void openWebView(String url, String title) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private void bindTitleBar() {
        // The title bar belongs to the host activity's layout, not rootView. The fragment must be
        // attached to an activity containing lorvatec_title, or a lookup returns null and this
        // throws.
        TextView titleView = (TextView) getActivity().findViewById(R.id.lorvatec_title).findViewById(R.id.title);
        titleView.setText("示例应用 排行榜");
        // The right button is removed because this screen offers no share or login action.
        getActivity().findViewById(R.id.lorvatec_title).findViewById(R.id.right_btn).setVisibility(View.GONE);
        TextView titleOne = (TextView) getActivity().findViewById(R.id.lorvatec_title).findViewById(R.id.title_one);
        // INVISIBLE, unlike GONE, hides the second title but keeps its space in the bar.
        titleOne.setVisibility(View.INVISIBLE);
    }

    /**
     * The entries are fixed, so a refresh has nothing to reload.
     */
    @Override
    public void onRefresh() {

    }
}
