/*
 * Binds the settings_panel layout into typed fields: a nested image grid, a header row with a
 * title and two toggles, left and center panels, five icons, five rows and two optional texts.
 * inflate creates the tree and calls bind, which checks each required child in order and then
 * builds the binding. A missing required child throws a NullPointerException with its id. The
 * nested grid is bound through ImageGridBinding.bind, so its twelve tiles are required as well.
 * Only noteText and toggleText may be null after binding.
 */
package app.binding;

import com.briletix.obvera.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the ImageGridBinding for the child with id icon_grid, not a single view.
   */
  @NonNull
  public final ImageGridBinding topIcon;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ToggleButton toggleOff;

  @NonNull
  public final ToggleButton toggleOn;

  @NonNull
  public final ConstraintLayout panelCenter;

  @NonNull
  public final ConstraintLayout panelLeft;

  /**
   * Always the panel's root view itself, the same object as rootView, because bind assigns it from
   * the root rather than by id.
   */
  @NonNull
  public final ConstraintLayout panelRight;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowTwo;

  /**
   * May be null when the inflated layout has no note_text child, so callers must check before use,
   * as for toggleText.
   */
  @Nullable
  public final TextView noteText;

  @Nullable
  public final TextView toggleText;

  public SettingsPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageGridBinding topIcon, @NonNull LinearLayout headerRow,
      @NonNull TextView titleText, @NonNull ToggleButton toggleOff,
      @NonNull ToggleButton toggleOn, @NonNull ConstraintLayout panelCenter,
      @NonNull ConstraintLayout panelLeft, @NonNull ConstraintLayout panelRight,
      @NonNull ImageView iconFive, @NonNull ImageView iconFour, @NonNull ImageView iconOne,
      @NonNull ImageView iconThree, @NonNull ImageView iconTwo, @NonNull LinearLayout rowFive,
      @NonNull LinearLayout rowFour, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowThree,
      @NonNull LinearLayout rowTwo, @Nullable TextView noteText, @Nullable TextView toggleText) {
    this.rootView = rootView;
    this.topIcon = topIcon;
    this.headerRow = headerRow;
    this.titleText = titleText;
    this.toggleOff = toggleOff;
    this.toggleOn = toggleOn;
    this.panelCenter = panelCenter;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.iconFive = iconFive;
    this.iconFour = iconFour;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.rowFive = rowFive;
    this.rowFour = rowFour;
    this.rowOne = rowOne;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.noteText = noteText;
    this.toggleText = toggleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment is done separately when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Each required lookup sets id first, so a break leaves id on the view that was missing, and
    // the code after this block reports it.
    missingId: {
      id = R.id.icon_grid;
      View topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }
      // ImageGridBinding.bind performs its own lookups inside the grid child and throws its own
      // NullPointerException for a missing tile. Such a failure names the tile id, never
      // icon_grid, and skips this method's message.
      ImageGridBinding binding_topIcon = ImageGridBinding.bind(topIcon);

      id = R.id.header_row;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      // titleText comes from the id panel_title, not from a title_text id.
      id = R.id.panel_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toggle_off;
      ToggleButton toggleOff = ViewBindings.findChildViewById(rootView, id);
      if (toggleOff == null) {
        break missingId;
      }

      id = R.id.toggle_on;
      ToggleButton toggleOn = ViewBindings.findChildViewById(rootView, id);
      if (toggleOn == null) {
        break missingId;
      }

      id = R.id.panel_center;
      ConstraintLayout panelCenter = ViewBindings.findChildViewById(rootView, id);
      if (panelCenter == null) {
        break missingId;
      }

      id = R.id.panel_left;
      ConstraintLayout panelLeft = ViewBindings.findChildViewById(rootView, id);
      if (panelLeft == null) {
        break missingId;
      }

      // Casting here, after seven successful lookups, turns a root that is not a ConstraintLayout
      // into a ClassCastException before the icon and row checks run.
      ConstraintLayout panelRight = (ConstraintLayout) rootView;

      id = R.id.icon_five;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = R.id.icon_four;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = R.id.icon_one;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.row_five;
      LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = R.id.row_four;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.row_one;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.row_three;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      // noteText and toggleText have no null check, so a missing id yields a null field instead of
      // a break. Assigning id here has no effect on the error path, since nothing after it can
      // break.
      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toggle_text;
      TextView toggleText = ViewBindings.findChildViewById(rootView, id);

      return new SettingsPanelBinding((ConstraintLayout) rootView, binding_topIcon, headerRow,
          titleText, toggleOff, toggleOn, panelCenter, panelLeft, panelRight, iconFive, iconFour,
          iconOne, iconThree, iconTwo, rowFive, rowFour, rowOne, rowThree, rowTwo, noteText,
          toggleText);
    }
    // Reached only by a break. The message is the fixed prefix plus the resource name of the last
    // id assigned, e.g. the name of R.id.row_two when only that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
