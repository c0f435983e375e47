/*
 * Reads the web view screen's url argument out of a navigation Bundle.
 */
package web

import android.os.Bundle
import androidx.navigation.NavArgs

/** The web view screen's argument: the page to show. */
data class WebViewArgs(val url: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewArgs {
            bundle.classLoader = WebViewArgs::class.java.classLoader
            // A missing key and a null value both fail with IllegalArgumentException, so a built
            // WebViewArgs always has a url.
            require(bundle.containsKey("url")) { "Required argument \"url\" is missing and does not have an android:defaultValue" }
            return WebViewArgs(requireNotNull(bundle.getString("url")) { "Argument \"url\" is marked as non-null but was passed a null value." })
        }
    }
}
