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

import g.O_2;
import g.Q_2;
import o2.b_2;
import o2.c_2;

/**
 * Binds the monitor screen: ten required views plus two nested layouts. The nested layouts,
 * controls and playalert, are stored as their own bindings.
 */
public final class MonitorBinding implements b_2 {
    @O_2
    public final ConstraintLayout rootView;
    @O_2
    public final AudioIndicator audioIndicator;
    @O_2
    public final ToggleButton muteBtn;
    @O_2
    public final TextView statusText;
    @O_2
    public final ToggleButton talkBtn;
    @O_2
    public final ConstraintLayout infoPanel;
    @O_2
    public final ControlsBinding controls;
    @O_2
    public final ImageView rocketIcon;
    @O_2
    public final ImageView batteryIcon;
    @O_2
    public final ImageView nightmodeIcon;
    @O_2
    public final LinearLayout settingsRow;
    @O_2
    public final DialogState playalert;
    @O_2
    public final Radar radarView;

    public MonitorBinding(@O_2 ConstraintLayout rootView,
            @O_2 AudioIndicator audioIndicator, @O_2 ToggleButton muteBtn,
            @O_2 TextView statusText, @O_2 ToggleButton talkBtn,
            @O_2 ConstraintLayout infoPanel, @O_2 ControlsBinding controls,
            @O_2 ImageView rocketIcon, @O_2 ImageView batteryIcon,
            @O_2 ImageView nightmodeIcon, @O_2 LinearLayout settingsRow,
            @O_2 DialogState playalert, @O_2 Radar radarView) {
        this.rootView = rootView;
        this.audioIndicator = audioIndicator;
        this.muteBtn = muteBtn;
        this.statusText = statusText;
        this.talkBtn = talkBtn;
        this.infoPanel = infoPanel;
        this.controls = controls;
        this.rocketIcon = rocketIcon;
        this.batteryIcon = batteryIcon;
        this.nightmodeIcon = nightmodeIcon;
        this.settingsRow = settingsRow;
        this.playalert = playalert;
        this.radarView = radarView;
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
    public static MonitorBinding inflate(@O_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @O_2
    public static MonitorBinding inflate(@O_2 LayoutInflater inflater,
            @Q_2 ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind sees the inflated root. parent, if given, only supplies
        // layout params here.
        View root = inflater.inflate(2131427383, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @O_2
    public static MonitorBinding bind(@O_2 View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        missingId: {
            id = 2131230818;
            AudioIndicator audioIndicator = (AudioIndicator) c_2.a(rootView, id);
            if (audioIndicator == null) {
                break missingId;
            }

            id = 2131230844;
            ToggleButton muteBtn = (ToggleButton) c_2.a(rootView, id);
            if (muteBtn == null) {
                break missingId;
            }

            id = 2131230850;
            TextView statusText = (TextView) c_2.a(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = 2131230853;
            ToggleButton talkBtn = (ToggleButton) c_2.a(rootView, id);
            if (talkBtn == null) {
                break missingId;
            }

            id = 2131230876;
            ConstraintLayout infoPanel = (ConstraintLayout) c_2.a(rootView, id);
            if (infoPanel == null) {
                break missingId;
            }

            id = 2131230903;
            // Kept as a plain View because only its binding is stored. The cast to
            // ConstraintLayout happens inside ControlsBinding.bind.
            View controls = c_2.a(rootView, id);
            if (controls == null) {
                break missingId;
            }
            // Runs before the later lookups. A child missing inside controls throws from
            // ControlsBinding.bind with the inner id, ahead of any missing outer view below.
            ControlsBinding controlsBinding = ControlsBinding.bind(controls);

            id = 2131231017;
            ImageView rocketIcon = (ImageView) c_2.a(rootView, id);
            if (rocketIcon == null) {
                break missingId;
            }

            id = 2131231021;
            ImageView batteryIcon = (ImageView) c_2.a(rootView, id);
            if (batteryIcon == null) {
                break missingId;
            }

            id = 2131231037;
            ImageView nightmodeIcon = (ImageView) c_2.a(rootView, id);
            if (nightmodeIcon == null) {
                break missingId;
            }

            id = 2131231059;
            LinearLayout settingsRow = (LinearLayout) c_2.a(rootView, id);
            if (settingsRow == null) {
                break missingId;
            }

            id = 2131231145;
            // As with controls, only the wrapped binding is kept, and DialogState.bind receives
            // the raw view.
            View playalert = c_2.a(rootView, id);
            if (playalert == null) {
                break missingId;
            }
            // Any exception thrown here propagates out of this bind unchanged, since nothing here
            // catches it.
            DialogState playalertBinding = DialogState.bind(playalert);

            id = 2131231179;
            Radar radarView = (Radar) c_2.a(rootView, id);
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
