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

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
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
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import consent.GoogleMobileAdsConsentManager;

import app.StringResources;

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
     * Built by LazyKt.lazy from a supplier that creates the manager with AppUpdateManagerFactory.create(this).
     * getAppUpdateManager reads it through getValue() and casts it to AppUpdateManager.
     */
    private final Lazy appUpdateManager;

    @Override
    public OnBackInvokedDispatcher getOnBackInvokedDispatcher() {
        return super.getOnBackInvokedDispatcher();
    }

    public MainLayout() {
        super();

        appUpdateManager = LazyKt.lazy(new Function0() {
            @Override
            public final AppUpdateManager invoke() {
                return AppUpdateManagerFactory.create(MainLayout.this);
            }
        });

    }

    /**
     * Registers a callback on the task returned by the manager's getAppUpdateInfo(). That callback passes the
     * task result to the listener made by createUpdateInfoListener.
     */
    private void checkForAppUpdate() {
        final Task task = getAppUpdateManager().getAppUpdateInfo();
        final Function1 updateInfoListener = createUpdateInfoListener();

        task.addOnSuccessListener((result) -> {
            invokeUpdateInfoListener(updateInfoListener, result);
        });
    }

    /**
     * Goes through invoke, which casts the result to AppUpdateInfo. A result of any other type throws
     * ClassCastException.
     */
    private static void invokeUpdateInfoListener(Function1 function, Object result) {
        function.invoke(result);
    }

    private Function1 createUpdateInfoListener() {
        return (new Function1() {
            public final void invoke(AppUpdateInfo updateInfo) {
                // The update flow starts only when an update is available and a flexible update is
                // allowed. It is tagged with updateRequestCode (1001), and its options ask for a
                // flexible update.
                if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        getAppUpdateManager().startUpdateFlowForResult(
                                updateInfo,
                                MainLayout.this,
                                AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),
                                updateRequestCode);
                    } catch (IntentSender.SendIntentException e) {
                        Log.e("MainLayout", "update flow not started", e);
                    }
                }

            }

            // Adapts the generic function interface: invoke(Object) casts its argument, runs invoke, and
            // returns Unit.INSTANCE as the unit result.
            @Override
            public Object invoke(Object value) {
                invoke((AppUpdateInfo) value);
                return Unit.INSTANCE;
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

    private final AppUpdateManager getAppUpdateManager() {
        return (AppUpdateManager) this.appUpdateManager.getValue();
    }

    private final void initializeMobileAds() {
        // getAndSet returns the previous value, so only the first caller sees false and continues.
        // Later callers return at once, so MobileAds.initialize and the ad load run at most once per
        // activity instance.
        if (this.mobileAdsInitialized.getAndSet(true)) {
            return;
        }

        // The native ad is requested only from this completion callback, so no load starts before
        // MobileAds.initialize reports back.
        MobileAds.initialize(this, status -> loadNativeAd());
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
        adBinding.headlineText.setText(nativeAd.getHeadline());
        MediaContent content = nativeAd.getMediaContent();
        if (content != null) {
            adBinding.mediaView.setMediaContent(content);
        }

        if (nativeAd.getBody() == null) {
            adBinding.bodyText.setVisibility(View.INVISIBLE);
        } else {
            adBinding.bodyText.setVisibility(View.VISIBLE);
            adBinding.bodyText.setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adBinding.callToActionButton.setVisibility(View.INVISIBLE);
        } else {
            adBinding.callToActionButton.setVisibility(View.VISIBLE);
            adBinding.callToActionButton.setText(nativeAd.getCallToAction());
        }

        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adBinding.iconImage.setVisibility(View.GONE);
        } else {
            NativeAd.Image currentIcon = nativeAd.getIcon();
            adBinding.iconImage.setImageDrawable(currentIcon != null ? currentIcon.getDrawable() : null);
            adBinding.iconImage.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adBinding.priceText.setVisibility(View.INVISIBLE);
        } else {
            adBinding.priceText.setVisibility(View.VISIBLE);
            adBinding.priceText.setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adBinding.storeText.setVisibility(View.INVISIBLE);
        } else {
            adBinding.storeText.setVisibility(View.VISIBLE);
            adBinding.storeText.setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adBinding.ratingBar.setVisibility(View.INVISIBLE);
        } else {
            RatingBar ratingBar = adBinding.ratingBar;
            Double rating = nativeAd.getStarRating();
            ratingBar.setRating((float) rating.doubleValue());
            adBinding.ratingBar.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adBinding.advertiserText.setVisibility(View.INVISIBLE);
        } else {
            adBinding.advertiserText.setText(nativeAd.getAdvertiser());
            adBinding.advertiserText.setVisibility(View.VISIBLE);
        }

        // Attached only after all asset views are registered and filled, so the ad is bound to the
        // final views.
        nativeAdView.setNativeAd(nativeAd);
        MediaContent mediaContent = nativeAd.getMediaContent();

        // The controller is read only when media content exists. The lifecycle listener is
        // attached only when mediaContent.hasVideoContent() is true.
        VideoController videoController = mediaContent != null ? mediaContent.getVideoController() : null;
        if (videoController != null) {

            if (mediaContent.hasVideoContent()) {
                videoController.setVideoLifecycleCallbacks(new VideoLifecycleListener());
            }
        }
    }

    /**
     * Reads the ad unit id from resources and sends successful loads to onNativeAdLoaded and
     * failures to AdFailureListener. The options carry video options built with setStartMuted(true). It then
     * issues a single load with a fresh request built by AdRequest.Builder.
     */
    private final void loadNativeAd() {
        String adUnitId = this.getResources().getString(StringResources.nativeAdUnitId);
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        builder.forNativeAd(loadedAd -> onNativeAdLoaded(this, loadedAd));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdFailureListener()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private static final void onNativeAdLoaded(MainLayout layout, NativeAd loadedAd) {
        if (!layout.isDestroyed() && !layout.isFinishing() && !layout.isChangingConfigurations()) {
            // Any previously shown ad is released through destroy() before the new one is stored, so at
            // most one ad is held. onDestroy releases the last one.
            NativeAd previousAd = layout.nativeAd;
            if (previousAd != null) {
                previousAd.destroy();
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
            loadedAd.destroy();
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
                        // Calls the update manager's completeUpdate() and then clears the guard flag.
                        getAppUpdateManager().completeUpdate();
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
            ad.destroy();
        }
        Log.e("onAppkill", "onDestroyMain");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so an update that finished downloading in the
        // background leads to the restart prompt.
        final Task task = this.getAppUpdateManager().getAppUpdateInfo();
        final Function1 updateStateListener = createUpdateStateListener();
        task.addOnSuccessListener((result -> {
            invokeUpdateStateListener(updateStateListener, result);
        }));

    }

    /**
     * Same pass-through as invokeUpdateInfoListener; a result that is not an AppUpdateInfo fails the cast
     * inside invoke.
     */
    private static void invokeUpdateStateListener(Function1 function, Object result) {
        function.invoke(result);
    }

    private void handleBackNavigation() {
        // A back press never finishes the screen directly. Only the dialog's Exit button does.
        this.showRateDialog();
    }

    private Function1 createUpdateStateListener() {
        return (new Function1() {
            public final void invoke(AppUpdateInfo updateInfo) {
                // The update has been downloaded.
                if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    showRestartDialog();
                }
            }

            @Override
            public Object invoke(Object value) {
                invoke((AppUpdateInfo) value);
                return Unit.INSTANCE;
            }
        });
    }
}
