/*
 * Main-thread handler for the host screen that applies network results by message code. Code 0
 * stores the item list and rebuilds the tiles, code 2 opens a web page, and codes 1 and 9 show
 * error text. Each list or error result also ends the pull-to-refresh with success or failure.
 */
package com.lorvatec.qianfan.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvatec.qianfan.data.HostItemProvider;
import com.lorvatec.qianfan.host.ob.HostItem;

import java.util.List;

class HostHandler extends Handler {

    final HostFragment fragment;

    HostHandler(HostFragment hostFragment) {
        super();
        fragment = hostFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 0:
                // msg.obj must hold a List of HostItem; the list returned by applyResources
                // replaces hostItems before rebuildItems reads it.
                fragment.hostItems = HostItemProvider.applyResources((List<HostItem>) msg.obj);
                // 0 marks the refresh as successful; the error branches below pass 1 instead.
                fragment.refreshLayout.setRefreshResult(0);
                fragment.rebuildItems();
                break;
            case 2:
                // msg.obj must be a String array with at least two entries: index 0 is the
                // address, index 1 the title.
                String[] result = (String[]) msg.obj;
                fragment.openWebView(result[0], result[1]);
                break;
            case 1:
                Toast.makeText(fragment.context, (String)msg.obj, Toast.LENGTH_SHORT).show();
                fragment.refreshLayout.setRefreshResult(1);
                break;
            case 9:
                Toast.makeText(fragment.context, (String)msg.obj, Toast.LENGTH_SHORT).show();
                fragment.refreshLayout.setRefreshResult(1);
                break;
            default:
                break;
        }

    }
}
