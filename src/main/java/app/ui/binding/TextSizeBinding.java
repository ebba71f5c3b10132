/*
 * Holds typed references to every view of the text size layout, found once, so callers use fields
 * instead of repeated lookups. A binding comes from inflate, which inflates LayoutIds.textSize and
 * hands the root to bind, or from bind on a root that is already inflated. bind looks each child
 * up by its ViewIds constant in a fixed order. It either builds the binding from all eighteen
 * views or throws, naming the first id it could not find. The private constructor sets every final
 * field once.
 */
package app.ui.binding;

import app.ViewIds;
import app.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Instances exist only through bind, so each field is non-null because bind checked it, not
 * because of the annotations alone.
 */
public final class TextSizeBinding {
  /**
   * Kept private. getRoot returns it typed as ScrollView, the type bind casts the root to.
   */
  @NonNull private final ScrollView rootView;

  @NonNull public final TextView bismillahText;

  @NonNull public final TextView arabicText;

  @NonNull public final TextView urduText;

  @NonNull public final TextView englishText;

  @NonNull public final TextView bismillahSizeText;

  @NonNull public final TextView arabicSizeText;

  @NonNull public final TextView urduSizeText;

  @NonNull public final TextView englishSizeText;

  @NonNull public final SeekBar bismillahSeekBar;

  @NonNull public final SeekBar arabicSeekBar;

  @NonNull public final SeekBar urduSeekBar;

  @NonNull public final SeekBar englishSeekBar;

  @NonNull public final Button closeButton;

  @NonNull public final Button resetButton;

  @NonNull public final Button saveButton;

  @NonNull public final ShimmerFrameLayout adLoadingView;

  @NonNull public final FrameLayout adContainer;

  /**
   * Private, so a binding can never hold views that bind did not check. The arguments arrive in
   * field order.
   */
  private TextSizeBinding(@NonNull ScrollView rootView,
      @NonNull TextView bismillahText,
      @NonNull TextView arabicText,
      @NonNull TextView urduText,
      @NonNull TextView englishText,
      @NonNull TextView bismillahSizeText,
      @NonNull TextView arabicSizeText,
      @NonNull TextView urduSizeText,
      @NonNull TextView englishSizeText,
      @NonNull SeekBar bismillahSeekBar,
      @NonNull SeekBar arabicSeekBar,
      @NonNull SeekBar urduSeekBar,
      @NonNull SeekBar englishSeekBar,
      @NonNull Button closeButton,
      @NonNull Button resetButton,
      @NonNull Button saveButton,
      @NonNull ShimmerFrameLayout adLoadingView,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.bismillahText = bismillahText;
    this.arabicText = arabicText;
    this.urduText = urduText;
    this.englishText = englishText;
    this.bismillahSizeText = bismillahSizeText;
    this.arabicSizeText = arabicSizeText;
    this.urduSizeText = urduSizeText;
    this.englishSizeText = englishSizeText;
    this.bismillahSeekBar = bismillahSeekBar;
    this.arabicSeekBar = arabicSeekBar;
    this.urduSeekBar = urduSeekBar;
    this.englishSeekBar = englishSeekBar;
    this.closeButton = closeButton;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
    this.adLoadingView = adLoadingView;
    this.adContainer = adContainer;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not turned into layout params, and nothing is
   * attached.
   */
  @NonNull
  public static TextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. The returned View is then the
    // layout root itself rather than the parent, while the parent still supplies the layout
    // params.
    View root = inflater.inflate(LayoutIds.textSize, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout that lacks a view fails only once its root is already
    // in the parent.
    return bind(root);
  }

  /**
   * Never returns null: it throws a NullPointerException when a required child is absent.
   */
  @NonNull
  public static TextSizeBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and reaching the return
    // means all seventeen children were found. Lookups run in field order, so when several views
    // are missing the message names the earliest. For example, if urduText and saveButton are both
    // absent, it reports urduText.
    missingId: {
      id = ViewIds.bismillahText;
      // findChildViewById searches the root's descendants, so an id carried by the root itself is
      // not matched.
      TextView bismillahText = ViewBindings.findChildViewById(rootView, id);
      if (bismillahText == null) {
        break missingId;
      }

      id = ViewIds.arabicText;
      TextView arabicText = ViewBindings.findChildViewById(rootView, id);
      if (arabicText == null) {
        break missingId;
      }

      id = ViewIds.urduText;
      TextView urduText = ViewBindings.findChildViewById(rootView, id);
      if (urduText == null) {
        break missingId;
      }

      id = ViewIds.englishText;
      TextView englishText = ViewBindings.findChildViewById(rootView, id);
      if (englishText == null) {
        break missingId;
      }

      id = ViewIds.bismillahSizeText;
      TextView bismillahSizeText = ViewBindings.findChildViewById(rootView, id);
      if (bismillahSizeText == null) {
        break missingId;
      }

      id = ViewIds.arabicSizeText;
      TextView arabicSizeText = ViewBindings.findChildViewById(rootView, id);
      if (arabicSizeText == null) {
        break missingId;
      }

      id = ViewIds.urduSizeText;
      TextView urduSizeText = ViewBindings.findChildViewById(rootView, id);
      if (urduSizeText == null) {
        break missingId;
      }

      id = ViewIds.englishSizeText;
      TextView englishSizeText = ViewBindings.findChildViewById(rootView, id);
      if (englishSizeText == null) {
        break missingId;
      }

      id = ViewIds.bismillahSeekBar;
      SeekBar bismillahSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (bismillahSeekBar == null) {
        break missingId;
      }

      id = ViewIds.arabicSeekBar;
      SeekBar arabicSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (arabicSeekBar == null) {
        break missingId;
      }

      id = ViewIds.urduSeekBar;
      SeekBar urduSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (urduSeekBar == null) {
        break missingId;
      }

      id = ViewIds.englishSeekBar;
      SeekBar englishSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (englishSeekBar == null) {
        break missingId;
      }

      id = ViewIds.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = ViewIds.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.adLoadingView;
      ShimmerFrameLayout adLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingView == null) {
        break missingId;
      }

      id = ViewIds.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every lookup has passed. A layout with another
      // root type throws ClassCastException here.
      return new TextSizeBinding((ScrollView) rootView, bismillahText, arabicText, urduText,
          englishText, bismillahSizeText, arabicSizeText, urduSizeText, englishSizeText,
          bismillahSeekBar, arabicSeekBar, urduSeekBar, englishSeekBar, closeButton, resetButton,
          saveButton, adLoadingView, adContainer);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message, and
    // itself throws if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
