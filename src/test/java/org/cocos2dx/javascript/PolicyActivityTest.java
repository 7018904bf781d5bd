/*
 * Starts PolicyActivity under Robolectric and checks that its WebView loads the bundled
 * policy.html asset and that the asset carries the policy heading.
 */
package org.cocos2dx.javascript;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bundled policy page. */
@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Test
    public void showsTheBundledPolicyPage() throws Exception {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        // getActivityInfo throws NameNotFoundException for an undeclared component, so this fails
        // the test unless the manifest registers PolicyActivity.
        policy.getPackageManager().getActivityInfo(new ComponentName(policy, PolicyActivity.class), 0);
        assertEquals("file:///android_asset/policy.html", shadowOf(PrivacyDialogTest.webViewOf(policy)).getLastLoadedUrl());
        // Reads the asset itself, because the shadow WebView only records the URL it was given and
        // renders nothing.
        try (InputStream page = policy.getAssets().open("policy.html")) {
            assertTrue(new String(page.readAllBytes(), UTF_8).contains("<h1>隐私政策</h1>"));
        }
    }
}
