/*
 * Loads the home content list on a worker thread and reports to a Handler: what 0 with a List of
 * HostItem, what 1 with the server's msg text, or what 9 with the network_timeout string when
 * nothing came back or any parsing step threw. On success it also stores the datas object through
 * HostItemProvider.
 */
package com.lorvatec.qianfan.data.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvatec.qianfan.data.HostItemProvider;
import com.lorvatec.qianfan.host.ob.HostItem;
import com.enguan.qianfan.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ContentLoadTask implements Runnable {
    final int casId;
    final Context context;
    final Handler handler;

    ContentLoadTask(int casId, Context context, Handler handler) {
        this.casId = casId;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        String url_str = null;
        // A casId of 0 fetches content without a casId parameter.
        if (casId != 0) {
            url_str = "http://api.example/userradar-data-center/mhome/content?casId=" + casId;
        } else {
            url_str = "http://api.example/userradar-data-center/mhome/content?";
        }
        JSONObject json = NetworkApi.fetchJson(url_str);
        if (json != null && json.length() > 0) {
            try {
                // Only the string "0" counts as success; any other code sends the server's msg as
                // what 1.
                if ("0".equals(json.getString("code"))) {
                    json = json.getJSONObject("datas");
                    // Saved before contents is parsed, so it is stored even if building items
                    // later throws.
                    HostItemProvider.saveItemsJson(context, json.toString());
                    JSONArray arr = json.getJSONArray("contents");
                    List<HostItem> items = new ArrayList<>();
                    // An empty contents array sends no message at all, so the handler hears
                    // nothing.
                    if (arr != null && arr.length() > 0) {
                        // The loop length comes from the local titles, not from arr. Entry i pairs
                        // the server's id and selected flag with the i-th local title, color, icon
                        // and URL. If arr has fewer entries, arr.get throws and the catch reports
                        // what 9.
                        for (int i = 0; i < HostItemProvider.getTitles().length; i++) {
                            JSONObject obj = (JSONObject)arr.get(i);
                            HostItem item = new HostItem();
                            item.setTitle(HostItemProvider.getTitles()[i]);
                            item.setColorId(HostItemProvider.getColorIds()[i]);
                            String selected = obj.getString("selected");
                            item.setSelected("1".equals(selected));
                            item.setIconId(HostItemProvider.getIconIds()[i]);
                            item.setId(obj.getInt("id"));
                            item.setUrl(HostItemProvider.getUrls()[i]);
                            items.add(item);
                        }
                        Message msg = new Message();
                        msg.obj = items;
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                } else {
                    String msgc = json.getString("msg");
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = msgc;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                Message msg = new Message();
                e.printStackTrace();
                msg.what = 9;
                msg.obj = context.getResources()
                        .getString(R.string.network_timeout);
                handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 9;
            msg.obj = context.getResources().getString(R.string.network_timeout);
            handler.sendMessage(msg);
        }
    }
}
