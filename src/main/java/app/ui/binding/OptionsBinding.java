/*
 * Inflates or wraps the options layout and keeps typed references to twenty-six views. These are
 * four buttons, a LinearLayout and a FrameLayout, sixteen radio buttons, four radio groups, and a
 * ShimmerFrameLayout from the shimmer library. Both inflate overloads hand the inflated root to
 * bind. bind resolves each ID in a fixed order, throws naming the first one missing, and otherwise
 * passes all the views, with the root cast to ConstraintLayout, to the private constructor.
 */
package app.ui.binding;

import app.ViewIds;
import app.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class OptionsBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Button startButton;

  /**
   * Filled from ViewIds.headerLayout as a LinearLayout. PlayerBinding reads the same ID as a
   * RelativeLayout, which works because each binding reads only the layout it was given.
   */
  @NonNull public final LinearLayout optionsLayout;

  @NonNull public final Button submitButton;

  @NonNull public final Button skipButton;

  /**
   * Uses ViewIds.frameContainer, the same ID DialogBinding uses for its FrameLayout.
   */
  @NonNull public final FrameLayout frameLayout;

  @NonNull public final RadioButton choiceA;

  @NonNull public final RadioButton choiceB;

  @NonNull public final RadioButton choiceC;

  @NonNull public final RadioButton choiceD;

  @NonNull public final RadioButton choiceE;

  @NonNull public final RadioButton choiceF;

  @NonNull public final RadioButton choiceG;

  @NonNull public final RadioButton choiceH;

  @NonNull public final RadioButton choiceI;

  /**
   * The four RadioGroup references are looked up by their own IDs. Nothing in bind checks which
   * radio buttons sit inside which group.
   */
  @NonNull public final RadioGroup groupA;

  @NonNull public final RadioGroup groupB;

  @NonNull public final RadioGroup groupC;

  @NonNull public final RadioGroup groupD;

  /**
   * choiceJ to choiceP are looked up after the four groups, so a missing group is reported before
   * any missing choice from J onward.
   */
  @NonNull public final RadioButton choiceJ;

  @NonNull public final RadioButton choiceK;

  @NonNull public final RadioButton choiceL;

  @NonNull public final RadioButton choiceM;

  @NonNull public final RadioButton choiceN;

  @NonNull public final RadioButton choiceO;

  @NonNull public final RadioButton choiceP;

  /**
   * Looked up last, so it is checked only after every button, choice and group has been found.
   */
  @NonNull public final ShimmerFrameLayout shimmerLayout;

  /**
   * Many parameters share the RadioButton type, so arguments passed out of order would still
   * compile and quietly swap fields. The call in bind must keep the same order as this list.
   */
  private OptionsBinding(@NonNull ConstraintLayout rootView, @NonNull Button startButton,
      @NonNull LinearLayout optionsLayout, @NonNull Button submitButton,
      @NonNull Button skipButton, @NonNull FrameLayout frameLayout,
      @NonNull RadioButton choiceA, @NonNull RadioButton choiceB, @NonNull RadioButton choiceC,
      @NonNull RadioButton choiceD, @NonNull RadioButton choiceE, @NonNull RadioButton choiceF,
      @NonNull RadioButton choiceG, @NonNull RadioButton choiceH, @NonNull RadioButton choiceI,
      @NonNull RadioGroup groupA, @NonNull RadioGroup groupB, @NonNull RadioGroup groupC,
      @NonNull RadioGroup groupD, @NonNull RadioButton choiceJ, @NonNull RadioButton choiceK,
      @NonNull RadioButton choiceL, @NonNull RadioButton choiceM, @NonNull RadioButton choiceN,
      @NonNull RadioButton choiceO, @NonNull RadioButton choiceP,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.startButton = startButton;
    this.optionsLayout = optionsLayout;
    this.submitButton = submitButton;
    this.skipButton = skipButton;
    this.frameLayout = frameLayout;
    this.choiceA = choiceA;
    this.choiceB = choiceB;
    this.choiceC = choiceC;
    this.choiceD = choiceD;
    this.choiceE = choiceE;
    this.choiceF = choiceF;
    this.choiceG = choiceG;
    this.choiceH = choiceH;
    this.choiceI = choiceI;
    this.groupA = groupA;
    this.groupB = groupB;
    this.groupC = groupC;
    this.groupD = groupD;
    this.choiceJ = choiceJ;
    this.choiceK = choiceK;
    this.choiceL = choiceL;
    this.choiceM = choiceM;
    this.choiceN = choiceN;
    this.choiceO = choiceO;
    this.choiceP = choiceP;
    this.shimmerLayout = shimmerLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is done by the addView call below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the twenty-six lookups. Breaking out of the block leaves it
    // on the ID that failed, and all later lookups are skipped.
    missingId: {
      id = ViewIds.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // This is the headerLayout ID, stored in the field optionsLayout.
      id = ViewIds.headerLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = ViewIds.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = ViewIds.frameContainer;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.choiceA;
      RadioButton choiceA = ViewBindings.findChildViewById(rootView, id);
      if (choiceA == null) {
        break missingId;
      }

      id = ViewIds.choiceB;
      RadioButton choiceB = ViewBindings.findChildViewById(rootView, id);
      if (choiceB == null) {
        break missingId;
      }

      id = ViewIds.choiceC;
      RadioButton choiceC = ViewBindings.findChildViewById(rootView, id);
      if (choiceC == null) {
        break missingId;
      }

      id = ViewIds.choiceD;
      RadioButton choiceD = ViewBindings.findChildViewById(rootView, id);
      if (choiceD == null) {
        break missingId;
      }

      id = ViewIds.choiceE;
      RadioButton choiceE = ViewBindings.findChildViewById(rootView, id);
      if (choiceE == null) {
        break missingId;
      }

      id = ViewIds.choiceF;
      RadioButton choiceF = ViewBindings.findChildViewById(rootView, id);
      if (choiceF == null) {
        break missingId;
      }

      id = ViewIds.choiceG;
      RadioButton choiceG = ViewBindings.findChildViewById(rootView, id);
      if (choiceG == null) {
        break missingId;
      }

      id = ViewIds.choiceH;
      RadioButton choiceH = ViewBindings.findChildViewById(rootView, id);
      if (choiceH == null) {
        break missingId;
      }

      id = ViewIds.choiceI;
      RadioButton choiceI = ViewBindings.findChildViewById(rootView, id);
      if (choiceI == null) {
        break missingId;
      }

      // Any view under these four IDs that is not a RadioGroup or a subclass makes the assignment
      // throw ClassCastException instead of breaking out.
      id = ViewIds.groupA;
      RadioGroup groupA = ViewBindings.findChildViewById(rootView, id);
      if (groupA == null) {
        break missingId;
      }

      id = ViewIds.groupB;
      RadioGroup groupB = ViewBindings.findChildViewById(rootView, id);
      if (groupB == null) {
        break missingId;
      }

      id = ViewIds.groupC;
      RadioGroup groupC = ViewBindings.findChildViewById(rootView, id);
      if (groupC == null) {
        break missingId;
      }

      id = ViewIds.groupD;
      RadioGroup groupD = ViewBindings.findChildViewById(rootView, id);
      if (groupD == null) {
        break missingId;
      }

      id = ViewIds.choiceJ;
      RadioButton choiceJ = ViewBindings.findChildViewById(rootView, id);
      if (choiceJ == null) {
        break missingId;
      }

      id = ViewIds.choiceK;
      RadioButton choiceK = ViewBindings.findChildViewById(rootView, id);
      if (choiceK == null) {
        break missingId;
      }

      id = ViewIds.choiceL;
      RadioButton choiceL = ViewBindings.findChildViewById(rootView, id);
      if (choiceL == null) {
        break missingId;
      }

      id = ViewIds.choiceM;
      RadioButton choiceM = ViewBindings.findChildViewById(rootView, id);
      if (choiceM == null) {
        break missingId;
      }

      id = ViewIds.choiceN;
      RadioButton choiceN = ViewBindings.findChildViewById(rootView, id);
      if (choiceN == null) {
        break missingId;
      }

      id = ViewIds.choiceO;
      RadioButton choiceO = ViewBindings.findChildViewById(rootView, id);
      if (choiceO == null) {
        break missingId;
      }

      id = ViewIds.choiceP;
      RadioButton choiceP = ViewBindings.findChildViewById(rootView, id);
      if (choiceP == null) {
        break missingId;
      }

      // The shimmer view must be a ShimmerFrameLayout, as the assignment's declared type requires.
      id = ViewIds.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast. The arguments follow the
      // constructor's parameter order exactly, with choiceJ to choiceP placed after the groups.
      return new OptionsBinding((ConstraintLayout) rootView, startButton, optionsLayout,
          submitButton, skipButton, frameLayout, choiceA, choiceB, choiceC, choiceD, choiceE,
          choiceF, choiceG, choiceH, choiceI, groupA, groupB, groupC, groupD, choiceJ, choiceK,
          choiceL, choiceM, choiceN, choiceO, choiceP, shimmerLayout);
    }
    // For example, if choiceK is missing, the loop over choices stops there, id equals
    // ViewIds.choiceK, and the message carries that ID's resource name. getResourceName throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
