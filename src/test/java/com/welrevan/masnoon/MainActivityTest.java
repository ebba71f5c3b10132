/*
 * Robolectric tests that take MainActivity through its full lifecycle and drive it like a user.
 * They click the play buttons and menu items, send seek and audio focus events, and deliver
 * results from the screens it opens. Saved choices are written to shared preferences before start
 * so the new activity reads them. The current media player is read back from a static field by
 * reflection. Media.idle and idleFor are called after start and after clicks, before checking
 * state that appears only once time has passed.
 */
package com.welrevan.masnoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import ads.AdManager;

import app.DrawableIds;
import app.FontManager;
import app.RawIds;
import app.StringResources;
import app.ViewIds;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner supplies a simulated Android environment on the JVM, so activities,
 * preferences, toasts and system services can be inspected through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Preferences written through this application context are the ones the activity reads, since
     * both belong to the one application.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void registerMedia() {
        Media.register();
    }

    @After
    public void close() {
        // Null when a test failed before start. Otherwise the activity is taken through pause,
        // stop and destroy, so it does not outlive the test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void start() {
        // setup runs create, start, postCreate, resume and visible in order, so the activity is
        // fully shown before any click.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Media.idle();
        activity = controller.get();
    }

    private <T extends android.view.View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * get(null) works only because mediaPlayer is a static field of MainActivity. It returns null
     * when no player exists, as after a track has played to its end.
     */
    private static MediaPlayer player() throws Exception {
        Field field = MainActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    private void saveSizes(int bismillah, int arabic, int urdu, int english) {
        // commit writes synchronously, so the values are stored before the next start reads them.
        // Each size lives in its own preferences file under the key size.
        app.getSharedPreferences("BismillahTextSize", 0).edit().putInt("size", bismillah).commit();
        app.getSharedPreferences("ArabicTextSize", 0).edit().putInt("size", arabic).commit();
        app.getSharedPreferences("UrduTextSize", 0).edit().putInt("size", urdu).commit();
        app.getSharedPreferences("EnglishTextSize", 0).edit().putInt("size", english).commit();
    }

    private void assertSizes(int bismillah, int arabic, int urdu, int english) {
        // getTextSize returns a float, hence the 0.01 tolerance when comparing it with the saved
        // int.
        assertEquals(bismillah, ((TextView) view(ViewIds.bismillahText)).getTextSize(), 0.01);
        assertEquals(arabic, ((TextView) view(ViewIds.arabicText)).getTextSize(), 0.01);
        assertEquals(urdu, ((TextView) view(ViewIds.urduText)).getTextSize(), 0.01);
        assertEquals(english, ((TextView) view(ViewIds.englishText)).getTextSize(), 0.01);
    }

    private String arabicFont() {
        // The shadow typeface records the family name it was created with, and the test expects it
        // to equal the font path from FontManager's list.
        return shadowOf(((TextView) view(ViewIds.arabicText)).getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void showsTheTextsInTheSavedSizesAndFontWithABanner() {
        start();
        // With nothing saved, the sizes fall back to 27, 45, 22 and 30 for bismillah, Arabic, Urdu
        // and English.
        assertSizes(27, 45, 22, 30);
        // The next start creates a new activity, which must read the sizes and the font index 2
        // saved in between.
        activity.finish();
        saveSizes(31, 50, 25, 40);
        app.getSharedPreferences("TextFont", 0).edit().putInt("Font", 2).commit();
        start();
        assertSizes(31, 50, 25, 40);
        assertEquals(activity.getString(StringResources.arabicText), ((TextView) view(ViewIds.arabicText)).getText().toString());
        assertEquals(activity.getString(StringResources.urduText), ((TextView) view(ViewIds.urduText)).getText().toString());
        assertEquals(FontManager.INSTANCE.getFontList().get(2), arabicFont());
        FrameLayout frame = view(ViewIds.playerFrame);
        // The player frame's first child must be the banner AdView.
        assertTrue(frame.getChildAt(0) instanceof AdView);
    }

    @Test
    public void eachAudioPlaysPausesAndStopsTheOthers() throws Exception {
        // Saved reciter index 2 selects the third recording, so the expected duration and seek bar
        // maximum below are those of qari3.
        app.getSharedPreferences("QariVoice", 0).edit().putInt("Qari", 2).commit();
        start();
        ImageView arabic = view(ViewIds.arabicPlay);
        ImageView english = view(ViewIds.englishPlay);
        ImageView urdu = view(ViewIds.urduPlay);
        SeekBar arabicBar = view(ViewIds.arabicSeekBar);
        SeekBar englishBar = view(ViewIds.englishSeekBar);
        SeekBar urduBar = view(ViewIds.urduSeekBar);

        // The first click starts the recitation. The seek bar's maximum becomes the track
        // duration, the bar is enabled and the button shows pause.
        arabic.performClick();
        MediaPlayer recitation = player();
        assertTrue(recitation.isPlaying());
        assertEquals(Media.duration(RawIds.qari3), recitation.getDuration());
        assertEquals(Media.duration(RawIds.qari3), arabicBar.getMax());
        assertTrue(arabicBar.isEnabled());
        assertEquals(DrawableIds.pause, Media.icon(arabic));

        // A second click pauses the same player rather than replacing it and leaves the saved
        // reciter index at 2. A third click resumes it.
        arabic.performClick();
        assertFalse(recitation.isPlaying());
        assertEquals(DrawableIds.play, Media.icon(arabic));
        assertEquals(2, app.getSharedPreferences("QariVoice", 0).getInt("Qari", -1));
        arabic.performClick();
        assertTrue(recitation.isPlaying());

        // Starting a translation stops the recitation: its button reverts to play, and its bar is
        // disabled and reset to 0. The test lets 60 units of time pass before it reads the new
        // player.
        english.performClick();
        Media.idleFor(60);
        MediaPlayer translation = player();
        assertEquals(Media.duration(RawIds.englishTranslation), translation.getDuration());
        assertTrue(translation.isPlaying());
        assertEquals(DrawableIds.pause, Media.icon(english));
        assertEquals(DrawableIds.play, Media.icon(arabic));
        assertFalse(arabicBar.isEnabled());
        assertEquals(0, arabicBar.getProgress());

        // Only one track plays at a time, so Urdu takes over from English in the same way.
        urdu.performClick();
        Media.idleFor(60);
        assertEquals(Media.duration(RawIds.urduTranslation), player().getDuration());
        assertEquals(DrawableIds.pause, Media.icon(urdu));
        assertEquals(DrawableIds.play, Media.icon(english));
        assertFalse(englishBar.isEnabled());
        assertTrue(urduBar.isEnabled());

        // Idling for the whole Urdu duration plays the track to its end. The static player is then
        // null, the icon reverts to play and the bar returns to 0.
        Media.idleFor(Media.duration(RawIds.urduTranslation));
        assertNull(player());
        assertEquals(DrawableIds.play, Media.icon(urdu));
        assertEquals(0, urduBar.getProgress());
    }

    @Test
    public void anInvalidSavedReciterFallsBackToTheFirst() {
        // 7 lies outside the five reciter recordings in RawIds, so one play click must rewrite the
        // saved choice to 0.
        app.getSharedPreferences("QariVoice", 0).edit().putInt("Qari", 7).commit();
        start();
        ((ImageView) view(ViewIds.arabicPlay)).performClick();
        assertEquals(0, app.getSharedPreferences("QariVoice", 0).getInt("Qari", -1));
    }

    @Test
    public void draggingTheSeekBarSeeks() throws Exception {
        start();
        ((ImageView) view(ViewIds.arabicPlay)).performClick();
        SeekBar bar = view(ViewIds.arabicSeekBar);
        // Calls the listener as a user drag to 400. After idling, the player's position must be
        // 400.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 400, true);
        Media.idle();
        assertEquals(400, player().getCurrentPosition());
    }

    @Test
    public void transientFocusLossPauses() throws Exception {
        start();
        ImageView arabic = view(ViewIds.arabicPlay);
        arabic.performClick();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener comes from the last audio focus request the activity made. Calling it with
        // a transient loss imitates the system taking focus away for a short time.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player().isPlaying());
        assertEquals(DrawableIds.play, Media.icon(arabic));

        // The same loss must pause each translation too, checked in turn after each one has
        // started.
        for (int id : new int[] {ViewIds.urduPlay, ViewIds.englishPlay}) {
            ImageView translation = view(id);
            translation.performClick();
            Media.idleFor(60);
            assertEquals(DrawableIds.pause, Media.icon(translation));
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
            assertFalse(player().isPlaying());
            assertEquals(DrawableIds.play, Media.icon(translation));
        }
    }

    @Test
    public void playAllAsksForNotificationsThenStartsAndStopsBackgroundPlayback() {
        start();
        // Without the notification permission, the first Play All click requests it and shows a
        // toast. After the toast record is reset, a second click must show none.
        shadowOf(activity).clickMenuItem(ViewIds.playAll);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("permission required to play audio in background", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        shadowOf(activity).clickMenuItem(ViewIds.playAll);
        assertEquals(0, ShadowToast.shownToastCount());

        // 9000 is the request code the activity expects for this permission. A denial opens a
        // dialog whose positive button opens the app's details in system settings.
        activity.onRequestPermissionsResult(9000, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notification Permission Needed", shadowOf(settings).getTitle().toString());
        // Clearing the activities started so far makes getNextStartedActivity return the settings
        // intent and not one queued earlier.
        shadowOf(activity).clearNextStartedActivities();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Media.idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Once the permission is granted, Play All starts NotificationService and retitles the
        // menu item Stop.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(activity).clickMenuItem(ViewIds.playAll);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertEquals("Stop", MainActivity.Companion.getMenuItem().getTitle().toString());

        // Robolectric reports no running services unless told otherwise. Listing
        // NotificationService as running makes the next Play All click stop the service instead of
        // starting it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, NotificationService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        shadowOf(activity).clickMenuItem(ViewIds.playAll);
        assertEquals(NotificationService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void textSizeScreenResultAppliesTheNewSizes() {
        start();
        shadowOf(activity).clickMenuItem(ViewIds.textSize);
        // The menu opens TextSizeActivity for a result. The test saves new sizes and returns
        // RESULT_OK, after which the same activity must show them without restarting.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextSizeActivity.class.getName(), request.getComponent().getClassName());
        saveSizes(40, 70, 33, 44);
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_OK, new Intent());
        assertSizes(40, 70, 33, 44);
    }

    @Test
    public void sharesTheChosenTranslation() {
        start();
        String[] texts = {activity.getString(StringResources.arabicText),
            activity.getString(StringResources.urduText), activity.getString(StringResources.englishText)};
        // Choices 0 to 2 share a single text, in the order Arabic, Urdu, English. Choice 3 joins
        // all three with newlines, so for choice 3 the text is the Arabic, a newline, the Urdu, a
        // newline, then the English.
        for (int which = 0; which < 4; which++) {
            shadowOf(activity).clickMenuItem(ViewIds.shareTranslations);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual send intent as an extra, and that inner intent holds
            // the text.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            String expected = which < 3 ? texts[which] : String.join("\n", texts);
            assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void settingsResultAppliesTheChosenFont() {
        start();
        shadowOf(activity).clickMenuItem(ViewIds.settings);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), request.getComponent().getClassName());
        app.getSharedPreferences("TextFont", 0).edit().putInt("Font", 4).commit();
        // Even a cancelled result with no data must reapply the saved font, here index 4.
        shadowOf(activity).receiveResult(request, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(FontManager.INSTANCE.getFontList().get(4), arabicFont());
    }

    @Test
    public void sharesTheAppAndOpensTheReadme() {
        start();
        shadowOf(activity).clickMenuItem(ViewIds.shareApp);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with the store details query for this package. The Readme item
        // must open a view intent whose data ends in README.md.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.welrevan.masnoon"));
        shadowOf(activity).clickMenuItem(ViewIds.readme);
        Intent readme = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, readme.getAction());
        assertTrue(readme.getDataString().endsWith("README.md"));
    }

    @Test
    public void backAndUpShowTheInterstitialThenFinish() {
        start();
        // Starting loads an interstitial. Back shows it, which clears the loaded one at once,
        // before any posted work runs.
        assertTrue(AdManager.INSTANCE.isInterstitialLoaded());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(AdManager.INSTANCE.isInterstitialLoaded());
        // Only after idling has AdManager's posted step run. That step calls onAdFinished, which
        // finishes the activity, and loads a new interstitial.
        Media.idle();
        assertTrue(activity.isFinishing());
        assertTrue(AdManager.INSTANCE.isInterstitialLoaded());

        start();
        // The toolbar home item takes the same route to finishing.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Media.idle();
        assertTrue(activity.isFinishing());
    }
}
