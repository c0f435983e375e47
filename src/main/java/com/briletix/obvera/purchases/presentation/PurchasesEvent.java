/*
 * Defines the user actions of the purchases screen as values of one interface. The monthly and
 * yearly choices carry the Activity that a billing flow needs to start from. The privacy policy
 * and terms links carry no data and each has an INSTANCE singleton. The Activity-carrying events
 * compare by their Activity, so two of the same class are equal only when their activities are
 * equal.
 */
package com.briletix.obvera.purchases.presentation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

public interface PurchasesEvent {

    /**
     * Monthly plan selected; holds the non-null Activity that the purchase flow is launched from.
     */
    public static final class OnMonthlyClicked implements PurchasesEvent {

        @NotNull
        public final Activity activity;

        /**
         * Destructuring accessor that returns the same value as getActivity.
         */
        @NotNull
        public final Activity component1() {
            return this.activity;
        }

        /**
         * Returns a new event for the given activity and leaves the receiver unchanged; a null
         * activity is rejected by the parameter check.
         */
        @NotNull
        public final OnMonthlyClicked copy(@NotNull Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            return new OnMonthlyClicked(activity);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OnMonthlyClicked)) {
                return false;
            }
            OnMonthlyClicked onMonthlyClicked = (OnMonthlyClicked) obj;

            if (!Intrinsics.areEqual(this.activity, onMonthlyClicked.activity))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Consistent with equals, which compares only the activity.
            return this.activity.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            return "OnMonthlyClicked(activity=" + this.activity + ")";
        }

        public OnMonthlyClicked(@NotNull Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.activity = activity;
        }

        @NotNull
        public final Activity getActivity() {
            return this.activity;
        }
    }

    /**
     * Same shape as OnMonthlyClicked, for the yearly plan. The two are never equal, even with the
     * same activity, because equals checks the class.
     */
    public static final class OnYearlyClicked implements PurchasesEvent {

        @NotNull
        public final Activity activity;

        @NotNull
        public final Activity component1() {
            return this.activity;
        }

        @NotNull
        public final OnYearlyClicked copy(@NotNull Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            return new OnYearlyClicked(activity);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OnYearlyClicked)) {
                return false;
            }
            OnYearlyClicked onYearlyClicked = (OnYearlyClicked) obj;

            if (!Intrinsics.areEqual(this.activity, onYearlyClicked.activity))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            return this.activity.hashCode();
        }

        @Override
        @NotNull
        public String toString() {
            return "OnYearlyClicked(activity=" + this.activity + ")";
        }

        public OnYearlyClicked(@NotNull Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.activity = activity;
        }

        @NotNull
        public final Activity getActivity() {
            return this.activity;
        }
    }

    /**
     * Carries no data: equals is true for any instance of this class, and hashCode is a fixed
     * value, so every instance hashes alike and a new instance still matches INSTANCE.
     */
    public static final class OnPrivacyPolicyClicked implements PurchasesEvent {

        @NotNull
        public static final OnPrivacyPolicyClicked INSTANCE = new OnPrivacyPolicyClicked();

        public OnPrivacyPolicyClicked() {
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OnPrivacyPolicyClicked)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 775535072;
        }

        @Override
        @NotNull
        public String toString() {
            return "OnPrivacyPolicyClicked";
        }
    }

    /**
     * Works like OnPrivacyPolicyClicked, for the terms and conditions link.
     */
    public static final class OnTermsAndConditionsClicked implements PurchasesEvent {

        @NotNull
        public static final OnTermsAndConditionsClicked INSTANCE = new OnTermsAndConditionsClicked();

        public OnTermsAndConditionsClicked() {
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OnTermsAndConditionsClicked)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1741024076;
        }

        @Override
        @NotNull
        public String toString() {
            return "OnTermsAndConditionsClicked";
        }
    }
}
