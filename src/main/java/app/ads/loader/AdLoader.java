/*
 * Starts ad loads from the static load method. The context is first passed to Af.a, then two flag
 * checks choose between queuing an AdLoadTask on a background executor and doing the same bo
 * construction inline on the caller's thread. Instances only forward response-info queries to
 * their delegate.
 */
package app.ads.loader;

import ads.AdConfig;
import com.google.android.gms.ads.AdRequest;

import android.content.Context;

import internal.FlagStore;
import internal.LoaderDelegate;

import com.google.android.gms.internal.ads.Af;
import com.google.android.gms.internal.ads.Ag;
import com.google.android.gms.internal.ads.bo;

public class AdLoader {

    private final LoaderDelegate delegate;

    public AdLoader(LoaderDelegate delegate) {
        this.delegate = delegate;
    }

    public static void load(
        Context context,
        AdConfig adConfig,
        AdRequest request,
        LoadCallback callback) {
        // The public entry point always passes a null ad unit id.
        dispatchLoad(context, adConfig, request, null, callback);
    }

    private static void dispatchLoad(
        Context context,
        AdConfig adConfig,
        AdRequest request,
        String adUnitIdParam,
        LoadCallback callback) {
        Af.a(context);
        // When both flags are enabled, loading runs on a background executor
        if ((Boolean) Ag.j.e()
            && ((Boolean) FlagStore.registry().get(Af.bb))) {
            util.BackgroundExecutors.background.execute(new AdLoadTask(context, adConfig, request, adUnitIdParam, callback));
        } else {
            new bo(
                context,
                adConfig,
                request == null ? null : request.getRequestData(),
                adUnitIdParam)
                .b(callback);
        }
    }

    /**
     * Returns whatever the delegate returns.
     */
    public String getResponseInfo() {
        return delegate.getResponseInfo();
    }
}
