/*
 * Holds one load request's inputs so that a later run, on whatever thread executes it, makes the
 * same bo construction and b(callback) call that AdLoader otherwise makes inline; request data is
 * read only when run executes.
 */
package app.ads.loader;

import ads.AdConfig;
import com.google.android.gms.ads.AdRequest;

import android.content.Context;

import internal.RequestData;

import com.google.android.gms.internal.ads.bo;

public final class AdLoadTask implements Runnable {

    public final AdConfig adConfig;
    public final Context context;
    public final AdRequest provider;
    public final String adUnitId;
    public final LoadCallback callback;

    public AdLoadTask(
        Context context,
        AdConfig adConfig,
        AdRequest provider,
        String adUnitId,
        LoadCallback callback) {
        this.context = context;
        this.adConfig = adConfig;
        this.provider = provider;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null request is allowed and passes null request data on.
        RequestData requestData = provider == null ? null : provider.getRequestData();
        new bo(
            context,
            adConfig,
            requestData,
            adUnitId)
            .b(callback);
    }
}
