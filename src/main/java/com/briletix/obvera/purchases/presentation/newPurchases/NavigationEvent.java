/*
 * Models navigation events as subclasses of one abstract type: NavigateBack, which has no state
 * and is offered as a shared instance, and NavigateToWebView, which carries a target url. Each
 * subtype defines equals, hashCode and toString, so two events compare by content, not by
 * identity.
 */
package com.briletix.obvera.purchases.presentation.newPurchases;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public abstract class NavigationEvent {
    public NavigationEvent() {}

    public static final class NavigateBack extends NavigationEvent {

        /**
         * Shared instance that callers can pass instead of allocating. The public constructor
         * still allows other instances, and they compare equal to this one.
         */
        @NotNull
        public static final NavigateBack instance = new NavigateBack();

        public NavigateBack() { }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            // Any two NavigateBack objects are equal because the class has no fields. This matches
            // the constant hashCode below.
            if (!(other instanceof NavigateBack)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -2062908948;
        }

        @NotNull
        @Override
        public String toString() {
            return "NavigateBack";
        }
    }

    public static final class NavigateToWebView extends NavigationEvent {

        @NotNull
        public final String url;

        public NavigateToWebView(@NotNull String url) {
            super();

            // Throws on a null url, so url is never null afterwards and hashCode can call it
            // without a check.
            Intrinsics.checkNotNullParameter(url, "url");

            this.url = url;
        }

        @NotNull
        public final String getUrl() {
            return url;
        }

        @NotNull
        public final NavigateToWebView copy(@NotNull String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            return new NavigateToWebView(url);
        }

        @NotNull
        public final String component1() {
            return url;
        }

        @NotNull
        @Override
        public String toString() {
            return "NavigateToWebView(url="+url+')';
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof NavigateToWebView)) return false;
            NavigateToWebView compObj = (NavigateToWebView) other;
            if (!Intrinsics.areEqual(url, compObj.url)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return url.hashCode();
        }
    }
}
