/*
 * Keeps itself as a static instance for code that has no context, and runs the ad SDK setup in
 * AppDelegate right at start when the policy was agreed on an earlier run; otherwise that setup
 * waits until initAfterAgreement is called later.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class App extends Application {
    private static App instance;
    private static final AppDelegate appDelegate = new AppDelegate();
    private boolean adSdkReady = false;

    public static App getInstance() {
        return instance;
    }

    public static AppDelegate getAppDelegate() {
        return appDelegate;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the agreement check, since PolicyAgreement reads its preferences
        // through getInstance.
        instance = this;
        // A policy agreed on an earlier start runs the post-agreement setup at once.
        if (PolicyAgreement.isAgreed()) {
            appDelegate.initAfterAgreement();
        }
    }

    /** The store channel, from the manifest's meta-data "CHANNEL". */
    public String getChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Null when the manifest has no meta-data, has no CHANNEL key, or the package is not
            // found.
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isAdSdkReady() {
        return adSdkReady;
    }

    /** The setup that may only run once the privacy policy is agreed. */
    public static class AppDelegate {
        public void initAfterAgreement() {
            TTAdSdk.init(instance, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    // Only this callback sets the flag, so it stays false until init reports
                    // success.
                    instance.adSdkReady = true;
                }
            });
        }
    }
}
