/*
 * On creation, loads all news items once and publishes them as one HTML string, then turns loading
 * off. After that, it marks each item seen and sends Refresh. The screen observes loading and
 * newsHtml and collects events.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.NewsRepository
import getProgressHud.NewsItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** Loads the news once, as HTML for the news page, and marks every item seen. */
class NewsViewModel(private val newsRepository: NewsRepository) : ViewModel() {
    private val _loading = MutableStateFlow(true)
    val loading: Flow<Boolean> = _loading.asStateFlow()
    private val _newsHtml = MutableStateFlow<String?>(null)
    /** Null while loading; "" when there are no news. */
    val newsHtml: Flow<String?> = _newsHtml.asStateFlow()
    /**
     * The channel is buffered and read through receiveAsFlow, so Refresh waits until a collector
     * arrives, and each event reaches only one collector.
     */
    private val eventChannel = Channel<NewsEvent>(Channel.BUFFERED)
    val events: Flow<NewsEvent> = eventChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            val items = newsRepository.getNewsItems()
            _newsHtml.value = items.joinToString("") { it.toHtml() }
            _loading.value = false
            // Items are marked one after another, after the page is shown. Refresh follows only
            // once all of them are marked.
            items.forEach { newsRepository.markNewsItemSeen(it.id) }
            eventChannel.send(NewsEvent.Refresh)
        }
    }

    private fun NewsItem.toHtml() =
        "<div class='newsItem'><div class='date'>$date</div><h3>$title</h3><div class='message'>$message</div></div>"
}
