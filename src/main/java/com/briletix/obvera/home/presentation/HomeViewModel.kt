/*
 * Drives the home screen: on creation it loads the startup news item and the unread count, and
 * each UI action runs in its own coroutine and becomes either a navigation event or a popup update
 * sent through one channel.
 */
package com.briletix.obvera.home.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.NewsRepository
import domain.PermissionsHelper
import domain.PreferencesDataSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import model.UnitType

/** Home: the two units, the drawer, the startup news popup and the unread news count. */
class HomeViewModel(
    private val newsRepository: NewsRepository,
    private val permissionsHelper: PermissionsHelper,
    private val prefsStore: PreferencesDataSource
) : ViewModel() {
    /**
     * Kept so that closing the popup marks that same item seen; null when there was none.
     */
    private var startupNewsId: String? = null
    private val title = MutableStateFlow<String?>(null)
    /** The title of the first startup news item not seen yet; null hides the popup. */
    val newsTitle: Flow<String?> = title.asStateFlow()
    private val unread = MutableStateFlow(0)
    val unreadCount: Flow<Int> = unread.asStateFlow()
    /**
     * Rendezvous channel: send waits until the screen collects, and each event reaches one
     * collector only.
     */
    private val eventChannel = Channel<HomeNavigationEvent>()
    val events: Flow<HomeNavigationEvent> = eventChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            val item = newsRepository.getStartupNewsItem()
            startupNewsId = item?.id
            title.value = item?.title
            // Stays 0 until this load finishes, which happens after the popup item is set.
            unread.value = newsRepository.getNumUnreadNewsItems()
        }
    }

    fun onAction(action: HomeUiEvent) {
        viewModelScope.launch {
            when (action) {
                is HomeUiEvent.OnBabyUnitClicked -> eventChannel.send(unitOrPermissions(UnitType.BABY_UNIT))
                is HomeUiEvent.OnParentUnitClicked -> eventChannel.send(unitOrPermissions(UnitType.PARENT_UNIT))
                is HomeUiEvent.OnMenuClicked -> eventChannel.send(HomeNavigationEvent.OpenMenu.INSTANCE)
                is HomeUiEvent.OnCloseNewsPopupClicked -> {
                    // Without a startup item the popup just hides; nothing is marked.
                    startupNewsId?.let { newsRepository.markNewsItemSeen(it) }
                    title.value = null
                    // Counted after marking, so the item just seen no longer counts.
                    unread.value = newsRepository.getNumUnreadNewsItems()
                    eventChannel.send(HomeNavigationEvent.UpdateNewsBadge.INSTANCE)
                }
            }
        }
    }

    private fun unitOrPermissions(unitType: UnitType): HomeNavigationEvent = when {
        // Missing permissions come first: a baby unit click without them gives
        // NavigateToPermissions(BABY_UNIT).
        !permissionsHelper.hasRequiredPermissions(unitType) -> HomeNavigationEvent.NavigateToPermissions(unitType)
        unitType == UnitType.BABY_UNIT -> HomeNavigationEvent.NavigateToBabyUnit.INSTANCE
        else -> HomeNavigationEvent.NavigateToParentUnit.INSTANCE
    }
}
