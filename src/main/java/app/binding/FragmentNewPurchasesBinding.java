/*
 * View binding for the paywall layout. inflate builds the view tree, and bind looks up its sixteen
 * children by id in a fixed order and passes them with the root to the constructor. Every lookup
 * is required: the first one that comes back null stops bind with an exception. Callers therefore
 * get either a binding whose fields are all non-null or no binding at all.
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

/** Holds R.layout.fragment_new_purchases, the paywall: the two plans, their prices and the links. */
public final class FragmentNewPurchasesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so this child may be any view class. The TextView and ImageView fields
   * instead require that class in the layout.
   */
  @NonNull
  public final View yearlyCard;

  @NonNull
  public final View monthlyCard;

  @NonNull
  public final View purchaseButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final ImageView yearlyRadio;

  @NonNull
  public final ImageView monthlyRadio;

  @NonNull
  public final TextView tvYearlyLabel;

  @NonNull
  public final TextView tvYearlyStrikethroughPrice;

  @NonNull
  public final TextView tvYearlyMonthlyPrice;

  @NonNull
  public final TextView tvMonthlyLabel;

  @NonNull
  public final TextView tvMonthlyPrice;

  @NonNull
  public final View clPurchases;

  @NonNull
  public final View tvNoData;

  @NonNull
  public final View progressBar;

  public FragmentNewPurchasesBinding(@NonNull ConstraintLayout rootView, @NonNull View yearlyCard, @NonNull View monthlyCard, @NonNull View purchaseButton, @NonNull View closeButton, @NonNull TextView tvTerms, @NonNull TextView tvPrivacy, @NonNull ImageView yearlyRadio, @NonNull ImageView monthlyRadio, @NonNull TextView tvYearlyLabel, @NonNull TextView tvYearlyStrikethroughPrice, @NonNull TextView tvYearlyMonthlyPrice, @NonNull TextView tvMonthlyLabel, @NonNull TextView tvMonthlyPrice, @NonNull View clPurchases, @NonNull View tvNoData, @NonNull View progressBar) {
    this.rootView = rootView;
    this.yearlyCard = yearlyCard;
    this.monthlyCard = monthlyCard;
    this.purchaseButton = purchaseButton;
    this.closeButton = closeButton;
    this.tvTerms = tvTerms;
    this.tvPrivacy = tvPrivacy;
    this.yearlyRadio = yearlyRadio;
    this.monthlyRadio = monthlyRadio;
    this.tvYearlyLabel = tvYearlyLabel;
    this.tvYearlyStrikethroughPrice = tvYearlyStrikethroughPrice;
    this.tvYearlyMonthlyPrice = tvYearlyMonthlyPrice;
    this.tvMonthlyLabel = tvMonthlyLabel;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.clPurchases = clPurchases;
    this.tvNoData = tvNoData;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. Attaching is done by hand below so that the
    // returned root, not the parent, goes to bind. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_new_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPurchasesBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block. Each step stores the id it is about to search for, and a failed
    // lookup breaks out with id still holding that value, skipping the return.
    missingId: {
      // Lookups run in this order, so the first absent id is the one reported. If tvTerms and
      // progressBar were both missing, the message names tvTerms.
      id = R.id.yearlyCard;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when rootView is not a ViewGroup.
      View yearlyCard = ViewBindings.findChildViewById(rootView, id);
      if (yearlyCard == null) {
        break missingId;
      }

      id = R.id.monthlyCard;
      View monthlyCard = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCard == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      View purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      // The result is cast to the declared type. A view with this id that is not a TextView throws
      // ClassCastException here rather than being reported as missing.
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.yearlyRadio;
      ImageView yearlyRadio = ViewBindings.findChildViewById(rootView, id);
      if (yearlyRadio == null) {
        break missingId;
      }

      id = R.id.monthlyRadio;
      ImageView monthlyRadio = ViewBindings.findChildViewById(rootView, id);
      if (monthlyRadio == null) {
        break missingId;
      }

      id = R.id.tvYearlyLabel;
      TextView tvYearlyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyLabel == null) {
        break missingId;
      }

      id = R.id.tvYearlyStrikethroughPrice;
      TextView tvYearlyStrikethroughPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyStrikethroughPrice == null) {
        break missingId;
      }

      id = R.id.tvYearlyMonthlyPrice;
      TextView tvYearlyMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.tvMonthlyLabel;
      TextView tvMonthlyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyLabel == null) {
        break missingId;
      }

      id = R.id.tvMonthlyPrice;
      TextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrice == null) {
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

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The root itself must be a
      // ConstraintLayout, or this cast throws.
      return new FragmentNewPurchasesBinding((ConstraintLayout) rootView, yearlyCard, monthlyCard, purchaseButton, closeButton, tvTerms, tvPrivacy, yearlyRadio, monthlyRadio, tvYearlyLabel, tvYearlyStrikethroughPrice, tvYearlyMonthlyPrice, tvMonthlyLabel, tvMonthlyPrice, clPurchases, tvNoData, progressBar);
    }
    // getResourceName supplies the full name, package:id/entry, for the message. An id the
    // resources do not know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
