// Stand-in for Umeng's MobclickAgent (the SDK is not served here): logs each event.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, String label) {
        // Nothing is sent to Umeng here.
        Log.d("MobclickAgent", eventId + ": " + label);
    }
}
