/*
 * Stand-in for the Google Mobile Ads SDK's native ad loader. With no ad server to ask, a load
 * answers on the main thread with a test ad made for the ad unit and request it was given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The real SDK asks Google's ad server. This stub answers on the main looper with a fixed test
     * ad, or fails with code 1 for an empty or null unit id.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.adUnitId == null || builder.adUnitId.isEmpty()) {
                builder.adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
                return;
            }
            boolean video = builder.options != null && builder.options.c() != null;
            NativeAd ad = new NativeAd(
                    "Test ad", "A test ad for " + builder.adUnitId, "Open", "Free", "Store", 4.5,
                    "Test advertiser", new NativeAd.Image(new ColorDrawable(0xFF1565C0)),
                    new MediaContent(video));
            if (builder.nativeListener != null) {
                builder.nativeListener.onNativeAdLoaded(ad);
            }
            builder.adListener.onAdLoaded();
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private NativeAdOptions options;
        private AdListener adListener = new AdListener() {};

        /**
         * The context is ignored in this stub.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
