/*
 * Shared helpers for the Robolectric tests. register() gives ShadowMediaPlayer a fake duration for
 * every raw sound, so players prepare and tests can tell tracks apart by duration. The other
 * helpers run or advance the main looper and read which resource an ImageView's drawable came
 * from.
 */
package com.welrevan.masnoon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import app.RawIds;

import java.time.Duration;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Tells the host the length of each recording, and helps the tests read and wait on the screens. */
final class Media {
    static final int[] SOUNDS = {RawIds.qari1, RawIds.qari2, RawIds.qari3, RawIds.qari4, RawIds.qari5,
        RawIds.bismillah, RawIds.urduTranslation, RawIds.englishTranslation};

    private Media() {}

    static int duration(int resId) {
        for (int i = 0; i < SOUNDS.length; i++) {
            if (SOUNDS[i] == resId) {
                // Each sound gets a distinct length of 1000 ms plus 100 ms per index. For example,
                // qari1 is 1000, bismillah (index 5) is 1500 and englishTranslation is 1700.
                return 1000 + 100 * i;
            }
        }
        throw new IllegalArgumentException("not a sound: " + resId);
    }

    static void register() {
        for (int resId : SOUNDS) {
            // Media info is keyed by the android.resource URI built from the package name and the
            // numeric resource id.
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://com.welrevan.masnoon/" + resId),
                    new ShadowMediaPlayer.MediaInfo(duration(resId), 0));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // This advances the looper clock as well as running due tasks, so MediaPlayer completion
        // callbacks fire once the fake duration has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
