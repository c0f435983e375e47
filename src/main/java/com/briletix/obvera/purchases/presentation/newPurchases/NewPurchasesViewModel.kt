/*
 * Backs a purchase screen: it exposes product details from the repository, tracks which
 * subscription product is selected (yearly at first), and turns UI actions into a selection
 * change, a purchase call or a one-off navigation event. Navigation events travel through a
 * Channel read with receiveAsFlow, so each event reaches a single collector once. An init-time
 * collector watches the premium flow and queues a back navigation whenever it emits true.
 */
package com.briletix.obvera.purchases.presentation.newPurchases

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.PurchasesRepository
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class NewPurchasesViewModel(
    private val purchasesRepository: PurchasesRepository,
) : ViewModel() {
    /**
     * Collected only in init; each true emission queues NavigateBack, so reaching premium closes
     * the screen.
     */
    private val premium = purchasesRepository.hasPurchase()
    val products: Flow<Map<String, ProductDetails>> = purchasesRepository.productDetails()

    private val selectedProductId = MutableStateFlow("com.briletix.obvera.fullversion.subscription.yearly")
    val selectedProductFlow = selectedProductId.asStateFlow()

    /**
     * A Channel built with no capacity argument is rendezvous, so send suspends until the screen
     * collects; this is why every send runs inside viewModelScope.launch.
     */
    private val actionChannel = Channel<NavigationEvent>()
    val actionFlow: Flow<NavigationEvent> = actionChannel.receiveAsFlow()

    init {
        // Leave the purchase screen as soon as premium becomes active
        viewModelScope.launch {
            premium.collectLatest { premium ->
                if (premium) {
                    actionChannel.send(NavigationEvent.NavigateBack.instance)
                }
            }
        }
    }

    fun onAction(action: PurchaseAction) {
        // The when covers every PurchaseAction subtype shown, so adding a subtype needs a branch
        // here.
        when (action) {
            is PurchaseAction.YearlyClicked -> {
                selectedProductId.value = "com.briletix.obvera.fullversion.subscription.yearly"
            }

            is PurchaseAction.MonthlyClicked -> {
                selectedProductId.value = "com.briletix.obvera.fullversion.subscription.monthly"
            }

            is PurchaseAction.ContinueClicked -> {
                // Buys whatever product is selected at the moment of the click, which is yearly
                // unless monthly was tapped; the billing flow needs the activity carried by the
                // action.
                purchasesRepository.purchase(action.activity, selectedProductId.value)
            }

            is PurchaseAction.TermsAndConditionsClicked -> {
                viewModelScope.launch {
                    actionChannel.send(NavigationEvent.NavigateToWebView("https://vendor.example/docs/app/terms_and_conditions.php"))
                }
            }

            is PurchaseAction.PrivacyPolicyClicked -> {
                viewModelScope.launch {
                    actionChannel.send(NavigationEvent.NavigateToWebView("https://vendor.example/docs/app/privacy_policy.php"))
                }
            }

            is PurchaseAction.CloseClicked -> {
                viewModelScope.launch {
                    actionChannel.send(NavigationEvent.NavigateBack.instance)
                }
            }
        }
    }
}
