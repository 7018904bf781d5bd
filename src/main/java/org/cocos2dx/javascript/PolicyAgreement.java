/*
 * Stores the user's agreement to the privacy policy as one boolean in the private preferences file
 * policy_agreement, reached through App's instance.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the user agreed to the privacy policy, kept across starts. */
public class PolicyAgreement {
    private static final String PREFS = "policy_agreement";
    private static final String KEY_AGREED = "agreed";

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setAgreed(boolean agreed) {
        prefs().edit().putBoolean(KEY_AGREED, agreed).apply();
    }

    public static boolean isAgreed() {
        // False when nothing is stored; apply updates the in-memory value at once, so a read right
        // after setAgreed already sees it.
        return prefs().getBoolean(KEY_AGREED, false);
    }
}
