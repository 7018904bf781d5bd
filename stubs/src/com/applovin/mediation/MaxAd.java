// Stand-in for AppLovin MAX's MaxAd (the SDK is not served here): only what the project calls.
package com.applovin.mediation;

/**
 * AppLovin's MaxAd declares further getters.
 */
public interface MaxAd {
    String getNetworkName();
}
