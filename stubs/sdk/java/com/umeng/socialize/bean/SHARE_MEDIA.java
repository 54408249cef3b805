// Stand-in for the Umeng share SDK, written from the app's calls (ShareHelper): the four platforms it offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
