/*
 * Robolectric tests of MainLayout, the launcher screen. They cover how it renders a native ad, its
 * OK and Cancel buttons, the rating dialog that back opens, and the in-app update flow. launch()
 * puts the test's FakeAppUpdateManager into the activity before setup(), so the update check that
 * runs during setup and resume talks to the fake. launch() then idles the main looper so posted
 * work has run before the assertions, such as the AdLoader answer and the update task callbacks.
 * Each update test sets the fake's state first, launches, then reads the fake's flags or the
 * newest dialog.
 */
package com.welrevan.masnoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ViewIds;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.LazyKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainLayoutTest {
    private static final String STORE = "market://details?id=com.welrevan.masnoon";

    /**
     * JUnit creates a fresh test instance per test, so each test gets its own fake, and its state
     * starts clean. A test may launch more than once against the same fake.
     */
    private final FakeAppUpdateManager updates = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());

    private ActivityController<MainLayout> launch() throws Exception {
        ActivityController<MainLayout> controller = Robolectric.buildActivity(MainLayout.class);
        // The field is replaced after the activity object is built but before setup() runs its
        // lifecycle. Set any later, the update check during setup would already have used the
        // activity's own manager.
        Field manager = MainLayout.class.getDeclaredField("appUpdateManager");
        manager.setAccessible(true);
        // The field holds a Kotlin Lazy, so the fake is wrapped with lazyOf and not assigned
        // directly.
        manager.set(controller.get(), LazyKt.lazyOf(updates));
        controller.setup();
        Media.idle();
        return controller;
    }

    @Test
    public void aNativeAdWithoutAssetsHidesTheirViews() throws Exception {
        MainLayout activity = launch().get();
        // The method is looked up as static, taking the activity and the ad as parameters, so
        // invoke passes null as the receiver.
        Method show = MainLayout.class.getDeclaredMethod("onNativeAdLoaded", MainLayout.class, NativeAd.class);
        show.setAccessible(true);
        // Only the headline is set; every other asset and the media content are null.
        show.invoke(null, activity, new NativeAd("Only a headline", null, null, null, null, null, null, null, null));
        FrameLayout frame = activity.findViewById(ViewIds.frameContainer);
        assertEquals(1, frame.getChildCount());
        assertEquals("Only a headline", ((TextView) frame.findViewById(ViewIds.adHeadline)).getText().toString());
        // A missing text or rating asset leaves its view INVISIBLE, so it keeps its space. The
        // missing icon below is GONE instead.
        for (int asset : new int[] {ViewIds.adBody, ViewIds.adCallToAction, ViewIds.adPrice, ViewIds.adStore,
            ViewIds.adRating, ViewIds.adAdvertiser}) {
            assertEquals(View.INVISIBLE, frame.findViewById(asset).getVisibility());
        }
        assertEquals(View.GONE, frame.findViewById(ViewIds.adIcon).getVisibility());
    }

    @Test
    public void okOpensTheReaderAndKeepsThisScreen() throws Exception {
        MainLayout activity = launch().get();
        activity.findViewById(ViewIds.okButton).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call sees
        // only newer starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelOpensTheStoreListingOrDoesNothingWithoutAStore() throws Exception {
        MainLayout activity = launch().get();
        activity.findViewById(ViewIds.cancelButton).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, and no app handles market links here. The second click passes only if
        // the activity catches that, records no start and stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(ViewIds.cancelButton).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAsksForARatingBeforeExiting() throws Exception {
        MainLayout activity = launch().get();
        // Three rounds on the same activity. Cancelling the dialog does nothing, the negative
        // button opens the store listing, and the positive button exits.
        activity.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate us", shadowOf(dialog).getTitle().toString());
        dialog.cancel();
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks reach their listeners through the main looper, so the test idles
        // before checking the result.
        Media.idle();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Media.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAvailableFlexibleUpdateStartsTheUpdateFlow() throws Exception {
        // Version 2 is offered and only the flexible type is allowed, so startUpdateFlow for
        // FLEXIBLE shows the fake's confirmation dialog.
        updates.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        launch();
        assertTrue(updates.isConfirmationDialogVisible());
    }

    @Test
    public void anUpdateOnlyImmediateOrAbsentStartsNoFlow() throws Exception {
        updates.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        launch();
        assertFalse(updates.isConfirmationDialogVisible());
        // This relaunches against the same fake with no update at all, so the first launch's state
        // must not leak into this check.
        updates.setUpdateNotAvailable();
        launch();
        assertFalse(updates.isConfirmationDialogVisible());
    }

    @Test
    public void aDownloadedUpdateOffersOneRestartDialog() throws Exception {
        updates.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        ActivityController<MainLayout> controller = launch();
        // These calls walk the fake through accept, download and completion, leaving its install
        // status at DOWNLOADED.
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();

        // The restart dialog comes from the check in onResume, so a pause/resume cycle plus an
        // idle is needed to show it.
        controller.pause().resume();
        Media.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Downloaded", shadowOf(dialog).getTitle().toString());
        // A second resume while the dialog is showing must not open another one, so the latest
        // dialog is still the same object.
        controller.pause().resume();
        Media.idle();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());

        // Declining dismisses the dialog. The next resume then offers a new one, and accepting it
        // completes the update, which the fake reports as its install splash screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Media.idle();
        assertFalse(dialog.isShowing());
        controller.pause().resume();
        Media.idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Media.idle();
        assertTrue(updates.isInstallSplashScreenVisible());
    }
}
