/*
 * Defines actions for a web view screen as subclasses of one abstract type. The only one here,
 * LoadingPageFinished, has no state, treats all its instances as equal and gives them one fixed
 * hash.
 */
package com.briletix.obvera.purchases.presentation.webView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public abstract class WebViewAction {

    public WebViewAction() {}

    public static final class LoadingPageFinished extends WebViewAction {

        @NotNull
        public static final WebViewAction.LoadingPageFinished instance = new WebViewAction.LoadingPageFinished();

        public LoadingPageFinished() { }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof WebViewAction.LoadingPageFinished)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 2140794460;
        }

        @NotNull
        @Override
        public String toString() {
            return "OnLoadingPageFinished";
        }

    }
}
