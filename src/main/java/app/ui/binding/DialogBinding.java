/*
 * Inflates or wraps the dialog layout and keeps typed references to its header, footer, frame and
 * two buttons. Both inflate overloads end in bind. bind looks each view up by ID in a fixed order,
 * then either builds the binding through the private constructor or throws with the name of the
 * first ID it could not find.
 */
package app.ui.binding;

import app.ViewIds;
import app.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class DialogBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final RelativeLayout headerLayout;

  @NonNull public final Button okButton;

  @NonNull public final FrameLayout frameLayout;

  @NonNull public final Button cancelButton;

  @NonNull public final RelativeLayout footerLayout;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each public field
   * is set once and is never null.
   */
  private DialogBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout headerLayout,
      @NonNull Button okButton, @NonNull FrameLayout frameLayout, @NonNull Button cancelButton,
      @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.okButton = okButton;
    this.frameLayout = frameLayout;
    this.cancelButton = cancelButton;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // from it. Attaching happens by hand below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(LayoutIds.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. When a break leaves the block, id still holds the ID
    // that was not found, and no later lookups are made.
    missingId: {
      id = ViewIds.dialogHeaderLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = ViewIds.frameContainer;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root view itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogBinding((RelativeLayout) rootView, headerLayout, okButton, frameLayout,
          cancelButton, footerLayout);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:type/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
