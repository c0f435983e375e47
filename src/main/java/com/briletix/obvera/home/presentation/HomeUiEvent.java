/*
 * Defines four data-free event types, named after clicks on the home screen: baby unit, parent
 * unit, menu and closing the news popup. None carries data, so each class offers a shared INSTANCE
 * and defines equality by class alone. A fixed hashCode per class keeps equals and hashCode
 * consistent. A receiver can identify an event either by a type check or by equals against
 * INSTANCE, with the same result.
 */
package com.briletix.obvera.home.presentation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HomeUiEvent {

    public static final class OnBabyUnitClicked implements HomeUiEvent {
        /**
         * Shared instance to pass around; objects from either constructor compare equal to it.
         */
        @NotNull
        public static final HomeUiEvent.OnBabyUnitClicked INSTANCE = new HomeUiEvent.OnBabyUnitClicked(0);

        public OnBabyUnitClicked() {
        }

        /**
         * Unused int argument; behaves exactly like the no-argument constructor.
         */
        public OnBabyUnitClicked(int ignored) {
        }

        @NotNull
        @Override
        public String toString() {
            return "OnBabyUnitClicked";
        }

        @Override
        public int hashCode() {
            // One fixed value per class, which is needed because every instance of this class is
            // equal to every other.
            return -1371917180;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            // The fully qualified name refers to this same nested class; the test accepts any
            // instance of it and rejects null.
            if (!(other instanceof com.briletix.obvera.home.presentation.HomeUiEvent.OnBabyUnitClicked)) return false;
            return true;
        }
    }

    public static final class OnCloseNewsPopupClicked implements HomeUiEvent {
        @NotNull
        public static final HomeUiEvent.OnCloseNewsPopupClicked INSTANCE = new HomeUiEvent.OnCloseNewsPopupClicked(0);

        public OnCloseNewsPopupClicked() {
        }

        public OnCloseNewsPopupClicked(int ignored) {
        }

        @NotNull
        @Override
        public String toString() {
            return "OnCloseNewsPopupClicked";
        }

        @Override
        public int hashCode() {
            // Each class here has its own constant, though equals would still be correct if two
            // classes shared one.
            return -2030582179;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof com.briletix.obvera.home.presentation.HomeUiEvent.OnCloseNewsPopupClicked)) return false;
            return true;
        }
    }

    public static final class OnMenuClicked implements HomeUiEvent {
        @NotNull
        public static final HomeUiEvent.OnMenuClicked INSTANCE = new HomeUiEvent.OnMenuClicked(0);

        public OnMenuClicked() {
        }

        public OnMenuClicked(int ignored) {
        }

        @NotNull
        @Override
        public String toString() {
            return "OnMenuClicked";
        }

        @Override
        public int hashCode() {
            return -628306305;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof com.briletix.obvera.home.presentation.HomeUiEvent.OnMenuClicked)) return false;
            return true;
        }
    }

    public static final class OnParentUnitClicked implements HomeUiEvent {
        /**
         * Same singleton and equality pattern as the other three events.
         */
        @NotNull
        public static final HomeUiEvent.OnParentUnitClicked INSTANCE = new HomeUiEvent.OnParentUnitClicked(0);

        public OnParentUnitClicked() {
        }

        public OnParentUnitClicked(int ignored) {
        }

        @NotNull
        @Override
        public String toString() {
            return "OnParentUnitClicked";
        }

        @Override
        public int hashCode() {
            return -36777360;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof com.briletix.obvera.home.presentation.HomeUiEvent.OnParentUnitClicked)) return false;
            return true;
        }
    }
}
