// Stand-in for Google UMP's ConsentInformation (the SDK is not served here). The consent state is
// kept in the app's SharedPreferences: REQUIRED until the user has answered the form, OBTAINED after.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final String PREFS = "ump_consent";
    private static final String KEY_STATUS = "consent_status";

    /**
     * Only REQUIRED and OBTAINED exist here; UMP also defines UNKNOWN and NOT_REQUIRED.
     */
    public static class ConsentStatus {
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Always succeeds, on the main thread. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public boolean isConsentFormAvailable() {
        return true;
    }

    public int getConsentStatus() {
        // Defaults to REQUIRED here; UMP reports UNKNOWN until an info update.
        return prefs.getInt(KEY_STATUS, ConsentStatus.REQUIRED);
    }

    void setConsentStatus(int status) {
        prefs.edit().putInt(KEY_STATUS, status).apply();
    }
}
