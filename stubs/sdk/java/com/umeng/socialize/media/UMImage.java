// Stand-in for the Umeng share SDK, written from the app's calls (ShareHelper): the image shared with a page.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
