/*
 * Shows a single WebViewFragment built from the intent's url and title extras, added to the
 * web_layout container under the tag "webView". Back presses go to the fragment's goBack instead
 * of the default handling. Activity results go to super and then to the share SDK.
 */
package com.lorvatec.qianfan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.lorvatec.qianfan.fragment.WebViewFragment;
import com.enguan.qianfan.R;
import com.umeng.socialize.UMShareAPI;

public class WebViewActivity extends BaseActivity{

    WebViewFragment webFragment;
	private String url;
	private String title;
	private TextView titleView;
	public Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		setContentView(R.layout.web_layout);
		// super.onCreate runs after setContentView and before the fragment transaction, so the
		// web_layout container exists when the fragment is added.
		super.onCreate(savedInstanceState);
		webFragment = WebViewFragment.newInstance(url,title);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.web_layout,webFragment,"webView");
		transaction.show(webFragment);
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called here, so leaving this screen by back is left to the
		// fragment's goBack.
		webFragment.goBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
