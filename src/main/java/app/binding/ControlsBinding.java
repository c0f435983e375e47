package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import g.O_2;
import g.Q_2;
import o2.b_2;
import o2.c_2;

/**
 * Binds the controls layout: one optional panel and six required children. MonitorBinding also
 * builds one for its nested controls view.
 */
public final class ControlsBinding implements b_2 {
    @O_2
    public final ConstraintLayout rootView;
    @Q_2
    public final ConstraintLayout panel;
    @O_2
    public final ImageView leftIcon;
    @O_2
    public final ImageView centerIcon;
    @O_2
    public final ImageView rightIcon;
    @O_2
    public final TextView titleText;
    @O_2
    public final TextView subtitleText;
    @O_2
    public final TextView footerText;

    public ControlsBinding(@O_2 ConstraintLayout rootView, @Q_2 ConstraintLayout panel,
            @O_2 ImageView leftIcon, @O_2 ImageView centerIcon,
            @O_2 ImageView rightIcon, @O_2 TextView titleText,
            @O_2 TextView subtitleText, @O_2 TextView footerText) {
        this.rootView = rootView;
        this.panel = panel;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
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
    public static ControlsBinding inflate(@O_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @O_2
    public static ControlsBinding inflate(@O_2 LayoutInflater inflater,
            @Q_2 ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the inflated root rather than parent. parent only
        // supplies layout params.
        View root = inflater.inflate(2131427365, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @O_2
    public static ControlsBinding bind(@O_2 View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        missingId: {
            // Optional child: may be absent in some layout variants.
            ConstraintLayout panel = (ConstraintLayout) c_2.a(rootView, 2131230891);

            // Each id must be set before its lookup, because the throw below names whatever id
            // holds at the break. Adding a child without this assignment would report the previous
            // name.
            id = 2131231022;
            ImageView leftIcon = (ImageView) c_2.a(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = 2131231029;
            ImageView centerIcon = (ImageView) c_2.a(rootView, id);
            if (centerIcon == null) {
                break missingId;
            }

            id = 2131231036;
            ImageView rightIcon = (ImageView) c_2.a(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = 2131231320;
            TextView titleText = (TextView) c_2.a(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131231330;
            TextView subtitleText = (TextView) c_2.a(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131231340;
            TextView footerText = (TextView) c_2.a(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout. Each child cast
            // above fails the same way on a type mismatch.
            return new ControlsBinding((ConstraintLayout) rootView, panel, leftIcon, centerIcon,
                    rightIcon, titleText, subtitleText, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
