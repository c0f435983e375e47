/*
 * Runs NewsRepositoryImpl over a remote-config data source and shared preferences. The news JSON
 * is served from a temporary file whose path is passed in the obvera.remoteConfig system property.
 * The repository keeps items listed for this app whose os is android or absent, localises them,
 * counts those not yet marked seen and offers an unseen startup item. Test bodies run on the main
 * looper through onMainLooper.
 */
package app.news.data

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.onMainLooper
import y2.SharedPreferencesDataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NewsRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun noConfigFile() {
        System.clearProperty("obvera.remoteConfig")
    }

    private fun serve(news: String) {
        // The value is embedded as raw JSON under the news key, so a caller can pass a list or any
        // other JSON value.
        val file = File.createTempFile("remote-config", ".json").apply { writeText("""{"news": $news}""") }
        System.setProperty("obvera.remoteConfig", file.path)
    }

    /**
     * Each call builds a fresh repository; seen state is kept in the news-test preferences.
     */
    private fun repository() = NewsRepositoryImpl(
        RemoteConfigNewsDataSource(context, RemoteConfigNewsDao(FirebaseRemoteConfig.getInstance())),
        SharedPreferencesDataSource(context.getSharedPreferences("news-test", Context.MODE_PRIVATE))
    )

    @Test
    @Config(qualifiers = "fr")
    fun servesThisAppsItemsLocalisedAndCountsTheUnseen() = onMainLooper {
        serve("""[
          {"id":"a","os":"android","apps":["com.briletix.obvera"],"date":"2026-01-02 03:04:05","startup":false,
           "localizations":{"fr":{"title":"Bonjour","message":"m"},"en":{"title":"Hello","message":"m"}}},
          {"id":"b","apps":["com.briletix.obvera","other.app"],"date":"2026-02-03 04:05:06","startup":true,
           "localizations":{"en":{"title":"Welcome","message":"w"}}},
          {"id":"c","os":"ios","apps":["com.briletix.obvera"],"date":"2026-02-03 04:05:06","localizations":{}},
          {"id":"d","apps":["other.app"],"date":"2026-02-03 04:05:06","localizations":{}}
        ]""")
        val news = repository()
        val items = news.getNewsItems()
        // c is dropped for its ios os and d because its apps list lacks this app; b stays, since
        // it has no os and lists this app among others.
        assertEquals(listOf("a", "b"), items.map { it.id })
        // Under fr, a has a French title while b falls back to English.
        assertEquals(listOf("Bonjour", "Welcome"), items.map { it.title })
        assertEquals("03.02.2026", items[1].date)
        // Both kept items count as unread until they are marked seen.
        assertEquals(2, news.getNumUnreadNewsItems())
        // Only b has startup true, so it is the startup item.
        assertEquals("b", news.getStartupNewsItem()?.id)

        news.markNewsItemSeen("b")
        assertEquals(1, news.getNumUnreadNewsItems())
        // Once b is seen, it no longer counts as unread and is no longer offered at startup.
        assertEquals(null, news.getStartupNewsItem())
    }

    @Test
    fun malformedNewsGivesNoItems() = onMainLooper {
        // A JSON string instead of a list gives an empty result rather than an error.
        serve(""""not a list"""")
        assertEquals(emptyList<Any>(), repository().getNewsItems())
    }
}
