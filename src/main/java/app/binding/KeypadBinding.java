/*
 * Binds the keypad layout: two buttons, an inner keypad_layout container, six ImageView keys and
 * eight TextView labels, all found as children of the root. The inflate overloads inflate the
 * layout and hand its root to bind. bind looks up each view by id in a fixed order and either
 * builds the binding or throws a NullPointerException naming the first missing id. Unlike the grid
 * and drawer bindings, keypadLayout is a separate child rather than the root. The root is cast
 * only when the binding is built.
 */
package app.binding;

import com.briletix.obvera.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeypadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout keypadLayout;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final ImageView numFive;

  @NonNull
  public final ImageView numFour;

  @NonNull
  public final ImageView numOne;

  @NonNull
  public final ImageView numSix;

  @NonNull
  public final ImageView numThree;

  @NonNull
  public final ImageView numTwo;

  /**
   * Parameters put the six ImageViews before the eight TextViews, while the field assignments list
   * labels first. Each group shares one type, so swapping two arguments compiles but binds the
   * wrong view. For example, exchanging labelOne and labelTwo would send updates meant for
   * label_one to label_two.
   */
  public KeypadBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull ConstraintLayout keypadLayout,
      @NonNull ImageView numFive, @NonNull ImageView numFour, @NonNull ImageView numOne,
      @NonNull ImageView numSix, @NonNull ImageView numThree, @NonNull ImageView numTwo,
      @NonNull TextView labelEight, @NonNull TextView labelFive, @NonNull TextView labelFour,
      @NonNull TextView labelOne, @NonNull TextView labelSeven, @NonNull TextView labelSix,
      @NonNull TextView labelThree, @NonNull TextView labelTwo) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.keypadLayout = keypadLayout;
    this.labelEight = labelEight;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelSeven = labelSeven;
    this.labelSix = labelSix;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.numFive = numFive;
    this.numFour = numFour;
    this.numOne = numOne;
    this.numSix = numSix;
    this.numThree = numThree;
    this.numTwo = numTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params here. The root is attached below when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeypadBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // id is set before every lookup, so a break leaves it on the view that was not found. The
    // order is buttons, container, keys, then labels, so the first absent view in that order is
    // the one reported.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.keypad_layout;
      ConstraintLayout keypadLayout = ViewBindings.findChildViewById(rootView, id);
      if (keypadLayout == null) {
        break missingId;
      }

      // numFive is filled from the child with id bottom_icon, and numThree below from top_icon.
      // Layout changes must keep those ids for these two fields.
      id = R.id.bottom_icon;
      ImageView numFive = ViewBindings.findChildViewById(rootView, id);
      if (numFive == null) {
        break missingId;
      }

      id = R.id.num_four;
      ImageView numFour = ViewBindings.findChildViewById(rootView, id);
      if (numFour == null) {
        break missingId;
      }

      id = R.id.num_one;
      ImageView numOne = ViewBindings.findChildViewById(rootView, id);
      if (numOne == null) {
        break missingId;
      }

      id = R.id.num_six;
      ImageView numSix = ViewBindings.findChildViewById(rootView, id);
      if (numSix == null) {
        break missingId;
      }

      id = R.id.top_icon;
      ImageView numThree = ViewBindings.findChildViewById(rootView, id);
      if (numThree == null) {
        break missingId;
      }

      id = R.id.num_two;
      ImageView numTwo = ViewBindings.findChildViewById(rootView, id);
      if (numTwo == null) {
        break missingId;
      }

      id = R.id.label_eight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_seven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.label_six;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all seventeen lookups succeed. A
      // root of another type therefore surfaces as ClassCastException rather than as a
      // missing-view message.
      return new KeypadBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          keypadLayout, numFive, numFour, numOne, numSix, numThree, numTwo, labelEight, labelFive,
          labelFour, labelOne, labelSeven, labelSix, labelThree, labelTwo);
    }
    // For an absent label_six, for instance, the message holds the resource name of R.id.label_six
    // after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
