/*
 * Builds the home screen. It has a pull-to-refresh layout, a search box, an endless three-image
 * banner with dot indicators that a java.util.Timer advances, and a two-column grid of the
 * selected HostItems ending in a "自定义" tile. Items come from HostItemProvider. When none are
 * stored and a case id is set, they are requested through NetworkApi with HostHandler instead of
 * being drawn now. onActivityResult either redraws the grid from a returned list or reloads from
 * the network. onDestroy cancels and nulls the timer, so later startAutoScroll calls schedule
 * nothing.
 */
package com.lorvatec.qianfan.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatec.qianfan.AppSession;
import com.lorvatec.qianfan.activity.WebViewActivity;
import com.lorvatec.qianfan.data.HostItemProvider;
import com.lorvatec.qianfan.data.remote.NetworkApi;
import com.lorvatec.qianfan.host.ob.HostItem;
import com.lorvatec.qianfan.view.PullToRefreshLayout;
import com.enguan.qianfan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HostFragment extends BaseFragment {

    LayoutInflater inflater;

    /**
     * Request codes matched in onActivityResult: ATTENTION brings back an edited item list, and
     * REFRESH triggers a network reload.
     */
    public static final int REQUEST_ATTENTION = 0;
    public static final int REQUEST_REFRESH = 1;

    View rootView;

    private LinearLayout pointsLayout;
    List<ImageView> bannerViews = new ArrayList<>();
    private View[] pointViews;
    ViewPager viewPager;
    PullToRefreshLayout refreshLayout;
    private ImageView searchButton;
    Handler handler = new HostHandler(this);
    boolean autoScrollEnabled = true;
    private Timer scrollTimer = new Timer();
    /**
     * A placeholder task that is never scheduled; startAutoScroll cancels it and schedules a fresh
     * BannerPollTask in its place.
     */
    private TimerTask scrollTask = new BannerPollTask(this);
    Handler bannerHandler = new AutoScrollHandler(this);
    /**
     * The three banner drawables; the dots and the adapter's modulo both depend on there being
     * exactly three.
     */
    private int[] bannerImages = {R.drawable.lunbo1, R.drawable.lunbo2, R.drawable.lunbo3};
    EditText searchView;
    List<HostItem> hostItems;
    List<HostItem> displayItems;
    private int itemWidth, itemHeight;
    Context context;
    RelativeLayout attentionContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults are set here so that hostItems is non-null before any view exists;
        // loadHostItems may replace them.
        hostItems = HostItemProvider.createDefaultItems();
        context = getContext();
        inflater = LayoutInflater.from(context);
        // Runs after context is set, because the sizes read dimension resources through it.
        computeItemSize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("app.debug", "this instance:" + this);
        rootView = inflater.inflate(R.layout.fragment_home_layout, null);
        // Must be found before loadHostItems runs, because that method adds the tiles to this
        // container.
        attentionContainer = (RelativeLayout) rootView.findViewById(R.id.attention_container);
        initTitleBar();
        initRefresh();
        initSearch();
        initBanner();
        loadHostItems();
        return rootView;
    }

    private void initBanner() {
        // Both banner views sit inside the R.id.viewpager include, so they are looked up through
        // it.
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager).findViewById(R.id.show_news);
        pointsLayout = (LinearLayout) rootView.findViewById(R.id.viewpager).findViewById(R.id.ll_points);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        // initPoints fills bannerViews, so it must run before the list is handed to the adapter.
        initPoints();
        adapter.setImages(bannerViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new HostPageChangeListener(this));
        // With Integer.MAX_VALUE pages, the start is 1073741823, and 1073741823 % 3 = 0, so the
        // banner opens on the first image with room to swipe far in both directions.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2);//默认在中间，使用户看不到边界
        startAutoScroll();
    }

    /**
     * 重新从服务器拉取数据
     */
    @Override
    public void onRefresh() {
        // Asks for fresh content for the current case id; the reply arrives through handler.
        NetworkApi.loadContentForCas(context, handler, AppSession.caseId);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ATTENTION:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // The returned list replaces hostItems entirely and the grid is redrawn
                        // from it; data must be non-null whenever RESULT_OK is returned.
                        hostItems = data.getParcelableArrayListExtra("added_attention");
                        rebuildItems();
                        break;
                }
                break;

            case REQUEST_REFRESH:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        NetworkApi.loadContentForCas(context, handler, AppSession.caseId);
                        break;
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The timer's thread would otherwise run on after the fragment, holding it. With the timer
     * null, startAutoScroll schedules nothing more.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        scrollTimer.cancel();
        scrollTimer = null;
    }

    private void loadHostItems() {
        // Stored items take priority over the defaults set in onCreate.
        hostItems = HostItemProvider.loadItems(context);
        if (hostItems == null || hostItems.size() == 0) {
            if (AppSession.isCaseIdSet()) {
                // Returns before drawing anything, so no tiles appear until the reply is handled.
                NetworkApi.loadContentForCas(context, handler, AppSession.caseId);
                return;
            }
            // With no stored items and no case id, the defaults are shown.
            hostItems = HostItemProvider.createDefaultItems();
        }
        displayItems = new ArrayList<>();
        for (int i = 0; i < hostItems.size(); i++) {
            if (hostItems.get(i).isSelected()) {
                displayItems.add(hostItems.get(i));
            }
        }
        // A null placeholder at index 3 leaves that slot empty, because the tile at index 1 is
        // double height and covers it. With three selected items the list becomes 0, 1, 2, null,
        // "自定义", so the custom tile lands at index 4 (column 0, row 2).
        if (displayItems.size() > 2) {
            displayItems.add(3, null);
        }
        displayItems.add(createAddItem()); // Add the "自定义" item.
        // Old tiles are removed first, so repeated loads do not stack views.
        attentionContainer.removeAllViews();
        for (int i = 0; i < displayItems.size(); i++) {
            HostItem item = displayItems.get(i);
            if (i == 3) {
                // Skips the null placeholder, so createItemView never receives a null item.
                continue;
            }
            attentionContainer.addView(createItemView(item, i));
        }
    }

    /**
     * Builds a fresh selected tile each time; it is always the last entry in displayItems.
     */
    private HostItem createAddItem() {
        HostItem item = new HostItem();
        item.setTitle("自定义");
        item.setBackgroundRes(R.color.add_item_color);
        item.setSelected(true);
        item.setKey("zidingyi");
        item.setIconRes(R.drawable.zidingyi);
        return item;
    }

    private View createItemView(HostItem item, int i) {
        View view = inflater.inflate(R.layout.host_item_layout, null);
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(item.getIconRes());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        // The column is i % 2 and the row is i / 2, with a gap of dimen five between tiles. For
        // example, i = 4 gives leftMargin 0 and topMargin 2 * (itemHeight + five).
        params.leftMargin = (itemWidth + context.getResources().getDimensionPixelOffset(R.dimen.five)) * (i % 2);
        params.topMargin = (itemHeight + context.getResources().getDimensionPixelOffset(R.dimen.five)) * (i / 2);

        // Only a real item at index 1 is stretched over two rows. When just one item is selected,
        // the custom tile takes index 1 and keeps normal height.
        if (i == 1 && !"自定义".equals(item.getTitle())) {
            params.height = 2 * itemHeight + context.getResources().getDimensionPixelOffset(R.dimen.five);
        }
        view.setBackgroundResource(item.getBackgroundRes());
        view.setOnClickListener(new HostItemClickListener(this, item));
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Redraws the grid from hostItems with the same layout rules as loadHostItems but without
     * loading anything; hostItems must be non-null.
     */
    final void rebuildItems() {
        attentionContainer.removeAllViews();
        displayItems = new ArrayList<>();
        for (int i = 0; i < hostItems.size(); i++) {
            if (hostItems.get(i).isSelected()) {
                displayItems.add(hostItems.get(i));
            }
        }
        if (displayItems.size() > 2) {
            displayItems.add(3, null);
        }
        displayItems.add(createAddItem()); // Add the "自定义" item.
        for (int i = 0; i < displayItems.size(); i++) {
            HostItem item = displayItems.get(i);
            if (i == 3) {
                continue;
            }
            attentionContainer.addView(createItemView(item, i));
        }
    }

    /**
     * Opens WebViewActivity with the page address under "url" and the display name under "title".
     */
    void openWebView(String url, String name) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", name);
        startActivity(intent);
    }

    /**
     * Reports Integer.MAX_VALUE pages and builds a new ImageView for each position it is asked
     * for; destroyItem removes it again, so only the pages the ViewPager keeps exist at any one
     * time.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<ImageView> images = new ArrayList<>();

        public void setImages(List<ImageView> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // position % 3 maps every page onto the three entries of bannerImages.
            imageView.setImageResource(bannerImages[position % 3]);
            container.addView(imageView);
            return imageView;
        }
    }

    private void initTitleBar() {
        ((TextView) getActivity().findViewById(R.id.lorvatec_title).findViewById(R.id.title)).setText("示例应用");
        TextView titleOne = (TextView) getActivity().findViewById(R.id.lorvatec_title).findViewById(R.id.title_one);
        titleOne.setVisibility(View.INVISIBLE);
        getActivity().findViewById(R.id.lorvatec_title).findViewById(R.id.go_back).setVisibility(View.GONE);
        getActivity().findViewById(R.id.lorvatec_title).findViewById(R.id.right_btn).setVisibility(View.GONE);
    }


    private void initSearch() {
        searchButton = (ImageView) rootView.findViewById(R.id.search_btn);
        searchButton.setClickable(true);
        searchView = (EditText) rootView.findViewById(R.id.searchView);
        searchButton.setOnClickListener(new SearchClickListener(this));
    }

    private void initRefresh() {
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        refreshLayout.setOnRefreshListener(new HostRefreshListener(this));
    }

    /**
     * Expects an index from 0 to 2. The matching dot is highlighted; any other value leaves all
     * three unhighlighted.
     */
    void updatePoints(int position) {
        for (int i = 0; i < 3; i++) {
            if (i == position) {
                pointViews[i].setBackgroundResource(R.drawable.point_selected);
            } else {
                pointViews[i].setBackgroundResource(R.drawable.point_background);
            }
        }
    }

    /**
     * A TimerTask can be scheduled only once, so the old one is cancelled and a new one made; it
     * first runs after 3000 ms and then every 3000 ms. After onDestroy the timer is null and
     * nothing is scheduled.
     */
    final void startAutoScroll() {
        if (scrollTimer != null) {
            if (scrollTask != null) {
                scrollTask.cancel();
            }
            scrollTask = new BannerPollTask(this);
            scrollTimer.schedule(scrollTask, 3000, 3000);
        }
    }

    private void enableAutoScroll() {
        autoScrollEnabled = true;
    }

    final void stopAutoScroll() {
        // Cancels only the current task; the timer stays alive, so startAutoScroll can resume
        // scrolling later.
        scrollTask.cancel();
    }

    private void initPoints() {
        // Cleared so that a repeated call does not duplicate the banner images.
        bannerViews.clear();
        pointViews = new View[bannerImages.length];
        for (int i = 0; i < bannerImages.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(bannerImages[i]);
            bannerViews.add(imageView);

            View pointView = new View(context);
            // Every dot starts with the selected background until updatePoints sets them.
            pointView.setBackgroundResource(R.drawable.point_selected);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.five), context.getResources().getDimensionPixelOffset(R.dimen.five));
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.view_pager_indication_offset);
            layoutParams.gravity = Gravity.CENTER;
            pointView.setLayoutParams(layoutParams);

            pointViews[i] = pointView;
            pointsLayout.addView(pointView);
        }
    }

    private void computeItemSize() {
        if (AppSession.screenWidth != 0) {
            // The width leaves room for three gaps of dimen five (left, middle and right) and
            // splits the rest over two columns. With a 1080 px screen and five at 15 px, that is
            // (1080 - 45) / 2 = 517.
            itemWidth = (AppSession.screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.five) * 3) / 2;
        } else {
            // A zero screen size in AppSession means it is unknown, so fixed dimensions are used
            // instead.
            itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.host_item_width);
        }
        if (AppSession.screenHeight != 0) {
            // A fraction of the screen height, truncated: 1920 / 5.7 = 336.8, which gives 336.
            itemHeight = (int) (AppSession.screenHeight / 5.7);
        } else {
            itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.host_item_height);
        }
    }
}
