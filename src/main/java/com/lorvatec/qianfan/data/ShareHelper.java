/*
 * Opens a share board listing four platforms for a given title, text and link, always paired with
 * one fixed remote image. The board and its click handler get the same content and the same result
 * listener, so the user sees the same toast outcome whichever path performs the share.
 */
package com.lorvatec.qianfan.data;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareHelper {
    public final static String DEFAULT_IMAGE_URL = "http://ww2.sinaimg" +
            ".cn/square/664ce1d1gw1f1qlqdkwqbj2028028glh.jpg";

    public static void share(final Activity activity,
                             String title,
                             String text,
                             String targetUrl) {
        UMImage media = new UMImage(activity, DEFAULT_IMAGE_URL);
        UMShareListener listener = new ShareResultListener(activity);
        ShareBoardlistener boardClickHandler = new ShareBoardClickHandler(activity,
                listener,
                media,
                title,
                text,
                targetUrl);
        // The board offers these platforms in this order; to add or remove a platform, change this
        // array.
        SHARE_MEDIA[] platforms = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ };
        new ShareAction(activity)
                .setDisplayList(platforms)
                .withText(text)
                .withTitle(title)
                .withTargetUrl(targetUrl)
                .withMedia(media)
                .setListenerList(listener)
                .setShareboardclickCallback(boardClickHandler)
                .open();
    }
}
