/*
 * Binds the redeem popup: a code field, a submit button and a close button under a LinearLayout
 * root. inflate builds R.layout.layout_redeem and passes it to bind. ParentUnitBinding also calls
 * bind for its included layoutRedeem. bind checks every child before it constructs anything, so a
 * binding always holds all three views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briletix.obvera.R;

/** Holds R.layout.layout_redeem, the popup that takes the baby unit's pairing code. */
public final class LayoutRedeemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnClose;

  public LayoutRedeemBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode, @NonNull Button btnSubmit, @NonNull Button btnClose) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.btnSubmit = btnSubmit;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRedeemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order and stop at the first absent view. For example, if etCode is
    // present but btnSubmit is gone, id is R.id.btnSubmit when the break reaches the throw, and
    // btnClose is never looked up.
    missingId: {
      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new LayoutRedeemBinding((LinearLayout) rootView, etCode, btnSubmit, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
