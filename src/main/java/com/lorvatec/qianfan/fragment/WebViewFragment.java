/*
 * Web page screen with a pull-to-refresh WebView and a title bar owned by the host activity.
 * onCreate reads the starting address and title from the arguments. Each onResume rebuilds the
 * view and loads the page, adding the case id when one is set. loadUrl and goBack keep currentUrl,
 * a history of visited addresses, the parsed query and the title in step, then redraw the title
 * bar. The right button shows share or login, depending on sign-in and on the address.
 */
package com.lorvatec.qianfan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class WebViewFragment extends BaseFragment {

    private View rootView;
    /**
     * url stays the starting address for the life of the fragment; currentUrl follows navigation.
     */
    String url;
    String title;
    String currentUrl = "";

    PullToRefreshLayout refreshLayout;
    private PullableWebView webView;
    private RelativeLayout goBackButton;
    private TextView titleView;
    private TextView rightButton;
    private UrlHistory urlHistory;
    /**
     * Query parameters of currentUrl, parsed again on every load and back step.
     */
    private Map<String, String> urlParams;
    private String appNameKey = "appname";
    /**
     * Kept so that goBack can restore the starting title on pages with no appname parameter.
     */
    private String originalTitle = "";

    /**
     * Arguments must be set through here, because onCreate reads them without a null check.
     */
    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
        // currentUrl starts equal to the starting address until a load changes it.
        currentUrl = url;
        title = getArguments().getString("title");
        originalTitle = title;
        urlHistory = new UrlHistory();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.webview_layout, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called from onResume, so each return to this screen reloads the page and re-binds its
     * listeners.
     */
    private void initWebView() {
        initTitleBar();
        webView = (PullableWebView) rootView.findViewById(R.id.webView);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        attachProgressBar(webView);
        showProgress();
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        if (url != null) {
            showProgress();
            // With a case id the load uses urlWithCasId, which starts from the starting address,
            // not from the last page visited.
            if (AppSession.isCaseIdSet()) {
                currentUrl = urlWithCasId();
            }
            loadUrl(currentUrl);
            webView.setWebViewClient(new PageWebViewClient(this));
        }
        // The refresh listener is set even when there is no url, so a pull still triggers
        // onRefresh.
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));

    }

    /**
     * The views are looked up in the activity's lorvatec_title bar, so that bar must exist in the
     * host layout.
     */
    private void initTitleBar() {
        goBackButton = (RelativeLayout) getActivity().findViewById(R.id.lorvatec_title).findViewById(R.id.go_back);
        titleView = (TextView) getActivity().findViewById(R.id.lorvatec_title).findViewById(R.id.title);
        titleView.setText(title);
        TextView titleOne = (TextView) getActivity().findViewById(R.id.lorvatec_title).findViewById(R.id.title_one);
        titleOne.setVisibility(View.INVISIBLE);
        goBackButton.setOnClickListener(new BackClickListener(this));
        rightButton =(TextView) getActivity().findViewById(R.id.lorvatec_title).findViewById(R.id.right_btn);
        // The right button is shown here, and updateTitleBar decides its final icon and action.
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * Started from the activity with request code 0, so the result goes to the activity.
     */
    final void startLoginActivity() {
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        loginIntent.putExtra("title", "登录");
        getActivity().startActivityForResult(loginIntent, 0);
    }

    private void updateTitleBar() {
        initTitleBar();
        if (AppSession.isCaseIdSet()){
            // With a case id, sharing is offered only when the query was parsed and has no
            // appname, key or p parameter, and the starting address is neither my_concernarea.html
            // nor my_concernapp.html; otherwise the button is hidden.
            if (urlParams != null && !urlParams.containsKey(appNameKey)
                    && !urlParams.containsKey("key") && !urlParams.containsKey("p")
                    && !url.contains("my_concernarea.html") && !url.contains("my_concernapp.html")) {
                rightButton.setBackgroundResource(R.drawable.share_icon);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(new WebViewShareListener(this));
            } else {
                rightButton.setVisibility(View.INVISIBLE);
            }
        } else {
            // Without a case id, the button always becomes a login button, whatever the page.
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(R.drawable.login_icon);
            rightButton.setOnClickListener(new WebViewLoginListener(this));
        }
        titleView.setText(title);
    }

    /**
     * Every occurrence of the first host prefix is replaced by the second; an address without it
     * comes back unchanged.
     */
    String toMirrorUrl(String targetUrl) {
        return targetUrl.replace("http://app.service.example", "http://m.mirror.example");
    }

    @Override
    public void onResume() {
        super.onResume();
        initWebView();
    }

    @Override
    public void onRefresh() {
        updateTitleBar();
        // Without a case id nothing reloads; the bar alone updates.
        if (AppSession.isCaseIdSet()) {
            loadUrl(urlWithCasId());
        }
    }

    /**
     * The starting url with the case id appended: top_list addresses, which end in "?", get
     * "casId=", the others "&casId=" after their existing query.
     */
    private String urlWithCasId() {
        // For example, a top_list address ending in "?" gets "casId=" plus the id, while a k
        // address gets "&casId=" plus the id.
        if (url.contains("top_list")) {
            return url + "casId=" + AppSession.caseId;
        }
        return url + "&casId=" + AppSession.caseId;
    }

    void loadUrl(String targetUrl) {
        // The page is requested before the history and query are updated, so the title bar is
        // updated only after currentUrl changes.
        webView.loadUrl(targetUrl);
        urlHistory.push(targetUrl);
        currentUrl = targetUrl;
        urlParams = UrlParser.parseParams(currentUrl);
        // The title changes only for a non-empty appname; otherwise the previous title stays.
        if (urlParams != null && urlParams.containsKey(appNameKey) && !TextUtils.isEmpty(urlParams.get(appNameKey))) {
            title = urlParams.get(appNameKey);
        }
        updateTitleBar();
    }

    /**
     * Falls back to finishing the activity when the WebView has no page to go back to.
     */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            // currentUrl becomes whatever urlHistory.pop returns, so history must hold an entry
            // for each loadUrl call to stay in line with the WebView.
            currentUrl = urlHistory.pop();
            urlParams = UrlParser.parseParams(currentUrl);
            // An appname that is present but empty keeps the current title, while a missing
            // appname restores originalTitle, unlike loadUrl, which leaves the title as it was.
            if (urlParams != null && urlParams.containsKey(appNameKey)) {
                if (!TextUtils.isEmpty(urlParams.get(appNameKey))) {
                    title = urlParams.get(appNameKey);
                }
            } else {
                title = originalTitle;
            }
            updateTitleBar();
        } else {
            // Finishing the activity, not popping a fragment, means this screen closes its whole
            // host.
            getActivity().finish();
        }
    }
}
