/*
 * Binds the upgrade banner: a LinearLayout root and its btnBuy button. inflate and bind both end
 * in the same single lookup. ParentUnitBinding binds this layout from the view with id
 * layoutUpgrade.
 */
package databinding;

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

/** Holds R.layout.layout_upgrade, the banner shown when the free monitorings are used up. */
public final class LayoutUpgradeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnBuy;

  public LayoutUpgradeBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuy) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_upgrade, parent, false);
    // The root is attached here, after it was inflated detached, so a null parent is only allowed
    // when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpgradeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBuy;
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      return new LayoutUpgradeBinding((LinearLayout) rootView, btnBuy);
    }
    // Reached only through the break. getResourceName turns the missing id into its resource name,
    // and the NullPointerException message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
