// Stand-in for the Umeng share SDK, written from the app's calls (MainActivity, WebViewActivity).
// No platform client is reached here, so there are no activity results to handle.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Activity activity) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
