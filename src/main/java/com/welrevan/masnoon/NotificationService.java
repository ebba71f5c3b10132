/*
 * Runs a started service that plays a playlist of raw audio tracks with MediaPlayer and shows a
 * custom notification with previous, play/pause, next and close buttons. onCreate builds the
 * notification once and requests audio focus. Each onStartCommand rebuilds the playlist from
 * stored preferences and then acts on the intent's action. The fields trackIndex, mediaPlayer,
 * remoteViews and notification are shared by the button handlers, the completion listener and the
 * focus callback. After each change to remoteViews, updateNotification re-posts the notification
 * under the same id.
 */
package com.welrevan.masnoon;

import app.ColorIds;
import app.DrawableIds;
import app.LayoutIds;
import app.RawIds;
import app.StringResources;
import app.ViewIds;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public class NotificationService extends Service implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Also serves as the created flag: createNotification builds the channel and notification only
     * while this is null, and onStartCommand ignores every command while it is null.
     */
    NotificationManagerCompat notificationManager;
    Notification notification;
    /**
     * The same id is used by startForeground, notify and cancel, so they all address one
     * notification.
     */
    int notificationId = 2;
    /**
     * One layout instance is used as both the collapsed and expanded custom view; handlers change
     * its title, counter and play icon in place.
     */
    RemoteViews remoteViews;
    private final String logTag = "NotificationService";
    /**
     * trackResIds and trackTitles are parallel arrays built together in onStartCommand; trackCount
     * copies their length for the "n/total" counter.
     */
    int[] trackResIds;
    String[] trackTitles;
    String appTitle;
    int trackCount;
    MediaPlayer mediaPlayer;
    /**
     * Zero-based position in the playlist; the counter shows trackIndex+1, so index 0 of 4 tracks
     * reads "1/4".
     */
    int trackIndex = 0;
    /**
     * While true, the next toggle writes the first track's title and the counter. It is set back
     * to true when the playlist ends without repeating.
     */
    Boolean firstUpdate = true;
    /**
     * Indexed by the QariVoice preference; isValidQariIndex limits that index to 0..4.
     */
    private int[] qariResIds = { RawIds.qari1, RawIds.qari2, RawIds.qari3, RawIds.qari4, RawIds.qari5 };

    public NotificationService() {
    }

    private void createNotification(){
        if (remoteViews == null) {remoteViews = new RemoteViews(this.getPackageName(), LayoutIds.notificationLayout);}

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setAction("com.islamic.customnotification.action.main");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // All PendingIntents here use request code 0. The four service intents stay distinct
        // because their actions differ, and Intent matching compares actions.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, 0,
            notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent previousIntent = new Intent(this, NotificationService.class);
        previousIntent.setAction("com.islamic.customnotification.action.prev");
        PendingIntent pendingPrevIntent = PendingIntent.getService(this, 0,
            previousIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent playIntent = new Intent(this, NotificationService.class);
        playIntent.setAction("com.islamic.customnotification.action.play");
        PendingIntent pendingPlayIntent = PendingIntent.getService(this, 0,
            playIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent nextIntent = new Intent(this, NotificationService.class);
        nextIntent.setAction("com.islamic.customnotification.action.next");
        PendingIntent pendingNextIntent = PendingIntent.getService(this, 0,
            nextIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent closeIntent = new Intent(this, NotificationService.class);
        closeIntent.setAction("com.islamic.customnotification.action.stopforeground");
        PendingIntent pendingCloseIntent = PendingIntent.getService(this, 0,
            closeIntent, PendingIntent.FLAG_IMMUTABLE);

        remoteViews.setOnClickPendingIntent(ViewIds.playButton, pendingPlayIntent);
        remoteViews.setOnClickPendingIntent(ViewIds.prevButton, pendingPrevIntent);
        remoteViews.setOnClickPendingIntent(ViewIds.nextButton, pendingNextIntent);
        remoteViews.setOnClickPendingIntent(ViewIds.closeButton, pendingCloseIntent);

        // The channel and notification are built only once. Later visual changes go through
        // remoteViews and updateNotification rather than rebuilding.
        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(this.getApplicationContext());
            notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder("channelId",
                NotificationManagerCompat.IMPORTANCE_LOW).setName(getString(StringResources.appTitle)).build());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(), "channelId")
                .setContentIntent(pendingNotificationIntent)
                .setSmallIcon(DrawableIds.notificationIcon)
                .setOngoing(true)
                .setColor(ContextCompat.getColor(this.getApplicationContext(), ColorIds.notificationColor))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews);
            notification = builder.build();

            // Without POST_NOTIFICATIONS the method returns before startForeground, so the service
            // is not made foreground. notificationManager is already set, so commands still run,
            // while updateNotification skips posting.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startForeground(notificationId, notification);
        }
    }

    /**
     * The stored name labels the second track in modes 1 and 2 and defaults to "Qari 1".
     */
    private String getQariNamePref(String key) {
        SharedPreferences prefs = getSharedPreferences("QariName", MODE_PRIVATE);
        String restoredValue = prefs.getString(key, "Qari 1");
        return restoredValue;
    }

    /**
     * Index into qariResIds; the default 0 selects the first entry.
     */
    private int getQariVoicePref(String key) {
        SharedPreferences prefs = getSharedPreferences("QariVoice", MODE_PRIVATE);
        int restoredValue = prefs.getInt(key, 0);
        return restoredValue;
    }

    /**
     * Playlist mode read in onStartCommand: 0 (the default) plays six tracks, 1 plays four, 2
     * plays two.
     */
    private int getBgAudioPref(String key) {
        SharedPreferences prefs = getSharedPreferences("RadioBtnPositionBG", MODE_PRIVATE);
        int restoredValue = prefs.getInt(key, 0);
        return restoredValue;
    }

    /**
     * A value of 1 makes the completion listener restart from the first track after the last one;
     * any other value stops playback.
     */
    private int getRpAudioPref(String key) {
        SharedPreferences prefs = getSharedPreferences("RadioBtnPositionRP", MODE_PRIVATE);
        int restoredValue = prefs.getInt(key, 0);
        return restoredValue;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by started intents.
        return null;
    }

    @Override
    public void onCreate() {
        // The notification is created before audio focus is requested, so the service can go
        // foreground before playback begins.
        if (notificationManager == null) {createNotification();}
        requestAudioFocus();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Commands are ignored until createNotification has set the manager.
        if(notificationManager != null) {
            // Mode 0 example: six tracks, so the first counter reads "1/6".
            if (getBgAudioPref("bgAudio") == 0) {
                trackResIds = new int[] {RawIds.bismillah, RawIds.qari1, RawIds.qari2, RawIds.qari3, RawIds.qari4, RawIds.qari5};
                trackTitles = new String[] {"Bismillah", "Qari 1", "Qari 2", "Qari 3", "Qari 4", "Qari 5",};
            }
            int qariVoice = getQariVoicePref("Qari");
            // If the stored index is outside 0..4, modes 1 and 2 do not replace the arrays, and
            // any playlist from an earlier command stays in use.
            if (getBgAudioPref("bgAudio") == 1 && isValidQariIndex(qariVoice)) {
                trackResIds = new int[] {RawIds.bismillah, qariResIds[qariVoice], RawIds.urduTranslation, RawIds.englishTranslation};
                trackTitles = new String[] {"Bismillah", getQariNamePref("QariName"), "Urdu Translation", "English Translation"};
            }
            if (getBgAudioPref("bgAudio") == 2 && isValidQariIndex(qariVoice)) {
                trackResIds = new int[] {RawIds.bismillah, qariResIds[qariVoice]};
                trackTitles = new String[] {"Bismillah", getQariNamePref("QariName")};
            }
            // With no playlist ever built, the service tears itself down.
            if (trackResIds == null) {
                onDestroy();
                return START_NOT_STICKY;
            }
            appTitle = getResources().getString(StringResources.appTitle);
            trackCount = trackResIds.length;
            // The startforeground and play actions both toggle playback; the first one also fills
            // in the title and counter.
            if (intent.getAction().equals("com.islamic.customnotification.action.startforeground")){
                togglePlayback();
            } else if (intent.getAction().equals ("com.islamic.customnotification.action.prev")){
                // Example: at index 0, previous gives -1, which fails the bounds check, so the
                // index goes back to 0 and the current player keeps running.
                trackIndex = trackIndex - 1;
                if (isValidResIndex(trackIndex) && isValidTitleIndex(trackIndex)) {
                    stopPlayer();
                    // The old player is stopped and released before the new one is created, so
                    // only one player exists at a time.
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), trackResIds[trackIndex]);
                    if (mediaPlayer != null) {mediaPlayer.start();}
                    remoteViews.setTextViewText(ViewIds.trackTitle, "" + trackTitles[trackIndex]);
                    remoteViews.setTextViewText(ViewIds.trackCounter, trackIndex+1 + "/" + trackCount);
                    remoteViews.setImageViewResource(ViewIds.playButton, DrawableIds.pauseIcon);
                    setCompletionListener();
                    updateNotification();
                } else {
                    trackIndex = 0;
                }
            } else if (intent.getAction().equals ("com.islamic.customnotification.action.next")) {
                // Example: on the last of 4 tracks (index 3), next gives 4, which is out of range,
                // so the index returns to 3 and playback continues unchanged.
                trackIndex = trackIndex + 1;
                if (isValidResIndex(trackIndex) && isValidTitleIndex(trackIndex)) {
                    stopPlayer();
                    mediaPlayer = MediaPlayer.create(getApplicationContext(), trackResIds[trackIndex]);
                    if (mediaPlayer != null) {mediaPlayer.start();}
                    remoteViews.setTextViewText(ViewIds.trackTitle, "" + trackTitles[trackIndex]);
                    remoteViews.setTextViewText(ViewIds.trackCounter, trackIndex+1 + "/" + trackCount);
                    remoteViews.setImageViewResource(ViewIds.playButton, DrawableIds.pauseIcon);
                    setCompletionListener();
                    updateNotification();
                } else {
                    trackIndex = trackCount - 1;

                }
                // On the last track, the listener is set again on the current player so that its
                // completion goes to the end-of-list handling.
                if (trackIndex == trackCount - 1) {setCompletionListener();}
            } else if (intent.getAction().equals("com.islamic.customnotification.action.play")) {
                togglePlayback();
            } else if (intent.getAction().equals("com.islamic.customnotification.action.stopforeground")) {
                onDestroy();
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Creates the player lazily for the current index and toggles between pause and start. The
     * button icon always shows the opposite action: play while paused, pause while playing.
     */
    private void togglePlayback() {
        try {
            if (firstUpdate) {
                remoteViews.setTextViewText(ViewIds.trackTitle, trackTitles[0]);
                remoteViews.setTextViewText(ViewIds.trackCounter, trackIndex+1 + "/" + trackCount);
                firstUpdate = false;
            }
            // The player is null on the first toggle and after stopPlayer, so it is recreated here
            // for the current trackIndex.
            if (mediaPlayer == null && isValidResIndex(trackIndex)) {mediaPlayer = MediaPlayer.create(this.getApplicationContext(), trackResIds[trackIndex]);}
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                remoteViews.setImageViewResource(ViewIds.playButton, DrawableIds.playIcon);
            } else {
                if (mediaPlayer != null) {mediaPlayer.start();}
                remoteViews.setImageViewResource(ViewIds.playButton, DrawableIds.pauseIcon);
            }
            // Set after each toggle because a newly created player carries no listener.
            setCompletionListener();
            updateNotification();
        } catch (NullPointerException e) {
        }
    }

    /**
     * The listener belongs to one MediaPlayer instance, so it is set again on every new player to
     * keep auto-advance going.
     */
    private void setCompletionListener() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    trackIndex = trackIndex + 1;
                    // The counter is written before the bounds check; both end-of-list branches
                    // overwrite it.
                    remoteViews.setTextViewText(ViewIds.trackCounter, trackIndex+1 + "/" + trackCount);
                    if (isValidResIndex(trackIndex) && isValidTitleIndex(trackIndex)) {
                        // Example: with 4 tracks, finishing index 2 moves to 3 and plays it;
                        // finishing index 3 gives 4, which goes to the else branch.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), trackResIds[trackIndex]);
                        if (mediaPlayer != null) {mediaPlayer.start();}
                        remoteViews.setTextViewText(ViewIds.trackTitle, "" + trackTitles[trackIndex]);
                        setCompletionListener();
                    } else {
                        // The repeat preference decides between looping from the first track and
                        // stopping.
                        if(getRpAudioPref("RPAudio") == 1)
                        {
                            trackIndex = 0;
                            stopPlayer();
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), trackResIds[trackIndex]);
                            if (mediaPlayer != null) {mediaPlayer.start();}
                            remoteViews.setTextViewText(ViewIds.trackTitle, "" + trackTitles[trackIndex]);
                            remoteViews.setTextViewText(ViewIds.trackCounter, trackIndex+1 + "/" + trackCount);
                            remoteViews.setImageViewResource(ViewIds.playButton, DrawableIds.pauseIcon);
                            setCompletionListener();
                        }
                        else {
                            stopPlayer();
                            // Shows the finished position, for example "4/4", before trackIndex is
                            // reset to 0.
                            remoteViews.setTextViewText(ViewIds.trackCounter, trackIndex + "/" + trackCount);
                            remoteViews.setTextViewText(ViewIds.trackTitle, "Play Again");
                            remoteViews.setImageViewResource(ViewIds.playButton, DrawableIds.playIcon);
                            trackIndex = 0;
                            // Makes the next toggle write the first track's title over "Play
                            // Again".
                            firstUpdate = true;
                        }
                    }
                    updateNotification();
                }
            });
        }
    }

    /**
     * stopForeground(true) removes the foreground notification; the cancel calls clear anything
     * posted through notify.
     */
    private void releaseService() {
        stopForeground(true);
        stopSelf();
        if (notificationManager != null) {
            notificationManager.cancelAll();
            notificationManager.cancel(notificationId);
            Log.e("onDestroyCheck", "inside");
        }
    }

    /**
     * Before the notification is created, or without the permission, updates are skipped and only
     * logged.
     */
    private void updateNotification() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.e("onAppkill", "Missing notification permission");
            return;
        }
        if (notificationManager == null) {
            Log.e("onAppkill", "NotificationManager is null");
            return;
        }
        // Update the existing notification instead of creating a new one
        notificationManager.notify(notificationId, notification);
        Log.d("onAppkill", "Notification with ID " + notificationId + " notified");
    }

    private void requestAudioFocus() {
        // Requests lasting focus on the music stream with this service as the listener, so
        // onAudioFocusChange gets loss events.
        AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN );
    }

    /**
     * Setting the field to null lets togglePlayback and the handlers create a fresh player
     * afterwards.
     */
    private void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Called by the system and also directly from onStartCommand for the close action or an empty
     * playlist. It gives up audio focus, releases the player and stops the service.
     */
    @Override
    public void onDestroy() {
        Log.e("onAppkill", "onDestroy");
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        try {
            Log.e("onAppkill", "try");
            stopPlayer();
            releaseService();
            // Runs only if stopping and releasing completed without a NullPointerException.
            MainActivity.Companion.schedulePlayAllUpdate(true);
        } catch (NullPointerException e) {
            Log.e("onAppkill", "catch");
        }
        super.onDestroy();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only focus loss is handled. The player is paused, not released, so the play action
        // resumes from the same position.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Pause playback
            Log.e("onAppkill", "AUDIOFOCUS_LOSS_TRANSIENT");
            // The remoteViews check keeps the icon update from running before the layout exists.
            if (mediaPlayer != null && mediaPlayer.isPlaying() && remoteViews != null) {
                Log.e("onAppkill", "if mplayer is playing");
                mediaPlayer.pause();
                remoteViews.setImageViewResource(ViewIds.playButton, DrawableIds.playIcon);
                updateNotification();
            }
        }
    }
    /**
     * Each validator returns false while its array is null, so callers get a false result instead
     * of an exception.
     */
    private Boolean isValidResIndex(int index) {
        if (trackResIds != null) {
            return index >= 0 && index < trackResIds.length;
        }
        return false;
    }
    /**
     * Checked together with isValidResIndex before a title is read, so both parallel arrays cover
     * the index.
     */
    private Boolean isValidTitleIndex(int index) {
        if (trackTitles != null) {
            return index >= 0 && index < trackTitles.length;
        }
        return false;
    }
    /**
     * Guards the qariResIds lookup against a stored QariVoice value that is negative or greater
     * than 4.
     */
    private Boolean isValidQariIndex(int index) {
        if (qariResIds != null) {
            return index >= 0 && index < qariResIds.length;
        }
        return false;
    }
}
