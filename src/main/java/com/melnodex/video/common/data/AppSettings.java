/*
 * Records in the private preferences file app_settings that the privacy policy was accepted, a
 * flag kept apart from PolicyAgreement's; it goes through App's instance, so App.onCreate must run
 * first.
 */
package com.melnodex.video.common.data;

import android.content.Context;

import org.cocos2dx.javascript.App;

/** The app's settings, kept in SharedPreferences. */
public class AppSettings {
    private static final String PREFS = "app_settings";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    public static void onPrivacyAgreed() {
        App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_PRIVACY_AGREED, true).apply();
    }
}
