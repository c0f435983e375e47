/*
 * Backs the purchases repository with BillingClientWrapper. Every flow is mapped from the
 * wrapper's purchases or product-details flow, so it emits whenever those do. purchase hands the
 * activity and product id to the wrapper's purchase flow.
 */
package purchases

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.briletix.obvera.purchases.data.BillingClientWrapper
import config.BillingConfig
import domain.PurchasesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PurchasesRepositoryImpl(private val billingClient: BillingClientWrapper) : PurchasesRepository {

    /**
     * Pending and other non-PURCHASED states do not count; an empty list maps to false.
     */
    override fun hasPurchase(): Flow<Boolean> = billingClient.purchasesFlow.map { purchases ->
        purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
    }

    override fun getPurchases(): Flow<List<Purchase>> = billingClient.purchasesFlow

    override fun productDetails(): Flow<Map<String, ProductDetails>> = billingClient.productDetailsFlow

    override fun isMonthlySelected(): Flow<Boolean> = owns(BillingConfig.MONTHLY)

    override fun isYearlySelected(): Flow<Boolean> = owns(BillingConfig.YEARLY)

    override fun purchase(activity: Activity, productId: String) {
        billingClient.launchPurchaseFlow(activity, productId)
    }

    /**
     * A purchase can list several products, so ownership tests membership in products, and only
     * PURCHASED entries count.
     */
    private fun owns(productId: String) = billingClient.purchasesFlow.map { purchases ->
        purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED && productId in it.products }
    }
}
