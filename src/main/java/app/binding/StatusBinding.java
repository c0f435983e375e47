/*
 * Holds the views of a status item, an icon, a title and a message, inflated from
 * R.layout.item_status. inflate builds the tree and bind resolves the three children. bind returns
 * a holder only when all three exist; otherwise it throws a NullPointerException that names the
 * first absent id.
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

public final class StatusBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView icon;
    /**
     * This field is filled from the view with id R.id.statusTitle.
     */
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView msg;

    public StatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull TextView title, @NonNull TextView msg) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.msg = msg;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatusBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload has no parent. The root's XML layout attributes therefore do not become
        // layout parameters, and the view stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only supplies layout parameters. Attaching is a separate step that
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatusBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.statusTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.msg;
            TextView msg = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (msg == null) {
                break missingId;
            }

            return new StatusBinding((ConstraintLayout) rootView, icon, title, msg);
        }
        // id holds the last id tried. If icon and title exist but R.id.msg does not, the message
        // names msg.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
