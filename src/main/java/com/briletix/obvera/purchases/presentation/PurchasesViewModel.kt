/*
 * Exposes the repository's plan-selection and purchase flows to the purchases screen and turns
 * user events into actions. Plan taps start a purchase for a fixed product id. Policy and terms
 * taps push a web-view navigation through a channel.
 */
package com.briletix.obvera.purchases.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.PurchasesRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PurchasesViewModel(
  private val repository: PurchasesRepository,
) : ViewModel() {

  val monthlySelected = repository.isMonthlySelected()
  val yearlySelected = repository.isYearlySelected()
  val purchases = repository.getPurchases()

  /**
   * A rendezvous channel makes send wait for a collector. receiveAsFlow gives each event to only
   * one collector, so it is not replayed to a recreated view.
   */
  private val actionChannel = Channel<PurchasesNavigation>()
  val navigationEvents = actionChannel.receiveAsFlow()

  fun onAction(action: PurchasesEvent) {
    when (action) {
      is PurchasesEvent.OnMonthlyClicked -> {
        // The product id selects the subscription plan in the repository's purchase call.
        repository.purchase(action.activity, "com.briletix.obvera.fullversion.subscription.monthly")
      }

      is PurchasesEvent.OnYearlyClicked -> {
        repository.purchase(action.activity, "com.briletix.obvera.fullversion.subscription.yearly")
      }

      is PurchasesEvent.OnPrivacyPolicyClicked -> {
        // A coroutine is needed because send suspends until the fragment collects the event.
        viewModelScope.launch {
          actionChannel.send(PurchasesNavigation.NavigateToWebView("https://www.vendor.example/docs/baby_monitor_teddy/privacy_policy.php"))
        }
      }

      is PurchasesEvent.OnTermsAndConditionsClicked -> {
        viewModelScope.launch {
          actionChannel.send(PurchasesNavigation.NavigateToWebView("https://www.vendor.example/docs/baby_monitor_teddy/terms_and_conditions.php"))
        }
      }
    }
  }

}
