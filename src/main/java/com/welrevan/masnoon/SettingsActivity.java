/*
 * Settings screen with four radio groups (font, qari, background audio, RP audio on/off) whose
 * choices persist as small ints in four separate SharedPreferences files. onCreate restores each
 * group through the *ToId mappers and wires three buttons: save writes the checked ids back
 * through the *FromId mappers, reset checks and stores the defaults at once, and back leaves
 * without saving. Leaving shows a loaded AdManager interstitial, after which onAdFinished finishes
 * the activity; with none loaded it finishes at once. A native ad loads in parallel into
 * frameLayout while a shimmer placeholder runs until the load succeeds or fails.
 */
package com.welrevan.masnoon;

import app.FontManager;
import app.StringResources;
import app.ViewIds;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RatingBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.NativeAdLargeBinding;
import app.ui.binding.OptionsBinding;

import ads.AdHostActivity;
import ads.AdManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SettingsActivity extends AppCompatActivity implements AdHostActivity {
    /**
     * View binding set in onCreate; every access checks it for null and throws the
     * uninitialized-property exception, so any method here that runs before onCreate fails.
     */
    private OptionsBinding binding;
    /**
     * The native ad currently shown in frameLayout, kept so it can be destroyed when a newer ad
     * replaces it and in onDestroy.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAd;

    /**
     * Sets a font on each of the six radio buttons choiceD to choiceI, pairing the i-th button
     * with the i-th asset path from FontManager's font list. A list shorter than six leaves the
     * later buttons in their default typeface; a list longer than six makes the get call throw
     * IndexOutOfBoundsException on the seventh entry.
     */
    private final void applyFontTypefaces() {
        OptionsBinding optionsBinding = binding;
        OptionsBinding binding2 = null;
        if (optionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding = null;
        }
        RadioButton choiceD = optionsBinding.choiceD;
        OptionsBinding choiceShort = this.binding;
        if (choiceShort == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            choiceShort = null;
        }
        RadioButton choiceE = choiceShort.choiceE;
        OptionsBinding choiceShort2 = this.binding;
        if (choiceShort2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            choiceShort2 = null;
        }
        RadioButton choiceF = choiceShort2.choiceF;
        OptionsBinding choiceShort3 = this.binding;
        if (choiceShort3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            choiceShort3 = null;
        }
        RadioButton choiceG = choiceShort3.choiceG;
        OptionsBinding choiceShort4 = this.binding;
        if (choiceShort4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            choiceShort4 = null;
        }
        RadioButton choiceH = choiceShort4.choiceH;
        OptionsBinding optionsBinding2 = this.binding;
        if (optionsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding2 = optionsBinding2;
        }
        // Button order here must match the order of FontManager's font list, since the index alone
        // ties a button to its font.
        List $this$forEachIndexed$iv = CollectionsKt.listOf(choiceD, choiceE, choiceF, choiceG, choiceH, binding2.choiceI);
        int index$iv = 0;
        for (Object item$iv : FontManager.INSTANCE.getFontList()) {
            int index$iv2 = index$iv + 1;
            // Guards against the int counter wrapping negative, which could only happen past
            // Integer.MAX_VALUE entries.
            if (index$iv < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String fontAsset = (String) item$iv;
            ((RadioButton) $this$forEachIndexed$iv.get(index$iv)).setTypeface(Typeface.createFromAsset(getAssets(), fontAsset));
            index$iv = index$iv2;
        }
    }

    /**
     * Shared exit path for the back button and the action-bar up arrow; nothing is saved here.
     * When an interstitial is shown the activity stays open until AdManager calls onAdFinished.
     */
    private final void showAdThenFinish() {
        if (AdManager.INSTANCE.isInterstitialLoaded()) {
            AdManager.INSTANCE.showInterstitial(this);
        } else {
            finish();
        }
    }

    /**
     * Maps a stored background-audio value to its radio button id: 1 and 2 pick the two options,
     * and 0 or any other value, such as a stale 5, falls back to the off button.
     */
    private final int bgAudioToId(int $this$bgAudioToId) {
        switch ($this$bgAudioToId) {
            case 1:
                return ViewIds.bgAudioOne;
            case 2:
                return ViewIds.bgAudioTwo;
            case 0:
            default:
                return ViewIds.bgAudioOff;
        }
    }

    /**
     * Maps a stored font index 1 to 5 to its button; 0 and any out-of-range value select the
     * default font button, so a corrupted preference still checks a valid button.
     */
    private final int fontToId(int $this$fontToId) {
        switch ($this$fontToId) {
            case 1:
                return ViewIds.fontOne;
            case 2:
                return ViewIds.fontTwo;
            case 3:
                return ViewIds.fontThree;
            case 4:
                return ViewIds.fontFour;
            case 5:
                return ViewIds.fontFive;
            case 0:
            default:
                return ViewIds.fontDefault;
        }
    }

    /**
     * Maps a stored qari index 1 to 4 to its button; 0 and any other value select the default qari
     * button.
     */
    private final int qariToId(int $this$qariToId) {
        switch ($this$qariToId) {
            case 1:
                return ViewIds.qariOne;
            case 2:
                return ViewIds.qariTwo;
            case 3:
                return ViewIds.qariThree;
            case 4:
                return ViewIds.qariFour;
            case 0:
            default:
                return ViewIds.qariDefault;
        }
    }

    /**
     * Only 1 means on; 0 and any other stored value check the off button.
     */
    private final int rpAudioToId(int $this$rpAudioToId) {
        return $this$rpAudioToId == 1 ? ViewIds.rpAudioOn : ViewIds.rpAudioOff;
    }

    /**
     * Inverse of bgAudioToId. Any id that is not one of the three buttons, including the -1 that
     * getCheckedRadioButtonId returns when nothing is checked, is stored as 0.
     */
    private final int bgAudioFromId(int $this$bgAudioFromId) {
        if ($this$bgAudioFromId != ViewIds.bgAudioOff) {
            return $this$bgAudioFromId == ViewIds.bgAudioOne ? 1 : $this$bgAudioFromId == ViewIds.bgAudioTwo ? 2 : 0;
        }
        return 0;
    }

    /**
     * Inverse of fontToId: the five font buttons give 1 to 5, the default button and any unknown
     * id give 0, so a round trip through fontToId and back keeps every value from 0 to 5.
     */
    private final int fontFromId(int $this$fontFromId) {
        if ($this$fontFromId != ViewIds.fontDefault) {
            return $this$fontFromId == ViewIds.fontOne ? 1 : $this$fontFromId == ViewIds.fontTwo ? 2 : $this$fontFromId == ViewIds.fontThree ? 3 : $this$fontFromId == ViewIds.fontFour ? 4 : $this$fontFromId == ViewIds.fontFive ? 5 : 0;
        }
        return 0;
    }

    /**
     * Inverse of qariToId, returning 1 to 4 for the numbered buttons and 0 for the default button
     * or any unknown id.
     */
    private final int qariFromId(int $this$qariFromId) {
        if ($this$qariFromId != ViewIds.qariDefault) {
            return $this$qariFromId == ViewIds.qariOne ? 1 : $this$qariFromId == ViewIds.qariTwo ? 2 : $this$qariFromId == ViewIds.qariThree ? 3 : $this$qariFromId == ViewIds.qariFour ? 4 : 0;
        }
        return 0;
    }

    /**
     * Returns 1 only for the on button; the off button, -1 and every other id give 0.
     */
    private final int rpAudioFromId(int $this$rpAudioFromId) {
        if ($this$rpAudioFromId != ViewIds.rpAudioOff && $this$rpAudioFromId == ViewIds.rpAudioOn) {
            return 1;
        }
        return 0;
    }

    /**
     * Requests one native ad for the unit id in the string resources, with video starting muted.
     * The loaded-ad callback renders it into frameLayout, while the AdListener only manages the
     * shimmer placeholder and the frame's visibility, so the frame ends visible on success and
     * gone on failure.
     */
    private final void loadNativeAd() {
        String string = getResources().getString(StringResources.nativeAdUnitId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        final AdLoader.Builder builder = new AdLoader.Builder(this, string);
        final SettingsActivity this0 = this;
        // Receives the ad object itself and hands it to onNativeAdLoaded, which owns the ad from
        // then on.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            public final void onNativeAdLoaded(NativeAd nativeAd) {
                SettingsActivity.onNativeAdLoaded(this0, nativeAd);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        Intrinsics.checkNotNullExpressionValue(videoOptions, "build(...)");
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        Intrinsics.checkNotNullExpressionValue(adOptions, "build(...)");
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                OptionsBinding optionsBinding;
                OptionsBinding optionsBinding2;
                OptionsBinding optionsBinding3;
                Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                super.onAdFailedToLoad(loadAdError);
                // On failure the placeholder is stopped and hidden and the whole ad frame
                // collapses, so no empty space is left where the ad would go.
                optionsBinding = SettingsActivity.this.binding;
                OptionsBinding optionsBinding4 = null;
                if (optionsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    optionsBinding = null;
                }
                optionsBinding.shimmerLayout.stopShimmer();
                optionsBinding2 = SettingsActivity.this.binding;
                if (optionsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    optionsBinding2 = null;
                }
                optionsBinding2.shimmerLayout.setVisibility(View.GONE);
                optionsBinding3 = SettingsActivity.this.binding;
                if (optionsBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    optionsBinding4 = optionsBinding3;
                }
                optionsBinding4.frameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                OptionsBinding optionsBinding;
                OptionsBinding optionsBinding2;
                OptionsBinding optionsBinding3;
                super.onAdLoaded();
                optionsBinding = SettingsActivity.this.binding;
                OptionsBinding optionsBinding4 = null;
                if (optionsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    optionsBinding = null;
                }
                optionsBinding.shimmerLayout.stopShimmer();
                optionsBinding2 = SettingsActivity.this.binding;
                if (optionsBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    optionsBinding2 = null;
                }
                optionsBinding2.shimmerLayout.setVisibility(View.GONE);
                optionsBinding3 = SettingsActivity.this.binding;
                if (optionsBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    optionsBinding4 = optionsBinding3;
                }
                // Shows the frame; onNativeAdLoaded also makes it visible after inserting the ad
                // view.
                optionsBinding4.frameLayout.setVisibility(View.VISIBLE);
            }
        }).build();
        Intrinsics.checkNotNullExpressionValue(adLoader, "build(...)");
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Takes ownership of a freshly loaded ad. If the activity is already destroyed, finishing or
     * being recreated for a configuration change, the ad is destroyed at once and no view is
     * touched. Otherwise the previous ad is destroyed before the field is overwritten, the large
     * ad layout is inflated and filled, and it replaces whatever frameLayout held.
     */
    private static final void onNativeAdLoaded(SettingsActivity this$0, NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Log.e("App2", "onAdload native");
        if (this$0.isDestroyed() || this$0.isFinishing() || this$0.isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }
        NativeAd nativeAd2 = this$0.nativeAd;
        if (nativeAd2 != null) {
            nativeAd2.destroy();
        }
        this$0.nativeAd = nativeAd;
        NativeAdLargeBinding adBinding = NativeAdLargeBinding.inflate(this$0.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(adBinding, "inflate(...)");
        this$0.populateNativeAd(nativeAd, adBinding);
        OptionsBinding optionsBinding = this$0.binding;
        OptionsBinding optionsBinding2 = null;
        if (optionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding = null;
        }
        // Clears the frame first so repeated loads never stack ad views on top of each other.
        optionsBinding.frameLayout.removeAllViews();
        OptionsBinding optionsBinding3 = this$0.binding;
        if (optionsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding3 = null;
        }
        optionsBinding3.frameLayout.addView(adBinding.getRoot());
        OptionsBinding optionsBinding4 = this$0.binding;
        if (optionsBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            optionsBinding2 = optionsBinding4;
        }
        optionsBinding2.frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each setting lives in its own private preferences file under one int key and reads as 0 when
     * never saved; the setters below must use the same file and key names or saved values will not
     * be read back.
     */
    private final int getRpAudioPref() {
        return getSharedPreferences("RadioBtnPositionRP", 0).getInt("RPAudio", 0);
    }

    private final int getBgAudioPref() {
        return getSharedPreferences("RadioBtnPositionBG", 0).getInt("bgAudio", 0);
    }

    private final int getFontPref() {
        return getSharedPreferences("TextFont", 0).getInt("Font", 0);
    }

    private final int getQariPref() {
        return getSharedPreferences("QariVoice", 0).getInt("Qari", 0);
    }

    /**
     * Checks the button matching each stored value, then restyles the font buttons. Called from
     * onCreate after setContentView, so binding is already assigned.
     */
    private final void restoreSelections() {
        OptionsBinding optionsBinding = this.binding;
        OptionsBinding optionsBinding2 = null;
        if (optionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding = null;
        }
        optionsBinding.groupB.check(fontToId(getFontPref()));
        OptionsBinding optionsBinding3 = this.binding;
        if (optionsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding3 = null;
        }
        optionsBinding3.groupC.check(qariToId(getQariPref()));
        OptionsBinding optionsBinding4 = this.binding;
        if (optionsBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding4 = null;
        }
        optionsBinding4.groupA.check(bgAudioToId(getBgAudioPref()));
        OptionsBinding optionsBinding5 = this.binding;
        if (optionsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            optionsBinding2 = optionsBinding5;
        }
        optionsBinding2.groupD.check(rpAudioToId(getRpAudioPref()));
        applyFontTypefaces();
    }

    /**
     * Reset button handler: restores defaults in the UI and in storage without leaving the screen.
     */
    private static final void onResetClick(SettingsActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.resetSelections();
    }

    /**
     * Back button handler; leaves without saving whatever buttons are checked.
     */
    private static final void onBackClick(SettingsActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showAdThenFinish();
    }

    /**
     * Fills the large native ad layout from the ad's assets and registers the asset views with
     * NativeAdView. The headline goes into advertiserText, the body into headlineText and the call
     * to action into bodyText, matching the views registered for those roles. A missing body, call
     * to action or rating makes its view INVISIBLE, keeping layout space, while a missing icon
     * hides both the icon and outerCard with GONE.
     */
    private final void populateNativeAd(NativeAd nativeAd, NativeAdLargeBinding adBinding) {
        NativeAdView nativeAdView = adBinding.nativeAdView;
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "nativeAdView");
        nativeAdView.setMediaView(adBinding.mediaView);
        nativeAdView.setHeadlineView(adBinding.advertiserText);
        nativeAdView.setBodyView(adBinding.headlineText);
        nativeAdView.setCallToActionView(adBinding.bodyText);
        nativeAdView.setIconView(adBinding.iconImage);
        nativeAdView.setStarRatingView(adBinding.ratingBar);
        adBinding.advertiserText.setText(nativeAd.getHeadline());
        MediaContent mediaContent = nativeAd.getMediaContent();
        if (mediaContent != null) {
            adBinding.mediaView.setMediaContent(mediaContent);
        }
        if (nativeAd.getBody() == null) {
            adBinding.headlineText.setVisibility(View.INVISIBLE);
        } else {
            adBinding.headlineText.setVisibility(View.VISIBLE);
            adBinding.headlineText.setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adBinding.bodyText.setVisibility(View.INVISIBLE);
        } else {
            adBinding.bodyText.setVisibility(View.VISIBLE);
            adBinding.bodyText.setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adBinding.iconImage.setVisibility(View.GONE);
            adBinding.outerCard.setVisibility(View.GONE);
        } else {
            NativeAd.Image icon = nativeAd.getIcon();
            adBinding.iconImage.setImageDrawable(icon != null ? icon.getDrawable() : null);
            adBinding.iconImage.setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adBinding.ratingBar.setVisibility(View.INVISIBLE);
        } else {
            RatingBar ratingBar = adBinding.ratingBar;
            Double it = nativeAd.getStarRating();
            Intrinsics.checkNotNull(it);
            ratingBar.setRating((float) it.doubleValue());
            adBinding.ratingBar.setVisibility(View.VISIBLE);
        }
        // Comes after every asset view is registered and filled, so the view the ad is bound to is
        // already complete.
        nativeAdView.setNativeAd(nativeAd);
        MediaContent mediaContent2 = nativeAd.getMediaContent();
        VideoController vc = mediaContent2 != null ? mediaContent2.getVideoController() : null;
        // vc is non-null only when mediaContent2 is, so the hasVideoContent call cannot hit a
        // null; the callback is attached only to ads with video.
        if (vc != null && mediaContent2.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoEndCallback());
        }
    }

    /**
     * Each setter writes with apply, which updates the in-memory preferences at once and saves to
     * disk in the background, so a read right afterwards already sees the new value.
     */
    private final void setRpAudioPref(int value) {
        getSharedPreferences("RadioBtnPositionRP", 0).edit().putInt("RPAudio", value).apply();
    }

    private final void setBgAudioPref(int value) {
        getSharedPreferences("RadioBtnPositionBG", 0).edit().putInt("bgAudio", value).apply();
    }

    private final void setFontPref(int value) {
        getSharedPreferences("TextFont", 0).edit().putInt("Font", value).apply();
    }

    /**
     * Besides the index, stores a display name one above it in a separate file: value 0 becomes
     * "Qari 1" and value 3 becomes "Qari 4".
     */
    private final void setQariPref(int value) {
        getSharedPreferences("QariVoice", 0).edit().putInt("Qari", value).apply();
        getSharedPreferences("QariName", 0).edit().putString("QariName", "Qari " + (value + 1)).apply();
    }

    /**
     * Reads the checked id of each group and stores the mapped value; a group with nothing checked
     * stores 0.
     */
    private final void saveSelections() {
        OptionsBinding optionsBinding = this.binding;
        OptionsBinding optionsBinding2 = null;
        if (optionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding = null;
        }
        setFontPref(fontFromId(optionsBinding.groupB.getCheckedRadioButtonId()));
        OptionsBinding optionsBinding3 = this.binding;
        if (optionsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding3 = null;
        }
        setQariPref(qariFromId(optionsBinding3.groupC.getCheckedRadioButtonId()));
        OptionsBinding optionsBinding4 = this.binding;
        if (optionsBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding4 = null;
        }
        setBgAudioPref(bgAudioFromId(optionsBinding4.groupA.getCheckedRadioButtonId()));
        OptionsBinding optionsBinding5 = this.binding;
        if (optionsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            optionsBinding2 = optionsBinding5;
        }
        setRpAudioPref(rpAudioFromId(optionsBinding2.groupD.getCheckedRadioButtonId()));
    }

    /**
     * Checks the default button in every group and writes 0 to every preference immediately, so a
     * later back press keeps the reset. setQariPref(0) also stores the name "Qari 1". The font
     * buttons' typefaces are left as they are.
     */
    private final void resetSelections() {
        OptionsBinding optionsBinding = this.binding;
        OptionsBinding optionsBinding2 = null;
        if (optionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding = null;
        }
        optionsBinding.groupB.check(ViewIds.fontDefault);
        OptionsBinding optionsBinding3 = this.binding;
        if (optionsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding3 = null;
        }
        optionsBinding3.groupC.check(ViewIds.qariDefault);
        OptionsBinding optionsBinding4 = this.binding;
        if (optionsBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding4 = null;
        }
        optionsBinding4.groupA.check(ViewIds.bgAudioOff);
        OptionsBinding optionsBinding5 = this.binding;
        if (optionsBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            optionsBinding2 = optionsBinding5;
        }
        optionsBinding2.groupD.check(ViewIds.rpAudioOff);
        setFontPref(0);
        setQariPref(0);
        setBgAudioPref(0);
        setRpAudioPref(0);
    }

    /**
     * AdHostActivity callback; finishing here is what closes the screen on the paths that showed
     * an interstitial instead of calling finish.
     */
    @Override
    public void onAdFinished() {
        finish();
    }

    /**
     * Binding must be assigned before loadNativeAd, whose callbacks read it, and before
     * restoreSelections. Button wiring: startButton saves, skipButton resets, submitButton leaves
     * without saving.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OptionsBinding inflate = OptionsBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        OptionsBinding optionsBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        // AdManager is also initialized in onResume, so this call repeats whenever the screen
        // returns to the foreground.
        AdManager.INSTANCE.initialize(this);
        loadNativeAd();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("Settings Screen");
        }
        if (supportActionBar != null) {
            // The up arrow is handled in onOptionsItemSelected as the same exit as the back
            // button.
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        restoreSelections();
        OptionsBinding optionsBinding2 = this.binding;
        if (optionsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding2 = null;
        }
        final SettingsActivity settingsActivity = this;
        optionsBinding2.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.onSaveClick(settingsActivity, view);
            }
        });
        OptionsBinding optionsBinding3 = this.binding;
        if (optionsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding3 = null;
        }
        optionsBinding3.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.onResetClick(settingsActivity, view);
            }
        });
        OptionsBinding optionsBinding4 = this.binding;
        if (optionsBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            optionsBinding = optionsBinding4;
        }
        optionsBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingsActivity.onBackClick(settingsActivity, view);
            }
        });
    }

    /**
     * Save button handler: persists all four groups before leaving, so the values are stored even
     * when an interstitial is shown and the activity only finishes later.
     */
    private static final void onSaveClick(SettingsActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.saveSelections();
        if (AdManager.INSTANCE.isInterstitialLoaded()) {
            AdManager.INSTANCE.showInterstitial(this$0);
        } else {
            this$0.finish();
        }
    }

    /**
     * Destroys the retained native ad and stops the shimmer before the base class tears down the
     * activity.
     */
    @Override
    protected void onDestroy() {
        com.google.android.gms.ads.nativead.NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        OptionsBinding optionsBinding = this.binding;
        if (optionsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            optionsBinding = null;
        }
        optionsBinding.shimmerLayout.stopShimmer();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The action-bar up arrow takes the back path: an interstitial if one is loaded, and no
        // save.
        if (item.getItemId() == android.R.id.home) {
            showAdThenFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume on every resume, in addition to the call in onCreate.
        AdManager.INSTANCE.initialize(this);
        super.onResume();
    }
}
