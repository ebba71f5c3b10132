package ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.StringResources
import app.ads.loader.AdLoader
import app.ads.loader.LoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

/** Starts the ads SDK and keeps one interstitial ready for the screens that show it on leaving. */
object AdManager {
    @Volatile private var interstitial: AdLoader? = null
    private var loading = false

    fun initialize(context: Context) {
        MobileAds.initialize(context) {}
    }

    fun loadInterstitial(context: Context) {
        if (interstitial != null || loading) return
        loading = true
        val config = AdConfig(context.getString(StringResources.interstitialAdUnitId))
        AdLoader.load(
            context.applicationContext,
            config,
            AdRequest.Builder().build(),
            object : LoadCallback() {
                override fun onSuccess(loader: AdLoader) {
                    interstitial = loader
                    loading = false
                }

                override fun onFailure(error: String) {
                    loading = false
                }
            },
        )
    }

    fun isInterstitialLoaded(): Boolean = interstitial != null

    // The stand-in SDK has no ad screen: the ad counts as shown, and it closes as soon as the
    // caller's current step is over, as the SDK's dismissal callback would.
    fun showInterstitial(activity: Activity) {
        interstitial ?: return
        interstitial = null
        Handler(Looper.getMainLooper()).post {
            (activity as? AdHostActivity)?.onAdFinished()
            loadInterstitial(activity)
        }
    }
}
