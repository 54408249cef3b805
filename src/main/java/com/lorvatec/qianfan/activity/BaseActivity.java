package com.lorvatec.qianfan.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.enguan.qianfan.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for the app's screens. It adjusts the status bar or title bar and reports resume and pause
 * to analytics.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On KitKat and later the status bar becomes translucent. Earlier versions instead get a
        // shorter title bar. That path needs the subclass to have set a content view containing
        // lorvatec_title before this runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // 无透明状态栏时使用较矮的标题栏
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.lorvatec_title_bar_height_no_tilte)
            );
            ((RelativeLayout) findViewById(R.id.lorvatec_title)).setLayoutParams(params);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause are reported in pairs. Subclasses that override them must call
        // super to keep the pairs intact.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
