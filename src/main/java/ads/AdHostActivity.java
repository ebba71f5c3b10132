package ads;

/** A screen that shows an interstitial through AdManager and goes on once the ad is over. */
public interface AdHostActivity {
    void onAdFinished();
}
