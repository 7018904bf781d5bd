/*
 * Follows only explicit activity starts, at most one per simulated second, and reports the last
 * activity it built as the one in front, with the texts of any dialogs still showing.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would, under Robolectric: the manifest's launcher activity with the
 * manifest's Application, then the main looper for some seconds, starting each activity that the
 * one in front asks for. Prints the activity in front and the texts it shows. Not a test (run it
 * with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Simulated seconds to run, which is long enough to pass the splash's 7000 ms fallback.
     */
    private static final int SECONDS = 10;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first launcher activity the manifest declares; get(0) throws when there is none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name);
        Activity front = launch(intent);
        for (int s = 0; s < SECONDS; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Only one started intent is taken each second; any others stay queued and are picked
            // up in later seconds, or never if time runs out.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without a component, such as a browser ACTION_VIEW, are skipped, since
            // launch needs a class name.
            if (next != null && next.getComponent() != null) {
                front = launch(next);
            }
        }
        // front is the last activity this loop built, which may already be finishing.
        System.out.println("Activity in front: " + front.getClass().getName() + (front.isFinishing() ? " (finishing)" : ""));
        printTexts(front.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and then dismissed are skipped.
            if (dialog.isShowing()) {
                System.out.println("Dialog: " + dialog.getClass().getName());
                printTexts(dialog.getWindow().getDecorView());
            }
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews, buttons included, print nothing.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
