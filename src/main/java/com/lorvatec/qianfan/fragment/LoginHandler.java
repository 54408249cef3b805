/*
 * Runs LoginFragment's login replies on the thread whose Looper it was created on, and reads the
 * fragment's context and activity only when each message arrives.
 */
package com.lorvatec.qianfan.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles login replies. Every handled case shows msg.obj as a message; a successful login (0)
 * also returns RESULT_OK to the screen that opened LoginActivity, which then refreshes.
 */
class LoginHandler extends Handler {

    final LoginFragment fragment;

    LoginHandler(LoginFragment loginFragment) {
        super();
        fragment = loginFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A what value other than 0, 1, 2 or 9 is ignored; each handled case casts msg.obj to
        // String, so it must carry a string.
        switch (msg.what) {
            case 0:
                Toast.makeText(fragment.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                fragment.activity.setResult(Activity.RESULT_OK);
                fragment.activity.finish();
                break;
            case 1:
            case 2:
            case 9:
                Toast.makeText(fragment.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
