/*
 * Gathers the settings screen's views, inflated from R.layout.fragment_home, into one holder with
 * final fields. inflate creates the view tree and passes it to bind. bind resolves fourteen
 * children by id in field order, with none optional. It returns only after all are found;
 * otherwise it throws a NullPointerException naming the first absent id, so callers never receive
 * a partly filled binding.
 */
package app.binding;

import com.briletix.obvera.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the constructor. A binding therefore reflects the view tree
 * as it was when bind ran.
 */
public final class SettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final ImageView appbarLogo;
    @NonNull
    public final ImageButton btnMenu;
    /**
     * This child is looked up as a ConstraintLayout. A view with this id of any other type makes
     * bind fail with a ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final ConstraintLayout barTop;
    @NonNull
    public final ConstraintLayout barBottom;
    /**
     * Guidelines are bound like any other child, so the layout must give both of them ids or
     * binding fails.
     */
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final ImageView icDay;
    @NonNull
    public final ImageView icTwo;
    @NonNull
    public final ImageView icThree;
    @NonNull
    public final ImageView icFour;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvServer;
    @NonNull
    public final TextView tvOthers;

    public SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
            @NonNull ImageView appbarLogo, @NonNull ImageButton btnMenu,
            @NonNull ConstraintLayout barTop, @NonNull ConstraintLayout barBottom,
            @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
            @NonNull ImageView icDay, @NonNull ImageView icTwo, @NonNull ImageView icThree,
            @NonNull ImageView icFour, @NonNull TextView tvDay, @NonNull TextView tvServer,
            @NonNull TextView tvOthers) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.appbarLogo = appbarLogo;
        this.btnMenu = btnMenu;
        this.barTop = barTop;
        this.barBottom = barBottom;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.icDay = icDay;
        this.icTwo = icTwo;
        this.icThree = icThree;
        this.icFour = icFour;
        this.tvDay = tvDay;
        this.tvServer = tvServer;
        this.tvOthers = tvOthers;
    }

    /**
     * Returns the root passed to bind, already cast to ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload has no parent. The root's XML layout attributes are therefore not turned
        // into layout parameters, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater only borrows layout parameters from
        // parent. Attaching happens below and only when requested, and then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // Breaking out of this block skips the return and leaves id equal to the id that failed.
        // Reaching the return means every field is non-null.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.appbarLogo;
            ImageView appbarLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appbarLogo == null) {
                break missingId;
            }

            id = R.id.btnMenu;
            ImageButton btnMenu = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.barTop;
            ConstraintLayout barTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (barTop == null) {
                break missingId;
            }

            id = R.id.barBottom;
            ConstraintLayout barBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (barBottom == null) {
                break missingId;
            }

            // The cast happens before the null check. Casting null to Guideline succeeds, so a
            // missing guideline still reaches the check.
            id = R.id.guidelineStart;
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.guidelineEnd;
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.icDay;
            ImageView icDay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icDay == null) {
                break missingId;
            }

            id = R.id.icTwo;
            ImageView icTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icTwo == null) {
                break missingId;
            }

            id = R.id.icThree;
            ImageView icThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icThree == null) {
                break missingId;
            }

            id = R.id.icFour;
            ImageView icFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icFour == null) {
                break missingId;
            }

            id = R.id.tvDay;
            TextView tvDay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tvServer;
            TextView tvServer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvServer == null) {
                break missingId;
            }

            id = R.id.tvOthers;
            TextView tvOthers = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOthers == null) {
                break missingId;
            }

            // Only this cast remains unchecked: the root itself must be a ConstraintLayout.
            return new SettingsBinding((ConstraintLayout) rootView, btnBack, appbarLogo, btnMenu,
                    barTop, barBottom, guidelineStart, guidelineEnd, icDay, icTwo, icThree, icFour,
                    tvDay, tvServer, tvOthers);
        }
        // getResourceName turns the numeric id into its package:type/name form. For example, if
        // tvDay was found but tvServer was not, the message carries the name for R.id.tvServer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
