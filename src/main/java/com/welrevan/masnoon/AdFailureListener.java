/*
 * Load-failure callback registered by MainLayout.loadNativeAd. onAdFailedToLoad logs the error's code and
 * message as two error-level entries tagged MainLayout.
 */
package com.welrevan.masnoon;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import android.util.Log;

public final class AdFailureListener extends AdListener {

    AdFailureListener() {}

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        String message = "native code =  " + loadAdError.getCode();
        Log.e("MainLayout", message);
        message = "native msg =  " + loadAdError.getMessage();
        Log.e("MainLayout", message);
    }
}
