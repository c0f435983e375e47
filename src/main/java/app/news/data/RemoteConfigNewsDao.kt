/*
 * Fetches and activates the remote config, then parses its "news" string into entities.
 */
package app.news.data

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await
import timber.log.Timber as Logger

class RemoteConfigNewsDao(
    private val remoteConfig: FirebaseRemoteConfig
) {

    suspend fun getNewsItemEntities(): List<NewsItemEntity> {
        try {
            remoteConfig.fetchAndActivate().await()
            val newsItemsJson = remoteConfig.getString("news")
            return newsItemsJson.parseNewsItemEntities()
        } catch (e: Exception) {
            // Rethrows if the coroutine was cancelled, so cancellation is not logged and turned
            // into an empty list; any other fetch or parse failure yields an empty list.
            coroutineContext.ensureActive()
            Logger.e("ERROR: Failed to load news! " + e.stackTraceToString())
        }
        return emptyList()
    }
}
