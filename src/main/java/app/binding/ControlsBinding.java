/*
 * Holds direct references to the views of the controls layout so callers avoid repeated id
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind resolves each
 * child by id and requires every child except the panel. It then builds a holder whose fields are
 * all final. A failed lookup ends in a NullPointerException naming the missing resource, so no
 * partly filled object is returned.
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

public final class ControlsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * This is the only field allowed to be null. bind stores whatever the panel lookup returns
     * without checking it, so callers must test it before use.
     */
    @Nullable
    public final ConstraintLayout panel;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView centerIcon;
    /**
     * This field is bound to the view with id R.id.icThree in the layout.
     */
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView footerText;

    public ControlsBinding(@NonNull ConstraintLayout rootView, @Nullable ConstraintLayout panel,
            @NonNull ImageView leftIcon, @NonNull ImageView centerIcon,
            @NonNull ImageView rightIcon, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.panel = panel;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload has no parent. The root's XML layout attributes are therefore not turned
        // into layout parameters, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout parameters from
        // parent without attaching; attaching happens separately below. When attachToParent is
        // true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.layout_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ControlsBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // Every failed lookup breaks out of this labelled block with id still holding the id just
        // tried, so the code after the block can name that view. The success path returns from
        // inside the block and never reaches the throw.
        missingId: {
            // Optional child: may be absent in some layout variants.
            ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.panel);

            id = R.id.leftIcon;
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.centerIcon;
            ImageView centerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (centerIcon == null) {
                break missingId;
            }

            id = R.id.icThree;
            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast requires the bound root itself to be a ConstraintLayout. Any other root
            // type fails here with a ClassCastException, even when every child was found.
            return new ControlsBinding((ConstraintLayout) rootView, panel, leftIcon, centerIcon,
                    rightIcon, titleText, subtitleText, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
