/*
 * Lets a user reset a password with an SMS code. The code button checks the phone number, asks
 * NetworkApi to send a code and starts a three-minute countdown that locks the button. The
 * register button checks the phone, a six-character code and two matching passwords, then calls
 * NetworkApi.forgetPassword. Both requests get the same ForgetPwdHandler, which is built around
 * this fragment. The running timer is kept in a field so that finishCountDown and onDestroy can
 * stop it.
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

public class ForgetPwdFragment extends BaseFragment implements View.OnClickListener {

    View rootView;
    private Button codeButton, registerButton;
    private EditText phoneInput, passwordInput, passwordAgainInput, codeInput;
    private SmsCountDownTimer countDownTimer;
    /**
     * Built with this fragment and passed to both NetworkApi calls below, so replies to both
     * requests come back through it.
     */
    private Handler handler = new ForgetPwdHandler(this);
    Context context;
    LoginActivity loginActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.forget_pawd_layout, null);
        context = getContext();
        // The cast assumes the host activity is a LoginActivity; any other host throws
        // ClassCastException here.
        loginActivity = (LoginActivity) getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up here, after onCreateView has set rootView, which initViews
        // reads.
        initViews();
    }

    private void initViews() {
        phoneInput = (EditText) rootView.findViewById(R.id.input_user);
        codeInput = (EditText) rootView.findViewById(R.id.yanzhengma);
        passwordInput = (EditText) rootView.findViewById(R.id.input_password);
        passwordAgainInput = (EditText) rootView.findViewById(R.id.input_password_again);

        codeButton = (Button) rootView.findViewById(R.id.yanzhengma_btn);
        registerButton = (Button) rootView.findViewById(R.id.register_btn);
        codeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All four inputs are read on every click, although the code button uses only the phone.
        String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        String passwordAgain = passwordAgainInput.getText().toString();
        String code = codeInput.getText().toString();
        switch (v.getId()) {
            case R.id.yanzhengma_btn: {
                if (PhoneValidator.isValidPhone(phone)) {
                    NetworkApi.sendRegisterCode(context, handler, phone);//发送获取短信的请求
                    // The countdown starts as soon as the call returns, without waiting for the
                    // reply.
                    startCountDown();
                } else {
                    Toast.makeText(context, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case R.id.register_btn: {
                // Checks run in order and only the first failing one shows a toast; forgetPassword
                // is reached only when all of them pass.
                if (TextUtils.isEmpty(phone) || !PhoneValidator.isValidPhone(phone)) {
                    Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
                } else if (code.length() != 6) {
                    Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)
                        || TextUtils.isEmpty(passwordAgain) || !passwordAgain.equals(password)) {
                    Toast.makeText(context, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    NetworkApi.forgetPassword(context, handler, phone, password, code);
                }

            }
            break;
        }
    }

    /**
     * 开始验证码倒计时
     */
    private void startCountDown() {
        // 3 * 60 * 1000 = 180000 ms in all, ticking every 1000 ms, so the button counts down from
        // about 180s.
        countDownTimer = new SmsCountDownTimer(3 * 60 * 1000, 1000);
        countDownTimer.start();
    }

    final void finishCountDown() {
        // Calls onFinish directly, which cancels the timer and restores the button at once.
        // startCountDown must have run first, because countDownTimer is null until then.
        countDownTimer.onFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A countdown still running would go on holding this fragment and its views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * There is no data to reload on this screen, so the refresh hook is empty.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Drives codeButton: each tick keeps it unclickable and shows the seconds left, and finishing
     * makes it clickable again.
     */
    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeButton.setClickable(false);
            // Integer division drops the remainder, so 59999 ms left shows as "59s".
            codeButton.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // The cancel lets onFinish also act as an early stop when finishCountDown calls it;
            // after a natural finish there is nothing left to stop.
            cancel();
            codeButton.setText("重新获取验证码");
            codeButton.setClickable(true);
        }
    }

}
