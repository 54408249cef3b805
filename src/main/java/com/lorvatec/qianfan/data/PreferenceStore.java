/*
 * Wraps the private preferences file qianfan_settings, which holds one flag: whether the guide is
 * done.
 */
package com.lorvatec.qianfan.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings. getInstance keeps the preferences of the given context for the static calls,
 * so it must run before them.
 */
public class PreferenceStore {
    private static final String PREFS_NAME = "qianfan_settings";
    private static final String KEY_GUIDE_DONE = "guide_done";

    private static PreferenceStore instance;
    private static SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        // Each call builds a new instance and replaces the static preferences, so the latest
        // context wins; a static call before any getInstance finds preferences null and throws
        // NullPointerException.
        instance = new PreferenceStore(context);
        return instance;
    }

    /**
     * True once the guide's start button has been pressed.
     */
    public static boolean isGuideDone() {
        return preferences.getBoolean(KEY_GUIDE_DONE, false);
    }

    public static void setGuideDone(boolean done) {
        // apply saves in the background, yet isGuideDone sees the new value at once.
        preferences.edit().putBoolean(KEY_GUIDE_DONE, done).apply();
    }
}
