/*
 * View binding for the drawer header, which names no child views, so it keeps only the root. bind
 * performs no lookups and so never throws a missing-view exception; its one check is the cast to
 * LinearLayout.
 */
package app.binding;

import com.briletix.obvera.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** Holds R.layout.nav_header, the drawer's header: the app's name and logo. */
public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public NavHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand below, so bind always gets the header's own root. A true
    // attachToParent with a null parent fails.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    return new NavHeaderBinding((LinearLayout) rootView);
  }
}
