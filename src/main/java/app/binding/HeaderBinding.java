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
 * Holds the header layout root and its two required children. Instances come from bind, which
 * checks every child before the constructor runs.
 */
public final class HeaderBinding implements b_2 {
    @O_2
    public final ConstraintLayout rootView;
    @O_2
    public final ImageView leftIcon;
    @O_2
    public final TextView title;

    public HeaderBinding(@O_2 ConstraintLayout rootView, @O_2 ImageView leftIcon,
            @O_2 TextView title) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.title = title;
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
    public static HeaderBinding inflate(@O_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @O_2
    public static HeaderBinding inflate(@O_2 LayoutInflater inflater,
            @Q_2 ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the new root, not parent. parent still
        // supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(2131427364, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @O_2
    public static HeaderBinding bind(@O_2 View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        missingId: {
            id = 2131230990;
            ImageView leftIcon = (ImageView) c_2.a(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = 2131231335;
            TextView title = (TextView) c_2.a(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new HeaderBinding((ConstraintLayout) rootView, leftIcon, title);
        }
        // Reached only through a break, so id holds the lookup that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
