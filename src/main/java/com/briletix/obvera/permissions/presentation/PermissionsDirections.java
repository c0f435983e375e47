/*
 * Navigation out of the permissions screen to the baby or parent unit screen, reached through the
 * static companion field; the navigator gets a destination with no arguments to read.
 */
package com.briletix.obvera.permissions.presentation;

import com.briletix.obvera.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no state. Each call builds a new argument-free navigation action from a fixed action id.
 */
public final class PermissionsDirections {

    /**
     * Callers go through this one instance; Companion has no fields, so nothing carries over
     * between calls.
     */
    @NotNull
    public static final PermissionsDirections.Companion companion = new PermissionsDirections.Companion();

    public static final class Companion {
        public Companion() {
        }

        // Navigation actions leading away from the permissions screen, by action id.
        @NotNull
        public final NavDirections actionToBabyUnit() {
            return new ActionOnlyNavDirections(R.id.action_permissions_to_babyUnit);
        }

        /**
         * Like the first action, this one carries no arguments.
         */
        @NotNull
        public final NavDirections actionToParentUnit() {
            return new ActionOnlyNavDirections(R.id.action_permissions_to_parentUnit);
        }
    }
}
