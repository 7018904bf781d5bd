/*
 * Tells whether ad-free use is recorded in the private preferences file user_state; nothing here
 * writes that flag.
 */
package com.melnodex.video.user;

import android.content.Context;

import org.cocos2dx.javascript.App;

/** What the user has bought. */
public class UserState {
    /** The SharedPreferences where a purchase would store its state. */
    private static final String PREFS = "user_state";
    private static final String KEY_AD_FREE = "ad_free";

    /** True only once a purchase of ad-free use has been stored. */
    public static boolean isAdFree() {
        // An absent key reads as false, so a fresh install counts as not ad-free.
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AD_FREE, false);
    }
}
