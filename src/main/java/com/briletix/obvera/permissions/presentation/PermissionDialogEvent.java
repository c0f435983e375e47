/*
 * Defines the events a permission dialog reports, as nested classes under one interface so a
 * handler can branch on the concrete type. Four events carry no data, and
 * OnRequestingPermissionsFinished carries a map from permission string to Boolean. Each class
 * supplies value-style equals, hashCode and toString, so events compare by type and content rather
 * than by identity.
 */
package com.briletix.obvera.permissions.presentation;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public interface PermissionDialogEvent {

    /**
     * Stateless event: equals is true for any instance of this class, so a fresh object equals the
     * shared instance and either can be sent.
     */
    public static final class OnContinueClicked implements PermissionDialogEvent {
        public OnContinueClicked() {
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OnContinueClicked)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed hash code agrees with equals, since all instances are equal.
            return -420917011;
        }

        @Override
        @NotNull
        public String toString() {
            return "OnContinueClicked";
        }

        /**
         * Shared instance; the public constructor still allows more, and they compare equal to it.
         */
        @NotNull
        public static final PermissionDialogEvent.OnContinueClicked instance = new PermissionDialogEvent.OnContinueClicked();
    }

    public static final class OnRequestingPermissionsFinished implements PermissionDialogEvent {
        /**
         * Kept as the reference passed in, not copied, so later changes the sender makes to the
         * map show through this event and alter its equals and hashCode.
         */
        @NotNull
        public final Map<String, Boolean> rationales;

        public OnRequestingPermissionsFinished(@NotNull Map<String, Boolean> rationales) {
            this.rationales = rationales;
        }

        /**
         * getRationales and getRationalesMap return the same field.
         */
        @NotNull
        public final Map<String, Boolean> getRationales() {
            return this.rationales;
        }

        @NotNull
        public final PermissionDialogEvent.OnRequestingPermissionsFinished copy(@NotNull Map<String, Boolean> rationales) {
            return new PermissionDialogEvent.OnRequestingPermissionsFinished(rationales);
        }

        @NotNull
        public final Map<String, Boolean> getRationalesMap() {
            return this.rationales;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PermissionDialogEvent.OnRequestingPermissionsFinished)) {
                return false;
            }
            PermissionDialogEvent.OnRequestingPermissionsFinished other = (PermissionDialogEvent.OnRequestingPermissionsFinished) obj;
            // Intrinsics.areEqual is null-safe equality, so two events are equal when their maps
            // hold the same keys mapped to equal values, whatever the map classes are.
            if (!Intrinsics.areEqual(rationales, other.rationales)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return rationales.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            return "OnRequestingPermissionsFinished(rationales=" + rationales + ")";
        }
    }

    public static final class OnRationaleOkClicked implements PermissionDialogEvent {
        /**
         * Same value semantics as OnContinueClicked, with its own fixed hash code.
         */
        public OnRationaleOkClicked() {
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OnRationaleOkClicked)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1879269145;
        }

        @Override
        @NotNull
        public String toString() {
            return "OnRationaleOkClicked";
        }

        @NotNull
        public static final PermissionDialogEvent.OnRationaleOkClicked instance = new PermissionDialogEvent.OnRationaleOkClicked();
    }

    /**
     * OnSettingsCancelClicked and OnSettingsOkClicked follow the same stateless pattern; their
     * toString values are the bare class names.
     */
    public static final class OnSettingsCancelClicked implements PermissionDialogEvent {
        public OnSettingsCancelClicked() {
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OnSettingsCancelClicked)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 489007767;
        }

        @Override
        @NotNull
        public String toString() {
            return "OnSettingsCancelClicked";
        }

        @NotNull
        public static final PermissionDialogEvent.OnSettingsCancelClicked instance = new PermissionDialogEvent.OnSettingsCancelClicked();
    }

    public static final class OnSettingsOkClicked implements PermissionDialogEvent {
        public OnSettingsOkClicked() {
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OnSettingsOkClicked)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 533777909;
        }

        @Override
        @NotNull
        public String toString() {
            return "OnSettingsOkClicked";
        }

        @NotNull
        public static final PermissionDialogEvent.OnSettingsOkClicked instance = new PermissionDialogEvent.OnSettingsOkClicked();
    }
}
