/*
 * Supplies the news items meant for this app: entities from the dao are filtered by platform and
 * package, then mapped to NewsItem.
 */
package app.news.data

import android.content.Context
import getProgressHud.NewsDataSource
import getProgressHud.NewsItem

class RemoteConfigNewsDataSource(
    private val context: Context,
    private val remoteConfigNewsDao: RemoteConfigNewsDao
): NewsDataSource {

    override suspend fun getNewsItems(): List<NewsItem> {
        val packageName = context.packageManager.getPackageInfo(context.packageName, 0).packageName
        // The destructuring takes the entity's second and third components, os and apps; an item
        // is kept only when its apps list names this package.
        return remoteConfigNewsDao.getNewsItemEntities()
            .filter { (_, os, apps) ->
                (os == null || os.startsWith("android")) && apps.contains(packageName)
            }
            .map { it.toNewsItem() }
            .toList()
    }
}
