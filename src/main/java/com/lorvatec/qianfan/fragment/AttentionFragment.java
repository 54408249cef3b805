/*
 * Web tab that loads a hot-area page in a PullableWebView and drives a title bar that lives in the
 * host activity's layout. Each load goes through loadUrl, which pushes the url onto UrlHistory,
 * parses its query into urlParams and derives the title. goBackInWeb steps the WebView and the
 * history back together and skips the search page. updateTitle sets the back, share or login and
 * search buttons from canGoBack, urlParams and the session caseId. Pull to refresh and RESULT_OK
 * results reload the page for the case id.
 */
package com.lorvatec.qianfan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.activity.LoginActivity;
import com.lorvatec.qianfan.data.UrlHistory;
import com.lorvatec.qianfan.data.remote.UrlParser;
import com.lorvatec.qianfan.view.PullToRefreshLayout;
import com.lorvatec.qianfan.view.PullableWebView;
import com.enguan.qianfan.R;

import java.util.Map;

/**
 * <b>领域 </b>，包括搜索部分，用以切换view后的参数传递
 */
public class AttentionFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Base page; when a case id is set, the id is appended to it as the casId query parameter.
	 */
	private static final String HOT_AREA_URL = "http://app.example/eur_mobile/fontview/hot_area.html";
	private TextView titleView;
	private PullableWebView webView;
	/**
	 * right button of title bar, usually for sharing or login, depends on current session
	 */
	private TextView rightButton;
	private RelativeLayout goBackButton;
	/**
	 * title button that opens the search page
	 */
	private TextView titleOne;
	/**
	 * record of loaded urls, used to restore the current url when going back
	 */
	private UrlHistory urlHistory;
	/**
	 * parameters of current url
	 */
	private Map<String, String> urlParams;
	View rootView;
	PullToRefreshLayout refreshLayout;

	private String homeUrl = HOT_AREA_URL;

	private String searchUrl = "http://app.example/eur_mobile/fontview/hotarea_search.html";
	/**
	 * Holds the last url passed to loadUrl or popped in goBackInWeb, not the page the WebView
	 * itself reports.
	 */
	String currentUrl = homeUrl;
	String title = "综合视频";
	/**
	 * Query keys looked up in urlParams: a non-empty headtitle wins over appname for the title,
	 * and itemid builds the search detail url.
	 */
	private String KEY_HEAD_TITLE = "headtitle";
	private String KEY_APP_NAME = "appname";

	private String KEY_ITEM_ID = "itemid";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// History is created here so it exists before onCreateView calls loadUrl.
		urlHistory = new UrlHistory();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_attention_layout, null);
		// The translucent status flag is added to the host window each time the view is created.
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// The title bar views live in the activity layout under R.id.lorvatec_title, not in rootView.
		initTitleBar();
		initWebView();
		return rootView;
	}

	private void initWebView() {
		webView = (PullableWebView) rootView.findViewById(R.id.webView );
		refreshLayout=(PullToRefreshLayout)rootView.findViewById(R.id.refresh_view);
    	// AttentionRefreshListener, which holds this fragment, handles pull to refresh.
    	refreshLayout.setOnRefreshListener(new AttentionRefreshListener(this));
		// The progress view is added as a child of the WebView itself.
		attachProgressBar(webView);
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
		WebSettings setting = webView.getSettings();
		setting.setDomStorageEnabled(true);
		setting.setJavaScriptEnabled(true);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Example: with caseId 12 the home url becomes HOT_AREA_URL?casId=12; without a case id
		// the plain page loads.
		if (homeUrl != null) {
			if (AppSession.isCaseIdSet()) {
				homeUrl = HOT_AREA_URL + "?casId=" + AppSession.caseId;
			}
			loadUrl(homeUrl);
			webView.setWebViewClient(new AttentionWebViewClient(this));
		}
	}

	/**
	 * Started from the activity with request code 0, so the result reaches
	 * MainActivity.onActivityResult. That method forwards RESULT_OK to the visible fragment, and
	 * BaseFragment turns it into onRefresh.
	 */
	final void openLogin() {
		Intent i = new Intent(getActivity(), LoginActivity.class);
		i.putExtra("title", "登录");
		getActivity().startActivityForResult(i, 0);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onRefresh() {
		// Without a case id nothing reloads. With one, the hot area url for that id loads,
		// whatever page is shown.
		if (AppSession.isCaseIdSet()) {
			String url = HOT_AREA_URL + "?casId=" + AppSession.caseId;
			loadUrl(url);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * initialize title bar, left and right buttons
	 */
	private void initTitleBar() {
		// Each lookup goes through the activity's lorvatec_title view, so the host layout must
		// contain it; if it is missing, findViewById returns null and the chained call throws.
		goBackButton = (RelativeLayout) getActivity().findViewById(R.id.lorvatec_title).findViewById(
				R.id.go_back);
		//默认隐藏返回按钮
		goBackButton.setVisibility(View.INVISIBLE);
		goBackButton.setOnClickListener(this);
		titleView = (TextView) getActivity().findViewById(R.id.lorvatec_title).findViewById(R.id.title);
		titleView.setText("综合视频");
		titleOne = (TextView) getActivity().findViewById(R.id.lorvatec_title).findViewById(
				R.id.title_one);
		titleOne.setVisibility(View.VISIBLE);
		titleOne.setOnClickListener(this);
		rightButton = (TextView) getActivity().findViewById(R.id.lorvatec_title).findViewById(
				R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps urlParams to a url: a non-empty itemid gives the search detail page for that item. A
	 * null or empty map, or a missing or empty itemid, gives the hot area page. Example: params
	 * {itemid=7} end in ?itemId=7.
	 */
	final String buildSearchUrl() {
		if (urlParams == null || urlParams.size() <= 0) {
			return "http://m.example/eur_mobile/fontview/hot_area.html";
		} else {
			if (!TextUtils.isEmpty(urlParams.get(KEY_ITEM_ID))) {
				return "http://m.example/eur_mobile/fontview/hotarea_search_detail.html?itemId="
						+ urlParams.get(KEY_ITEM_ID);
			} else {
				return "http://m.example/eur_mobile/fontview/hot_area.html";
			}
		}
	}

	@Override
	public boolean handleKey(int keyCode, KeyEvent key) {
		// Back is consumed for web history. Any other key calls the activity's onBackPressed and
		// returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackInWeb();
			return true;
		} else {
			getActivity().onBackPressed();
			return false;
		}
	}

	/**
	 * 更新标题栏
	 * 
	 * @param title
	 *            标题
	 */
	void updateTitle(String title) {
		// Only a visible fragment touches the title bar; the views are looked up again each time
		// because they belong to the activity.
		if (isVisible()) {
			initTitleBar();
			titleView.setText(title);
			if (webView.canGoBack()) {
				goBackButton.setVisibility(View.VISIBLE);
			}else{
				goBackButton.setVisibility(View.INVISIBLE);
			}
			// urlParams must already be set, as loadUrl and goBackInWeb do before calling here. On
			// app-name pages and on the search page, the right button and the search title are
			// hidden until the next call, when initTitleBar shows them again. Otherwise the right
			// button shares when a case id is set and opens login when not.
			if (urlParams.get(KEY_APP_NAME) == null && !currentUrl.equals(searchUrl)) {
				if (AppSession.isCaseIdSet()) {
					rightButton.setBackgroundResource(R.drawable.share_icon);
					rightButton.setOnClickListener(new AttentionShareClickListener(this));
				} else {
					rightButton.setBackgroundResource(R.drawable.login_icon);
					// With this fragment as the listener, a right_btn click goes through onClick
					// to openLogin.
					rightButton.setOnClickListener(this);
				}
			} else {
				rightButton.setVisibility(View.INVISIBLE);
				titleOne.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			goBackInWeb();
			break;
		case R.id.title_one:
			loadUrl(searchUrl);
			break;
		// right_btn only reaches here while updateTitle has set this fragment as its listener; in
		// the share state AttentionShareClickListener receives the click.
		case R.id.right_btn:
			openLogin();
			break;
		}
	}

	/**
	 * 加载输入的界面
	 * 
	 * @param url
	 *            所需加载的界面
	 */
	void loadUrl(String url) {
		// The search page sets the son-scroll flag on the PullableWebView, and every other url
		// clears it.
		if (url.equals(searchUrl)) {
			webView.setHasSonScroll(true);
		} else {
			webView.setHasSonScroll(false);
		}
		webView.loadUrl(url);
		// Every url loaded here is pushed, refreshes of the same page included, so the history can
		// hold repeats that goBackInWeb pops one per step.
		urlHistory.push(url);
		currentUrl = url;
		urlParams = UrlParser.parseParams(currentUrl);
		// Title order: a non-empty headtitle, else a non-empty appname, else 切换领域 on the search
		// page, else 综合视频. A present but empty headtitle or appname keeps the previous title; for
		// example, ?headtitle=Films gives the title Films.
		if (urlParams.containsKey(KEY_HEAD_TITLE)) {
			if (!TextUtils.isEmpty(urlParams.get(KEY_HEAD_TITLE))) {
				title = urlParams.get(KEY_HEAD_TITLE);
			}
		} else if (urlParams.containsKey(KEY_APP_NAME)) {
			if (!TextUtils.isEmpty(urlParams.get(KEY_APP_NAME))) {
				title = urlParams.get(KEY_APP_NAME);
			}
		} else if (url.equals(searchUrl)) {
			title = "切换领域";
		} else {
			title = "综合视频";
		}
		updateTitle(title);
	}
	
	/**
	 * go back to previous url in web history
	 */
	private void goBackInWeb() {
		// The WebView's own history decides whether there is a page to return to. When it has
		// none, the activity's back handling runs.
		if (webView.canGoBack()) {
			webView.goBack();
			// currentUrl becomes whatever pop returns, so the title follows UrlHistory rather than
			// the page the WebView shows.
			currentUrl = urlHistory.pop();
			if(currentUrl.equals(searchUrl)){
				// if previous is search page, go to previous page
				webView.goBack();
				currentUrl = urlHistory.pop();
			}
			urlParams = UrlParser.parseParams(currentUrl);
			// The title rules match loadUrl, except that there is no search page case.
			if (urlParams.containsKey(KEY_HEAD_TITLE)) {
				if (!TextUtils.isEmpty(urlParams.get(KEY_HEAD_TITLE))) {
					title = urlParams.get(KEY_HEAD_TITLE);
				}
			} else if (urlParams.containsKey(KEY_APP_NAME)) {
				if (!TextUtils.isEmpty(urlParams.get(KEY_APP_NAME))) {
					title = urlParams.get(KEY_APP_NAME);
				}
			} else {
				title = "综合视频";
			}
			updateTitle(title);
		} else {
			getActivity().onBackPressed();
		}
	}
}
