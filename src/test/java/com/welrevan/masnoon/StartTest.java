/*
 * Starts whatever activity the manifest marks as the launcher, resolving it through the package
 * manager as a device launcher would. It prints every visible non-empty text on the screen, then
 * asserts that the screen is MainLayout showing OK, Cancel and the AdLoader stub's "Test ad".
 */
package com.welrevan.masnoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the manifest's launcher activity as a device's launcher does and prints what
 * the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensEntryScreenWithItsAd() throws Exception {
        // getLaunchIntentForPackage returns null when no activity is declared as launcher, and the
        // getComponent call would then throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ComponentName component = launch.getComponent();
        Class<? extends Activity> launcher =
                Class.forName(component.getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs the posted ad load, so the ad texts exist before they are collected.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), shown);
        System.out.println("Started " + launcher.getSimpleName() + "; the screen shows:");
        for (String text : shown) {
            System.out.println("  " + text);
        }

        // The checks come after printing, so the screen's texts appear in the output even when a
        // check fails.
        assertEquals(MainLayout.class, launcher);
        assertTrue(shown.contains("OK"));
        assertTrue(shown.contains("Cancel"));
        FrameLayout frame = activity.findViewById(app.ViewIds.frameContainer);
        List<String> ad = new ArrayList<>();
        collectTexts(frame, ad);
        assertTrue(ad.contains("Test ad"));
    }

    /**
     * This walks the tree depth first. Any view that is not VISIBLE stops the walk, so its whole
     * subtree is skipped, and TextViews with empty text add nothing.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
