/*
 * View binding for the free-version banner, with one required child, count, found under the root.
 * With a single lookup there is no labeled block: the null check throws at once with R.id.count's
 * resource name.
 */
package app.binding;

import com.briletix.obvera.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Holds R.layout.search_bar, the free-version banner under the toolbar and its count. */
public final class SearchBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView count;

  public SearchBarBinding(@NonNull LinearLayout rootView, @NonNull TextView count) {
    this.rootView = rootView;
    this.count = count;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand when attachToParent is true, so bind receives this
    // layout's root. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    TextView count = ViewBindings.findChildViewById(rootView, R.id.count);
    if (count == null) {
      String missingId = rootView.getResources().getResourceName(R.id.count);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout and count a TextView, or the casts throw ClassCastException.
    return new SearchBarBinding((LinearLayout) rootView, count);
  }
}
