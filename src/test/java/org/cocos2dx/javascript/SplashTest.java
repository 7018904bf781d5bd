/*
 * Runs SplashActivity with the policy already agreed and checks each way it reaches AppActivity: a
 * plain hand-off after about 1500 ms when no ad is wanted, an ad picked by ServerConfig's format
 * and left when it is closed, a load failure when offline, and a 7000 ms fallback while the ad SDK
 * stays silent. It also checks the consent form and the touch and start hooks. Timing is checked
 * by idling the main looper in set steps, and events are read from the log tag FirebaseAnalytics.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.melnodex.child.story.R;
import com.melnodex.video.config.ServerConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The splash once the policy is agreed. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Stored before each start, so the splash skips the privacy dialog.
     */
    @Before
    public void agreed() {
        PolicyAgreement.setAgreed(true);
    }

    /**
     * ServerConfig.adConfig is static and can outlive a test, so each test's changes are undone.
     */
    @After
    public void defaultConfig() {
        ServerConfig.adConfig.splash.enabled = true;
        ServerConfig.adConfig.splash.format = 1;
    }

    /**
     * Nothing is idled here, so posted work and timers wait for idle.
     */
    private static ActivityController<SplashActivity> startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * consentForms true keeps AlertDialogs, taken as consent forms; false keeps the rest, such as
     * an ad's full-screen dialog.
     */
    private static List<Dialog> shownDialogs(boolean consentForms) {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog == consentForms) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    @Test
    public void splashIsFullScreenWithItsContainer() {
        SplashActivity splash = startSplash().get();
        WindowManager.LayoutParams attributes = splash.getWindow().getAttributes();
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode);
        assertNotNull(splash.findViewById(R.id.splash_container));
        // Masking with the three flags checks that all of them are set and ignores any others.
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(hidden, splash.getWindow().getDecorView().getSystemUiVisibility() & hidden);
    }

    private static void assertGoesOnAfter1500msWithoutAd() {
        startSplash();
        // Checking at 1400 ms and again at 1600 ms pins the hand-off between the two, around the
        // 1500 ms delay.
        idle(1400);
        assertNull(nextStarted());
        idle(200);
        assertEquals(AppActivity.class.getName(), nextStarted());
        // No dialog at all means neither an ad nor a consent form was shown.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertTrue(logs("FirebaseAnalytics").isEmpty());
    }

    @Test
    public void adFreeUserAndSplashAdsOffGoOnAfter1500msWithoutAdOrConsent() {
        // An ad-free user, and below a switched-off splash ad, must both take the no-ad path.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_state", Context.MODE_PRIVATE)
                .edit().putBoolean("ad_free", true).commit();
        assertGoesOnAfter1500msWithoutAd();

        RuntimeEnvironment.getApplication().getSharedPreferences("user_state", Context.MODE_PRIVATE)
                .edit().putBoolean("ad_free", false).commit();
        ServerConfig.adConfig.splash.enabled = false;
        assertGoesOnAfter1500msWithoutAd();
    }

    private static void assertAdShownThenLeft(String event) {
        SplashActivity splash = startSplash().get();
        // 100 ms lets the posted load answer arrive and the ad show.
        idle(100);
        Dialog ad = shownDialogs(false).get(0);
        assertTrue(ad.isShowing());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Idling past the 7000 ms fallback with nothing started shows that a shown ad cancels the
        // fallback.
        idle(8000);
        assertNull(nextStarted());
        // The order counts; each entry is the event name with one callback name mapped to the ad's
        // network name.
        assertEquals(List.of(event + " Bundle[{onAdDisplayed=Stand-in}]", event + " Bundle[{onAdLoaded=Stand-in}]",
                event + " Bundle[{onAdClicked=Stand-in}]"), logs("FirebaseAnalytics"));

        // Back dismisses the ad, which reports onAdHidden; the splash then starts AppActivity and
        // finishes.
        ad.onBackPressed();
        idle(100);
        assertFalse(ad.isShowing());
        assertEquals(AppActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appOpenAdCancelsTheFallbackShowsReportsSplashAndLeavesWhenClosed() {
        assertAdShownThenLeft("splash");
    }

    @Test
    public void otherFormatShowsAnInterstitialReportedAsSplashInter() {
        // Any format other than 1 selects the interstitial; @After sets it back to 1.
        ServerConfig.adConfig.splash.format = 2;
        assertAdShownThenLeft("splash_inter");
    }

    @Test
    public void withoutNetworkTheAdFailsToLoadAndTheGameFollows() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the ad's load reports code -1009, which is logged as
        // onAdLoadFailed before the splash moves on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startSplash();
        idle(100);
        assertEquals(List.of("splash Bundle[{onAdLoadFailed=-1009}]"), logs("FirebaseAnalytics"));
        assertEquals(AppActivity.class.getName(), nextStarted());
    }

    /**
     * The splash's app-open ad, kept so that it can be loaded again after the splash has left.
     */
    private MaxAppOpenAd lateAd;
    private boolean lateAnswer;

    /** An ad SDK that answers late: until lateAnswer is set, the splash's ad gets no answer. */
    private ActivityController<SplashActivity> startSplashWithLateAd() throws Exception {
        // Only create runs here; posted ad answers read the listener when they run, so the swap
        // below catches any load that is already pending.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        // Private fields are read by name, so renaming appOpenAd, or the listener field in the
        // ad's superclass, breaks this test with NoSuchFieldException.
        Field field = SplashActivity.class.getDeclaredField("appOpenAd");
        field.setAccessible(true);
        lateAd = (MaxAppOpenAd) field.get(controller.get());
        Field listenerField = MaxAppOpenAd.class.getSuperclass().getDeclaredField("listener");
        listenerField.setAccessible(true);
        MaxAdListener listener = (MaxAdListener) listenerField.get(lateAd);
        // Calls reach the splash's own listener only while lateAnswer is true; otherwise they
        // return null and are lost.
        lateAd.setListener((MaxAdListener) Proxy.newProxyInstance(MaxAdListener.class.getClassLoader(),
                new Class<?>[]{MaxAdListener.class}, (proxy, method, args) -> lateAnswer ? method.invoke(listener, args) : null));
        return controller.start().resume().visible();
    }

    @Test
    public void withoutAnswerTheFallbackLeavesAfter7000msAndDropsTheAdUnlessTheSplashIsGone() throws Exception {
        startSplashWithLateAd();
        // No hand-off at 6900 ms but one by 7100 ms, so the fallback fires at 7000 ms.
        idle(6900);
        assertNull(nextStarted());
        idle(200);
        assertEquals(AppActivity.class.getName(), nextStarted());
        lateAnswer = true;
        // A late successful load after the hand-off must show no ad.
        lateAd.loadAd();
        idle(100);
        assertTrue(shownDialogs(false).isEmpty());

        lateAnswer = false;
        // A splash destroyed before any timer fires must start nothing, even 8 seconds later.
        startSplashWithLateAd().pause().stop().destroy();
        idle(8000);
        assertNull(nextStarted());
    }

    @Test
    public void consentFormShowsWhileRequiredAndNotOnceAnswered() {
        startSplash();
        idle(100);
        List<Dialog> forms = shownDialogs(true);
        assertEquals(1, forms.size());
        ((AlertDialog) forms.get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(forms.get(0).isShowing());
        // The count stays at one after accepting, so no second form follows the answer.
        assertEquals(1, shownDialogs(true).size());

        // A second start in the same test finds the stored answer and adds no form.
        startSplash();
        idle(100);
        assertEquals(1, shownDialogs(true).size());
    }

    @Test
    public void touchesAndActivityStartsReachTheAdSafetySdk() {
        SplashActivity splash = startSplash().get();
        // Clearing first makes the hook's message the first one read.
        ShadowLog.clear();
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(logs("SafeDK").get(0).startsWith("activityOnTouch org.coco2dx"));

        ShadowLog.clear();
        // The hook logs before it passes the intent on; its second message is the click check, and
        // the activity still starts.
        SplashActivity.safedkStartActivity(splash, new Intent(splash, PolicyActivity.class));
        assertTrue(logs("SafeDK").get(1).startsWith("detectAdClick org.coco2dx"));
        assertEquals(PolicyActivity.class.getName(), nextStarted());

        // A null intent starts nothing and throws nothing.
        SplashActivity.safedkStartActivity(splash, null);
        assertNull(nextStarted());
    }
}
