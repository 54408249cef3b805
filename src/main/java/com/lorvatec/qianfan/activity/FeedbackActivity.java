/*
 * Sends free-text feedback. The submit button passes non-empty text to NetworkApi.submitFeedback,
 * with a FeedbackHandler for the reply, and the back button finishes the activity. The activity is
 * the click listener for both buttons and tells them apart by view id.
 */
package com.lorvatec.qianfan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatec.qianfan.data.remote.NetworkApi;
import com.enguan.qianfan.R;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backButton;
    private TextView titleView;
    private Button submitButton;
    private EditText opinionInput;

    private Handler handler = new FeedbackHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        // bindViews needs the layout set on the line above, since it looks up the buttons, input
        // and title bar.
        bindViews();
        // super.onCreate comes after setContentView, because BaseActivity reads lorvatec_title from
        // the layout.
        super.onCreate(savedInstanceState);
    }


    private void bindViews() {
        backButton = (RelativeLayout) findViewById(R.id.go_back);
        titleView = (TextView) findViewById(R.id.title);

        opinionInput = (EditText) findViewById(R.id.opinion_edt);
        submitButton = (Button) findViewById(R.id.submit_btn);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        titleView.setText("意见反馈");
        findViewById(R.id.lorvatec_title).findViewById(R.id.right_btn)
                .setVisibility(View.INVISIBLE);
        findViewById(R.id.lorvatec_title).findViewById(R.id.title_one)
                .setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;

            case R.id.submit_btn:
                String content = opinionInput.getText().toString();
                // TextUtils.isEmpty refuses only null and zero-length text, so input made only of
                // spaces is still sent.
                if (!TextUtils.isEmpty(content)) {
                    NetworkApi.submitFeedback(this, handler, content);
                    // The field is cleared as soon as the request is started, before any reply
                    // arrives.
                    opinionInput.setText(null);
                } else {
                    Toast.makeText(getBaseContext(), "请输入文字", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
