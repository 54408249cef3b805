/*
 * Hosts the four bottom tabs of the app in a FragmentTabHost, with one fragment class, title and
 * icon for each index of the parallel arrays. It starts the monitor agent on creation and reports
 * open and close times on each resume and pause. Activity results go first to the share SDK and
 * then, when OK, to whichever support fragment is visible. Key presses go to AttentionFragment
 * while it is visible. Back needs two presses within three seconds, and MainExitTask clears the
 * pending flag.
 */
package com.lorvatec.qianfan.activity;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.fragment.AttentionFragment;
import com.lorvatec.qianfan.fragment.BaseFragment;
import com.lorvatec.qianfan.fragment.HostFragment;
import com.lorvatec.qianfan.fragment.PersonalFragment;
import com.lorvatec.qianfan.fragment.RankingFragment;
import com.enguan.qianfan.R;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.Timer;

/**
 * 主页面，包含所有可以切换的Fragment
 */
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {
	/**
	 * Tab indices; they must match positions in tabFragmentClasses, tabTitles and tabIcons.
	 */
	private static final int TAB_HOME = 0;
	private static final int TAB_RANKING = 1;
	private static final int TAB_ATTENTION = 2;
	private static final int TAB_PERSONAL = 3;
	/**
	 * Length of the window in which a second back press exits; after 3000 ms MainExitTask resets
	 * exitPending.
	 */
	private static final long EXIT_DELAY_MS = 3000;

	private FragmentTabHost tabHost;
	private Fragment currentFragment;

	/**
	 * setupTabs reads the three arrays with the same index i, so they must keep equal length and
	 * order. A title or icon array shorter than the class array would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private Class[] tabFragmentClasses = { HostFragment.class,
			RankingFragment.class, AttentionFragment.class, PersonalFragment.class };
	private String[] tabTitles = { "首页", "排行榜", "领域", "个人中心" };
	private int[] tabIcons = { R.drawable.main_home_bg, R.drawable.main_ranking_bg,
			R.drawable.main_attention_bg, R.drawable.main_personal_bg };
	private LayoutInflater inflater;
	private TabHost.TabSpec tabSpec;
	private View tabView;
	private ImageView tabIcon;
	private TextView tabTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Screen size is read and the monitor started before the layout is set; super.onCreate
		// runs last, after the tabs already exist.
		AppSession.readScreenSize(this);
		initMonitor();
		setContentView(R.layout.activity_main);
		setupTabs();
		super.onCreate(savedInstanceState);
	}

	private void setupTabs() {
		tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		inflater = getLayoutInflater();
		// setup must come before any addTab call; tab fragments are placed in the container with
		// id realtabcontent.
		tabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);
		for (int i = 0; i < tabFragmentClasses.length; i++) {
			// Each spec is tagged with its title, so the entries of tabTitles also serve as the
			// tab ids and must be distinct.
			tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(
					createTabView(i));
			tabHost.addTab(tabSpec, tabFragmentClasses[i],
					null);
		}
		// Forces the tab bar height to the tabhost_height dimension in pixels, after all tabs have
		// been added.
		tabHost.getTabWidget().getLayoutParams().height=this.getResources().getDimensionPixelOffset(R.dimen.tabhost_height);
		tabHost.setCurrentTab(TAB_HOME);
		// The listener is attached after setCurrentTab, so the initial selection of the home tab
		// does not reach onTabChanged.
		tabHost.setOnTabChangedListener(this);
    }

	/**
	 * Inflates one indicator view with the icon and title at index i. The tabView, tabIcon and
	 * tabTitleView fields are overwritten on each call, so they only hold the last tab's views.
	 */
	private View createTabView(int i) {
		tabView = inflater
				.inflate(R.layout.main_tab_item_view, null);
		tabIcon = (ImageView) tabView
				.findViewById(R.id.tab_item_view);
		tabIcon.setImageResource(tabIcons[i]);
		tabTitleView = (TextView) tabView
				.findViewById(R.id.tab_item_text);
		tabTitleView.setText(tabTitles[i]);
		return tabView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tabHost = null;
	}

	@Override
	public void onTabChanged(String tabId) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the share SDK first. Then RESULT_OK results go to the visible
		// fragment while one is shown, and all other results go to super.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && getVisibleFragment() != null) {
			getVisibleFragment().onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Returns the first non-null fragment in the support manager's list that reports isVisible,
	 * following that list's order, or null when none does.
	 */
	public android.support.v4.app.Fragment getVisibleFragment(){
	    List<android.support.v4.app.Fragment> fragments = getSupportFragmentManager().getFragments();
	    for(android.support.v4.app.Fragment fragment : fragments){
	        if(fragment != null && fragment.isVisible())
	            return fragment;
	    }
	    return null;
	}

	/**
	 * 初始化移动分析
	 */
	private void initMonitor() {
		LorvatecMonitorAgent.getInstance().initLorvatec(this,"YOUR_LORVATEC_APP_KEY",getChannelName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// On every pause the close time is recorded and then uploaded under the "qianfan" tag;
		// onResume does the same with the open time.
		LorvatecMonitorAgent.getInstance().appCloseTime(getBaseContext());
		LorvatecMonitorAgent.getInstance().upload(getBaseContext(), "qianfan");
	}

	@Override
	protected void onResume() {
		super.onResume();
		LorvatecMonitorAgent.getInstance().appOpenTime(getBaseContext());
		LorvatecMonitorAgent.getInstance().upload(getBaseContext(), "qianfan");
	}
	/**
	 * capture key events, than pass them to {@link AttentionFragment} when it is visible to handle
	 * them for web history
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// pass the key event to AttentionFragment to handle it for web history.
		if(getVisibleFragment() != null && getVisibleFragment().getClass() == AttentionFragment.class){
			// The cast to BaseFragment holds because AttentionFragment extends it. The exact class
			// check means a subclass of AttentionFragment would not match and would go to super.
			return ((BaseFragment)getVisibleFragment()).handleKey(keyCode, event);
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Set by the first back press and cleared by MainExitTask on the Timer's own thread; it is
	 * package-private so that task can write it.
	 */
	boolean exitPending = false;
	private Timer exitTimer;

	@Override
	public void onBackPressed() {
		// A second press while the flag is still set lets the default back handling close the
		// activity.
		if (exitPending) {
			super.onBackPressed();
			return;
		}
		Toast.makeText(getBaseContext(), "再次点击退出应用", Toast.LENGTH_SHORT).show();
		exitPending = true;
		// Each first press creates a new Timer whose task only clears exitPending after
		// EXIT_DELAY_MS. Example: a press at 0 s shows the toast; a press at 2 s exits, while a
		// press at 4 s shows the toast again.
		exitTimer = new Timer();
		exitTimer.schedule(new MainExitTask(this), EXIT_DELAY_MS);
	}


    /**
     * 获得渠道名称
     */
    private String getChannelName() {
        // "lorvatec" survives only when the package lookup throws. If the metadata has no
        // UMENG_CHANNEL key, getString returns null.
        String channelName = "lorvatec";
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelName = ai.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException ne) {
            ne.printStackTrace();
        }
        return channelName;
    }
}
