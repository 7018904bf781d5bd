// Stand-in for Pangle's TTSplashAd (the SDK is not served here): its splash view is one solid
// colour that reports a click when tapped; it is never a download.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final View splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundColor(0xFFFF8F00);
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    /**
     * Only onAdClicked is ever called here; Pangle also reports onAdShow, onAdSkip and
     * onAdTimeOver.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /** No stand-in ad is a download, so nothing is ever reported here. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
