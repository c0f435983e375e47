/*
 * Binds the parent unit screen under a ConstraintLayout root. The views are the video container,
 * radar, talk and video toggles, stop button, audio indicator, statistics text and four included
 * layouts. bind finds each child and wraps each included layout in its own binding. Only then does
 * it build the object, so every field is non-null. inflate ends in the same bind. Callers keep the
 * returned binding and reach child views through its fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briletix.obvera.R;
import com.briletix.obvera.monitoring.presentation.views.AudioIndicator;
import com.briletix.obvera.monitoring.presentation.views.Radar;

/** Holds R.layout.fragment_parent_unit: the baby's video, the controls, the meter and the overlays. */
public final class ParentUnitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final Radar radar;

  @NonNull
  public final ToggleButton btnTalk;

  @NonNull
  public final ToggleButton btnVideo;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final AudioIndicator audioLevelView;

  @NonNull
  public final TextView tvStatistics;

  /**
   * layoutUpgrade through layoutDisconnected hold nested bindings, not views; reach their root
   * views through getRoot().
   */
  @NonNull
  public final LayoutUpgradeBinding layoutUpgrade;

  @NonNull
  public final LayoutRedeemBinding layoutRedeem;

  /**
   * The connecting and disconnected overlays share the LayoutMessageBinding type, but each wraps
   * its own included layout and so holds its own messageText.
   */
  @NonNull
  public final LayoutMessageBinding layoutConnecting;

  @NonNull
  public final LayoutMessageBinding layoutDisconnected;

  public ParentUnitBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout videoContainer, @NonNull Radar radar, @NonNull ToggleButton btnTalk, @NonNull ToggleButton btnVideo, @NonNull Button btnStop, @NonNull AudioIndicator audioLevelView, @NonNull TextView tvStatistics, @NonNull LayoutUpgradeBinding layoutUpgrade, @NonNull LayoutRedeemBinding layoutRedeem, @NonNull LayoutMessageBinding layoutConnecting, @NonNull LayoutMessageBinding layoutDisconnected) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
    this.radar = radar;
    this.btnTalk = btnTalk;
    this.btnVideo = btnVideo;
    this.btnStop = btnStop;
    this.audioLevelView = audioLevelView;
    this.tvStatistics = tvStatistics;
    this.layoutUpgrade = layoutUpgrade;
    this.layoutRedeem = layoutRedeem;
    this.layoutConnecting = layoutConnecting;
    this.layoutDisconnected = layoutDisconnected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_parent_unit, parent, false);
    // With attachToParent true, the root is added as the last child of parent; a null parent
    // throws at this point.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentUnitBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up. A break jumps past the return to the throw, which
    // reports that id. Lookups run top to bottom and stop at the first miss.
    missingId: {
      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.radar;
      Radar radar = ViewBindings.findChildViewById(rootView, id);
      if (radar == null) {
        break missingId;
      }

      id = R.id.btnTalk;
      ToggleButton btnTalk = ViewBindings.findChildViewById(rootView, id);
      if (btnTalk == null) {
        break missingId;
      }

      id = R.id.btnVideo;
      ToggleButton btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.btnStop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.audioLevelView;
      AudioIndicator audioLevelView = ViewBindings.findChildViewById(rootView, id);
      if (audioLevelView == null) {
        break missingId;
      }

      id = R.id.tvStatistics;
      TextView tvStatistics = ViewBindings.findChildViewById(rootView, id);
      if (tvStatistics == null) {
        break missingId;
      }

      id = R.id.layoutUpgrade;
      // Each included layout is found as a plain View by its include id, then handed to the nested
      // binding's bind.
      View layoutUpgradeView = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpgradeView == null) {
        break missingId;
      }
      // A nested bind can throw its own NullPointerException. That exception names an inner id,
      // such as btnBuy, rather than the include id that this method reports.
      LayoutUpgradeBinding layoutUpgrade = LayoutUpgradeBinding.bind(layoutUpgradeView);

      id = R.id.layoutRedeem;
      View layoutRedeemView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedeemView == null) {
        break missingId;
      }
      LayoutRedeemBinding layoutRedeem = LayoutRedeemBinding.bind(layoutRedeemView);

      id = R.id.layoutConnecting;
      View layoutConnectingView = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectingView == null) {
        break missingId;
      }
      LayoutMessageBinding layoutConnecting = LayoutMessageBinding.bind(layoutConnectingView);

      id = R.id.layoutDisconnected;
      View layoutDisconnectedView = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisconnectedView == null) {
        break missingId;
      }
      // Both message overlays must contain messageText. If layoutDisconnected lacks it,
      // LayoutMessageBinding.bind throws after the other three nested bindings were already built,
      // and those are discarded.
      LayoutMessageBinding layoutDisconnected = LayoutMessageBinding.bind(layoutDisconnectedView);

      // The cast requires the root to be a ConstraintLayout. Any other root fails with
      // ClassCastException, even after every lookup has succeeded.
      return new ParentUnitBinding((ConstraintLayout) rootView, videoContainer, radar, btnTalk, btnVideo, btnStop, audioLevelView, tvStatistics, layoutUpgrade, layoutRedeem, layoutConnecting, layoutDisconnected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
