/*
 * Declares the navigation targets the parent screen can request: one interface with three final,
 * field-less classes. Each has a shared INSTANCE and a public constructor, and equality goes by
 * class, so any object of a class equals its INSTANCE and returns one fixed hash. Receivers can
 * branch on instanceof or on equals with the same result.
 */
package com.briletix.obvera.monitoring.presentation.parent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ParentNavigation {

    final class NavigateBack implements ParentNavigation {
        /**
         * Reused so callers need not allocate; a separately constructed object still compares
         * equal to it.
         */
        public static final @NotNull NavigateBack INSTANCE = new NavigateBack();

        public NavigateBack() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof NavigateBack)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Fixed per class, so equal instances always hash alike, as equals requires.
            return -875309242;
        }

        @NotNull
        @Override
        public String toString() {
            return "NavigateBack";
        }
    }

    final class NavigateToPurchases implements ParentNavigation {
        public static final @NotNull NavigateToPurchases INSTANCE = new NavigateToPurchases();

        public NavigateToPurchases() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof NavigateToPurchases)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1950112792;
        }

        @NotNull
        @Override
        public String toString() {
            return "NavigateToPurchases";
        }
    }

    /**
     * A separate type from NavigateToPurchases with its own hash, so the two targets never compare
     * equal even though neither carries data.
     */
    final class NavigateToNewPurchases implements ParentNavigation {
        public static final @NotNull NavigateToNewPurchases INSTANCE = new NavigateToNewPurchases();

        public NavigateToNewPurchases() {}

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof NavigateToNewPurchases)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1856172148;
        }

        @NotNull
        @Override
        public String toString() {
            return "NavigateToNewPurchases";
        }
    }
}
