/*
 * Fetches the list of news items; it suspends, so call it from a coroutine.
 */
package getProgressHud

interface NewsDataSource {
    suspend fun getNewsItems(): List<NewsItem>
}
