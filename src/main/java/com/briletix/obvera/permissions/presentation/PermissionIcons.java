package com.briletix.obvera.permissions.presentation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no state. Each call builds a new argument-free navigation action from a fixed action id.
 */
public final class PermissionIcons {

    @NotNull
    public static final PermissionIcons.Companion companion = new PermissionIcons.Companion();

    public static final class Companion {
        public Companion() {
        }

        // Navigation actions leading away from the permissions screen, by action id.
        @NotNull
        public final NavDirections getFirstIcon() {
            return new ActionOnlyNavDirections(2131230797);
        }

        /**
         * Like the first action, this one carries no arguments.
         */
        @NotNull
        public final NavDirections getSecondIcon() {
            return new ActionOnlyNavDirections(2131230798);
        }
    }
}
