/*
 * Exercises the paywall and the purchases screen through MainActivity's drawer. PlayStoreStandIn
 * is reset before and after each test so that no purchase carries over. drawerPurchases opens the
 * drawer and taps its settings entry, which leads to the paywall when nothing is owned and to the
 * purchases screen once a purchase exists. Purchases are granted through
 * PlayStoreStandIn.grantPurchase, and the screens must react without any further tap.
 */
package com.briletix.obvera.purchases.presentation

import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import com.android.billingclient.api.PlayStoreStandIn
import android.os.Looper
import com.briletix.obvera.App
import com.briletix.obvera.R
import kotlinx.coroutines.flow.first
import org.robolectric.Shadows.shadowOf
import com.briletix.obvera.main.presentation.MainActivity
import config.BillingConfig
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.onMainLooper
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class PurchasesScreensTest {
    private lateinit var activity: MainActivity
    private val navController get() = activity.findNavController(R.id.nav_host_fragment)

    @Before
    fun start() {
        // The expected prices are exact strings, so the default locale is fixed before the
        // activity formats anything.
        Locale.setDefault(Locale.US)
        PlayStoreStandIn.reset()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun unpaid() = PlayStoreStandIn.reset()

    private fun drawerPurchases() {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        // The drawer animates open; calling computeScroll on each poll steps the animation until
        // the drawer reports open.
        waitUntil(what = "the drawer") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        activity.findViewById<View>(R.id.settings).performClick()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun theUnpaidUserGetsThePaywallWithTheStorePricesAndBuyingChangesNothing() {
        drawerPurchases()
        waitUntil(what = "the paywall") { navController.currentDestination?.id == R.id.newPurchases }
        waitUntil(what = "the prices") { text(R.id.tvMonthlyPrice).isNotEmpty() }
        assertEquals("€2.99/mo", text(R.id.tvMonthlyPrice))
        assertEquals("€2.00/mo", text(R.id.tvYearlyMonthlyPrice))
        assertEquals("€47.98 €23.99", text(R.id.tvYearlyStrikethroughPrice))

        activity.findViewById<View>(R.id.purchaseButton).performClick()
        // Idling the main looper lets the purchase flow run to its end. Afterwards the paywall
        // must still be shown and nothing must be owned.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.newPurchases, navController.currentDestination?.id)
        // hasPurchase is a flow, so it is read once on the main looper through onMainLooper.
        assertFalse(onMainLooper { App.appModule.purchaseRepository.hasPurchase().first() })

        activity.findViewById<View>(R.id.tvTerms).performClick()
        waitUntil(what = "the terms") { navController.currentDestination?.id == R.id.webView }
        assertEquals("https://vendor.example/docs/app/terms_and_conditions.php", navController.currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun aPurchaseClosesThePaywallAndThenPurchasesShowsThePlan() {
        drawerPurchases()
        waitUntil(what = "the paywall") { navController.currentDestination?.id == R.id.newPurchases }
        PlayStoreStandIn.grantPurchase(BillingConfig.YEARLY)
        // Granting a yearly purchase while the paywall is shown must move the app to the video
        // list without any tap.
        waitUntil(what = "the paywall to close") { navController.currentDestination?.id == R.id.videoListFragment }

        drawerPurchases()
        waitUntil(what = "the purchases screen") { navController.currentDestination?.id == R.id.purchases }
        waitUntil(what = "the yearly tick") { activity.findViewById<View>(R.id.ivYearlyTick).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ivMonthlyTick).visibility)
        // The search bar may be missing from the layout or present but hidden; both cases pass,
        // and only a visible search bar fails.
        assertNull(activity.findViewById<View>(R.id.search_bar).takeIf { it.visibility == View.VISIBLE })
    }
}
