/*
 * Defines six data-free event types named after main screen actions: home, news, purchases, more
 * apps, rating on the Play Store and sending feedback. Each class keeps a shared INSTANCE, treats
 * every instance of itself as equal and returns a fixed hashCode, so the equals and hashCode
 * contract holds. Since no event carries data, a receiver tells them apart only by class, and
 * equals against INSTANCE gives the same answer as an instanceof test.
 */
package com.briletix.obvera.main.presentation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MainUiEvent {

    public static final class OnHomeClicked implements MainUiEvent {
        /**
         * Shared instance for senders; an object from either constructor would compare equal to
         * it.
         */
        @NotNull
        public static final MainUiEvent.OnHomeClicked INSTANCE = new MainUiEvent.OnHomeClicked(0);

        public OnHomeClicked() {
        }

        /**
         * The int argument is ignored; the object is the same in effect as one from the
         * no-argument constructor.
         */
        public OnHomeClicked(int ignored) {
        }

        @NotNull
        @Override
        public String toString() {
            return "OnHomeClicked";
        }

        @Override
        public int hashCode() {
            // Returns one constant for every instance, which the contract needs because equals
            // makes all instances of this class equal.
            return -939508685;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            // Null fails the instanceof test and yields false; the fully qualified name refers to
            // this same class.
            if (!(other instanceof com.briletix.obvera.main.presentation.MainUiEvent.OnHomeClicked))
                return false;
            return true;
        }
    }

    public static final class OnMoreAppsClicked implements MainUiEvent {
        @NotNull
        public static final MainUiEvent.OnMoreAppsClicked INSTANCE = new MainUiEvent.OnMoreAppsClicked(0);

        public OnMoreAppsClicked() {
        }

        public OnMoreAppsClicked(int ignored) {
        }

        @NotNull
        @Override
        public String toString() {
            return "OnMoreAppsClicked";
        }

        @Override
        public int hashCode() {
            return 2112164651;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            // Same equality rule as OnHomeClicked: class membership alone decides.
            if (!(other instanceof com.briletix.obvera.main.presentation.MainUiEvent.OnMoreAppsClicked))
                return false;
            return true;
        }
    }

    public static final class OnNewsClicked implements MainUiEvent {
        @NotNull
        public static final MainUiEvent.OnNewsClicked INSTANCE = new MainUiEvent.OnNewsClicked(0);

        public OnNewsClicked() {
        }

        public OnNewsClicked(int ignored) {
        }

        @NotNull
        @Override
        public String toString() {
            return "OnNewsClicked";
        }

        @Override
        public int hashCode() {
            return 863685567;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof com.briletix.obvera.main.presentation.MainUiEvent.OnNewsClicked))
                return false;
            return true;
        }
    }

    public static final class OnPurchasesClicked implements MainUiEvent {
        /**
         * Follows the same singleton pattern as the events above.
         */
        @NotNull
        public static final MainUiEvent.OnPurchasesClicked INSTANCE = new MainUiEvent.OnPurchasesClicked(0);

        public OnPurchasesClicked() {
        }

        public OnPurchasesClicked(int ignored) {
        }

        @NotNull
        @Override
        public String toString() {
            return "OnPurchasesClicked";
        }

        @Override
        public int hashCode() {
            // A fixed value, distinct from the constants of the other classes in this file.
            return 1545719082;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof com.briletix.obvera.main.presentation.MainUiEvent.OnPurchasesClicked))
                return false;
            return true;
        }
    }

    public static final class OnRateOnPlayStoreClicked implements MainUiEvent {
        /**
         * Shared instance, like the other events here.
         */
        @NotNull
        public static final MainUiEvent.OnRateOnPlayStoreClicked INSTANCE = new MainUiEvent.OnRateOnPlayStoreClicked(0);

        public OnRateOnPlayStoreClicked() {
        }

        public OnRateOnPlayStoreClicked(int ignored) {
        }

        @NotNull
        @Override
        public String toString() {
            return "OnRateOnPlayStoreClicked";
        }

        @Override
        public int hashCode() {
            return -1943776370;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof com.briletix.obvera.main.presentation.MainUiEvent.OnRateOnPlayStoreClicked))
                return false;
            return true;
        }
    }

    public static final class OnSendFeedbackClicked implements MainUiEvent {
        /**
         * Unlike SendFeedbackWithZip in MainNavigationEvent, which holds a path, this event has no
         * payload, so it has nothing to compare but its class.
         */
        @NotNull
        public static final MainUiEvent.OnSendFeedbackClicked INSTANCE = new MainUiEvent.OnSendFeedbackClicked(0);

        public OnSendFeedbackClicked() {
        }

        public OnSendFeedbackClicked(int ignored) {
        }

        @NotNull
        @Override
        public String toString() {
            return "OnSendFeedbackClicked";
        }

        @Override
        public int hashCode() {
            return -2119079131;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof com.briletix.obvera.main.presentation.MainUiEvent.OnSendFeedbackClicked))
                return false;
            return true;
        }
    }
}
