/*
 * Defines six effect types under one interface, each a nested class a receiver can branch on by
 * type: opening app settings, opening Do Not Disturb settings, requesting a list of permissions,
 * navigating to the parent or baby unit, and navigating back. Only LaunchRequestingPermissions
 * carries data; the other five have no fields and compare equal to any instance of their own
 * class. equals, hashCode and toString follow value semantics, so two effects built from equal
 * data are interchangeable.
 */
package com.briletix.obvera.permissions.presentation;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface PermissionEffect {

    /**
     * Stateless: any GoToAppSettings equals any other, so the shared instance and new objects are
     * interchangeable.
     */
    public static final class GoToAppSettings implements PermissionEffect {
        public GoToAppSettings() {
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GoToAppSettings)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Fixed hash code, consistent because all instances are equal.
            return -1726178871;
        }

        @Override
        @NotNull
        public String toString() {
            return "GoToAppSettings";
        }

        @NotNull
        public static final PermissionEffect.GoToAppSettings instance = new PermissionEffect.GoToAppSettings();
    }

    public static final class LaunchRequestingPermissions implements PermissionEffect {
        /**
         * Holds the list reference it was given; a caller that mutates that list afterwards
         * changes what this effect reports and how it compares.
         */
        @NotNull
        public final List<String> permissions;

        public LaunchRequestingPermissions(@NotNull List<String> permissions) {
            this.permissions = permissions;
        }

        /**
         * getPermissions and getPermissionList both return this same list.
         */
        @NotNull
        public final List<String> getPermissions() {
            return this.permissions;
        }

        @NotNull
        public final PermissionEffect.LaunchRequestingPermissions copy(@NotNull List<String> permissions) {
            return new PermissionEffect.LaunchRequestingPermissions(permissions);
        }

        @NotNull
        public final List<String> getPermissionList() {
            return this.permissions;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PermissionEffect.LaunchRequestingPermissions)) {
                return false;
            }
            PermissionEffect.LaunchRequestingPermissions other = (PermissionEffect.LaunchRequestingPermissions) obj;
            // Lists compare element by element in order, so the same permissions in a different
            // order make unequal effects.
            if (!Intrinsics.areEqual(permissions, other.permissions)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return permissions.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            // Prints the list's own toString, for example
            // LaunchRequestingPermissions(permissions=[a, b]) for a two-element list.
            return "LaunchRequestingPermissions(permissions=" + permissions + ")";
        }
    }

    /**
     * NavigateToParentUnit, NavigateToBabyUnit, NavigateBack and GoToDoNotDisturbSettings below
     * repeat the stateless pattern of GoToAppSettings, each with its own fixed hash code and
     * shared instance.
     */
    public static final class NavigateToParentUnit implements PermissionEffect {
        public NavigateToParentUnit() {
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NavigateToParentUnit)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1026367150;
        }

        @Override
        @NotNull
        public String toString() {
            return "NavigateToParentUnit";
        }

        @NotNull
        public static final PermissionEffect.NavigateToParentUnit instance = new PermissionEffect.NavigateToParentUnit();
    }

    public static final class NavigateToBabyUnit implements PermissionEffect {
        public NavigateToBabyUnit() {
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NavigateToBabyUnit)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1721231234;
        }

        @Override
        @NotNull
        public String toString() {
            return "NavigateToBabyUnit";
        }

        @NotNull
        public static final PermissionEffect.NavigateToBabyUnit instance = new PermissionEffect.NavigateToBabyUnit();
    }

    public static final class NavigateBack implements PermissionEffect {
        public NavigateBack() {
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NavigateBack)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 63037712;
        }

        @Override
        @NotNull
        public String toString() {
            return "NavigateBack";
        }

        /**
         * The instance fields let emitters reuse one object per effect type instead of allocating
         * a new one each time.
         */
        @NotNull
        public static final PermissionEffect.NavigateBack instance = new PermissionEffect.NavigateBack();
    }

    /**
     * As with the others, equality depends on class alone, so testing with instanceof or with
     * equals against instance gives the same result.
     */
    public static final class GoToDoNotDisturbSettings implements PermissionEffect {
        public GoToDoNotDisturbSettings() {
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GoToDoNotDisturbSettings)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1375127275;
        }

        @Override
        @NotNull
        public String toString() {
            return "GoToDoNotDisturbSettings";
        }

        @NotNull
        public static final PermissionEffect.GoToDoNotDisturbSettings instance = new PermissionEffect.GoToDoNotDisturbSettings();
    }
}
