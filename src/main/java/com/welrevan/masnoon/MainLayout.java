/*
 * Entry screen that shows a dialog layout with OK and cancel buttons, a slot for a native ad, and
 * in-app update handling. onCreate inflates the binding and starts consent gathering. Once ads may
 * be requested, consent gathering initializes MobileAds a single time, and that initialization's
 * callback loads a native ad into binding.frameLayout. Back presses are intercepted to show a rate
 * dialog. Update info is checked in onCreate to possibly start an update flow, and again in every
 * onResume to offer a restart once an update is downloaded. The ad currently shown is kept in
 * nativeAd and released when it is replaced or when the activity is destroyed.
 */
package com.welrevan.masnoon;

import P1.l_2;

import Q1.b_2;

import R2.h_2;
import R2.s_2;

import U0.f_2;
import U0.n_2;
import U0.w_2;
import U0.x_2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.DialogBinding;
import app.ui.binding.NativeAdSmallBinding;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import consent.GoogleMobileAdsConsentManager;

import resources.StringResources;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MainLayout extends AppCompatActivity {
    private GoogleMobileAdsConsentManager consentManager;
    /**
     * Shared guard for initializeMobileAds. That method can be reached both from the consent
     * callback and from the direct check in initConsentManager.
     */
    private final AtomicBoolean mobileAdsInitialized = new AtomicBoolean(false);
    private NativeAd nativeAd;
    private DialogBinding binding;
    /**
     * Created in the instance initializer and enabled from the start. After onCreate registers it,
     * every back press shows the rate dialog instead of closing the screen.
     */
    private final OnBackPressedCallback backPressCallback;
    private final int updateRequestCode = 1001;
    /**
     * Stops restart dialogs from stacking, because onResume can query update state many times.
     * Either button or a dismissal resets it.
     */
    private boolean updateDialogShowing = false;

    {
        backPressCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackNavigation();
            }
        };
    }

    /**
     * Built by h_2.a from a supplier that creates the manager with Q1.c_2.a(this).
     * getAppUpdateManager reads it through getValue() and casts it to b_2.
     */
    private final R2.g_2 appUpdateManager;

    @Override
    public OnBackInvokedDispatcher getOnBackInvokedDispatcher() {
        OnBackInvokedDispatcher dispatcher = super.getOnBackInvokedDispatcher();
        return dispatcher;
    }

    public MainLayout() {
        super();

        appUpdateManager = h_2.a(new d3.a_2() {
            @Override
            public final b_2 a() {
                return Q1.c_2.a(MainLayout.this);
            }
        });

    }

    /**
     * Registers a callback on the task returned by the manager's c(). That callback passes the
     * task result to the listener made by createUpdateInfoListener.
     */
    private void checkForAppUpdate() {
        final l_2 task = getAppUpdateManager().c();
        final d3.l_2 updateInfoListener = createUpdateInfoListener();

        task.f((result) -> {
            invokeUpdateInfoListener(updateInfoListener, result);
        });
    }

    /**
     * Goes through l, which casts the result to Q1.a_2. A result of any other type throws
     * ClassCastException.
     */
    private static void invokeUpdateInfoListener(d3.l_2 function, Object result) {
        function.l(result);
    }

    private d3.l_2 createUpdateInfoListener() {
        return (new d3.l_2() {
            public final void invoke(Q1.a_2 updateInfo) {
                // The update flow starts only when d() is 2 and b(0) is true. It is tagged with
                // updateRequestCode (1001), and its options come from Q1.d_2.d(0).
                if (updateInfo.d() == 2 && updateInfo.b(0)) {
                    getAppUpdateManager().a(
                            updateInfo,
                            MainLayout.this,
                            Q1.d_2.d(0).a(),
                            updateRequestCode);
                }

            }

            // Adapts the generic function interface: l casts its argument, runs invoke, and
            // returns s_2.a as the unit result.
            @Override
            public Object l(Object value) {
                invoke((Q1.a_2) value);
                return s_2.a;
            }
        });
    }

    /**
     * Shown on every back press. The positive button, labelled Exit, finishes the activity. The
     * negative button, labelled Rate us, opens the store listing. Cancelling the dialog leaves the
     * screen open.
     */
    private final void showRateDialog() {
        AlertDialog.Builder alertDialog = (new AlertDialog.Builder(this));
        alertDialog.setTitle("Rate us");
        alertDialog.setMessage("Please share your experience and rate us. Your feedback and suggestions are highly appreciated.");
        alertDialog.setPositiveButton("Exit", (new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface di, int i) {
                finish();
            }
        }));
        alertDialog.setNegativeButton("Rate us", (new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface di, int i) {
                try {
                    String currentPackageName = getPackageName();
                    // If no app can handle the market URI, startActivity throws
                    // ActivityNotFoundException. The empty catch swallows it, so the dialog just
                    // closes.
                    MainLayout.this.startActivity((new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + currentPackageName))));
                } catch (Exception exception) {

                }
            }
        }));
        alertDialog.create().show();
    }

    private final b_2 getAppUpdateManager() {
        return (b_2) this.appUpdateManager.getValue();
    }

    private final void initializeMobileAds() {
        // getAndSet returns the previous value, so only the first caller sees false and continues.
        // Later callers return at once, so MobileAds.a and the ad load run at most once per
        // activity instance.
        if (this.mobileAdsInitialized.getAndSet(true)) {
            return;
        }

        // The native ad is requested only from this completion callback, so no load starts before
        // MobileAds.a reports back.
        MobileAds.a(this, status -> loadNativeAd());
    }

    private static final void onOkButtonClicked(MainLayout layout, View view) {
        // Starts MainActivity without finishing this screen, so going back from there returns
        // here.
        layout.startActivity((new Intent(layout, MainActivity.class)));
    }

    private static final void onCancelButtonClicked(MainLayout layout, View view) {
        layout.openMarketPage();
    }

    /**
     * Registers every asset view with the NativeAdView, fills them, and only then attaches the ad.
     * A missing text, price, store, rating or advertiser asset sets its view to INVISIBLE, which
     * keeps its space. A missing icon uses GONE, which collapses its space.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdSmallBinding adBinding) {
        NativeAdView nativeAdView = adBinding.nativeAdView;
        nativeAdView.setMediaView(adBinding.mediaView);
        nativeAdView.setHeadlineView(adBinding.headlineText);
        nativeAdView.setBodyView(adBinding.bodyText);
        nativeAdView.setCallToActionView(adBinding.callToActionButton);
        nativeAdView.setIconView(adBinding.iconImage);
        nativeAdView.setPriceView(adBinding.priceText);
        nativeAdView.setStarRatingView(adBinding.ratingBar);
        nativeAdView.setStoreView(adBinding.storeText);
        nativeAdView.setAdvertiserView(adBinding.advertiserText);
        adBinding.headlineText.setText(nativeAd.e());
        n_2 content = nativeAd.g();
        if (content != null) {
            adBinding.mediaView.setMediaContent(content);
        }

        if (nativeAd.c() == null) {
            adBinding.bodyText.setVisibility(View.INVISIBLE);
        } else {
            adBinding.bodyText.setVisibility(View.VISIBLE);
            adBinding.bodyText.setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adBinding.callToActionButton.setVisibility(View.INVISIBLE);
        } else {
            adBinding.callToActionButton.setVisibility(View.VISIBLE);
            adBinding.callToActionButton.setText(nativeAd.d());
        }

        NativeAd.b_2 icon = nativeAd.f();
        if (icon == null) {
            adBinding.iconImage.setVisibility(View.GONE);
        } else {
            NativeAd.b_2 currentIcon = nativeAd.f();
            adBinding.iconImage.setImageDrawable(currentIcon != null ? currentIcon.a() : null);
            adBinding.iconImage.setVisibility(View.VISIBLE);
        }

        if (nativeAd.h() == null) {
            adBinding.priceText.setVisibility(View.INVISIBLE);
        } else {
            adBinding.priceText.setVisibility(View.VISIBLE);
            adBinding.priceText.setText(nativeAd.h());
        }

        if (nativeAd.k() == null) {
            adBinding.storeText.setVisibility(View.INVISIBLE);
        } else {
            adBinding.storeText.setVisibility(View.VISIBLE);
            adBinding.storeText.setText(nativeAd.k());
        }

        if (nativeAd.j() == null) {
            adBinding.ratingBar.setVisibility(View.INVISIBLE);
        } else {
            RatingBar ratingBar = adBinding.ratingBar;
            Double rating = nativeAd.j();
            ratingBar.setRating((float) rating.doubleValue());
            adBinding.ratingBar.setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adBinding.advertiserText.setVisibility(View.INVISIBLE);
        } else {
            adBinding.advertiserText.setText(nativeAd.b());
            adBinding.advertiserText.setVisibility(View.VISIBLE);
        }

        // Attached only after all asset views are registered and filled, so the ad is bound to the
        // final views.
        nativeAdView.setNativeAd(nativeAd);
        n_2 mediaContent = nativeAd.g();

        // The controller is read only when media content exists. The lifecycle listener is
        // attached only when mediaContent.c() is true.
        w_2 videoController = mediaContent != null ? mediaContent.getVideoController() : null;
        if (videoController != null) {

            if (mediaContent.c()) {
                videoController.a(new VideoLifecycleListener());
            }
        }
    }

    /**
     * Reads the ad unit id from resources and sends successful loads to onNativeAdLoaded and
     * failures to AdFailureListener. The options carry video options built with b(true). It then
     * issues a single load with a fresh request built by g_2.a_2.
     */
    private final void loadNativeAd() {
        String adUnitId = this.getResources().getString(StringResources.nativeAdUnitId);
        f_2.a_2 builder = new f_2.a_2(this, adUnitId);
        builder.b(loadedAd -> onNativeAdLoaded(this, loadedAd));
        x_2 videoOptions = new x_2.a_2().b(true).a();
        com.google.android.gms.ads.nativead.b_2 adOptions =
                new com.google.android.gms.ads.nativead.b_2.a_2().h(videoOptions).a();
        builder.d(adOptions);
        f_2 adLoader = builder.c(new AdFailureListener()).a();
        adLoader.a(new U0.g_2.a_2().g());
    }

    private static final void onNativeAdLoaded(MainLayout layout, NativeAd loadedAd) {
        if (!layout.isDestroyed() && !layout.isFinishing() && !layout.isChangingConfigurations()) {
            // Any previously shown ad is released through a() before the new one is stored, so at
            // most one ad is held. onDestroy releases the last one.
            NativeAd previousAd = layout.nativeAd;
            if (previousAd != null) {
                previousAd.a();
            }
            layout.nativeAd = loadedAd;

            // A fresh ad view is inflated for each loaded ad. Clearing frameLayout first keeps
            // only the newest ad view on screen.
            NativeAdSmallBinding adBinding = NativeAdSmallBinding.inflate(layout.getLayoutInflater());
            layout.populateNativeAdView(loadedAd, adBinding);
            layout.binding.frameLayout.removeAllViews();
            layout.binding.frameLayout.addView(adBinding.getRoot());
        } else {
            // The screen is going away, so the ad is not shown.
            loadedAd.a();
        }
    }

    /**
     * Uses the same store intent as the rate dialog. It is the cancel button's action, and
     * failures are swallowed silently.
     */
    private final void openMarketPage() {
        try {
            String currentPackageName = this.getPackageName();
            this.startActivity(new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + currentPackageName)));
        } catch (Exception ignored) {

        }

    }

    /**
     * Gets the consent manager through Companion.getInstance with the application context. The
     * check after gatherConsent lets ads start without waiting for its callback when requests are
     * already allowed, and the AtomicBoolean makes reaching initializeMobileAds from both paths
     * harmless.
     */
    private final void initConsentManager() {
        GoogleMobileAdsConsentManager.Companion companion = GoogleMobileAdsConsentManager.Companion;
        Context context = this.getApplicationContext();
        this.consentManager = companion.getInstance(context);

        // consentError is never inspected. The callback only rechecks canRequestAds and, when
        // privacy options are required, rebuilds the options menu.
        this.consentManager.gatherConsent(this, consentError -> {
            if (consentManager.canRequestAds()) {
                Log.e("consentTest", "if 1");
                MainLayout.this.initializeMobileAds();
            }

            if (consentManager.isPrivacyOptionsRequired()) {
                MainLayout.this.invalidateOptionsMenu();
            }
        });

        if (this.consentManager.canRequestAds()) {
            Log.e("consentTest", "if 2");
            this.initializeMobileAds();
        }

    }

    private final void showRestartDialog() {
        // Returns early while a restart dialog is already on screen.
        if (updateDialogShowing) return;

        AlertDialog alertDialog = (new AlertDialog.Builder(this))
                .setTitle("Update Downloaded")
                .setMessage("Please restart the app to apply the update changes")
                .setPositiveButton("Restart", (new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface di, int i) {
                        // Calls the update manager's b() and then clears the guard flag.
                        getAppUpdateManager().b();
                        updateDialogShowing = false;
                    }
                }))
                .setNegativeButton("Later", (new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface di, int i) {
                        updateDialogShowing = false;

                    }
                }))
                .create();
        // The dialog is shown only while the activity is alive. Otherwise the flag stays false, so
        // a later onResume can try again.
        if (!isFinishing() && !isDestroyed()) {
            alertDialog.setOnDismissListener((new DialogInterface.OnDismissListener() {
                public final void onDismiss(DialogInterface it) {
                    updateDialogShowing = false;
                }
            }));

            updateDialogShowing = true;
            alertDialog.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before consent gathering starts, because onNativeAdLoaded writes into
        // binding.frameLayout.
        this.binding = DialogBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());

        this.initConsentManager();
        // Tied to this activity as lifecycle owner, so the callback is removed when the activity
        // is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, this.backPressCallback);
        this.binding.okButton.setOnClickListener(view -> onOkButtonClicked(this, view));
        this.binding.cancelButton.setOnClickListener(view -> onCancelButtonClicked(this, view));
        this.checkForAppUpdate();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad still on screen; earlier ads were already released when they were
        // replaced.
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            ad.a();
        }
        Log.e("onAppkill", "onDestroyMain");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so an update that finished downloading in the
        // background leads to the restart prompt.
        final l_2 task = this.getAppUpdateManager().c();
        final d3.l_2 updateStateListener = createUpdateStateListener();
        task.f((result -> {
            invokeUpdateStateListener(updateStateListener, result);
        }));

    }

    /**
     * Same pass-through as invokeUpdateInfoListener; a result that is not a Q1.a_2 fails the cast
     * inside l.
     */
    private static void invokeUpdateStateListener(d3.l_2 function, Object result) {
        function.l(result);
    }

    private void handleBackNavigation() {
        // A back press never finishes the screen directly. Only the dialog's Exit button does.
        this.showRateDialog();
    }

    private d3.l_2 createUpdateStateListener() {
        return (new d3.l_2() {
            public final void invoke(Q1.a_2 updateInfo) {
                // Status 11: the update has been downloaded.
                if (updateInfo.a() == 11) {
                    showRestartDialog();
                }
            }

            @Override
            public Object l(Object value) {
                invoke((Q1.a_2) value);
                return s_2.a;
            }
        });
    }
}
