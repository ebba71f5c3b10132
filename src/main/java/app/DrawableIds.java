/*
 * Mirrors drawable ids from the generated R class as public constants, so other packages reach the
 * play, pause, stop and notification images through this one class.
 */
package app;

import com.welrevan.masnoon.R;

/** Drawable ids, as aapt generates them in R. */
public final class DrawableIds {
    public static final int playAll = R.drawable.play_all;
    public static final int stop = R.drawable.stop;
    public static final int play = R.drawable.play;
    public static final int pause = R.drawable.pause;
    public static final int notificationIcon = R.drawable.notification_icon;
    public static final int playIcon = R.drawable.play_icon;
    public static final int pauseIcon = R.drawable.pause_icon;
}
