/*
 * Responds to a platform tap in the share board by building a new share request for that platform
 * and sending it at once. The activity, callback, image, title, text and link it uses were all
 * captured at construction.
 */
package com.lorvatec.qianfan.data;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

final class ShareBoardClickHandler implements ShareBoardlistener {
    final Activity activity;
    final UMShareListener listener;
    final UMImage media;
    final String title;
    final String text;
    final String targetUrl;

    ShareBoardClickHandler(Activity activity,
                           UMShareListener listener,
                           UMImage media,
                           String title,
                           String text,
                           String targetUrl) {
        this.activity = activity;
        this.listener = listener;
        this.media = media;
        this.title = title;
        this.text = text;
        this.targetUrl = targetUrl;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
        new ShareAction(activity)
                .setPlatform(platform)
                .setCallback(listener)
                .withMedia(media)
                .withTitle(title)
                .withText(text)
                .withTargetUrl(targetUrl)
                .share();
    }
}
