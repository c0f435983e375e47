/*
 * View binding for the owned-plans layout. inflate builds the tree, and bind collects its eight
 * named children in field order before calling the constructor. The binding is all-or-nothing: any
 * absent child aborts bind with a NullPointerException carrying that child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briletix.obvera.R;

/** Holds R.layout.purchases, the subscriber's plans with the owned one ticked. */
public final class PurchasesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView monthlyButton;

  @NonNull
  public final TextView yearlyButton;

  /**
   * privacyPolicy, termsAndConditions, clPurchases and tvNoData are plain Views, so only their
   * presence is checked. The two buttons must be TextViews and the two ticks ImageViews, or bind
   * fails on the cast.
   */
  @NonNull
  public final View privacyPolicy;

  @NonNull
  public final View termsAndConditions;

  @NonNull
  public final ImageView ivMonthlyTick;

  @NonNull
  public final ImageView ivYearlyTick;

  @NonNull
  public final View clPurchases;

  @NonNull
  public final View tvNoData;

  /**
   * Stores the views as given; bind is the path that ensures none is null.
   */
  public PurchasesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView monthlyButton, @NonNull TextView yearlyButton, @NonNull View privacyPolicy, @NonNull View termsAndConditions, @NonNull ImageView ivMonthlyTick, @NonNull ImageView ivYearlyTick, @NonNull View clPurchases, @NonNull View tvNoData) {
    this.rootView = rootView;
    this.monthlyButton = monthlyButton;
    this.yearlyButton = yearlyButton;
    this.privacyPolicy = privacyPolicy;
    this.termsAndConditions = termsAndConditions;
    this.ivMonthlyTick = ivMonthlyTick;
    this.ivYearlyTick = ivYearlyTick;
    this.clPurchases = clPurchases;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned value is this layout's root. It is added to
    // parent only when asked, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id, so breaking out of this block leaves id naming the view
    // that was missing.
    missingId: {
      id = R.id.monthlyButton;
      // The search covers only the root's children. A root that is not a ViewGroup makes every
      // lookup null, and bind then reports monthlyButton first.
      TextView monthlyButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlyButton == null) {
        break missingId;
      }

      id = R.id.yearlyButton;
      TextView yearlyButton = ViewBindings.findChildViewById(rootView, id);
      if (yearlyButton == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      View privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.termsAndConditions;
      View termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.ivMonthlyTick;
      ImageView ivMonthlyTick = ViewBindings.findChildViewById(rootView, id);
      if (ivMonthlyTick == null) {
        break missingId;
      }

      id = R.id.ivYearlyTick;
      ImageView ivYearlyTick = ViewBindings.findChildViewById(rootView, id);
      if (ivYearlyTick == null) {
        break missingId;
      }

      id = R.id.clPurchases;
      View clPurchases = ViewBindings.findChildViewById(rootView, id);
      if (clPurchases == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      View tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new PurchasesBinding((ConstraintLayout) rootView, monthlyButton, yearlyButton, privacyPolicy, termsAndConditions, ivMonthlyTick, ivYearlyTick, clPurchases, tvNoData);
    }
    // The message gets the full resource name, e.g. one ending in id/tvNoData when only tvNoData
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
