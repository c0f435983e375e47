/*
 * Checks PurchasesRepositoryImpl over a real BillingClientWrapper talking to PlayStoreStandIn,
 * which is reset before and after each test. Each test runs on the main looper and idles it after
 * every store action. This lets the wrapper's callbacks land before the flows are read with
 * first().
 */
package purchases

import android.app.Activity
import com.android.billingclient.api.PlayStoreStandIn
import com.briletix.obvera.purchases.data.BillingClientWrapper
import config.BillingConfig
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.onMainLooper

@RunWith(RobolectricTestRunner::class)
class PurchasesRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun freshStore() = PlayStoreStandIn.reset()

    @Test
    fun anUnpaidUserStaysUnpaidUntilAPurchaseIsGranted() = onMainLooper {
        val billing = BillingClientWrapper(context)
        val repository = PurchasesRepositoryImpl(billing)
        shadowOf(context.mainLooper).idle()
        // Product details come back keyed by product id, with one entry for each plan in
        // BillingConfig.
        assertEquals(setOf(BillingConfig.MONTHLY, BillingConfig.YEARLY), repository.productDetails().first().keys)
        assertFalse(repository.hasPurchase().first())

        // The stand-in store takes no payment: the flow ends cancelled and nothing is owned.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        repository.purchase(activity, BillingConfig.MONTHLY)
        shadowOf(context.mainLooper).idle()
        assertFalse(repository.hasPurchase().first())
        // Nothing was owned, so the launch recorded no subscription to replace.
        assertNull(PlayStoreStandIn.lastLaunchReplaces())

        PlayStoreStandIn.grantPurchase(BillingConfig.MONTHLY)
        shadowOf(context.mainLooper).idle()
        assertTrue(repository.hasPurchase().first())
        assertTrue(repository.isMonthlySelected().first())
        assertFalse(repository.isYearlySelected().first())
        // The token of the single owned purchase must match the one the wrapper now holds as
        // active.
        assertEquals(billing.activePurchaseToken, repository.getPurchases().first().single().purchaseToken)

        // Buying while subscribed replaces the owned subscription.
        repository.purchase(activity, BillingConfig.YEARLY)
        // The yearly launch must name the active monthly token as the subscription it replaces.
        assertEquals(billing.activePurchaseToken, PlayStoreStandIn.lastLaunchReplaces())
    }

    @Test
    fun ownedPurchasesAreFoundAtConnection() = onMainLooper {
        // The purchase is granted before the repository exists, so it has to be found when the
        // wrapper connects.
        PlayStoreStandIn.grantPurchase(BillingConfig.YEARLY)
        val repository = PurchasesRepositoryImpl(BillingClientWrapper(context))
        shadowOf(context.mainLooper).idle()
        assertTrue(repository.isYearlySelected().first())
    }
}
