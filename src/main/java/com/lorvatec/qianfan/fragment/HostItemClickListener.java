/*
 * Click handler for one host tile that chooses the screen to open. The "zidingyi" tile opens the
 * add-attention screen when a case id is set, or login otherwise. Ids 14 and 15 open feedback and
 * contact screens, and every other tile opens its url and title in a web view.
 */
package com.lorvatec.qianfan.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.lorvatec.qianfan.activity.AddAttentionActivity;
import com.lorvatec.qianfan.activity.ContactUsActivity;
import com.lorvatec.qianfan.activity.FeedbackActivity;
import com.lorvatec.qianfan.activity.LoginActivity;
import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.host.ob.HostItem;

import java.util.ArrayList;

class HostItemClickListener implements View.OnClickListener {

    final HostFragment fragment;
    /**
     * Fixed per listener, so each tile needs its own instance.
     */
    final HostItem item;

    HostItemClickListener(HostFragment hostFragment, HostItem hostItem) {
        fragment = hostFragment;
        item = hostItem;
    }

    @Override
    public void onClick(View view) {
        // The key test runs before the id tests, so a "zidingyi" item never reaches them.
        if ("zidingyi".equals(item.getKey())) {
            if(AppSession.isCaseIdSet()) {
                Intent intent = new Intent(fragment.getActivity(), AddAttentionActivity.class);
                // hostItems must really be an ArrayList of Parcelable items, or the cast throws
                // ClassCastException.
                intent.putParcelableArrayListExtra("added_attention", (ArrayList<? extends Parcelable>) fragment.hostItems);
                // Started from the activity, not the fragment, so the result comes back to the
                // activity's onActivityResult.
                fragment.getActivity().startActivityForResult(intent, HostFragment.REQUEST_ATTENTION);
            } else {
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                intent.putExtra("title", "登录");
                // REQUEST_REFRESH here versus REQUEST_ATTENTION above lets HostFragment tell a login
                // return from an add-attention return.
                fragment.getActivity().startActivityForResult(intent, HostFragment.REQUEST_REFRESH);
            }
        }else if (item.getId() == 14){
            Intent intent = new Intent(fragment.getActivity(), FeedbackActivity.class);
            fragment.getActivity().startActivity(intent);
        }else if (item.getId() == 15){
            Intent intent = new Intent(fragment.getActivity(), ContactUsActivity.class);
            fragment.getActivity().startActivity(intent);
        } else {
            // Any remaining tile, whatever its id, goes to the web view with its own url and
            // title.
            fragment.openWebView(item.getUrl(), item.getTitle());
        }
    }
}
