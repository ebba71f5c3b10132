/*
 * Mirrors layout ids from the generated R class as constants. TextSizeBinding.inflate, for one,
 * inflates textSize through this class rather than through R.
 */
package app;

import com.welrevan.masnoon.R;

/** Layout ids, as aapt generates them in R. */
public final class LayoutIds {
    public static final int dialog = R.layout.dialog;
    public static final int player = R.layout.player;
    public static final int options = R.layout.options;
    public static final int nativeAdSmall = R.layout.native_ad_small;
    public static final int nativeAdLarge = R.layout.native_ad_large;
    public static final int textSize = R.layout.text_size;
    public static final int notificationLayout = R.layout.notification_layout;
}
