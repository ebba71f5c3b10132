/*
 * Robolectric tests of NotificationService: its foreground notification, the playlist each
 * background mode builds, play/pause, previous and next, what happens at track completion and list
 * end, closing, and audio focus loss. start() writes the four preference files the service reads,
 * creates the service and sends the startforeground action. send() delivers further actions with a
 * rising start id. Assertions read the title and counter from the service's RemoteViews, and
 * identify the playing sound by its MediaPlayer duration, which Media.register makes unique per
 * sound.
 */
package com.welrevan.masnoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.RawIds;
import app.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    /**
     * send() appends the action name to this prefix, as in "next" or "play".
     */
    private static final String ACTION = "com.islamic.customnotification.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<NotificationService> controller;
    private NotificationService service;
    /**
     * The start id keeps rising across the services started within one test.
     */
    private int startId;

    @Before
    public void setUp() {
        Media.register();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private void start(int mode, int qari, int repeat) {
        // Preferences are committed before the service is created, so it reads the chosen mode,
        // qari, qari name and repeat setting.
        app.getSharedPreferences("RadioBtnPositionBG", 0).edit().putInt("bgAudio", mode).commit();
        app.getSharedPreferences("QariVoice", 0).edit().putInt("Qari", qari).commit();
        // The name is 1-based while the qari index is 0-based, so an index of 3 is shown as "Qari
        // 4".
        app.getSharedPreferences("QariName", 0).edit().putString("QariName", "Qari " + (qari + 1)).commit();
        app.getSharedPreferences("RadioBtnPositionRP", 0).edit().putInt("RPAudio", repeat).commit();
        controller = Robolectric.buildService(NotificationService.class).create();
        service = controller.get();
        // startforeground is sent first; it posts the notification and starts the first track.
        send("startforeground");
    }

    private void send(String action) {
        controller.withIntent(new Intent(ACTION + action)).startCommand(0, ++startId);
    }

    /** The notification's title and counter, as the custom layout shows them. */
    private String shown() {
        // apply inflates the RemoteViews into a real view tree, so the text the notification would
        // show can be read back.
        View view = service.remoteViews.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(ViewIds.trackTitle)).getText() + " "
                + ((TextView) view.findViewById(ViewIds.trackCounter)).getText();
    }

    private int playing() {
        // Besides checking that playback is running, this returns the duration, which names the
        // sound through Media.duration.
        assertTrue(service.mediaPlayer.isPlaying());
        return service.mediaPlayer.getDuration();
    }

    @Test
    public void startsInTheForegroundWithTheFirstTrack() {
        start(0, 0, 0);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("channelId", notification.getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("channelId"));
        // Mode 0 holds Bismillah and all five qaris, hence the counter 1/6.
        assertEquals("Bismillah 1/6", shown());
        assertEquals(Media.duration(RawIds.bismillah), playing());
    }

    @Test
    public void eachBackgroundModeHasItsPlaylist() {
        // For qari index 3, mode 0 plays Bismillah and every qari in order. Mode 1 plays
        // Bismillah, the chosen qari and both translations. Mode 2 plays Bismillah and the chosen
        // qari.
        String[][] titles = {
            {"Bismillah", "Qari 1", "Qari 2", "Qari 3", "Qari 4", "Qari 5"},
            {"Bismillah", "Qari 4", "Urdu Translation", "English Translation"},
            {"Bismillah", "Qari 4"}};
        int[][] sounds = {
            {RawIds.bismillah, RawIds.qari1, RawIds.qari2, RawIds.qari3, RawIds.qari4, RawIds.qari5},
            {RawIds.bismillah, RawIds.qari4, RawIds.urduTranslation, RawIds.englishTranslation},
            {RawIds.bismillah, RawIds.qari4}};
        for (int mode = 0; mode < 3; mode++) {
            start(mode, 3, 0);
            int count = titles[mode].length;
            for (int track = 0; track < count; track++) {
                if (track > 0) {
                    send("next");
                }
                assertEquals(titles[mode][track] + " " + (track + 1) + "/" + count, shown());
                assertEquals(Media.duration(sounds[mode][track]), playing());
            }
            // Each mode gets a fresh service, so the old one is destroyed before start() builds
            // the next.
            controller.destroy();
        }
    }

    @Test
    public void playPausesAndPreviousAndNextStayInTheList() {
        start(2, 0, 0);
        // The same play action pauses when playing and resumes when paused.
        send("play");
        assertFalse(service.mediaPlayer.isPlaying());
        send("play");
        assertTrue(service.mediaPlayer.isPlaying());

        // Previous on the first track and next on the last both stay put. From 1/2, two nexts
        // still show 2/2.
        send("prev");
        assertEquals("Bismillah 1/2", shown());
        send("next");
        send("next");
        assertEquals("Qari 1 2/2", shown());
        assertEquals(Media.duration(RawIds.qari1), playing());
        send("prev");
        assertEquals("Bismillah 1/2", shown());
        assertEquals(Media.duration(RawIds.bismillah), playing());
    }

    @Test
    public void completionPlaysTheNextAndTheEndDependsOnRepeat() {
        start(2, 1, 1);
        // Waiting just past the fake duration lets the player complete, which starts the next
        // track.
        Media.idleFor(Media.duration(RawIds.bismillah) + 10);
        assertEquals("Qari 2 2/2", shown());
        assertEquals(Media.duration(RawIds.qari2), playing());
        // With repeat set to 1, finishing the last track wraps back to Bismillah.
        Media.idleFor(Media.duration(RawIds.qari2) + 10);
        assertEquals("Bismillah 1/2", shown());
        assertEquals(Media.duration(RawIds.bismillah), playing());
        controller.destroy();

        start(2, 1, 0);
        Media.idleFor(Media.duration(RawIds.bismillah) + 10);
        Media.idleFor(Media.duration(RawIds.qari2) + 10);
        // With repeat 0, the end shows "Play Again", keeps the last counter and releases the
        // player. A later play restarts from the first track.
        assertEquals("Play Again 2/2", shown());
        assertNull(service.mediaPlayer);
        send("play");
        assertEquals("Bismillah 1/2", shown());
        assertEquals(Media.duration(RawIds.bismillah), playing());
    }

    @Test
    public void closeStopsTheServiceAndRestoresPlayAll() {
        // Starting the main activity and choosing play all sets the shared menu item to "Stop".
        // Closing the service is expected to set it back to "PlayAll".
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Media.idle();
        shadowOf(activity).clickMenuItem(ViewIds.playAll);
        assertEquals("Stop", MainActivity.Companion.getMenuItem().getTitle().toString());
        start(0, 0, 0);
        send("stopforeground");
        // The idle runs any work the stop posts before the checks.
        Media.idle();
        assertNull(service.mediaPlayer);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("PlayAll", MainActivity.Companion.getMenuItem().getTitle().toString());
    }

    @Test
    public void transientAndPermanentFocusLossPause() {
        start(0, 0, 0);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener is taken from the last focus request the service made to the shadow
        // AudioManager.
        AudioManager.OnAudioFocusChangeListener listener = shadowOf(audio).getLastAudioFocusRequest().listener;
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.mediaPlayer.isPlaying());
        send("play");
        assertTrue(service.mediaPlayer.isPlaying());
        // Permanent loss also only pauses; the player is not released, since isPlaying is still
        // called on it.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.mediaPlayer.isPlaying());
    }
}
