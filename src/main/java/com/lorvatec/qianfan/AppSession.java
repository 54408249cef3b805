/*
 * Keeps process-wide static login and screen state: updateSession copies the case id and name from
 * a UserInfo, clearSession resets them, and readScreenSize fills the pixel size. Nothing here is
 * persisted, so a new process starts with caseId 0, logged out.
 */
package com.lorvatec.qianfan;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.lorvatec.qianfan.host.ob.UserInfo;

/**
 * The logged-in user and the screen size, kept in memory for the whole app. A caseId of 0 means
 * no user is logged in.
 */
public class AppSession {

    public static int caseId = 0;
    public static String userName;
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Fills screenWidth and screenHeight in pixels from the activity's display.
     */
    public static void readScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static boolean isCaseIdSet() {
        // A UserInfo whose casId is 0 also leaves this false after updateSession.
        return caseId != 0;
    }

    /**
     * Keeps the user of a successful login.
     */
    public static void updateSession(Context context, UserInfo userInfo) {
        caseId = userInfo.getCasId();
        userName = userInfo.getName();
    }

    /**
     * Logs out: no case id and no user name.
     */
    public static void clearSession(Context context) {
        caseId = 0;
        userName = null;
    }
}
