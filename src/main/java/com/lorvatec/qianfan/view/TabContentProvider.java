/*
 * The contract a tab's fragment implements. The host can ask it for the tab's indicator and
 * content views and tell it when the tab gains or loses selection.
 */
package com.lorvatec.qianfan.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * What a tab's fragment gives its tab: selection callbacks, its indicators and its content.
 */
public interface TabContentProvider {

    void onTabSelected(ViewGroup tabHost);

    void onTabUnselected(ViewGroup tabHost);

    View createTabIndicator(Context context, ViewGroup content);

    View createTabTextIndicator(Context context, ViewGroup content);

    View createTabContent(Context context, ViewGroup content);
}
