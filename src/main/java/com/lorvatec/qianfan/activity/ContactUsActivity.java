/*
 * Shows a fixed contact screen. It sets the title text and sends the back button to
 * ContactUsBackListener. It also hides the title bar's right button and title_one view.
 */
package com.lorvatec.qianfan.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enguan.qianfan.R;

public class ContactUsActivity extends BaseActivity {

    private RelativeLayout backButton;
    private TextView titleView;
    private TextView phoneView;
    private TextView emailView;
    SpannableString styledText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contactus);

        // These lookups rely on the layout set just above.
        titleView = (TextView) findViewById(R.id.title);
        phoneView = (TextView) findViewById(R.id.phoneNumb_tv);
        emailView = (TextView) findViewById(R.id.email_tv);
        titleView.setText("联系我们");
        backButton = (RelativeLayout) findViewById(R.id.go_back);
        backButton.setOnClickListener(new ContactUsBackListener(this));
        // INVISIBLE keeps these views' space in the title bar, so the title's position does not
        // shift.
        findViewById(R.id.lorvatec_title).findViewById(R.id.right_btn)
                .setVisibility(View.INVISIBLE);
        findViewById(R.id.lorvatec_title).findViewById(R.id.title_one)
                .setVisibility(View.INVISIBLE);

        // super.onCreate runs last, because BaseActivity looks up lorvatec_title in the content view
        // set above.
        super.onCreate(savedInstanceState);
    }
}
