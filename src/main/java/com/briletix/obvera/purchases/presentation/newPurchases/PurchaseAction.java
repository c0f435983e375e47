/*
 * Models user actions on a purchase screen as subclasses of one abstract type. Five of them carry
 * no data: privacy policy, terms, close, yearly and monthly. Each has a shared instance, equality
 * by type alone and a fixed hashCode. ContinueClicked instead carries an Activity and takes its
 * equality and hash from it. Every toString label puts "On" before the action name.
 */
package com.briletix.obvera.purchases.presentation.newPurchases;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

public abstract class PurchaseAction {

    public PurchaseAction() {}

    public static final class PrivacyPolicyClicked extends PurchaseAction {

        @NotNull
        public static final PrivacyPolicyClicked instance = new PrivacyPolicyClicked();

        public PrivacyPolicyClicked() { }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof PrivacyPolicyClicked)) return false;
            // Any PrivacyPolicyClicked equals any other, since the class has no fields to compare.
            return true;
        }

        @Override
        public int hashCode() {
            // A constant hash is enough: all instances are equal, and equal objects must share a
            // hash.
            return 853621316;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnPrivacyPolicyClicked";
        }
    }

    public static final class TermsAndConditionsClicked extends PurchaseAction {

        /**
         * Same singleton pattern as PrivacyPolicyClicked: one shared instance, all instances equal
         * and a fixed hash.
         */
        @NotNull
        public static final TermsAndConditionsClicked instance = new TermsAndConditionsClicked();

        public TermsAndConditionsClicked() { }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof TermsAndConditionsClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1249053032;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnTermsAndConditionsClicked";
        }
    }

    public static final class CloseClicked extends PurchaseAction {

        /**
         * Shared instance. Because equality goes by type, it matches any other CloseClicked.
         */
        @NotNull
        public static final CloseClicked instance = new CloseClicked();

        public CloseClicked() { }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof CloseClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 140506214;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnCloseClicked";
        }
    }

    public static final class YearlyClicked extends PurchaseAction {

        /**
         * Shared instance. Comparing an action against it with equals works for any YearlyClicked.
         */
        @NotNull
        public static final YearlyClicked instance = new YearlyClicked();

        public YearlyClicked() { }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof YearlyClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Constant hash, consistent with the type-only equality above.
            return -1205274682;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnYearlyClicked";
        }
    }

    public static final class MonthlyClicked extends PurchaseAction {

        /**
         * Shared instance, with the same type-only equality as the other field-less actions.
         */
        @NotNull
        public static final MonthlyClicked instance = new MonthlyClicked();

        public MonthlyClicked() { }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof MonthlyClicked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1293043983;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnMonthlyClicked";
        }
    }

    public static final class ContinueClicked extends PurchaseAction {

        /**
         * Held by strong reference, so the Activity stays reachable for as long as this action
         * object is.
         */
        @NotNull
        public final Activity activity;

        public ContinueClicked(@NotNull Activity activity) {
            super();

            // Throws on a null activity, which guarantees that hashCode and toString always have a
            // value to use.
            Intrinsics.checkNotNullParameter(activity, "activity");

            this.activity = activity;
        }

        @NotNull
        public final Activity getActivity() {
            return activity;
        }

        @NotNull
        public final ContinueClicked copy(@NotNull Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // Builds a new action from the given activity only; the receiver's activity plays no
            // part.
            return new ContinueClicked(activity);
        }

        @NotNull
        public final Activity component1() {
            return activity;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof ContinueClicked)) return false;
            ContinueClicked compObj = (ContinueClicked) other;
            // Two ContinueClicked actions are equal only when their activities are equal by
            // Activity's own equals.
            if (!Intrinsics.areEqual(activity, compObj.activity)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return activity.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            // Embeds the Activity's own toString, so the label changes with each Activity
            // instance.
            return "OnContinueClicked(activity=" + activity + ')';
        }
    }
}
