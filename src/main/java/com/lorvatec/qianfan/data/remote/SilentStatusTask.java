/*
 * Runs one GET through NetworkApi.getJson and forwards the reply's code, mapped to what, together
 * with its msg to a Handler. A null or empty reply is reported as what 9 with the network_timeout
 * string.
 */
package com.lorvatec.qianfan.data.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.enguan.qianfan.R;

import org.json.JSONException;
import org.json.JSONObject;

// code 0 -> what 0, code -1 -> what -1; a parse error sends nothing
final class SilentStatusTask implements Runnable {
    final String param;
    final Context context;
    final Handler handler;

    SilentStatusTask(String param, Context context, Handler handler) {
        this.param = param;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        JSONObject ret = NetworkApi.getJson(param, context);
        Message message = new Message();
        // ret.length() counts keys, so an empty object {} is treated the same as no reply.
        if (ret != null && ret.length() > 0) {
            try {
                String code = ret.getString("code");
                // Any other code leaves what at the Message default of 0, so that reply reaches
                // the handler looking the same as code "0".
                if ("0".equals(code)) {
                    message.what = 0;
                } else if ("-1".equals(code)) {
                    message.what = -1;
                }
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
