/*
 * Mirrors string ids from R as constants: the display texts, the share chooser title and the three
 * ad unit ids.
 */
package app;

import com.welrevan.masnoon.R;

/** String ids, as aapt generates them in R. */
public final class StringResources {
    public static final int appTitle = R.string.appTitle;
    public static final int bannerAdUnitId = R.string.bannerAdUnitId;
    public static final int nativeAdUnitId = R.string.nativeAdUnitId;
    /**
     * AdManager.loadInterstitial resolves this id with getString and passes the resulting text to
     * AdConfig as the interstitial unit id.
     */
    public static final int interstitialAdUnitId = R.string.interstitialAdUnitId;
    public static final int shareChooserTitle = R.string.shareChooserTitle;
    public static final int bismillahText = R.string.bismillahText;
    public static final int arabicText = R.string.arabicText;
    public static final int urduText = R.string.urduText;
    public static final int englishText = R.string.englishText;
}
