/*
 * Builds the navigation action from the purchases screen to the web view screen.
 * Companion.actionNavPurchasesToWebViewFragment wraps a URL in
 * ActionNavPurchasesToWebViewFragment. Its action ID is fixed to the resource action, and its
 * arguments bundle carries the URL for the destination to read.
 */
package com.briletix.obvera.purchases.presentation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import com.briletix.obvera.R;


import androidx.navigation.NavDirections;

public final class PurchasesNavDirections {

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class ActionNavPurchasesToWebViewFragment implements NavDirections {

        /**
         * Set once in the constructor to the same resource ID, so every instance navigates through
         * the same action.
         */
        public final int actionId;

        @NotNull
        public final String url;

        @Override
        public int getActionId() {
            return this.actionId;
        }

        @NotNull
        public final String component1() {
            return this.url;
        }

        @NotNull
        public final ActionNavPurchasesToWebViewFragment copy(@NotNull String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            return new ActionNavPurchasesToWebViewFragment(url);
        }

        @NotNull
        public String toString() {
            return "ActionNavPurchasesToWebViewFragment(url=" + this.url + ")";
        }

        /**
         * Hashes and compares only the URL; actionId is the same for every instance, so leaving it
         * out changes no result.
         */
        public int hashCode() {
            return this.url.hashCode();
        }

        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ActionNavPurchasesToWebViewFragment)) {
                return false;
            }
            ActionNavPurchasesToWebViewFragment actionNavPurchasesToWebViewFragment = (ActionNavPurchasesToWebViewFragment) obj;

            if (!Intrinsics.areEqual(this.url, actionNavPurchasesToWebViewFragment.url))
                return false;
            return true;
        }

        public ActionNavPurchasesToWebViewFragment(@NotNull String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.url = url;
            this.actionId = R.id.action_nav_purchases_to_web_view_fragment;
        }

        @NotNull
        public final String getUrl() {
            return this.url;
        }

        /**
         * Builds a new Bundle on each call with the URL under the key "url", which has to match
         * the argument name the destination reads.
         */
        @Override
        @NotNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("url", this.url);
            return bundle;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Returns the action typed as NavDirections, ready for a navigation call; a null URL is
         * rejected before construction.
         */
        @NotNull
        public final NavDirections actionNavPurchasesToWebViewFragment(@NotNull String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            return new ActionNavPurchasesToWebViewFragment(url);
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
