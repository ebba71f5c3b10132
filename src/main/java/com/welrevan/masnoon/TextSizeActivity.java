/*
 * Lets the user preview and choose the text sizes for four kinds of text (Bismillah, Arabic, Urdu
 * and English), each stored as an int in its own SharedPreferences file under the key "size".
 * onCreate reads the stored sizes and applies them to the sample texts, number labels and seek
 * bars. It then wires each seek bar so that a drag resizes its sample and rewrites its label. The
 * labels are the state that saveSizes reads back, so the seek bars and Reset only need to keep
 * them current. Close, save and the up arrow go through AdManager, which may show an interstitial
 * first, while a native ad is loaded into adContainer and destroyed when it is replaced or the
 * activity ends.
 */
package com.welrevan.masnoon;

import app.FontManager;
import app.StringResources;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;
import android.widget.SeekBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.NativeAdLargeBinding;
import app.ui.binding.TextSizeBinding;

import ads.AdHostActivity;
import ads.AdManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements AdHostActivity, whose onAdFinished callback here finishes the activity;
 * showAdAndFinish and saveSizes depend on it after they show an interstitial.
 */
public final class TextSizeActivity extends AppCompatActivity implements AdHostActivity {
  /**
   * Set in onCreate; every other method reads it without a null check, so none may run before
   * onCreate.
   */
  private TextSizeBinding binding = null;
  /**
   * The native ad now on screen, or null; kept so it can be destroyed when a newer ad arrives or
   * the activity is destroyed.
   */
  private NativeAd nativeAd = null;
  /**
   * Static helpers take the activity explicitly; the click lambdas in onCreate delegate to them.
   */
  private static final void onCloseClick(TextSizeActivity activity, View v) {
    activity.showAdAndFinish();
  }
  private static final void onResetClick(TextSizeActivity activity, View v) {
    activity.resetToDefaults();
  }
  private static final void onSaveClick(TextSizeActivity activity, View v) {
    activity.saveSizes(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.binding = TextSizeBinding.inflate(this.getLayoutInflater());

    this.setContentView(this.binding.getRoot());
    ActionBar actionBar = this.getSupportActionBar();
    if(actionBar != null) {
      actionBar.setTitle("TextSize Screen");
    }

    if(actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Initialized before any button is wired, since close, save and the up arrow all ask AdManager
    // whether an interstitial is loaded.
    AdManager.INSTANCE.initialize(this);
    this.loadNativeAd();

    this.binding.closeButton.setOnClickListener(v -> onCloseClick(this, v));

    this.binding.resetButton.setOnClickListener(v -> onResetClick(this, v));

    this.binding.saveButton.setOnClickListener(v -> onSaveClick(this, v));
    // The font index stored under "Font" in the "TextFont" file (0 if unset) picks a path from
    // FontManager's list; Bismillah and Arabic share that typeface, while Urdu and English use
    // fixed asset fonts.
    String fontPath = FontManager.INSTANCE.getFontList().get(this.getTextFont());
    Typeface font = Typeface.createFromAsset(this.getAssets(), fontPath);
    Typeface urduFont = Typeface.createFromAsset(this.getAssets(), "fonts/NotoNastaliqUrdu-Regular.ttf");
    Typeface englishFont = Typeface.createFromAsset(this.getAssets(), "fonts/SunnyRegular-K7jmW.ttf");
    // Each getter falls back to its default when nothing is saved: 27 Bismillah, 45 Arabic, 22
    // Urdu and 30 English, the same values resetToDefaults applies.
    int bismillaSize = this.getBismillahTextSize("size");
    int arabicSize = this.getArabicTextSize("size");
    int urduSize = this.getUrduTextSize("size");
    int englishSize = this.getEnglishTextSize("size");

    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so these sizes match the one-argument setTextSize used
    // by the listeners, which also takes sp.
    this.binding.bismillahText.setTextSize(2, bismillaSize);

    this.binding.arabicText.setTextSize(2, arabicSize);

    this.binding.urduText.setTextSize(2, urduSize);

    this.binding.englishText.setTextSize(2, englishSize);

    // The labels hold each size as text; saveSizes parses them back with Integer.parseInt, so they
    // must always contain a plain integer.
    this.binding.bismillahSizeText.setText(bismillaSize + "");

    this.binding.arabicSizeText.setText(arabicSize + "");

    this.binding.urduSizeText.setText(urduSize + "");

    this.binding.englishSizeText.setText(englishSize + "");

    this.binding.bismillahText.setTypeface(font);

    this.binding.arabicText.setTypeface(font);

    this.binding.urduText.setTypeface(urduFont);

    this.binding.englishText.setTypeface(englishFont);

    // Ranges are Bismillah 20 to 60, Arabic 30 to 80, Urdu 15 to 60 and English 25 to 60; setMin
    // needs API 26. Progress is set before the listeners are attached, so these calls never reach
    // them and the samples keep the sizes set above.
    this.binding.bismillahSeekBar.setMax(60);

    this.binding.bismillahSeekBar.setMin(20);

    this.binding.bismillahSeekBar.setProgress(bismillaSize);

    this.binding.arabicSeekBar.setMax(80);

    this.binding.arabicSeekBar.setMin(30);

    this.binding.arabicSeekBar.setProgress(arabicSize);

    this.binding.urduSeekBar.setMax(60);

    this.binding.urduSeekBar.setMin(15);

    this.binding.urduSeekBar.setProgress(urduSize);

    this.binding.englishSeekBar.setMax(60);

    this.binding.englishSeekBar.setMin(25);

    this.binding.englishSeekBar.setProgress(englishSize);

    // Each listener fires for user drags and for programmatic setProgress calls, including those
    // in resetToDefaults. Example: dragging to 40 makes the Bismillah sample 40sp and its label
    // "40", which is what Save later stores.
    this.binding.bismillahSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        binding.bismillahText.setTextSize(progress);
        binding.bismillahSizeText.setText(progress + "");
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
   });

    this.binding.arabicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        binding.arabicText.setTextSize(progress);

        binding.arabicSizeText.setText(progress + "");
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
   });

    this.binding.urduSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        binding.urduText.setTextSize(progress);

        binding.urduSizeText.setText(progress + "");
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
   });

    this.binding.englishSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        binding.englishText.setTextSize(progress);

        binding.englishSizeText.setText(progress + "");
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
   });
  }

  /**
   * If an interstitial is ready it is shown and finishing is left to onAdFinished; otherwise the
   * activity closes at once. Nothing is saved on this path.
   */
  private final void showAdAndFinish() {
    AdManager adManager = AdManager.INSTANCE;
    if(adManager.isInterstitialLoaded()) {
      adManager.showInterstitial(this);
    } else {
      this.finish();
    }

  }

  @Override
  public void onAdFinished() {
    this.finish();
  }

  /**
   * Only the on-screen values change; nothing is persisted until Save. The setProgress calls also
   * trigger the listeners, which write the same sizes and labels again, but SeekBar reports no
   * change when progress already equals the default, so the explicit text and label updates are
   * still needed.
   */
  private final void resetToDefaults() {
    Log.e("checkSizes", "DefaultButton = ");

    this.binding.bismillahText.setTextSize(27.0F);

    this.binding.arabicText.setTextSize(45.0F);

    this.binding.urduText.setTextSize(22.0F);

    this.binding.englishText.setTextSize(30.0F);

    this.binding.bismillahSizeText.setText(27 + "");

    this.binding.arabicSizeText.setText(45 + "");

    this.binding.urduSizeText.setText(22 + "");

    this.binding.englishSizeText.setText(30 + "");

    this.binding.bismillahSeekBar.setProgress(27);

    this.binding.arabicSeekBar.setProgress(45);

    this.binding.urduSeekBar.setProgress(22);

    this.binding.englishSeekBar.setProgress(30);
  }

  /**
   * Requests one native ad with its video starting muted. The ad object itself goes to
   * onNativeAdLoaded, while the listener only stops the shimmer placeholder and shows or hides
   * adContainer.
   */
  private final void loadNativeAd() {
    String adUnitId = this.getResources().getString(StringResources.nativeAdUnitId);
    AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
    builder.forNativeAd(ad -> onNativeAdLoaded(this, ad));
    builder.withNativeAdOptions((new NativeAdOptions.Builder()).setVideoOptions((new VideoOptions.Builder()).setStartMuted(true).build()).build());
    AdLoader adLoader = builder.withAdListener(new AdListener() {
      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
         super.onAdFailedToLoad(loadAdError);

         // On failure both the shimmer and the container are set to GONE, so the screen keeps no
         // space for an ad.
         binding.adLoadingView.stopShimmer();

         binding.adLoadingView.setVisibility(View.GONE);

         binding.adContainer.setVisibility(View.GONE);
      }

      @Override
      public void onAdLoaded() {
         super.onAdLoaded();

         binding.adLoadingView.stopShimmer();

         binding.adLoadingView.setVisibility(View.GONE);

         binding.adContainer.setVisibility(View.VISIBLE);
      }
   }).build();
    adLoader.loadAd((new AdRequest.Builder()).build());
  }

  /**
   * A load can complete after the activity is finishing, destroyed or being recreated; such an ad
   * is destroyed instead of shown. Otherwise any previous ad is destroyed before the field is
   * replaced, so at most one ad is held.
   */
  private static final void onNativeAdLoaded(TextSizeActivity activity, NativeAd nativeAd) {
    Log.e("App2", "onAdload native");
    if(!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
      NativeAd oldAd = activity.nativeAd;
      if(oldAd != null) {
        oldAd.destroy();
      }

      activity.nativeAd = nativeAd;
      NativeAdLargeBinding adBinding = NativeAdLargeBinding.inflate(activity.getLayoutInflater());
      activity.populateNativeAdView(nativeAd, adBinding);

      // Clearing first keeps a single ad view in the container even when several loads complete.
      activity.binding.adContainer.removeAllViews();

      activity.binding.adContainer.addView(adBinding.getRoot());

      activity.binding.adContainer.setVisibility(View.VISIBLE);
    } else {
      nativeAd.destroy();
    }
  }

  /**
   * Each child view is registered with NativeAdView before setNativeAd, so the SDK can attribute
   * clicks and impressions to it. A missing optional asset hides its view: INVISIBLE keeps its
   * layout space, GONE removes it.
   */
  private final void populateNativeAdView(NativeAd nativeAd, NativeAdLargeBinding adBinding) {
    com.google.android.gms.ads.nativead.NativeAdView adView = adBinding.nativeAdView;
    adView.setMediaView(adBinding.mediaView);
    adView.setHeadlineView(adBinding.advertiserText);
    adView.setBodyView(adBinding.headlineText);
    adView.setCallToActionView(adBinding.bodyText);
    adView.setIconView(adBinding.iconImage);
    adView.setStarRatingView(adBinding.ratingBar);
    adBinding.advertiserText.setText(nativeAd.getHeadline());
    MediaContent mediaContent = nativeAd.getMediaContent();
    if(mediaContent != null) {
      adBinding.mediaView.setMediaContent(mediaContent);
    }

    if(nativeAd.getBody() == null) {
      adBinding.headlineText.setVisibility(View.INVISIBLE);
    } else {
      adBinding.headlineText.setVisibility(View.VISIBLE);
      adBinding.headlineText.setText(nativeAd.getBody());
    }

    if(nativeAd.getCallToAction() == null) {
      adBinding.bodyText.setVisibility(View.INVISIBLE);
    } else {
      adBinding.bodyText.setVisibility(View.VISIBLE);
      adBinding.bodyText.setText(nativeAd.getCallToAction());
    }

    VideoController vc1;
    MediaContent videoMediaContent;
    if(nativeAd.getIcon() == null) {
      adBinding.iconImage.setVisibility(View.GONE);
      adBinding.outerCard.setVisibility(View.GONE);
    } else {
      NativeAd.Image icon = nativeAd.getIcon();
      adBinding.iconImage.setImageDrawable(icon != null ? icon.getDrawable() : null);
      adBinding.iconImage.setVisibility(View.VISIBLE);
    }

    if(nativeAd.getStarRating() == null) {
      adBinding.ratingBar.setVisibility(View.INVISIBLE);
    } else {
      RatingBar ratingBar = adBinding.ratingBar;
      Double starRating = nativeAd.getStarRating();
      // getStarRating was just checked for null; this only restates that and throws if a second
      // call returned null.
      Intrinsics.checkNotNull(starRating);
      ratingBar.setRating((float)starRating.doubleValue());
      adBinding.ratingBar.setVisibility(View.VISIBLE);
    }

    // Called only after every asset view is registered and filled.
    adView.setNativeAd(nativeAd);
    videoMediaContent = nativeAd.getMediaContent();
    vc1 = videoMediaContent != null?videoMediaContent.getVideoController():null;
    // The callbacks are attached only when the media really contains video.
    if(vc1 != null && videoMediaContent.hasVideoContent()) {
      vc1.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
         @Override
         public void a() {
            super.a();
         }
      });
    }

  }

  /**
   * Each label is parsed and written to its own preference file before any ad or finish, so the
   * sizes are committed even when an interstitial is shown. RESULT_OK with an empty Intent is set
   * on both paths; on the ad path it comes before onAdFinished finishes the activity.
   */
  private final void saveSizes(boolean isFirst) {
    Log.e("checkSizes", "SetButton = ");

    CharSequence sizeText = this.binding.bismillahSizeText.getText();
    this.saveBismillahTextSize(Integer.parseInt(sizeText.toString()));

    sizeText = this.binding.arabicSizeText.getText();
    int arabicSize = Integer.parseInt(sizeText.toString());
    this.saveArabicTextSize(arabicSize);

    sizeText = this.binding.urduSizeText.getText();
    int size = Integer.parseInt(sizeText.toString());
    this.saveUrduTextSize(size);

    sizeText = this.binding.englishSizeText.getText();
    size = Integer.parseInt(sizeText.toString());
    this.saveEnglishTextSize(size);
    AdManager adManager = AdManager.INSTANCE;
    if(adManager.isInterstitialLoaded()) {
      adManager.showInterstitial(this);
      this.setResult(RESULT_OK, new Intent());
    } else {
      this.setResult(RESULT_OK, new Intent());
      this.finish();
    }

  }

  /**
   * Mode 0 is Context.MODE_PRIVATE. Every call site passes the key "size", matching the save
   * methods.
   */
  private final int getEnglishTextSize(String key) {
    return this.getSharedPreferences("EnglishTextSize", 0).getInt(key, 30);
  }

  /**
   * Returns index 0 when no font has been chosen.
   */
  private final int getTextFont() {
    return this.getSharedPreferences("TextFont", 0).getInt("Font", 0);
  }

  private final int getUrduTextSize(String key) {
    return this.getSharedPreferences("UrduTextSize", 0).getInt(key, 22);
  }

  private final int getBismillahTextSize(String key) {
    return this.getSharedPreferences("BismillahTextSize", 0).getInt(key, 27);
  }

  private final int getArabicTextSize(String key) {
    return this.getSharedPreferences("ArabicTextSize", 0).getInt(key, 45);
  }

  /**
   * clear() removes any other keys in this file before writing, so it ends up holding only "size";
   * commit() writes synchronously before the next save runs.
   */
  private final void saveArabicTextSize(int size) {
    SharedPreferences.Editor preferences = this.getSharedPreferences("ArabicTextSize", 0).edit();
    preferences.clear();
    preferences.putInt("size", size);
    preferences.commit();
  }

  private final void saveBismillahTextSize(int size) {
    SharedPreferences.Editor preferences = this.getSharedPreferences("BismillahTextSize", 0).edit();
    preferences.clear();
    preferences.putInt("size", size);
    preferences.commit();
  }

  private final void saveEnglishTextSize(int size) {
    SharedPreferences.Editor preferences = this.getSharedPreferences("EnglishTextSize", 0).edit();
    preferences.clear();
    preferences.putInt("size", size);
    preferences.commit();
  }

  private final void saveUrduTextSize(int size) {
    SharedPreferences.Editor preferences = this.getSharedPreferences("UrduTextSize", 0).edit();
    preferences.clear();
    preferences.putInt("size", size);
    preferences.commit();
  }

  @Override
  protected void onResume() {
    AdManager.INSTANCE.initialize(this);
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    // The ad is destroyed to release its resources; stopShimmer halts the placeholder animation,
    // which is still running if no load result arrived.
    NativeAd currentAd = this.nativeAd;
    if(currentAd != null) {
      currentAd.destroy();
    }

    this.binding.adLoadingView.stopShimmer();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The action-bar up arrow, enabled in onCreate, takes the same path as the close button: an
    // interstitial if one is ready, then finish, with no save.
    if(item.getItemId() == android.R.id.home) {
      this.showAdAndFinish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

}
