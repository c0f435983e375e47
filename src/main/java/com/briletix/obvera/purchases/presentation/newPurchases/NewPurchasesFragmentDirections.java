/*
 * Builds NavDirections for the move to the web view destination, with a url passed along as an
 * argument. Callers go through the shared Actions instance, whose toWebViewFragment wraps the url
 * in an ActionToWebViewFragment. The Navigation component then reads getActionId for the action
 * resource and getArguments for the Bundle.
 */
package com.briletix.obvera.purchases.presentation.newPurchases;

import com.briletix.obvera.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class NewPurchasesFragmentDirections {

    /**
     * Single shared factory. Actions holds no state, so one instance serves all callers.
     */
    @NotNull
    public static final Actions actions = new Actions();

    public static final class ActionToWebViewFragment implements NavDirections {

        @NotNull
        public final String url;

        public final int actionId;

        public ActionToWebViewFragment(@NotNull String url) {

            Intrinsics.checkNotNullParameter(url, "url");

            this.url = url;

            // Fixed at construction to the same navigation action for every instance, whatever the
            // url is.
            this.actionId = R.id.action_newPurchasesFragment_to_webViewFragment;
        }

        @NotNull
        public final String getUrl() {
            return url;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @NotNull
        @Override
        public Bundle getArguments() {
            // Builds a fresh Bundle on each call, with url stored under the key "url". The
            // destination must read the argument under that same key.
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            return bundle;
        }

        @NotNull
        public final ActionToWebViewFragment copy(@NotNull String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            return new ActionToWebViewFragment(url);
        }

        @NotNull
        public final String component1() {
            return url;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof ActionToWebViewFragment)) return false;
            ActionToWebViewFragment compObj = (ActionToWebViewFragment)other;
            if (!Intrinsics.areEqual(url, compObj.url)) return false;
            return true;
        }

        /**
         * Hash and equality depend only on url, because actionId is the same for every instance.
         */
        @Override
        public int hashCode() {
            return url.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            // The label names the navigation action, not this class's simple name.
            return "ActionNewPurchasesFragmentToWebViewFragment(url=" + url + ')';
        }
    }

    public static final class Actions {
        public Actions() {}

        @NotNull
        public final NavDirections toWebViewFragment(@NotNull String url) {
            Intrinsics.checkNotNullParameter(url, "url");

            return new ActionToWebViewFragment(url);
        }
    }
}
