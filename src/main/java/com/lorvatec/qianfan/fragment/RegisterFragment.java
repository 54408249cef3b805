/*
 * Registration screen: the user enters a phone number, a code, and a password twice, and sends
 * requests through NetworkApi. Replies come back on a RegisterHandler built with this fragment.
 * Asking for a code starts a 180-second countdown that locks the send button. The countdown ends
 * on its own, through cancelCountDown, or is cancelled in onDestroy.
 */
package com.lorvatec.qianfan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvatec.qianfan.activity.LoginActivity;
import com.lorvatec.qianfan.data.PhoneValidator;
import com.lorvatec.qianfan.data.remote.NetworkApi;
import com.enguan.qianfan.R;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private EditText passwordAgainInput;
    private Button sendCodeButton;
    private Button registerButton;
    /**
     * Package-visible so other classes in this package can reach the context and activity; both
     * are set in onCreateView.
     */
    Context context;
    /**
     * Null until the first code request, and replaced by a new timer on each later request.
     */
    private ResendCodeTimer countDownTimer;
    LoginActivity loginActivity;
    /**
     * Built when the fragment is constructed, so it exists before any request is sent.
     */
    private Handler handler = new RegisterHandler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.register_fragment_layout, null);
        context = getContext();
        bindViews();
        // The cast requires this fragment to sit inside LoginActivity, or it throws
        // ClassCastException.
        loginActivity = (LoginActivity) getActivity();
        return rootView;
    }

    private void bindViews() {
        phoneInput = (EditText) rootView.findViewById(R.id.input_user);
        codeInput = (EditText) rootView.findViewById(R.id.yanzhengma);
        passwordInput = (EditText) rootView.findViewById(R.id.input_password);
        passwordAgainInput = (EditText) rootView.findViewById(R.id.input_password_again);
        sendCodeButton = (Button) rootView.findViewById(R.id.yanzhengma_btn);
        registerButton = (Button) rootView.findViewById(R.id.register_btn);
        sendCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All four fields are read on every click, whichever button was pressed.
        String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        String passwordAgain = passwordAgainInput.getText().toString();
        String code = codeInput.getText().toString();

        switch (v.getId()) {
            case R.id.yanzhengma_btn:
                if (!PhoneValidator.isValidPhone(phone)) {
                    Toast.makeText(context, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The countdown starts as soon as the request is sent, without waiting for the
                // reply.
                NetworkApi.sendLoginCode(context, handler, phone);
                startCountDown();

                break;

            case R.id.register_btn:
                // Checks run in order and stop at the first failure, so only one toast shows; for
                // example, a valid phone with code "12345" fails the length test.
                if (TextUtils.isEmpty(phone) || !PhoneValidator.isValidPhone(phone)) {
                    Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only the length is checked here, so any six characters pass to the server.
                if (code.length() != 6) {
                    Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Both passwords must be non-empty and identical; "abc" and "abc " differ and are
                // rejected.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain) ||
                        !passwordAgain.equals(password)) {
                    Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                NetworkApi.registerUser(context, handler, phone, password, code);
                break;
        }
    }

    private void startCountDown() {
        // 3 × 60 × 1000 = 180000 ms in one-second steps.
        countDownTimer = new ResendCodeTimer(3 * 60 * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * This calls onFinish directly, which cancels the timer and restores the button; a countdown
     * must already have started, or countDownTimer is null and this throws.
     */
    final void cancelCountDown() {
        countDownTimer.onFinish();
    }

    private class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays unclickable from the first tick until onFinish runs.
            sendCodeButton.setClickable(false);
            // Integer division gives whole seconds; 179999 ms shows as "179s".
            sendCodeButton.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // cancel is needed when onFinish is called by hand through cancelCountDown, so the
            // ticks stop.
            this.cancel();
            sendCodeButton.setText("重新获取验证码");
            sendCodeButton.setClickable(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A countdown still running would go on holding this fragment and its views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onRefresh() {

    }
}
