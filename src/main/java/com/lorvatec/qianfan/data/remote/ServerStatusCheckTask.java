package com.lorvatec.qianfan.data.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.enguan.qianfan.R;

import org.json.JSONObject;

// code 0 -> what 2, code -1 -> what 3
final class ServerStatusCheckTask implements Runnable {
    final String param;
    final Context context;
    final Handler handler;

    ServerStatusCheckTask(String param, Context context, Handler handler) {
        this.param = param;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Results reach the caller only as handler messages.
        JSONObject ret = NetworkApi.getJson(param, context);
        Message message = new Message();
        if (ret != null && ret.length() > 0) {

            try {
                // Code "0" maps to what 2 and "-1" maps to what 3, so these values do not overlap
                // with what 9.
                String code = ret.getString("code");
                if ("0".equals(code)) {
                    message.what = 2;

                } else if ("-1".equals(code)) {
                    message.what = 3;
                }
                // msg is attached whatever the code was.
                String msg = ret.getString("msg");
                message.obj = msg;

                handler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();

                message.what = 9;
                message.obj = context.getResources().getString(R.string.network_timeout);
                handler.sendMessage(message);
            }
        } else {
            //result is null or empty
            message.what = 9;
            message.obj = context.getResources().getString(R.string.network_timeout);
            handler.sendMessage(message);
        }
    }
}
