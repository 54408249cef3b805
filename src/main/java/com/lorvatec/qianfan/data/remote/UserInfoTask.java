/*
 * Fetches the user's profile with NetworkApi.getJson and, on code "0", stores it in AppSession
 * before notifying the handler. Codes "1" and "2" pass through as what 1 and 2, with the reply's
 * msg. A null or empty reply becomes what 9 with the network_timeout string, and so does any
 * exception.
 */
package com.lorvatec.qianfan.data.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.host.ob.UserInfo;
import com.enguan.qianfan.R;

import org.json.JSONObject;

/**
 * 获取用户信息
 *
 */
final class UserInfoTask implements Runnable {
    final String param;
    final Context context;
    final Handler handler;

    UserInfoTask(String param, Context context, Handler handler) {
        this.param = param;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        JSONObject ret = NetworkApi.getJson(param, context);
        Message message = new Message();
        if (ret != null && ret.length() > 0) {

            try {
                String code = ret.getString("code");
                if ("0".equals(code)) {
                    message.what = 0;
                    // casId must be an int and all four fields must be present; otherwise the
                    // catch below reports what 9, and the session is not updated.
                    JSONObject jsUserInfo = ret.getJSONObject("userInfo");

                    int casId = jsUserInfo.getInt("casId");
                    String name = jsUserInfo.getString("username");
                    String phone = jsUserInfo.getString("telephone");
                    String email = jsUserInfo.getString("email");

                    UserInfo s = new UserInfo(casId, name, phone, email);

                    // The session is updated before msg is read, so a reply missing msg leaves the
                    // new UserInfo stored while the handler receives what 9.
                    AppSession.updateSession(context, s);
                } else if ("1".equals(code)) {
                    message.what = 1;
                } else if ("2".equals(code)) {
                    message.what = 2;
                }
                // Codes other than "0", "1" and "2" arrive as what 0, the Message default, without
                // any session update.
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
            message.what = 9;
            message.obj = context.getResources().getString(R.string.network_timeout);
            handler.sendMessage(message);
        }
    }

}
