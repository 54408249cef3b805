/*
 * Builds fresh layout params for a tab's text indicator. The view wraps its content and is centred
 * within a LinearLayout parent.
 */
package com.lorvatec.qianfan.view;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Layout params of a tab's text indicator.
 */
public class TabLayoutParams {

    /**
     * Wraps the text and centres it in the tab.
     */
    public static LinearLayout.LayoutParams create() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This is the child's gravity within its LinearLayout parent, not the gravity of the text
        // inside the view.
        params.gravity = Gravity.CENTER;
        return params;
    }
}
