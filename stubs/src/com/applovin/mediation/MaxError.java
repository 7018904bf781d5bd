// Stand-in for AppLovin MAX's MaxError (the SDK is not served here): only what the project calls.
package com.applovin.mediation;

public interface MaxError {
    int getCode();
}
