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
 * Binds the status layout: an icon and two text views, all required.
 */
public final class StatusBinding implements b_2 {
    @O_2
    public final ConstraintLayout rootView;
    @O_2
    public final ImageView icon;
    @O_2
    public final TextView title;
    @O_2
    public final TextView msg;

    public StatusBinding(@O_2 ConstraintLayout rootView, @O_2 ImageView icon,
            @O_2 TextView title, @O_2 TextView msg) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.msg = msg;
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
    public static StatusBinding inflate(@O_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @O_2
    public static StatusBinding inflate(@O_2 LayoutInflater inflater,
            @Q_2 ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the inflated root. Attaching happens by hand
        // afterwards.
        View root = inflater.inflate(2131427382, parent, false);
        // With a null parent and attachToParent true this fails with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @O_2
    public static StatusBinding bind(@O_2 View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        missingId: {
            // Lookups run in this order, so when several children are missing, only the first one
            // in this sequence is named.
            id = 2131231041;
            ImageView icon = (ImageView) c_2.a(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131231319;
            TextView title = (TextView) c_2.a(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131231344;
            TextView msg = (TextView) c_2.a(rootView, id);
            if (msg == null) {
                break missingId;
            }

            return new StatusBinding((ConstraintLayout) rootView, icon, title, msg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
