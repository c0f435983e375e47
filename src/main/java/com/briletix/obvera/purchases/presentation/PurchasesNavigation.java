/*
 * Describes navigation commands sent from the purchases screen logic. NavigateToWebView carries
 * the URL to open, and two commands are equal when their URLs are equal, so hashing and comparison
 * use that value alone.
 */
package com.briletix.obvera.purchases.presentation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;


public interface PurchasesNavigation {

    /**
     * The URL is checked for null on construction and in copy; any non-null string, including an
     * empty one, is accepted.
     */
    public static final class NavigateToWebView implements PurchasesNavigation {

        @NotNull
        public final String url;

        @NotNull
        public final String component1() {
            return this.url;
        }

        @NotNull
        public final NavigateToWebView copy(@NotNull String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            return new NavigateToWebView(url);
        }

        @Override
        @NotNull
        public String toString() {
            return "NavigateToWebView(url=" + this.url + ")";
        }

        @Override
        public int hashCode() {
            return this.url.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NavigateToWebView)) {
                return false;
            }
            NavigateToWebView navigateToWebView = (NavigateToWebView) obj;

            if (!Intrinsics.areEqual(this.url, navigateToWebView.url))
                return false;
            return true;
        }

        public NavigateToWebView(@NotNull String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            this.url = url;
        }

        @NotNull
        public final String getUrl() {
            return this.url;
        }
    }
}
