/*
 * Binds the recycler_list layout, whose ConstraintLayout root contains a button, an ImageView, a
 * RecyclerView and a TextView, to typed fields. inflate builds the tree and calls bind, which
 * requires all four children. bind throws a NullPointerException naming the first id it cannot
 * find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Parameter order is actionButton, iconView, itemList, emptyText, which differs from the field
   * order, so callers must follow the signature.
   */
  public RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView iconView, @NonNull RecyclerView itemList, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.emptyText = emptyText;
    this.iconView = iconView;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns this layout's root, with parent only
    // supplying layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // iconView is found by the id bottom_icon, which WebViewBinding and KeypadBinding also look
      // up, each within its own root.
      id = R.id.bottom_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root cast happens after the four lookups, so a non-ConstraintLayout root fails with
      // ClassCastException only once every child has been found.
      return new RecyclerListBinding((ConstraintLayout) rootView, actionButton, iconView, itemList,
          emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
