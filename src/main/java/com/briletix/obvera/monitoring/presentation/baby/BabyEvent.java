/*
 * Declares the event values for the baby screen as one interface and ten final classes with no
 * fields, so an event carries nothing but its type. Each class exposes a shared INSTANCE but also
 * keeps a public constructor, so equality goes by class rather than by identity. Any two objects
 * of one class are equal and return the same fixed hash. A receiver can test an event with
 * instanceof or with equals against INSTANCE, and both give the same answer whichever object it
 * was handed.
 */
package com.briletix.obvera.monitoring.presentation.baby;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The interface declares no methods and serves only as the common type; the ten nested classes are
 * the only implementations in this file.
 */
public interface BabyEvent {

    final class OnTurnOnOffVideoClicked implements BabyEvent {
        /**
         * Created once when the class loads so senders can reuse one object; a fresh object from
         * the public constructor still compares equal to it.
         */
        public static final @NotNull OnTurnOnOffVideoClicked INSTANCE = new OnTurnOnOffVideoClicked();

        public OnTurnOnOffVideoClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            // The class is final, so instanceof matches only this exact type, and it is false for
            // null, so equals(null) returns false with no separate check; with no fields to
            // compare, every match counts as equal.
            if (!(other instanceof OnTurnOnOffVideoClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // One fixed constant for every instance keeps hashCode consistent with equals; any
            // value works as long as all instances of this class keep returning the same one.
            return 1347000002;
        }

        @NotNull
        @Override
        public String toString() {
            // Only the simple name is printed, without the enclosing interface, so this text
            // matches the like-named ParentEvent class even though the two types never compare
            // equal.
            return "OnTurnOnOffVideoClicked";
        }
    }

    /**
     * Same stateless shape as above; no field names a camera, so choosing front or back must be
     * done from state held outside the event.
     */
    final class OnFrontBackCameraClicked implements BabyEvent {
        public static final @NotNull OnFrontBackCameraClicked INSTANCE = new OnFrontBackCameraClicked();

        public OnFrontBackCameraClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnFrontBackCameraClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 89438575;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnFrontBackCameraClicked";
        }
    }

    /**
     * Carries no position or count, only the fact that a tap happened; every tap yields an equal
     * value.
     */
    final class OnScreenTapped implements BabyEvent {
        public static final @NotNull OnScreenTapped INSTANCE = new OnScreenTapped();

        public OnScreenTapped() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnScreenTapped)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1762573483;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnScreenTapped";
        }
    }

    /**
     * Has its own hash constant, different from ParentEvent.OnRadarClicked, and is a distinct type
     * from it despite the shared name.
     */
    final class OnRadarClicked implements BabyEvent {
        public static final @NotNull OnRadarClicked INSTANCE = new OnRadarClicked();

        public OnRadarClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnRadarClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1166192510;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnRadarClicked";
        }
    }

    /**
     * A handler typed for BabyEvent cannot receive ParentEvent.OnStopMonitoringClicked, because
     * the two classes share a name but not a type.
     */
    final class OnStopMonitoringClicked implements BabyEvent {
        public static final @NotNull OnStopMonitoringClicked INSTANCE = new OnStopMonitoringClicked();

        public OnStopMonitoringClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnStopMonitoringClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 133711424;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnStopMonitoringClicked";
        }
    }

    /**
     * Same pattern: equal by type, fixed hash, name-only toString.
     */
    final class OnCloseErrorDialogClicked implements BabyEvent {
        public static final @NotNull OnCloseErrorDialogClicked INSTANCE = new OnCloseErrorDialogClicked();

        public OnCloseErrorDialogClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnCloseErrorDialogClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -344556718;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnCloseErrorDialogClicked";
        }
    }

    /**
     * Unlike the other close events, this one has no like-named ParentEvent class; the parent side
     * has OnCloseRedeemPopupClicked and OnCloseTerminateDialogClicked instead.
     */
    final class OnCloseCodePopupClicked implements BabyEvent {
        public static final @NotNull OnCloseCodePopupClicked INSTANCE = new OnCloseCodePopupClicked();

        public OnCloseCodePopupClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnCloseCodePopupClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -966902301;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnCloseCodePopupClicked";
        }
    }

    /**
     * Matches ParentEvent.OnBuyClicked in shape only; the two never compare equal.
     */
    final class OnBuyClicked implements BabyEvent {
        public static final @NotNull OnBuyClicked INSTANCE = new OnBuyClicked();

        public OnBuyClicked() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnBuyClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1079082814;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnBuyClicked";
        }
    }

    /**
     * Background and foreground are two separate types rather than one event with a flag, so code
     * tracking visibility has to handle both classes.
     */
    final class OnAppWentToBackground implements BabyEvent {
        public static final @NotNull OnAppWentToBackground INSTANCE = new OnAppWentToBackground();

        public OnAppWentToBackground() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnAppWentToBackground)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -296019551;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnAppWentToBackground";
        }
    }

    /**
     * Its hash constant differs from OnAppWentToBackground, and instanceof separates the two in
     * any case, so they are never equal.
     */
    final class OnAppWentToForeground implements BabyEvent {
        public static final @NotNull OnAppWentToForeground INSTANCE = new OnAppWentToForeground();

        public OnAppWentToForeground() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof OnAppWentToForeground)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1274335818;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnAppWentToForeground";
        }
    }
}
