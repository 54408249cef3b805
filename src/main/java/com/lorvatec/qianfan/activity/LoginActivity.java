/*
 * Hosts the login, register and forgot-password fragments in one container and shows one at a
 * time. onResume adds all three once. switchFragment hides the other two and updates the title
 * bar. Pressing back returns to the login fragment before leaving, and the LoginHandler is exposed
 * through getHandler.
 */
package com.lorvatec.qianfan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lorvatec.qianfan.fragment.ForgetPwdFragment;
import com.lorvatec.qianfan.fragment.LoginFragment;
import com.lorvatec.qianfan.fragment.RegisterFragment;
import com.enguan.qianfan.R;

public class LoginActivity extends BaseActivity {

    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    LoginFragment loginFragment;
    RegisterFragment registerFragment;
    ForgetPwdFragment forgetPwdFragment;

    private Context context;

    private Handler handler = new LoginHandler(this);

    public Handler getHandler() {
        return handler;
    }


    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // The launching intent's "title" extra becomes the first text of the title bar.
        title = intent.getStringExtra("title");
        setContentView(R.layout.login);
        context = this;
        initTitleBar(title);
        // super.onCreate runs last, because BaseActivity looks up lorvatec_title in the content view.
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the activity, and this guard keeps the three fragments
        // from being added again.
        if (loginFragment != null) {
            return;
        }

        fragmentManager = getSupportFragmentManager();

        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();
        forgetPwdFragment = new ForgetPwdFragment();
        // All three are added in one transaction and two are then hidden, so later switches only
        // change visibility.
        fragmentManager.beginTransaction()
                .add(R.id.login_main_layout, loginFragment, "login")
                .add(R.id.login_main_layout, registerFragment, "register")
                .add(R.id.login_main_layout, forgetPwdFragment, "forget_pwd")
                .hide(forgetPwdFragment)
                .hide(registerFragment)
                .show(loginFragment)
                .commit();
    }

    /**
     * Each recognised title shows its fragment and hides the other two; an unrecognised title
     * commits nothing but is still written to the title bar. This needs onResume to have run
     * first, since fragmentManager and the fragments are set there.
     */
    public void switchFragment(String title) {
        transaction = fragmentManager.beginTransaction();
        if ("注册".equals(title)) {
            transaction.hide(forgetPwdFragment).hide(loginFragment).show(registerFragment).commit();
        } else if ("登录".equals(title)) {
            transaction.hide(forgetPwdFragment).hide(registerFragment).show(loginFragment).commit();
        } else if ("忘记密码".equals(title)) {
            transaction.hide(loginFragment).hide(registerFragment).show(forgetPwdFragment).commit();
        }
        setTitle(title);
    }

    // 不保存状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        // If any fragment other than login is visible, back returns to login; only from login does
        // back close the activity.
        if (!loginFragment.isVisible()) {
            switchFragment("登录");
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Takes a String, so calls with a String argument reach this method rather than
     * Activity.setTitle(CharSequence); it writes to the custom title bar's text view, not the
     * window title.
     */
    private void setTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.lorvatec_title).findViewById(R.id.title);
        tv.setText(title);
    }

    /**
     * Reads the field this.title rather than its parameter; onCreate passes that same value, so
     * both agree.
     */
    private void initTitleBar(String title) {
        ((TextView) findViewById(R.id.lorvatec_title)
                .findViewById(R.id.title)).setText(this.title);
        findViewById(R.id.lorvatec_title)
                .findViewById(R.id.go_back).setOnClickListener(new LoginBackListener(this));
        findViewById(R.id.lorvatec_title).findViewById(R.id.right_btn)
                .setVisibility(View.INVISIBLE);
        findViewById(R.id.lorvatec_title).findViewById(R.id.title_one)
                .setVisibility(View.INVISIBLE);
    }
}
