/*
 * Exposes subscription state as flows that callers collect to follow changes: the purchases,
 * product details keyed by string, and which plan is owned. purchase needs an Activity to launch
 * from.
 */
package domain

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow

/** The user's subscriptions and the products on offer. */
interface PurchasesRepository {
    /** True while the user owns a purchased subscription. */
    fun hasPurchase(): Flow<Boolean>
    fun getPurchases(): Flow<List<Purchase>>
    fun productDetails(): Flow<Map<String, ProductDetails>>
    fun isMonthlySelected(): Flow<Boolean>
    fun isYearlySelected(): Flow<Boolean>
    fun purchase(activity: Activity, productId: String)
}
