// Stand-in for AppLovin MAX's app-open ad (the SDK is not served here); see StandInFullscreenAd.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxAppOpenAd extends StandInFullscreenAd {
    public MaxAppOpenAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }
}
