// Stand-in for Google UMP's ConsentForm (the SDK is not served here): a plain dialog with one
// button; once it is dismissed, consent is OBTAINED.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.annotation.Nullable;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Ad consent")
                .setPositiveButton("OK", null)
                .create();
        dialog.setOnDismissListener(d -> {
            new ConsentInformation(activity).setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
            // formError is always null here; UMP passes a FormError when showing the form fails.
            listener.onConsentFormDismissed(null);
        });
        dialog.show();
    }
}
