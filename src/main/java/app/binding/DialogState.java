/*
 * View binding for the footer layout. inflate builds the view tree and bind finds the one required
 * button, so a binding exists only when every view it names was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briletix.obvera.R;

/** Holds R.layout.layout_footer, the monitor screen's footer with its one button. */
public final class DialogState implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button footerButton;

  public DialogState(@NonNull LinearLayout rootView, @NonNull Button footerButton) {
    this.rootView = rootView;
    this.footerButton = footerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogState inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root itself, so bind gets the layout's own
    // root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogState bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves the failing id for the message below.
    missingId: {
      id = R.id.footerButton;
      Button footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogState((LinearLayout) rootView, footerButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
