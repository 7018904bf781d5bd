// Stand-in for AppLovin MAX's full-screen ads (the SDK is not served here): the code that
// MaxAppOpenAd and MaxInterstitialAd share. No network is used: an ad loads whenever the device
// has an active connection, and shows as a plain full-screen dialog with the word "Ad".
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class StandInFullscreenAd implements MaxAd {
    private static final int NO_NETWORK = -1009;

    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private Dialog dialog;

    StandInFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: onAdLoaded when online, else onAdLoadFailed. */
    public void loadAd() {
        // Checks only the active connection, while the real SDK requests an ad from its servers.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        final boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (online) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdLoadFailed(adUnitId, () -> NO_NETWORK);
            }
        });
    }

    /** A tap on the ad reports a click; closing it (back) reports it hidden. */
    public void showAd() {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextSize(48);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF6A1B9A);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this);
            }
        });
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdHidden(this);
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdDisplayed(this);
        }
    }

    public void destroy() {
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public String getNetworkName() {
        // A fixed name, where the real SDK gives the network that served the ad.
        return "Stand-in";
    }
}
