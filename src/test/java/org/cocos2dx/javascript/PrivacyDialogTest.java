/*
 * Runs SplashActivity on a first start, with no agreement stored, and checks the DuoDialog it
 * shows: its two clickable links, what they open for the channel that App.getChannel reports, and
 * what OK and cancel do. Robolectric gives each test a fresh application and fresh preferences, so
 * PolicyAgreement reads false until OK is clicked.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melnodex.child.story.R;
import com.melnodex.ui.widget.duodialog.DuoDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The first start's privacy dialog, its links and its answer. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    /**
     * The pages the two links must open, by span index: policy first, agreement second.
     */
    private static final String PRIVACY_URL = "file:///android_asset/policy.html";
    private static final String AGREEMENT_URL = "file:///android_asset/user_agreement.html";

    private ActivityController<SplashActivity> splash;

    /**
     * setup takes the splash through create to visible; idling then runs posted work, so a dialog
     * shown from a posted task is up before the latest one is read.
     */
    private Dialog startSplash() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Pops the next started intent, so each call consumes one; null once none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Edits the meta-data the package manager hands out, so App.getChannel reads the new value;
     * the manifest must already carry meta-data, or this throws NullPointerException.
     */
    private static void setChannel(String channel) throws Exception {
        App app = App.getInstance();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", channel);
    }

    /**
     * The first child of the content frame, where the tests expect the activity's WebView.
     */
    static WebView webViewOf(android.app.Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void firstStartShowsTheDialogWithTwoLinksAndRequestsNoAd() {
        Dialog dialog = startSplash();
        assertTrue(dialog instanceof DuoDialog);
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.tv_privacy_policy);
        assertEquals(2, ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class).length);

        // Eight seconds exceed SplashTest's 7000 ms fallback, so without an agreement nothing
        // moves on, no second dialog appears and no ad event is logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(nextStarted());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
    }

    @Test
    public void okStoresTheAgreementLeavesForTheGameAndReadiesTheAdSdk() {
        Dialog dialog = startSplash();
        // Not ready yet, since App.onCreate found no stored agreement.
        assertFalse(App.getInstance().isAdSdkReady());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Runs the TTAdSdk init callback, which is posted to the main looper, so the ready check
        // below can pass.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(PolicyAgreement.isAgreed());
        // Both flags are stored: PolicyAgreement's and AppSettings'.
        assertTrue(App.getInstance().getSharedPreferences("app_settings", 0).getBoolean("privacy_agreed", false));
        assertEquals(AppActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        assertTrue(App.getInstance().isAdSdkReady());

        // After a second start the latest dialog must not be a DuoDialog, so the privacy dialog is
        // not shown again.
        assertFalse(startSplash() instanceof DuoDialog);
    }

    @Test
    public void linksOpenTheirPageInAppAndOnChannelBbkInTheBrowser() throws Exception {
        Dialog dialog = startSplash();
        TextView text = dialog.findViewById(R.id.tv_privacy_policy);
        // The loop pairs spans with urls and titles by index, so the spans must come back with the
        // privacy link first.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[] urls = {PRIVACY_URL, AGREEMENT_URL};
        String[] titles = {"隐私政策", "用户协议"};

        for (int i = 0; i < links.length; i++) {
            links[i].onClick(text);
            Intent intent = nextStarted();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
            assertEquals(titles[i], intent.getStringExtra("title"));
            // Building the page from the same intent checks the whole hand-off: the title set and
            // the URL loaded.
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(titles[i], page.getTitle().toString());
            assertEquals(urls[i], shadowOf(webViewOf(page)).getLastLoadedUrl());
        }

        // With this channel the links open the browser instead, through an ACTION_VIEW intent that
        // carries the same URL.
        setChannel("bbk");
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(text);
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(urls[i]), intent.getData());
        }
    }

    @Test
    public void cancelAsksToAgreeAndOnChannelOppoClosesTheSplash() throws Exception {
        View cancel = startSplash().findViewById(R.id.btn_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        cancel.performClick();
        // With no channel set, cancel only shows a toast and keeps the splash.
        assertEquals("请阅读并同意隐私政策和用户协议后继续使用儿童故事", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.get().isFinishing());

        // After this channel change, the same button finishes the splash instead.
        setChannel("oppo");
        cancel.performClick();
        assertTrue(splash.get().isFinishing());
    }
}
