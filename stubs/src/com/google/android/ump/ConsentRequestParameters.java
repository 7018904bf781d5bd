// Stand-in for Google UMP's ConsentRequestParameters (the SDK is not served here). The stand-in's
// consent request reads no parameter, so none is kept.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        /**
         * The flag is dropped here; UMP keeps it.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
