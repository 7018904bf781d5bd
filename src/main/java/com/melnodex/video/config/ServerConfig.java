/*
 * Holds the splash ad settings in one static, mutable object that callers read and change at run
 * time; by default the splash shows an app-open ad.
 */
package com.melnodex.video.config;

/** The app's configuration of its ads. */
public class ServerConfig {
    /**
     * Shared by the whole process, so a change lasts until set back; SplashTest resets it after
     * each test.
     */
    public static final AdConfig adConfig = new AdConfig();

    public static class AdConfig {
        public final SplashConfig splash = new SplashConfig();
    }

    public static class SplashConfig {
        /** Whether the splash shows an ad. */
        public boolean enabled = true;
        /** 1: an app-open ad; any other value: an interstitial. */
        public int format = 1;
    }

    public static class V_BANNER_CONF {
        public static final String TT_SPLASH_ID = "YOUR_TT_SPLASH_ID";
    }
}
