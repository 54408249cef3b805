/*
 * Posts the feedback text to a fixed endpoint through NetworkApi.postJson and reports the outcome
 * to the handler. Code "0" becomes what 0 and any other code becomes what -1, each with the
 * reply's msg as obj. A null or empty reply is reported as what 9 with the network_timeout string.
 */
package com.lorvatec.qianfan.data.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.enguan.qianfan.R;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackSubmitTask implements Runnable {
    final Context context;
    final String content;
    final Handler handler;

    FeedbackSubmitTask(Context context, String content, Handler handler) {
        this.context = context;
        this.content = content;
        this.handler = handler;
    }

    @Override
    public void run() {
        JSONObject ret = NetworkApi.postJson(context,
                "http://api.service.example/userradar-data-center/feedback/submitFeed", content);
        Message message = new Message();
        if (ret != null && ret.length() > 0) {

            try {
                String code = ret.getString("code");
                if ("0".equals(code)) {
                    message.what = 0;
                } else {
                    message.what = -1;
                }
                // A missing code or msg throws, and the catch below only logs, so no message is
                // sent in that case.
                String msg = ret.getString("msg");
                message.obj = msg;

                handler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            //result is null or empty
            message.what = 9;
            message.obj = context.getResources().getString(R.string.network_timeout);
            handler.sendMessage(message);
        }
    }
}
