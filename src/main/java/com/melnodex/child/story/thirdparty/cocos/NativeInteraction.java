/*
 * Passes a named event and its parameter Bundle to Firebase Analytics, taking the context from
 * App, so App.onCreate must already have run.
 */
package com.melnodex.child.story.thirdparty.cocos;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.javascript.App;

/** Native calls of the game and its screens. */
public class NativeInteraction {

    /** Logs an analytics event with its parameters. */
    public static void firebaseEvent(String name, Bundle params) {
        FirebaseAnalytics.getInstance(App.getInstance()).logEvent(name, params);
    }
}
