/*
 * Shows the login form inside LoginActivity and sets the activity's title. The login button checks
 * the inputs and sends trimmed values to NetworkApi.login, whose reply comes back through a
 * LoginHandler built around this fragment. The register and forget-password links do not call the
 * network; each posts a message to the activity's handler with what 0 and the target page's title
 * as obj. A UsernameWatcher also listens to the username field.
 */
package com.lorvatec.qianfan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatec.qianfan.activity.LoginActivity;
import com.lorvatec.qianfan.data.remote.NetworkApi;
import com.enguan.qianfan.R;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    View rootView;
    private String username, password;
    EditText usernameInput, passwordInput;
    private Button loginButton;
    private TextView registerText, forgetPwdText;
    private Handler handler = new LoginHandler(this);
    Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_fragment, null);
        context = getContext();
        // The cast assumes a LoginActivity host; onClick relies on this field to reach the
        // activity's handler.
        activity = (LoginActivity) getActivity();
        setTitle();
        initViews();
        return rootView;
    }

    private void initViews() {
        usernameInput = (EditText) rootView.findViewById(R.id.input_user);
        passwordInput = (EditText) rootView.findViewById(R.id.input_password);
        loginButton = (Button) rootView.findViewById(R.id.login_btn);
        registerText = (TextView) rootView.findViewById(R.id.register);
        forgetPwdText = (TextView) rootView.findViewById(R.id.forget_pwd);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        usernameInput.addTextChangedListener(new UsernameWatcher(this));
    }

    private void setTitle() {
        TextView title = (TextView) getActivity().findViewById(R.id.lorvatec_title).findViewById(R.id.title);
        title.setText("登录");
    }

    /**
     * Set in onCreateView; the register and forget-password branches of onClick need it to be
     * non-null.
     */
    LoginActivity activity;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn: {
                username = usernameInput.getText().toString();
                password = passwordInput.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The length is checked before trimming. A 4-character "  a " passes and is sent
                // as "a", and a password of only spaces passes and is sent empty.
                if (password.length() < 1 || password.length() > 32) {
                    Toast.makeText(context, "请输入1-32位密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                NetworkApi.login(context, handler, username.trim(), password.trim());
            }
            break;

            case R.id.register: {
                // Both links send what 0, so the activity can tell them apart only by the page
                // title in obj.
                Message message = new Message();
                message.what = 0;
                message.obj = "注册";
                activity.getHandler().sendMessage(message);
            }
            break;
            case R.id.forget_pwd: {
                Message message = new Message();
                message.what = 0;
                message.obj = "忘记密码";
                activity.getHandler().sendMessage(message);
            }
            break;
        }
    }

    /**
     * There is no data to reload on the login form, so the refresh hook is empty.
     */
    @Override
    public void onRefresh() {

    }
}
