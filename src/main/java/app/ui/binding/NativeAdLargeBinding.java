/*
 * Inflates or wraps the large native ad card and keeps typed references to twelve views inside it,
 * including the ad SDK's NativeAdView and MediaView. Both inflate overloads hand the inflated root
 * to bind. bind resolves the IDs one at a time and stops at the first one missing, throwing with
 * that ID's resource name. Otherwise it builds the binding with the root cast to CardView.
 */
package app.ui.binding;

import app.ViewIds;
import app.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdLargeBinding {
  @NonNull private final CardView rootView;

  @NonNull public final ImageView iconImage;

  /**
   * Filled from the view with ViewIds.adBody, as bind shows; the field name does not decide which
   * view it holds.
   */
  @NonNull public final TextView headlineText;

  /**
   * Filled from ViewIds.adCallToAction and typed as TextView. If that view is not a TextView or a
   * subclass, the assignment in bind throws ClassCastException.
   */
  @NonNull public final TextView bodyText;

  @NonNull public final TextView advertiserText;

  @NonNull public final MediaView mediaView;

  @NonNull public final RatingBar ratingBar;

  /**
   * Filled from the view with ViewIds.adReview.
   */
  @NonNull public final TextView priceText;

  @NonNull public final RelativeLayout contentLayout;

  /**
   * A CardView found by ViewIds.adCard among the root's descendants. It is a separate reference
   * from the CardView root that getRoot returns.
   */
  @NonNull public final CardView outerCard;

  @NonNull public final ConstraintLayout innerLayout;

  @NonNull public final NativeAdView nativeAdView;

  @NonNull public final ConstraintLayout adLayout;

  /**
   * Private, so bind is the only way to get an instance, and every argument has passed its null
   * check by the time this runs.
   */
  private NativeAdLargeBinding(@NonNull CardView rootView, @NonNull ImageView iconImage,
      @NonNull TextView headlineText, @NonNull TextView bodyText,
      @NonNull TextView advertiserText, @NonNull MediaView mediaView,
      @NonNull RatingBar ratingBar, @NonNull TextView priceText,
      @NonNull RelativeLayout contentLayout, @NonNull CardView outerCard,
      @NonNull ConstraintLayout innerLayout, @NonNull NativeAdView nativeAdView,
      @NonNull ConstraintLayout adLayout) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.headlineText = headlineText;
    this.bodyText = bodyText;
    this.advertiserText = advertiserText;
    this.mediaView = mediaView;
    this.ratingBar = ratingBar;
    this.priceText = priceText;
    this.contentLayout = contentLayout;
    this.outerCard = outerCard;
    this.innerLayout = innerLayout;
    this.nativeAdView = nativeAdView;
    this.adLayout = adLayout;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater derive layout params from it.
    // Attaching is then done by hand, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.nativeAdLarge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdLargeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the next ID in id before looking it up. A break therefore leaves id naming
    // the missing view. For example, if adMedia is absent, adRating and every later ID are never
    // looked up.
    missingId: {
      id = ViewIds.adIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.adBody;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = ViewIds.adCallToAction;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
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

      id = ViewIds.adRating;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.adReview;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.adContentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This lookup searches below rootView, so it does not match the root even if the root also
      // carries ViewIds.adCard.
      id = ViewIds.adCard;
      CardView outerCard = ViewBindings.findChildViewById(rootView, id);
      if (outerCard == null) {
        break missingId;
      }

      id = ViewIds.adInnerLayout;
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = ViewIds.nativeAdView;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = ViewIds.adLayout;
      ConstraintLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView, otherwise ClassCastException is
      // thrown after all the lookups have succeeded.
      return new NativeAdLargeBinding((CardView) rootView, iconImage, headlineText, bodyText,
          advertiserText, mediaView, ratingBar, priceText, contentLayout, outerCard, innerLayout,
          nativeAdView, adLayout);
    }
    // getResourceName throws Resources.NotFoundException instead if the ID is unknown to the
    // resources, so the NullPointerException below is only reached for a known ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
