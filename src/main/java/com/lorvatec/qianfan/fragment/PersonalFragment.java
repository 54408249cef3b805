/*
 * Shows the personal center: a header with the logged-in user name or a login prompt, an exit
 * button, and a fixed list of five entries built from two parallel arrays. Tapping the header
 * opens LoginActivity when no case id is set. onRefresh re-reads AppSession after creation, after
 * exiting, after a RESULT_OK for REQUEST_LOGIN, and whenever the fragment is marked visible. The
 * activity's shared title bar is hidden while this view exists and shown again in onDestroyView.
 */
package com.lorvatec.qianfan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.activity.LoginActivity;
import com.enguan.qianfan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The login activity is started with the activity's startActivityForResult, so this fragment's
     * onActivityResult sees the result only if the activity passes it on.
     */
    public static int REQUEST_LOGIN = 0;

    View rootView;
    private ListView listView;
    private SimpleAdapter adapter;
    private TextView loginText;
    private Button exitButton;
    private RelativeLayout loginLayout;
    /**
     * Parallel arrays: itemIcons[i] is the icon for itemNames[i], so both must keep the same
     * length and order.
     */
    String itemNames[] = {"修改密码", "我关注的APP", "我关注的领域", "意见反馈", "联系我们"};
    int itemIcons[] = {R.drawable.xiugaimima, R.drawable.guanzhudeapp, R.drawable.gzly, R.drawable.yjfk, R.drawable.lxwm};
    AdapterView.OnItemClickListener itemClickListener = new PersonalItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("app.debug", "个人中心已经加载");
        rootView = inflater.inflate(R.layout.fragment_personal_layout, container, false);
        initViews();
        // onRefresh uses loginText and exitButton, so it must run after initViews has found them.
        onRefresh();
        return rootView;
    }

    private void initViews() {
        hideTitleBar();

        listView = (ListView) rootView.findViewById(R.id.personal_LV);
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < itemNames.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("itemName", itemNames[i]);
            map.put("itemIcon", itemIcons[i]);
            data.add(map);
        }
        // Binds each map's "itemName" to the text of item_TV and its "itemIcon" resource id to the
        // image in itemHead_IV.
        adapter = new SimpleAdapter(getActivity(), data, R.layout.personal_item, new String[]{"itemName", "itemIcon"}, new int[]{R.id.item_TV, R.id.itemHead_IV});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        loginText = (TextView) rootView.findViewById(R.id.login_tv);
        loginLayout = (RelativeLayout) rootView.findViewById(R.id.personal_relativeLayout);
        loginLayout.setOnClickListener(this);
        exitButton = (Button) rootView.findViewById(R.id.exit_btn);
        exitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_relativeLayout:
                // A tap on the header opens login only when no case id is set; when logged in, the
                // tap does nothing.
                if (!AppSession.isCaseIdSet()) {
                    startLogin();
                }
                break;
            case R.id.exit_btn:
                AppSession.clearSession(getContext());
                // Redraws the header from whatever AppSession holds after it is cleared.
                onRefresh(); // 退出成功后刷新页面
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the title bar that initViews hid, so other screens get it back.
        showTitleBar();
    }

    private void hideTitleBar() {
        getActivity().findViewById(R.id.lorvatec_title).setVisibility(View.GONE);
    }

    private void showTitleBar() {
        getActivity().findViewById(R.id.lorvatec_title).setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // The header judges login by a non-empty userName, while the header click judges it by the
        // case id.
        if (!TextUtils.isEmpty(AppSession.userName)) {
            loginText.setText(AppSession.userName);
            exitButton.setVisibility(View.VISIBLE);
        } else {
            loginText.setText("点击登录");
            exitButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_LOGIN is handled here; any other request code goes to the superclass.
        if (requestCode == REQUEST_LOGIN) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    onRefresh();
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 打开登录页面
     */
    final void startLogin() {
        // Passes "登录" under the "title" extra for the login screen.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("title", "登录");
        getActivity().startActivityForResult(intent, REQUEST_LOGIN);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the fragment is marked visible, so a login or logout made elsewhere
        // shows up here.
        if (isVisibleToUser) {
            // refresh the data shown
            onRefresh();
        }
    }
}
