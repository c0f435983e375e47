package app.binding;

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
 * controls and playalert, are stored as their own bindings.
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
    @NonNull
    public final DialogState footerBinding;
    @NonNull
    public final Radar radar;

    public MonitorBinding(@NonNull ConstraintLayout rootView,
            @NonNull AudioIndicator audioIndicator, @NonNull ToggleButton muteBtn,
            @NonNull TextView statusText, @NonNull ToggleButton talkBtn,
            @NonNull ConstraintLayout infoPanel, @NonNull ControlsBinding controls,
            @NonNull ImageView rocketIcon, @NonNull ImageView batteryIcon,
            @NonNull ImageView nightmodeIcon, @NonNull LinearLayout settingsRow,
            @NonNull DialogState playalert, @NonNull Radar radarView) {
        this.rootView = rootView;
        this.audioIndicator = audioIndicator;
        this.muteToggle = muteBtn;
        this.statusText = statusText;
        this.recordToggle = talkBtn;
        this.infoPanel = infoPanel;
        this.controls = controls;
        this.rocketIcon = rocketIcon;
        this.batteryIcon = batteryIcon;
        this.ivSleep = nightmodeIcon;
        this.buttonRow = settingsRow;
        this.footerBinding = playalert;
        this.radar = radarView;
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
        // attachToRoot stays false so bind sees the inflated root. parent, if given, only supplies
        // layout params here.
        View root = inflater.inflate(2131427383, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MonitorBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        missingId: {
            id = 2131230818;
            AudioIndicator audioIndicator = (AudioIndicator) ViewBindings.findChildViewById(rootView, id);
            if (audioIndicator == null) {
                break missingId;
            }

            id = 2131230844;
            ToggleButton muteBtn = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
            if (muteBtn == null) {
                break missingId;
            }

            id = 2131230850;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = 2131230853;
            ToggleButton talkBtn = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
            if (talkBtn == null) {
                break missingId;
            }

            id = 2131230876;
            ConstraintLayout infoPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoPanel == null) {
                break missingId;
            }

            id = 2131230903;
            // Kept as a plain View because only its binding is stored. The cast to
            // ConstraintLayout happens inside ControlsBinding.bind.
            View controls = ViewBindings.findChildViewById(rootView, id);
            if (controls == null) {
                break missingId;
            }
            // Runs before the later lookups. A child missing inside controls throws from
            // ControlsBinding.bind with the inner id, ahead of any missing outer view below.
            ControlsBinding controlsBinding = ControlsBinding.bind(controls);

            id = 2131231017;
            ImageView rocketIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rocketIcon == null) {
                break missingId;
            }

            id = 2131231021;
            ImageView batteryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (batteryIcon == null) {
                break missingId;
            }

            id = 2131231037;
            ImageView nightmodeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (nightmodeIcon == null) {
                break missingId;
            }

            id = 2131231059;
            LinearLayout settingsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingsRow == null) {
                break missingId;
            }

            id = 2131231145;
            // As with controls, only the wrapped binding is kept, and DialogState.bind receives
            // the raw view.
            View playalert = ViewBindings.findChildViewById(rootView, id);
            if (playalert == null) {
                break missingId;
            }
            // Any exception thrown here propagates out of this bind unchanged, since nothing here
            // catches it.
            DialogState playalertBinding = DialogState.bind(playalert);

            id = 2131231179;
            Radar radarView = (Radar) ViewBindings.findChildViewById(rootView, id);
            if (radarView == null) {
                break missingId;
            }

            // The root is cast only at the end. A root of another type fails with
            // ClassCastException after all children were already found.
            return new MonitorBinding((ConstraintLayout) rootView, audioIndicator, muteBtn,
                    statusText, talkBtn, infoPanel, controlsBinding, rocketIcon, batteryIcon,
                    nightmodeIcon, settingsRow, playalertBinding, radarView);
        }
        // id still holds the value set before the failed lookup. Every lookup therefore needs its
        // own assignment above it, or the wrong name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
