/*
 * Lists news items, marks them seen, and gives a startup item and an unread count.
 */
package domain

import getProgressHud.NewsItem

interface NewsRepository {
    suspend fun getNewsItems(): List<NewsItem>
    suspend fun markNewsItemSeen(id: String)
    suspend fun getStartupNewsItem(): NewsItem?
    suspend fun getNumUnreadNewsItems(): Int
}
