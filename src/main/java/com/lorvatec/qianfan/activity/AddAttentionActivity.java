/*
 * Lets the user sort a list of HostItem entries into two button grids, selected and not selected,
 * and submit the choice. onCreate reads the list from the launching intent. initViews then sets up
 * the title bar, binds the two containers and draws the grids. Every button gets an
 * AttentionToggleListener holding that item's position in the list. populateButtons can be called
 * again to redraw both grids from each item's current isSelected state, and getSelectedIds turns
 * that state into an id string.
 */
package com.lorvatec.qianfan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatec.qianfan.host.ob.HostItem;
import com.enguan.qianfan.R;

import java.util.List;

public class AddAttentionActivity extends BaseActivity {


    /**
     * Item list passed in under the "added_attention" extra; populateButtons reads its size, so
     * the launching intent has to supply it.
     */
    List<HostItem> addedAttentions;
    Context context;

    RelativeLayout addedContainer;
    RelativeLayout addingContainer;
    TextView lastButton;
    TextView spareButton;
    private List<HostItem> attentionItems;
    private List<HostItem> pendingItems;

    Handler handler = new AddAttentionHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;

        setContentView(R.layout.host_add_attention_layout);
        Intent intent = getIntent();

        addedAttentions = intent.getParcelableArrayListExtra("added_attention");

        initViews();

        // super.onCreate comes after setContentView, because BaseActivity looks up lorvatec_title in
        // the content view.
        super.onCreate(savedInstanceState);
    }


    private void initViews() {

        setupTitleBar();

        // bindViews must run before populateButtons, which clears and fills the two containers
        // assigned there.
        bindViews();

        populateButtons();
    }

    private void bindViews() {
        addedContainer = (RelativeLayout) findViewById(R.id.added_contianer);
        addingContainer = (RelativeLayout) findViewById(R.id.adding_contianer);

    }

    private void setupTitleBar() {
        RelativeLayout backContainer = (RelativeLayout) findViewById(R.id.lorvatec_title).findViewById(R.id.go_back);
        TextView title = (TextView) findViewById(R.id.lorvatec_title).findViewById(R.id.title);
        title.setText("自定义");
        TextView commitBtn = (TextView) findViewById(R.id.lorvatec_title).findViewById(R.id.right_btn);
        commitBtn.setBackgroundColor(Color.TRANSPARENT);
        commitBtn.setTextColor(Color.WHITE);
        commitBtn.setText("提交");
        backContainer.setOnClickListener(new AddAttentionBackListener(this));
        commitBtn.setVisibility(View.VISIBLE);
        // The commit button is made visible and transparent here, and its click goes to
        // AddAttentionShareListener.
        commitBtn.setOnClickListener(new AddAttentionShareListener(this));
        findViewById(R.id.lorvatec_title).findViewById(R.id.title_one)
                .setVisibility(View.INVISIBLE);
    }

    /**
     * 以"0"开头、逗号分隔的已选中项id字符串
     */
    final String getSelectedIds(List<HostItem> items) {
        // Seeding with "0" keeps the result non-empty: items with ids 5, 7 and 9 where only 5 and
        // 9 are selected give "0,5,9", and no selection at all gives just "0".
        StringBuffer ids = new StringBuffer("0");
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                ids.append("," + items.get(i).getId());
            }
        }
        return ids.toString();
    }

    /**
     * 根据当前组件状态更新按钮列表
     */
    final void populateButtons() {
        // Both grids are emptied first, so a repeated call redraws them rather than appending
        // duplicate buttons.
        addedContainer.removeAllViews();
        addingContainer.removeAllViews();
        // Each grid keeps its own running index, so positions restart at cell 0 in each container
        // wherever the item sits in the list.
        int addingCount = 0;
        int addedCount = 0;
        for (int i = 0; i < addedAttentions.size(); i++) {
            TextView button;
            if (addedAttentions.get(i).isSelected()) {
                button = createButton(addedAttentions.get(i).getTitle(), addedCount);
                addedContainer.addView(button);
                addedCount++;

            } else {
                button = createButton(addedAttentions.get(i).getTitle(), addingCount);
                addingContainer.addView(button);
                addingCount++;
            }
            // The listener gets i, the position in addedAttentions, not the per-grid index passed
            // to createButton.
            button.setOnClickListener(new AttentionToggleListener(this, i));

        }
    }


    /**
     * 创建指定title的按钮,按三列网格定位
     */
    private TextView createButton(String title, int count) {

        Log.d("dev.tag", "title->" + title + ";    index->" + count);
        // lastButton and spareButton are replaced on every call, so after populateButtons they
        // hold the views made by the final call.
        lastButton = new TextView(context);
        spareButton = new TextView(context);

        lastButton.setText(title);
        lastButton.setTextSize(14);
        lastButton.setGravity(Gravity.CENTER);
        lastButton.setSingleLine();
        lastButton.setTextColor(context.getResources().getColor(R.color.attention_text_color));
        lastButton.setBackgroundResource(R.drawable.host_button_item_bg);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                context.getResources().getDimensionPixelOffset(R.dimen.attention_button_width),
                context.getResources().getDimensionPixelOffset(R.dimen.attention_button_height)
        );
        // Columns wrap every three buttons, with a gap of R.dimen.five before each column; with
        // width w, height h and gap g, count 4 lands in column 1, row 1, at left w + 2g.
        params.leftMargin = (context.getResources()
                .getDimensionPixelOffset(R.dimen.attention_button_width) * (count % 3))
                + (context.getResources().getDimensionPixelOffset(R.dimen.five) * (count % 3 + 1));
        // The first row has no gap above it: counts 0 to 2 get top 0, and counts 3 to 5 get top h
        // + g.
        params.topMargin = (context.getResources()
                .getDimensionPixelOffset(R.dimen.attention_button_height) * (count / 3))
                + (context.getResources().getDimensionPixelOffset(R.dimen.five) * (count / 3));

        lastButton.setLayoutParams(params);

        return lastButton;
    }


}
