/*
 * Defines the navigation requests that MainNavigationEvent represents. Six are data-free: home,
 * news, new purchases, purchases and two Play Store pages. The seventh, SendFeedbackWithZip,
 * carries a file path. Each data-free class exposes a shared INSTANCE, treats all its instances as
 * equal and backs this with a fixed hashCode. SendFeedbackWithZip instead compares and hashes by
 * its path string. Code that handles these events can branch on the concrete class and read the
 * path only in the feedback case.
 */
package com.briletix.obvera.main.presentation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;


public interface MainNavigationEvent {

    public static final class NavigateToHome implements MainNavigationEvent {
        /**
         * Shared instance; because equality is by class, it need not be the only instance in use.
         */
        @NotNull
        public static final NavigateToHome INSTANCE = new NavigateToHome(0);

        public NavigateToHome() {}

        /**
         * Unused int argument; the same in effect as the no-argument constructor.
         */
        public NavigateToHome(int ignored) {}

        @NotNull
        @Override
        public String toString() {
            return "NavigateToHome";
        }

        @Override
        public int hashCode() {
            // Fixed hash, so all equal instances agree as the Object contract requires.
            return 2021743585;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            // Succeeds for any instance of this class and fails for null or any other event type.
            if (!(other instanceof MainNavigationEvent.NavigateToHome)) return false;
            return true;
        }
    }

    public static final class NavigateToNews implements MainNavigationEvent {
        @NotNull
        public static final NavigateToNews INSTANCE = new NavigateToNews(0);

        public NavigateToNews() {}

        public NavigateToNews(int ignored) {}

        @NotNull
        @Override
        public String toString() {
            return "NavigateToNews";
        }

        @Override
        public int hashCode() {
            // NavigateToNews uses the same fixed-hash scheme with its own constant.
            return 2021913045;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof MainNavigationEvent.NavigateToNews)) return false;
            return true;
        }
    }

    public static final class NavigateToNewPurchases implements MainNavigationEvent {
        @NotNull
        public static final NavigateToNewPurchases INSTANCE = new NavigateToNewPurchases(0);

        public NavigateToNewPurchases() {}

        public NavigateToNewPurchases(int ignored) {}

        @NotNull
        @Override
        public String toString() {
            return "NavigateToNewPurchases";
        }

        @Override
        public int hashCode() {
            // A negative constant is a valid hash code; only its consistency with equals matters.
            return -2132858156;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof MainNavigationEvent.NavigateToNewPurchases)) return false;
            return true;
        }
    }

    public static final class NavigateToPurchases implements MainNavigationEvent {
        @NotNull
        public static final NavigateToPurchases INSTANCE = new NavigateToPurchases(0);

        public NavigateToPurchases() {}

        public NavigateToPurchases(int ignored) {}

        @NotNull
        @Override
        public String toString() {
            return "NavigateToPurchases";
        }

        @Override
        public int hashCode() {
            return -1787214384;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof MainNavigationEvent.NavigateToPurchases)) return false;
            return true;
        }
    }

    public static final class OpenPlayStoreAppPage implements MainNavigationEvent {
        @NotNull
        public static final OpenPlayStoreAppPage INSTANCE = new OpenPlayStoreAppPage(0);

        public OpenPlayStoreAppPage() {}

        public OpenPlayStoreAppPage(int ignored) {}

        @NotNull
        @Override
        public String toString() {
            return "OpenPlayStoreAppPage";
        }

        @Override
        public int hashCode() {
            return -2058631037;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof MainNavigationEvent.OpenPlayStoreAppPage)) return false;
            return true;
        }
    }

    /**
     * Same data-free singleton pattern as the classes above.
     */
    public static final class OpenPlayStoreMoreApps implements MainNavigationEvent {
        @NotNull
        public static final OpenPlayStoreMoreApps INSTANCE = new OpenPlayStoreMoreApps(0);

        public OpenPlayStoreMoreApps() {}

        public OpenPlayStoreMoreApps(int ignored) {}

        @NotNull
        @Override
        public String toString() {
            return "OpenPlayStoreMoreApps";
        }

        @Override
        public int hashCode() {
            return -765960812;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof MainNavigationEvent.OpenPlayStoreMoreApps)) return false;
            return true;
        }
    }

    public static final class SendFeedbackWithZip implements MainNavigationEvent {
        /**
         * Path string carried to whoever handles the event; it is stored as given, with no check
         * that a file exists there.
         */
        @NotNull
        public final String zipFilePath;

        public SendFeedbackWithZip(@NotNull String zipFilePath) {
            // Rejecting null here means the accessors, hashCode and equals never see a null field.
            Intrinsics.checkNotNullParameter(zipFilePath, "zipFilePath");
            this.zipFilePath = zipFilePath;
        }

        @NotNull
        public final String component1() {
            // Returns the same field as getZipFilePath.
            return this.zipFilePath;
        }

        @NotNull
        public final MainNavigationEvent.SendFeedbackWithZip copy(@NotNull String zipFilePath) {
            // Makes a new event with a different path; this one cannot change because the field is
            // final.
            Intrinsics.checkNotNullParameter(zipFilePath, "zipFilePath");
            return new MainNavigationEvent.SendFeedbackWithZip(zipFilePath);
        }

        @NotNull
        public final String getZipFilePath() {
            return this.zipFilePath;
        }

        @NotNull
        @Override
        public String toString() {
            return "SendFeedbackWithZip(zipFilePath=" + this.zipFilePath + ")";
        }

        @Override
        public int hashCode() {
            // Hash of the path string, so events with equal paths hash alike, matching equals.
            return this.zipFilePath.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof MainNavigationEvent.SendFeedbackWithZip)) {
                return false;
            } else {
                MainNavigationEvent.SendFeedbackWithZip that = (MainNavigationEvent.SendFeedbackWithZip)other;
                // Compares paths by string content, not by reference. For example, two events
                // built from two separate String objects that both read the same path compare
                // equal.
                return Intrinsics.areEqual(this.zipFilePath, that.zipFilePath);
            }
        }
    }
}
