package app;

import com.welrevan.masnoon.R;

/** Colour ids, as aapt generates them in R. */
public final class ColorIds {
    public static final int notificationColor = R.color.notificationColor;
}
