/*
 * Binds the image_grid layout, a ConstraintLayout root holding twelve ImageView tiles, to typed
 * fields. The inflate overloads build the tree and pass its root to bind. bind casts the root,
 * looks up tile_1 through tile_12 by id and constructs the binding, or throws a
 * NullPointerException naming the first id it cannot find. The root fills both rootView and
 * constraintLayout. SettingsPanelBinding reuses bind on its included icon grid.
 */
package app.binding;

import com.briletix.obvera.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView tile1;

  @NonNull
  public final ImageView tile10;

  @NonNull
  public final ImageView tile11;

  @NonNull
  public final ImageView tile12;

  @NonNull
  public final ImageView tile2;

  @NonNull
  public final ImageView tile3;

  @NonNull
  public final ImageView tile4;

  @NonNull
  public final ImageView tile5;

  @NonNull
  public final ImageView tile6;

  @NonNull
  public final ImageView tile7;

  @NonNull
  public final ImageView tile8;

  @NonNull
  public final ImageView tile9;

  /**
   * Tiles are taken in string order of their names, not numeric order: after tile1 come tile10,
   * tile11 and tile12, then tile2 through tile9. All are ImageView, so passing them in numeric
   * order would still compile but put views in the wrong fields. For example, the view for tile_2
   * would land in tile10.
   */
  public ImageGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView tile1,
      @NonNull ImageView tile10, @NonNull ImageView tile11, @NonNull ImageView tile12,
      @NonNull ImageView tile2, @NonNull ImageView tile3, @NonNull ImageView tile4,
      @NonNull ImageView tile5, @NonNull ImageView tile6, @NonNull ImageView tile7,
      @NonNull ImageView tile8, @NonNull ImageView tile9) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.tile1 = tile1;
    this.tile10 = tile10;
    this.tile11 = tile11;
    this.tile12 = tile12;
    this.tile2 = tile2;
    this.tile3 = tile3;
    this.tile4 = tile4;
    this.tile5 = tile5;
    this.tile6 = tile6;
    this.tile7 = tile7;
    this.tile8 = tile8;
    this.tile9 = tile9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from the parent and
    // returns the grid root itself. A true attachToParent then adds it by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGridBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Each id is stored before its lookup, so breaking out leaves id on the missing tile. Lookups
    // run in the same 1, 10, 11, 12, 2 to 9 order, so with both tile_10 and tile_3 absent the
    // message names tile_10.
    missingId: {
      // Casting first means a root that is not a ConstraintLayout fails with ClassCastException
      // before any tile is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.tile_1;
      ImageView tile1 = ViewBindings.findChildViewById(rootView, id);
      if (tile1 == null) {
        break missingId;
      }

      id = R.id.tile_10;
      ImageView tile10 = ViewBindings.findChildViewById(rootView, id);
      if (tile10 == null) {
        break missingId;
      }

      id = R.id.tile_11;
      ImageView tile11 = ViewBindings.findChildViewById(rootView, id);
      if (tile11 == null) {
        break missingId;
      }

      id = R.id.tile_12;
      ImageView tile12 = ViewBindings.findChildViewById(rootView, id);
      if (tile12 == null) {
        break missingId;
      }

      id = R.id.tile_2;
      ImageView tile2 = ViewBindings.findChildViewById(rootView, id);
      if (tile2 == null) {
        break missingId;
      }

      id = R.id.tile_3;
      ImageView tile3 = ViewBindings.findChildViewById(rootView, id);
      if (tile3 == null) {
        break missingId;
      }

      id = R.id.tile_4;
      ImageView tile4 = ViewBindings.findChildViewById(rootView, id);
      if (tile4 == null) {
        break missingId;
      }

      id = R.id.tile_5;
      ImageView tile5 = ViewBindings.findChildViewById(rootView, id);
      if (tile5 == null) {
        break missingId;
      }

      id = R.id.tile_6;
      ImageView tile6 = ViewBindings.findChildViewById(rootView, id);
      if (tile6 == null) {
        break missingId;
      }

      id = R.id.tile_7;
      ImageView tile7 = ViewBindings.findChildViewById(rootView, id);
      if (tile7 == null) {
        break missingId;
      }

      id = R.id.tile_8;
      ImageView tile8 = ViewBindings.findChildViewById(rootView, id);
      if (tile8 == null) {
        break missingId;
      }

      id = R.id.tile_9;
      ImageView tile9 = ViewBindings.findChildViewById(rootView, id);
      if (tile9 == null) {
        break missingId;
      }

      return new ImageGridBinding((ConstraintLayout) rootView, constraintLayout, tile1, tile10,
          tile11, tile12, tile2, tile3, tile4, tile5, tile6, tile7, tile8, tile9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
