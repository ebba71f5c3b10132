/*
 * Stand-in for the ads SDK's interstitial load request. With no ad server to ask, it answers with a
 * test interstitial for the ad unit it was given, or else the config's.
 */
package com.google.android.gms.internal.ads;

import ads.AdConfig;

import android.content.Context;

import app.ads.loader.AdLoader;
import app.ads.loader.LoadCallback;

import internal.RequestData;

public final class bo {
    private final AdConfig adConfig;
    private final RequestData requestData;
    private final String adUnitId;

    public bo(Context context, AdConfig adConfig, RequestData requestData, String adUnitId) {
        this.adConfig = adConfig;
        this.requestData = requestData;
        this.adUnitId = adUnitId;
    }

    public void b(LoadCallback callback) {
        String unit = adUnitId != null ? adUnitId : adConfig == null ? null : adConfig.getAdUnitId();
        if (unit == null || unit.isEmpty()) {
            callback.onFailure("No ad unit id");
            return;
        }
        String info = "Test interstitial for " + unit + (requestData == null ? ", no request" : "");
        callback.onSuccess(new AdLoader(() -> info));
    }
}
