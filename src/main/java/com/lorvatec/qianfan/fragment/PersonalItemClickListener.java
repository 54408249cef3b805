/*
 * Maps a row position of PersonalFragment's list to an intent: 0 changes the password, and 1 and 2
 * open WebViewActivity with the followed-app or followed-area address and the row's name as title.
 * Position 3 opens feedback and 4 contact us.
 */
package com.lorvatec.qianfan.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.activity.ChangePswActivity;
import com.lorvatec.qianfan.activity.ContactUsActivity;
import com.lorvatec.qianfan.activity.FeedbackActivity;
import com.lorvatec.qianfan.activity.WebViewActivity;
import com.lorvatec.qianfan.data.remote.NetworkApi;

/**
 * Opens the screen of each row, in itemNames order. The first three rows need a logged-in user and
 * open login without one.
 */
class PersonalItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalFragment fragment;

    PersonalItemClickListener(PersonalFragment personalFragment) {
        fragment = personalFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 2 without a case id only start login; e.g. tapping row 1 while caseId is
        // 0 calls startLogin and opens nothing else.
        if (position < 3 && !AppSession.isCaseIdSet()) {
            fragment.startLogin();
            return;
        }
        Intent intent = null;
        switch (position) {
            case 0:
                intent = new Intent(fragment.getActivity(), ChangePswActivity.class);
                break;
            case 1:
                intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                intent.putExtra("url", NetworkApi.MY_CONCERN_APP_URL);
                // The title is read from itemNames at the same position, so itemNames must follow
                // the row order.
                intent.putExtra("title", fragment.itemNames[position]);
                break;
            case 2:
                intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                intent.putExtra("url", NetworkApi.MY_CONCERN_AREA_URL);
                intent.putExtra("title", fragment.itemNames[position]);
                break;
            case 3:
                intent = new Intent(fragment.getActivity(), FeedbackActivity.class);
                break;
            case 4:
                intent = new Intent(fragment.getActivity(), ContactUsActivity.class);
                break;
        }
        // A position past 4 matches no case, leaves intent null and does nothing.
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }
}
