/*
 * Validates a password change typed into three fields. When every check passes, it starts
 * NetworkApi.modifyPassword with the current AppSession.caseId, and the reply goes to
 * ChangePswHandler. onClick runs the checks in a fixed order and stops with a toast at the first
 * one that fails.
 */
package com.lorvatec.qianfan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.data.remote.NetworkApi;
import com.enguan.qianfan.R;

public class ChangePswActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private Button changeButton;

    private Handler handler = new ChangePswHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before super.onCreate, because BaseActivity reads lorvatec_title
        // from the layout.
        setContentView(R.layout.changepwd_layout);
        // bindViews looks up the inputs and the button, so it needs the layout set on the line
        // above.
        bindViews();

        setupTitleBar();
        super.onCreate(savedInstanceState);
    }

    private void setupTitleBar() {

        View goBack = findViewById(R.id.lorvatec_title).findViewById(R.id.go_back);
        goBack.setOnClickListener(new ChangePswBackListener(this));
        TextView title = (TextView) findViewById(R.id.lorvatec_title).findViewById(R.id.title);
        title.setText("修改密码");
        findViewById(R.id.lorvatec_title).findViewById(R.id.right_btn)
                .setVisibility(View.INVISIBLE);
        findViewById(R.id.lorvatec_title).findViewById(R.id.title_one)
                .setVisibility(View.INVISIBLE);
    }

    private void bindViews() {
        oldPwdInput = (EditText) findViewById(R.id.input_old_pwd);
        newPwdInput = (EditText) findViewById(R.id.input_new_pwd);
        confirmPwdInput = (EditText) findViewById(R.id.input_pwd_again);

        changeButton = (Button) findViewById(R.id.change_btn);

        changeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // All three texts are read before the switch, on every click this listener receives.
        String oldPwd = oldPwdInput.getText().toString();
        String newPwd = newPwdInput.getText().toString();
        String confirmPwd = confirmPwdInput.getText().toString();

        switch (v.getId()) {
            case R.id.change_btn:

                // The order decides which toast the user sees: an empty old password is reported
                // before anything about the new ones.
                if (TextUtils.isEmpty(oldPwd)) {
                    Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(newPwd)
                        || TextUtils.isEmpty(confirmPwd)) {
                    Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each of the three must be 6 to 32 characters inclusive, so a 5-character old
                // password is rejected here even when the new pair is valid.
                if (newPwd.length() < 6 || newPwd.length() > 32 || confirmPwd.length() < 6 ||
                        confirmPwd.length() > 32 || oldPwd.length() < 6 || oldPwd.length() > 32) {

                    Toast.makeText(this, "请输入正确6-32之间的密码长度", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (oldPwd == null || oldPwd.equals("") || newPwd == null || newPwd.equals("") || confirmPwd == null || confirmPwd.equals("")) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // By this point all three are non-empty, so this rejects only a new password that
                // differs from its confirmation, such as "abc123" against "abc124".
                if (newPwd.equals("") || confirmPwd.equals("") || !newPwd.equals(confirmPwd)) {
                    Toast.makeText(this, "新密码输入不一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The case id becomes a string by concatenation, and the new password is passed
                // before the old one.
                NetworkApi.modifyPassword(this, handler, "" + AppSession.caseId, newPwd, oldPwd);

                break;
        }
    }

}
