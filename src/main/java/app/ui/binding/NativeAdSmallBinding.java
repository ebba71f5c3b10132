/*
 * Inflates or wraps the small native ad card and keeps typed references to eleven views, among
 * them a call-to-action Button, store, price and review texts, and the ad SDK's NativeAdView and
 * MediaView. inflate passes its new root to bind. bind checks each ID in turn, throws naming the
 * first one it cannot find, and otherwise builds the binding around the root cast to CardView.
 */
package app.ui.binding;

import app.ViewIds;
import app.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdSmallBinding {
  @NonNull private final CardView rootView;

  @NonNull public final TextView headlineText;

  @NonNull public final ImageView iconImage;

  @NonNull public final TextView bodyText;

  /**
   * Looked up as a Button. A view under ViewIds.adCallToAction of any other type makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull public final Button callToActionButton;

  @NonNull public final TextView advertiserText;

  @NonNull public final MediaView mediaView;

  @NonNull public final TextView storeText;

  @NonNull public final RatingBar ratingBar;

  @NonNull public final TextView priceText;

  @NonNull public final TextView reviewText;

  @NonNull public final NativeAdView nativeAdView;

  private NativeAdSmallBinding(@NonNull CardView rootView, @NonNull TextView headlineText,
      @NonNull ImageView iconImage, @NonNull TextView bodyText,
      @NonNull Button callToActionButton, @NonNull TextView advertiserText,
      @NonNull MediaView mediaView, @NonNull TextView storeText, @NonNull RatingBar ratingBar,
      @NonNull TextView priceText, @NonNull TextView reviewText,
      @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.headlineText = headlineText;
    this.iconImage = iconImage;
    this.bodyText = bodyText;
    this.callToActionButton = callToActionButton;
    this.advertiserText = advertiserText;
    this.mediaView = mediaView;
    this.storeText = storeText;
    this.ratingBar = ratingBar;
    this.priceText = priceText;
    this.reviewText = reviewText;
    this.nativeAdView = nativeAdView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Adding to the parent is done
    // separately, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.nativeAdSmall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdSmallBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so breaking out reports that exact ID. The lookups
    // run from headline to nativeAdView, and the first absent view ends the search.
    missingId: {
      id = ViewIds.adHeadline;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = ViewIds.adIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.adBody;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.adCallToAction;
      Button callToActionButton = ViewBindings.findChildViewById(rootView, id);
      if (callToActionButton == null) {
        break missingId;
      }

      id = ViewIds.adAdvertiser;
      TextView advertiserText = ViewBindings.findChildViewById(rootView, id);
      if (advertiserText == null) {
        break missingId;
      }

      id = ViewIds.adMedia;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = ViewIds.adStore;
      TextView storeText = ViewBindings.findChildViewById(rootView, id);
      if (storeText == null) {
        break missingId;
      }

      id = ViewIds.adRating;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Price and review use separate IDs here, adPrice and adReview, each bound to its own
      // TextView field.
      id = ViewIds.adPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.adReview;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = ViewIds.nativeAdView;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      // Succeeds only when the root passed to bind is a CardView; any other root type throws
      // ClassCastException.
      return new NativeAdSmallBinding((CardView) rootView, headlineText, iconImage, bodyText,
          callToActionButton, advertiserText, mediaView, storeText, ratingBar, priceText,
          reviewText, nativeAdView);
    }
    // For example, if adStore is missing, id still holds ViewIds.adStore, and the message ends
    // with that ID's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
