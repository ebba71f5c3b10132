/*
 * Inflates or wraps the player layout and keeps typed references to fifteen views. These include
 * Arabic, English and Urdu texts with matching play icons and AppCompatSeekBars, plus several
 * layouts and a divider. inflate hands its new root to bind. bind looks the IDs up in order,
 * throws naming the first one missing, and otherwise builds the binding with the root cast to
 * ConstraintLayout.
 */
package app.ui.binding;

import app.ViewIds;
import app.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class PlayerBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Filled from ViewIds.playerFrame, not the frameContainer ID that the dialog and options
   * bindings use.
   */
  @NonNull public final FrameLayout frameLayout;

  @NonNull public final TextView arabicText;

  @NonNull public final TextView bismillahText;

  /**
   * Filled from ViewIds.headerLayout as a RelativeLayout. OptionsBinding reads the same ID as a
   * LinearLayout in its own layout.
   */
  @NonNull public final RelativeLayout headerLayout;

  @NonNull public final RelativeLayout contentLayout;

  @NonNull public final TextView englishText;

  @NonNull public final ImageView arabicPlay;

  @NonNull public final ImageView englishPlay;

  @NonNull public final ImageView urduPlay;

  /**
   * The seek bars are declared as AppCompatSeekBar, so the views under these IDs must be that type
   * or a subclass, or the assignments in bind throw ClassCastException.
   */
  @NonNull public final AppCompatSeekBar englishSeekBar;

  @NonNull public final AppCompatSeekBar arabicSeekBar;

  @NonNull public final AppCompatSeekBar urduSeekBar;

  @NonNull public final RelativeLayout controlsLayout;

  @NonNull public final TextView urduText;

  /**
   * Typed as plain View, so any kind of view under ViewIds.divider is accepted.
   */
  @NonNull public final View divider;

  /**
   * Private and called only from bind after all fifteen lookups returned non-null, so every public
   * field is set exactly once to a real view.
   */
  private PlayerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull TextView arabicText, @NonNull TextView bismillahText,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout contentLayout,
      @NonNull TextView englishText, @NonNull ImageView arabicPlay,
      @NonNull ImageView englishPlay, @NonNull ImageView urduPlay,
      @NonNull AppCompatSeekBar englishSeekBar, @NonNull AppCompatSeekBar arabicSeekBar,
      @NonNull AppCompatSeekBar urduSeekBar, @NonNull RelativeLayout controlsLayout,
      @NonNull TextView urduText, @NonNull View divider) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.arabicText = arabicText;
    this.bismillahText = bismillahText;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.englishText = englishText;
    this.arabicPlay = arabicPlay;
    this.englishPlay = englishPlay;
    this.urduPlay = urduPlay;
    this.englishSeekBar = englishSeekBar;
    this.arabicSeekBar = arabicSeekBar;
    this.urduSeekBar = urduSeekBar;
    this.controlsLayout = controlsLayout;
    this.urduText = urduText;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Supplying the parent with attach false lets the inflater build layout params without
    // attaching. The attach happens by hand below and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the failed ID. The order below
    // decides which missing view is reported when several are absent.
    missingId: {
      id = ViewIds.playerFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.arabicText;
      TextView arabicText = ViewBindings.findChildViewById(rootView, id);
      if (arabicText == null) {
        break missingId;
      }

      id = ViewIds.bismillahText;
      TextView bismillahText = ViewBindings.findChildViewById(rootView, id);
      if (bismillahText == null) {
        break missingId;
      }

      id = ViewIds.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.englishText;
      TextView englishText = ViewBindings.findChildViewById(rootView, id);
      if (englishText == null) {
        break missingId;
      }

      // Play icons are checked in the order Arabic, English, Urdu, while the seek bars below go
      // English, Arabic, Urdu.
      id = ViewIds.arabicPlay;
      ImageView arabicPlay = ViewBindings.findChildViewById(rootView, id);
      if (arabicPlay == null) {
        break missingId;
      }

      id = ViewIds.englishPlay;
      ImageView englishPlay = ViewBindings.findChildViewById(rootView, id);
      if (englishPlay == null) {
        break missingId;
      }

      id = ViewIds.urduPlay;
      ImageView urduPlay = ViewBindings.findChildViewById(rootView, id);
      if (urduPlay == null) {
        break missingId;
      }

      // If englishSeekBar is missing, the arabic and urdu seek bars and all later views are never
      // looked up, and the exception names englishSeekBar.
      id = ViewIds.englishSeekBar;
      AppCompatSeekBar englishSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (englishSeekBar == null) {
        break missingId;
      }

      id = ViewIds.arabicSeekBar;
      AppCompatSeekBar arabicSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (arabicSeekBar == null) {
        break missingId;
      }

      id = ViewIds.urduSeekBar;
      AppCompatSeekBar urduSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (urduSeekBar == null) {
        break missingId;
      }

      id = ViewIds.controlsLayout;
      RelativeLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = ViewIds.urduText;
      TextView urduText = ViewBindings.findChildViewById(rootView, id);
      if (urduText == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all fifteen views were found.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout itself, otherwise this cast throws
      // ClassCastException.
      return new PlayerBinding((ConstraintLayout) rootView, frameLayout, arabicText, bismillahText,
          headerLayout, contentLayout, englishText, arabicPlay, englishPlay, urduPlay,
          englishSeekBar, arabicSeekBar, urduSeekBar, controlsLayout, urduText, divider);
    }
    // The numeric ID becomes a package:type/entry name here, so the exception shows which view the
    // layout lacks rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
