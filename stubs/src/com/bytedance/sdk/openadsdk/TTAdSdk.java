// Stand-in for Pangle's TTAdSdk (the SDK is not served here): init always succeeds, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    public interface InitCallback {
        void success();
    }

    /**
     * Pangle's init also takes a TTAdConfig, which this one lacks.
     */
    public static void init(Context context, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
