/*
 * Checks the News screen against a remote config that is read from a temporary JSON file, whose
 * path is passed in the obvera.remoteConfig system property. serve writes that file before the
 * activity is built. openNews navigates to News and then plays the WebView's part by finishing the
 * asset page load and answering the page's script callback. noConfig clears the property after
 * each test so that no test leaks its news into the next one.
 */
package com.briletix.obvera.news.presentation

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.findNavController
import com.briletix.obvera.R
import com.briletix.obvera.main.presentation.MainActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest {
    @After
    fun noConfig() {
        System.clearProperty("obvera.remoteConfig")
    }

    private fun serve(news: String) {
        // The news text is spliced into the JSON unescaped, so callers must pass a valid JSON
        // array; the second test passes an empty array to get no news.
        val file = File.createTempFile("remote-config", ".json").apply { writeText("""{"news": $news}""") }
        System.setProperty("obvera.remoteConfig", file.path)
    }

    /** Opens News from the drawer and returns the news HTML the page gets. */
    private fun openNews(activity: MainActivity): String {
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.news)
        lateinit var webView: WebView
        waitUntil(what = "the news page") {
            activity.findViewById<WebView?>(R.id.web_view)?.also { webView = it }?.let { shadowOf(it).lastLoadedUrl } != null
        }
        assertEquals("file:///android_asset/news.html", shadowOf(webView).lastLoadedUrl)
        // Robolectric does not run the page, so the test fires onPageFinished itself and then
        // answers the pending evaluateJavascript callback with null. After that, the last
        // evaluated script is the one that must carry the news HTML.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(null)
        return shadowOf(webView).lastEvaluatedJavascript
    }

    @Test
    fun newsAreInjectedAndMarkedSeen() {
        serve("""[{"id":"1","apps":["com.briletix.obvera"],"date":"2026-12-01 08:00:00","localizations":{"en":{"title":"Night mode","message":"m"}}},
                  {"id":"2","apps":["com.briletix.obvera"],"date":"2026-12-02 08:00:00","localizations":{"en":{"title":"Two cameras","message":"m"}}}]""")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val badge = activity.findViewById<TextView>(R.id.news_badge)
        // Both served items count as unread, so the badge must read 2 before News is opened and 0
        // once the page has been shown.
        waitUntil(what = "the unread badge") { badge.visibility == View.VISIBLE && badge.text == "2" }

        val script = openNews(activity)
        assertTrue(script, script.contains("Night mode") && script.contains("Two cameras"))
        waitUntil(what = "the badge to clear") { badge.text == "0" }
    }

    @Test
    fun withoutNewsThePageSaysSo() {
        serve("[]")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val script = openNews(activity)
        assertTrue(script, script.contains(activity.getString(R.string.no_news)))
    }
}
