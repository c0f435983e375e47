/*
 * Serves news to the domain by combining the news data source with the stored set of seen item
 * ids. Each query fetches the full item list again and compares ids against that set.
 * markNewsItemSeen adds to the set, so later calls to getStartupNewsItem and getNumUnreadNewsItems
 * stop counting that item.
 */
package app.news.data

import getProgressHud.NewsDataSource
import getProgressHud.NewsItem
import domain.NewsRepository
import domain.PreferencesDataSource

class NewsRepositoryImpl(private val newsDataSource: NewsDataSource,
                         private val preferencesDataSource: PreferencesDataSource
): NewsRepository {

    override suspend fun getNewsItems(): List<NewsItem> {
        return newsDataSource.getNewsItems()
    }

    override suspend fun markNewsItemSeen(id: String) {
        preferencesDataSource.addReadNewsItemId(id)
    }

    /**
     * Gets all unseen startup news items, returns the first one or null if there is none.
     */
    override suspend fun getStartupNewsItem(): NewsItem? {
        val allNewsItems = newsDataSource.getNewsItems()
        val seenIds = preferencesDataSource.getReadItemIds()
        val isUnseen = { item: NewsItem -> !seenIds.contains(item.id) }

        return allNewsItems
            .filter { it.startup && isUnseen(it) }
            .firstOrNull()
    }

    override suspend fun getNumUnreadNewsItems(): Int {
        val allNewsItems = newsDataSource.getNewsItems()
        val seenIds = preferencesDataSource.getReadItemIds()
        val isUnseen = { item: NewsItem -> !seenIds.contains(item.id) }

        // Counts every unseen item, whether or not it is a startup item.
        return allNewsItems.count(isUnseen)
    }
}
