/*
 * Wraps the User Messaging Platform consent state in one app-wide instance, built lazily by
 * getInstance. gatherConsent refreshes the consent information from an activity, shows a form if
 * one is required and then reports back once. canRequestAds and isPrivacyOptionsRequired read the
 * state that the refresh leaves behind.
 */
package consent

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/** Gathers the user's consent for ads through the User Messaging Platform, once per app. */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    /**
     * Fetched once with the constructor's context. Every query and update goes through this one
     * object.
     */
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    fun isPrivacyOptionsRequired(): Boolean =
        consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /** Updates the consent information, shows the consent form when one is required, then calls back. */
    fun gatherConsent(activity: Activity, listener: OnConsentGatheringCompleteListener) {
        val params = ConsentRequestParameters.Builder().build()
        // Exactly one of the two callbacks runs, and each ends in the listener, so the listener is
        // called once per gatherConsent. It receives the form error (null when the form step had
        // none) or the request error.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // Runs only after the update succeeds, because whether a form is required depends
                // on the refreshed information. When no form is required, none is shown and the
                // listener is still called.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    listener.consentGatheringComplete(formError)
                }
            },
            { requestError -> listener.consentGatheringComplete(requestError) },
        )
    }

    companion object {
        @Volatile private var instance: GoogleMobileAdsConsentManager? = null

        /**
         * Double-checked locking. The volatile read skips the lock once the instance exists, and
         * the second check inside synchronized stops two racing first calls from building two
         * instances. Only the first call's context is used; later contexts are ignored.
         */
        fun getInstance(context: Context): GoogleMobileAdsConsentManager =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
            }
    }
}
