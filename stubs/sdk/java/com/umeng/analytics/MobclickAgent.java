// Stand-in for the Umeng analytics SDK, written from the app's calls (BaseActivity).
// It records nothing; the app's own analytics live in com.lorvatec.monitor.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
