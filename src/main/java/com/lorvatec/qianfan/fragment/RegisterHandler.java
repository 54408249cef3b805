/*
 * Runs on the creating thread's Looper and turns registration replies into toasts. A refused code
 * also stops the countdown, and a finished registration tells LoginActivity's handler to switch
 * forms.
 */
package com.lorvatec.qianfan.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles replies for the registration form: 0 code sent, 1 code refused, 2 registered, 3 refused,
 * 9 timeout. Every handled case treats msg.obj as a message string.
 */
class RegisterHandler extends Handler {

    final RegisterFragment fragment;

    RegisterHandler(RegisterFragment registerFragment) {
        super();
        fragment = registerFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A what value not listed below is ignored.
        switch (msg.what) {
            case 1:
                Toast.makeText(fragment.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                // The code was refused, so the button can be used again at once.
                fragment.cancelCountDown();
                break;

            case 2: {
                Toast.makeText(fragment.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                // Registered: LoginActivity shows the login form.
                Message message = new Message();
                message.what = 0;
                message.obj = "登录";
                fragment.loginActivity.getHandler().sendMessage(message);
                break;
            }
            case 0:
            case 3:
            case 9:
                Toast.makeText(fragment.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
