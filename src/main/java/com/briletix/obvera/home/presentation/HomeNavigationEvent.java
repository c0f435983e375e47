/*
 * Defines the navigation requests that HomeNavigationEvent represents, one nested class per
 * request. Four requests carry no data. Each of them offers a shared INSTANCE, treats every
 * instance of its own class as equal and returns a fixed hashCode to match. NavigateToPermissions
 * is the one request with a payload, a non-null UnitType, and it compares by that field. Consumers
 * can branch on the concrete class, and equals gives the same answer whichever instance they
 * received.
 */
package com.briletix.obvera.home.presentation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import model.UnitType;

public interface HomeNavigationEvent {

    public static final class NavigateToBabyUnit implements HomeNavigationEvent {
        /**
         * Shared instance that callers can reuse instead of allocating; an object from either
         * constructor still compares equal to it.
         */
        @NotNull
        public static final NavigateToBabyUnit INSTANCE = new NavigateToBabyUnit(0);

        public NavigateToBabyUnit() {}

        /**
         * The int argument is unused and the body is empty, so both constructors yield objects
         * that cannot be told apart.
         */
        public NavigateToBabyUnit(int ignored) {}

        @NotNull
        @Override
        public String toString() {
            return "NavigateToBabyUnit";
        }

        @Override
        public int hashCode() {
            // Constant hash: equals makes all instances of this class equal, so they must all
            // share one hash code.
            return -1690105272;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            // Every instance of this class is equal because the class has no fields; null and
            // other types fail the instanceof test.
            if (!(other instanceof HomeNavigationEvent.NavigateToBabyUnit)) return false;
            return true;
        }
    }

    public static final class NavigateToParentUnit implements HomeNavigationEvent {
        @NotNull
        public static final NavigateToParentUnit INSTANCE = new NavigateToParentUnit(0);

        public NavigateToParentUnit() {}

        public NavigateToParentUnit(int ignored) {}

        @NotNull
        @Override
        public String toString() {
            return "NavigateToParentUnit";
        }

        @Override
        public int hashCode() {
            // Same fixed-hash scheme as NavigateToBabyUnit, with its own constant.
            return -1179088740;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof HomeNavigationEvent.NavigateToParentUnit)) return false;
            return true;
        }
    }

    public static final class NavigateToPermissions implements HomeNavigationEvent {
        @NotNull
        public final UnitType unitType;

        public NavigateToPermissions(@NotNull UnitType unitType) {
            // Rejecting null here lets equals, hashCode and toString use unitType without a guard.
            Intrinsics.checkNotNullParameter(unitType, "unitType");
            this.unitType = unitType;
        }

        @NotNull
        public final UnitType component1() {
            // Returns the same field as getUnitType.
            return this.unitType;
        }

        @NotNull
        public final HomeNavigationEvent.NavigateToPermissions copy(@NotNull UnitType unitType) {
            // Builds a new event rather than changing this one, and null-checks its argument the
            // same way the constructor does.
            Intrinsics.checkNotNullParameter(unitType, "unitType");
            return new HomeNavigationEvent.NavigateToPermissions(unitType);
        }

        @NotNull
        public final UnitType getUnitType() {
            return this.unitType;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof HomeNavigationEvent.NavigateToPermissions)) return false;
            HomeNavigationEvent.NavigateToPermissions that = (HomeNavigationEvent.NavigateToPermissions) other;
            // Compares unitType by reference, so two events are equal only when they hold the same
            // UnitType object. hashCode stays consistent because identical objects share a hash
            // code.
            return this.unitType == that.unitType;
        }

        @Override
        public int hashCode() {
            return this.unitType.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "NavigateToPermissions(unitType=" + this.unitType + ")";
        }
    }

    public static final class OpenMenu implements HomeNavigationEvent {
        @NotNull
        public static final HomeNavigationEvent.OpenMenu INSTANCE = new HomeNavigationEvent.OpenMenu(0);

        public OpenMenu() {
        }

        public OpenMenu(int ignored) {
        }

        @NotNull
        @Override
        public String toString() {
            return "OpenMenu";
        }

        @Override
        public int hashCode() {
            return 1756860459;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof HomeNavigationEvent.OpenMenu)) return false;
            return true;
        }
    }

    public static final class UpdateNewsBadge implements HomeNavigationEvent {
        @NotNull
        public static final HomeNavigationEvent.UpdateNewsBadge INSTANCE = new HomeNavigationEvent.UpdateNewsBadge(0);

        public UpdateNewsBadge() {
        }

        public UpdateNewsBadge(int ignored) {
        }

        @NotNull
        @Override
        public String toString() {
            return "UpdateNewsBadge";
        }

        @Override
        public int hashCode() {
            return -1755439579;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof HomeNavigationEvent.UpdateNewsBadge)) return false;
            return true;
        }
    }
}
