/*
 * Reads the privacy policy and user agreement addresses from string resources through the given
 * context, so resource qualifiers such as locale can choose them.
 */
package com.melnodex.child.story.config;

import android.content.Context;

import com.melnodex.child.story.R;

/** Where the privacy policy and the user agreement are read. */
public class PolicyUrls {

    public static String getPrivacyPolicyUrl(Context context) {
        return context.getString(R.string.privacy_policy_url);
    }

    public static String getUserAgreementUrl(Context context) {
        return context.getString(R.string.user_agreement_url);
    }
}
