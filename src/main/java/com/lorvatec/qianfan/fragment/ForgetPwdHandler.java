/*
 * Main-thread handler for the forgot-password screen: it shows the message text as a toast for
 * each known result code. Code 1 also ends the resend countdown, and code 2 tells the login
 * activity to switch its frame back to login.
 */
package com.lorvatec.qianfan.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ForgetPwdHandler extends Handler {

    final ForgetPwdFragment fragment;

    ForgetPwdHandler(ForgetPwdFragment forgetPwdFragment) {
        super();
        fragment = forgetPwdFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String for every handled code; codes other than 0, 1, 2, 3 and 9 are
        // ignored.
        switch (msg.what){
            case 1:
                Toast.makeText(fragment.context, (String)msg.obj, Toast.LENGTH_SHORT).show();
                // After code 1 the resend button is released through finishCountDown, not left to
                // run its full time.
                fragment.finishCountDown();
                break;

            case 2: {
                Toast.makeText(fragment.context, (String)msg.obj, Toast.LENGTH_SHORT).show();
                //登录界面帧布局切换
                Message message = new Message();
                // The login activity's handler receives what 0 with "登录" as its object, the same
                // title the login screen is opened with elsewhere.
                message.what = 0;
                message.obj = "登录";
                fragment.loginActivity.getHandler().sendMessage(message);
                break;
            }
            case 3:
                Toast.makeText(fragment.context, (String)msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 9:
                Toast.makeText(fragment.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            // Codes 0, 3 and 9 only show the text, with no state change.
            case 0:
                Toast.makeText(fragment.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
