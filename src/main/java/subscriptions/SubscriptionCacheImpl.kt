/*
 * Holds a context and the purchases repository, and declares no members of its own.
 */
package subscriptions

import android.content.Context
import domain.PurchasesRepository
import images.SubscriptionCache

class SubscriptionCacheImpl(
    private val context: Context,
    private val purchasesRepository: PurchasesRepository
) : SubscriptionCache
