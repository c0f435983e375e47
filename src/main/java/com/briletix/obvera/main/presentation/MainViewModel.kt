package com.briletix.obvera.main.presentation

import androidx.lifecycle.ViewModel
import domain.NewsRepository
import domain.PreferencesDataSource
import domain.PurchasesRepository
import domain.MonitoringDataSource
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MainViewModel(
    private val preferencesDataSource: PreferencesDataSource,
    private val feedbackZipGenerator: FeedbackZipGenerator,
    purchasesRepository: PurchasesRepository,
    private val appFilesPath: String,
    monitoringDataSource: MonitoringDataSource,
    private val newsRepository: NewsRepository
) : ViewModel() {
    val hasPurchase: Flow<Boolean> = purchasesRepository.hasPurchase()
    val monitoringState = monitoringDataSource.value

    private val numUnreadNewsItems = MutableStateFlow(0)
    val unreadNewsCountFlow = numUnreadNewsItems.asStateFlow()

    private val newsBadgeEnabled = MutableStateFlow(true)
    /**
     * The badge shows only when it is enabled and at least one item is unread.
     */
    val newsBadgeVisible = combine(
        newsBadgeEnabled, numUnreadNewsItems, transform = { badgeEnabled, unreadCount ->
            badgeEnabled && unreadCount > 0
        }
    )

    /**
     * A rendezvous channel: each send suspends until a collector takes the event, and
     * receiveAsFlow hands each event to exactly one collector, so a navigation is not replayed to
     * a second collector.
     */
    private val eventChannel = Channel<MainNavigationEvent>()
    val events = eventChannel.receiveAsFlow()

    init {
        updateNumUnreadNewsItems()
    }

    fun onAction(action: MainUiEvent) {
        when (action) {
            is MainUiEvent.OnHomeClicked ->
                viewModelScope.launch {
                    eventChannel.send(MainNavigationEvent.NavigateToHome.INSTANCE)
                }

            is MainUiEvent.OnPurchasesClicked ->
                viewModelScope.launch {
                    // Reads only the current purchase state for this click; later changes do not
                    // redirect it.
                    if (hasPurchase.first())
                        eventChannel.send(MainNavigationEvent.NavigateToPurchases.INSTANCE)
                    else
                        eventChannel.send(MainNavigationEvent.NavigateToNewPurchases.INSTANCE)
                }

            is MainUiEvent.OnSendFeedbackClicked ->
                viewModelScope.launch {
                    // With appFilesPath "/files" and id 7, this gives "/files/DebugInfo_7.zip".
                    val zipFilePath = "$appFilesPath/DebugInfo_${preferencesDataSource.getUserIdentifier()}.zip"
                    // The zip is written before the event is sent, so the file already exists when
                    // the receiver attaches it.
                    feedbackZipGenerator.generate(zipFilePath)
                    eventChannel.send(MainNavigationEvent.SendFeedbackWithZip(zipFilePath))
                }
            is MainUiEvent.OnRateOnPlayStoreClicked ->
                viewModelScope.launch {
                    eventChannel.send(MainNavigationEvent.OpenPlayStoreAppPage.INSTANCE)
                }

            is MainUiEvent.OnNewsClicked ->
                viewModelScope.launch {
                    eventChannel.send(MainNavigationEvent.NavigateToNews.INSTANCE)
                }

            is MainUiEvent.OnMoreAppsClicked ->
                viewModelScope.launch {
                    eventChannel.send(MainNavigationEvent.OpenPlayStoreMoreApps.INSTANCE)
                }
        }
    }

    fun setNewsBadgeEnabled(enabled: Boolean) {
        newsBadgeEnabled.value = enabled
    }

    fun updateNumUnreadNewsItems() {
        // Concurrent calls each launch a count, and whichever finishes last sets the value.
        viewModelScope.launch {
            val unreadCount = newsRepository.getNumUnreadNewsItems()
            numUnreadNewsItems.value = unreadCount
        }
    }
}
