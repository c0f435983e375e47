/*
 * Wraps the header layout, an icon and a title, in a holder with final fields. inflate creates the
 * views and bind looks up both children, failing with a NullPointerException that names the first
 * absent id.
 */
package app.binding;

import com.briletix.obvera.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * This field is looked up by R.id.headerIcon, so the field name and the layout id differ.
     */
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final TextView title;

    public HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.title = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; addView below attaches the root when
        // asked. A null parent with attachToParent true therefore throws.
        View root = inflater.inflate(R.layout.layout_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.headerIcon;
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Casting requires the root view to be a ConstraintLayout.
            return new HeaderBinding((ConstraintLayout) rootView, leftIcon, title);
        }
        // id still holds the last id tried. For example, if the icon was found but the title was
        // not, id is R.id.title, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
