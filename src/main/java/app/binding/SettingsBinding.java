package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import g.O_2;
import g.Q_2;
import o2.b_2;
import o2.c_2;

/**
 * Binds the settings layout: fourteen required children under a ConstraintLayout root, none
 * optional.
 */
public final class SettingsBinding implements b_2 {
    @O_2
    public final ConstraintLayout rootView;
    @O_2
    public final ImageButton btnBack;
    @O_2
    public final ImageView appbarLogo;
    @O_2
    public final ImageButton btnMenu;
    @O_2
    public final ConstraintLayout barTop;
    @O_2
    public final ConstraintLayout barBottom;
    @O_2
    public final Guideline guidelineStart;
    @O_2
    public final Guideline guidelineEnd;
    @O_2
    public final ImageView icDay;
    @O_2
    public final ImageView icTwo;
    @O_2
    public final ImageView icThree;
    @O_2
    public final ImageView icFour;
    @O_2
    public final TextView tvDay;
    @O_2
    public final TextView tvServer;
    @O_2
    public final TextView tvOthers;

    /**
     * Stores the arguments as given, without checks. bind only calls this after every lookup
     * returned non-null.
     */
    public SettingsBinding(@O_2 ConstraintLayout rootView, @O_2 ImageButton btnBack,
            @O_2 ImageView appbarLogo, @O_2 ImageButton btnMenu,
            @O_2 ConstraintLayout barTop, @O_2 ConstraintLayout barBottom,
            @O_2 Guideline guidelineStart, @O_2 Guideline guidelineEnd,
            @O_2 ImageView icDay, @O_2 ImageView icTwo, @O_2 ImageView icThree,
            @O_2 ImageView icFour, @O_2 TextView tvDay, @O_2 TextView tvServer,
            @O_2 TextView tvOthers) {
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

    @Override
    @O_2
    public View N() {
        return rootView;
    }

    @O_2
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @O_2
    public static SettingsBinding inflate(@O_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @O_2
    public static SettingsBinding inflate(@O_2 LayoutInflater inflater,
            @Q_2 ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the new root, not parent. parent only
        // supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(2131427384, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @O_2
    public static SettingsBinding bind(@O_2 View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        missingId: {
            // Lookup order decides which id is named when several children are missing. Keep each
            // id assignment paired with its lookup, or the error names the wrong view.
            id = 2131230842;
            ImageButton btnBack = (ImageButton) c_2.a(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = 2131230846;
            ImageView appbarLogo = (ImageView) c_2.a(rootView, id);
            if (appbarLogo == null) {
                break missingId;
            }

            id = 2131230849;
            ImageButton btnMenu = (ImageButton) c_2.a(rootView, id);
            if (btnMenu == null) {
                break missingId;
            }

            id = 2131230875;
            ConstraintLayout barTop = (ConstraintLayout) c_2.a(rootView, id);
            if (barTop == null) {
                break missingId;
            }

            id = 2131230878;
            ConstraintLayout barBottom = (ConstraintLayout) c_2.a(rootView, id);
            if (barBottom == null) {
                break missingId;
            }

            id = 2131230971;
            // Guidelines are required like the visible views. A layout variant that leaves one out
            // makes bind throw.
            Guideline guidelineStart = (Guideline) c_2.a(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = 2131230972;
            Guideline guidelineEnd = (Guideline) c_2.a(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = 2131231018;
            ImageView icDay = (ImageView) c_2.a(rootView, id);
            if (icDay == null) {
                break missingId;
            }

            id = 2131231027;
            ImageView icTwo = (ImageView) c_2.a(rootView, id);
            if (icTwo == null) {
                break missingId;
            }

            id = 2131231036;
            ImageView icThree = (ImageView) c_2.a(rootView, id);
            if (icThree == null) {
                break missingId;
            }

            id = 2131231038;
            ImageView icFour = (ImageView) c_2.a(rootView, id);
            if (icFour == null) {
                break missingId;
            }

            id = 2131231314;
            TextView tvDay = (TextView) c_2.a(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = 2131231321;
            TextView tvServer = (TextView) c_2.a(rootView, id);
            if (tvServer == null) {
                break missingId;
            }

            id = 2131231331;
            TextView tvOthers = (TextView) c_2.a(rootView, id);
            if (tvOthers == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout. Each child cast
            // above fails the same way on a type mismatch.
            return new SettingsBinding((ConstraintLayout) rootView, btnBack, appbarLogo, btnMenu,
                    barTop, barBottom, guidelineStart, guidelineEnd, icDay, icTwo, icThree, icFour,
                    tvDay, tvServer, tvOthers);
        }
        // getResourceName throws Resources.NotFoundException instead if the id is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
