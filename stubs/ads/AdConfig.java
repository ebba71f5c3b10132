/* Stand-in for the ads SDK's interstitial settings: the ad unit to load for. */
package ads;

public final class AdConfig {
    private final String adUnitId;

    public AdConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
