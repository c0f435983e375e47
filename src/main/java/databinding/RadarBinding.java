/*
 * Binds the radar layout: a FrameLayout root and the ImageView sweep inside it. inflate builds
 * R.layout.radar and calls bind. bind returns a binding only when sweep is found, and otherwise
 * throws with the missing id's name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briletix.obvera.R;

/** Holds R.layout.radar, the radar's dial and its rotating sweep. */
public final class RadarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView sweep;

  public RadarBinding(@NonNull FrameLayout rootView, @NonNull ImageView sweep) {
    this.rootView = rootView;
    this.sweep = sweep;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sweep;
      // The lookup searches the views under rootView, not rootView itself, so a root that carries
      // id sweep does not count.
      ImageView sweep = ViewBindings.findChildViewById(rootView, id);
      if (sweep == null) {
        break missingId;
      }

      // bind accepts any View, but this cast fails with ClassCastException unless the view is a
      // FrameLayout.
      return new RadarBinding((FrameLayout) rootView, sweep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
