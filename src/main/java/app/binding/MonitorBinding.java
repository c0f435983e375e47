/*
 * Resolves the monitor screen's views from its layout into one holder with final fields. inflate
 * builds the view tree and passes it to bind, which checks children strictly in the order written
 * and stops at the first absent one. Two of the found children are not stored as views; they are
 * handed to ControlsBinding.bind and DialogState.bind. Each nested layout is thereby checked by
 * its own rules and kept as its own binding. Any missing id, in this layout or a nested one, ends
 * binding with a NullPointerException.
 */
package app.binding;

import com.briletix.obvera.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.briletix.obvera.monitoring.presentation.views.AudioIndicator;
import com.briletix.obvera.monitoring.presentation.views.Radar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the monitor screen: ten required views plus two nested layouts. The nested layouts,
 * controls and footer, are stored as their own bindings.
 */
public final class MonitorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AudioIndicator audioIndicator;
    @NonNull
    public final ToggleButton muteToggle;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ToggleButton recordToggle;
    @NonNull
    public final ConstraintLayout infoPanel;
    /**
     * This is a nested binding over the view with id R.id.controls. Its own panel may be null even
     * though this field is not.
     */
    @NonNull
    public final ControlsBinding controls;
    @NonNull
    public final ImageView rocketIcon;
    @NonNull
    public final ImageView batteryIcon;
    @NonNull
    public final ImageView ivSleep;
    @NonNull
    public final LinearLayout buttonRow;
    /**
     * This field is produced by DialogState.bind from the view with id R.id.footerBinding and is
     * not a raw view.
     */
    @NonNull
    public final DialogState footerBinding;
    @NonNull
    public final Radar radar;

    public MonitorBinding(@NonNull ConstraintLayout rootView,
            @NonNull AudioIndicator audioIndicator, @NonNull ToggleButton muteToggle,
            @NonNull TextView statusText, @NonNull ToggleButton recordToggle,
            @NonNull ConstraintLayout infoPanel, @NonNull ControlsBinding controls,
            @NonNull ImageView rocketIcon, @NonNull ImageView batteryIcon,
            @NonNull ImageView ivSleep, @NonNull LinearLayout buttonRow,
            @NonNull DialogState footerBinding, @NonNull Radar radar) {
        this.rootView = rootView;
        this.audioIndicator = audioIndicator;
        this.muteToggle = muteToggle;
        this.statusText = statusText;
        this.recordToggle = recordToggle;
        this.infoPanel = infoPanel;
        this.controls = controls;
        this.rocketIcon = rocketIcon;
        this.batteryIcon = batteryIcon;
        this.ivSleep = ivSleep;
        this.buttonRow = buttonRow;
        this.footerBinding = footerBinding;
        this.radar = radar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MonitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MonitorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so parent only provides layout parameters. When
        // attachToParent is true the root is added on the next step, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_baby_unit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MonitorBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // Each failed lookup jumps out of this block with id set to the view just tried. Only a
        // complete set of children reaches the return inside the block.
        missingId: {
            id = R.id.audioIndicator;
            AudioIndicator audioIndicator = (AudioIndicator) ViewBindings.findChildViewById(rootView, id);
            if (audioIndicator == null) {
                break missingId;
            }

            id = R.id.muteToggle;
            ToggleButton muteToggle = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
            if (muteToggle == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.recordToggle;
            ToggleButton recordToggle = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
            if (recordToggle == null) {
                break missingId;
            }

            id = R.id.infoPanel;
            ConstraintLayout infoPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoPanel == null) {
                break missingId;
            }

            id = R.id.controls;
            // This child is kept as a plain View because ControlsBinding.bind checks its type by
            // casting it to ConstraintLayout.
            View controls = ViewBindings.findChildViewById(rootView, id);
            if (controls == null) {
                break missingId;
            }
            // A missing child inside the nested layout throws from ControlsBinding.bind itself,
            // naming that inner id. The later lookups here never run.
            ControlsBinding controlsBinding = ControlsBinding.bind(controls);

            id = R.id.rocketIcon;
            ImageView rocketIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rocketIcon == null) {
                break missingId;
            }

            id = R.id.batteryIcon;
            ImageView batteryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (batteryIcon == null) {
                break missingId;
            }

            id = R.id.ivSleep;
            ImageView ivSleep = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSleep == null) {
                break missingId;
            }

            id = R.id.buttonRow;
            LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = R.id.footerBinding;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // Any exception from DialogState.bind propagates unchanged, so the lookups after this
            // one, such as the radar, are skipped.
            DialogState footerBinding = DialogState.bind(footer);

            id = R.id.radar;
            Radar radar = (Radar) ViewBindings.findChildViewById(rootView, id);
            if (radar == null) {
                break missingId;
            }

            // Casting fails with a ClassCastException when the root is not a ConstraintLayout. All
            // ten direct lookups and both nested bindings have succeeded by this point.
            return new MonitorBinding((ConstraintLayout) rootView, audioIndicator, muteToggle,
                    statusText, recordToggle, infoPanel, controlsBinding, rocketIcon, batteryIcon,
                    ivSleep, buttonRow, footerBinding, radar);
        }
        // For example, if every view up to the footer is found but R.id.radar is not, id is
        // R.id.radar here and its resource name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
