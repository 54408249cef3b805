/*
 * Runs one GET through NetworkApi.getJson and reports the reply to a Handler as a Message. Code
 * "0" becomes what 0 and "100" becomes what 1, each with the reply's msg as obj. A null or empty
 * reply, or a JSON error, is reported as what 9 with the network_timeout string.
 */
package com.lorvatec.qianfan.data.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.enguan.qianfan.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求接口并将返回码 0 / 100 通知给 handler
 */
final class CodeResultTask implements Runnable {
    final String param;
    final Context context;
    final Handler handler;

    CodeResultTask(String param, Context context, Handler handler) {
        this.param = param;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        JSONObject ret = NetworkApi.getJson(param, context);
        Message message = new Message();
        // ret.length() counts keys, so an empty object {} takes the timeout branch.
        if (ret != null && ret.length() > 0) {

            try {
                String code = ret.getString("code");
                // Codes other than "0" and "100" fall through both branches, and no message is
                // sent for them.
                if ("0".equals(code)) {
                    message.what = 0;
                    String msg = ret.getString("msg");
                    message.obj = msg;
                    handler.sendMessage(message);
                } else if ("100".equals(code)) {
                    message.what = 1;
                    String msg = ret.getString("msg");
                    message.obj = msg;
                    handler.sendMessage(message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                message.what = 9;
                message.obj = context.getResources().getString(R.string.network_timeout);
                handler.sendMessage(message);
            }
        } else {
            message.what = 9;
            message.obj = context.getResources().getString(R.string.network_timeout);
            handler.sendMessage(message);
        }
    }

}
