/*
 * Load-failure callback registered by MainLayout.loadNativeAd. g logs the error's a() code and c()
 * message as two error-level entries tagged MainLayout.
 */
package com.welrevan.masnoon;

import U0.d_2;
import U0.m_2;

import android.util.Log;

public final class AdFailureListener extends d_2 {

    AdFailureListener() {}

    @Override
    public void g(m_2 loadAdError) {
        String message = "native code =  " + loadAdError.a();
        Log.e("MainLayout", message);
        message = "native msg =  " + loadAdError.c();
        Log.e("MainLayout", message);
    }
}
