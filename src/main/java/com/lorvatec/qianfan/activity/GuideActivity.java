/*
 * Shows a first-run guide of three full-screen image pages in a ViewPager, with a start button on
 * the last page. If PreferenceStore reports the guide as done, onCreate launches MainActivity and
 * finishes. The adapter builds every page view once and reuses it. Paging back and forth only adds
 * and removes those same instances.
 */
package com.lorvatec.qianfan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lorvatec.qianfan.data.PreferenceStore;
import com.enguan.qianfan.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    ViewPager pager;
    GuidePagerAdapter pagerAdapter;

    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        PreferenceStore.getInstance(context);
        // finish() only requests that the activity close, so onCreate still continues through the
        // window and layout setup below.
        if (PreferenceStore.isGuideDone()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_layout);
        bindViews();

        // GuideActivity extends Activity, not BaseActivity, so neither the translucent status bar
        // nor the title-bar handling applies here.
        super.onCreate(savedInstanceState);
    }

    private void bindViews() {

        pager = (ViewPager) findViewById(R.id.show_news);
        pagerAdapter = new GuidePagerAdapter(context);
        pager.setAdapter(pagerAdapter);


    }

    /**
     * 引导页,最后一页带开始按钮
     */
    class GuidePagerAdapter extends PagerAdapter {

        /**
         * One page per entry: getCount follows this array through pages, so adding a drawable adds
         * a page.
         */
        private int[] guideImages = {R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03};
        Context context;
        Activity activity = GuideActivity.this;

        private List<RelativeLayout> pages;

        public GuidePagerAdapter(Context context) {
            this.context = context;
            pages = createPages();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view only, keeping the cached page in the list so that instantiateItem
            // adds the same instance back later.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));

            return pages.get(position);
        }


        private List<RelativeLayout> createPages() {
            List<RelativeLayout> result = new ArrayList<RelativeLayout>();

            for (int i = 0; i < guideImages.length; i++) {
                RelativeLayout container = new RelativeLayout(context);
                container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                container.setBackgroundResource(guideImages[i]);

                // Only the last page gets the start button; with three images that is index 2, and
                // adding an image moves the button to the new last page.
                if (i == guideImages.length - 1) {
                    Button start = new Button(context);
                    // The listener is given the adapter, not the activity.
                    start.setOnClickListener(new GuideStartListener(this));
                    start.setBackgroundResource(R.drawable.guide_03_btn);

                    // The height comes from R.dimen.thirty_three and the width wraps the
                    // background; the rules below center the button at the bottom, raised by
                    // R.dimen.twenty_four.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            context.getResources().getDimensionPixelOffset(R.dimen.thirty_three)
                    );
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.twenty_four);

                    start.setLayoutParams(params);

                    container.addView(start);
                }

                result.add(container);
            }
            return result;
        }
    }

}
