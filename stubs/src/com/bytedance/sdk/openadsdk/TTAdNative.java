// Stand-in for Pangle's TTAdNative (the SDK is not served here): a splash ad load answers at once,
// on the main thread, with a solid-colour ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    public interface SplashAdListener {
        void onError(int errorCode, String msg);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeoutMs) {
        // Ignores the slot and the timeout, and never calls onError or onTimeout, unlike Pangle.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }
}
