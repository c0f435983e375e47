/*
 * Both functions read the same pricing phase, so the format and the amount describe one price.
 * Null details, or details without offers, give null.
 */
package pricing

import com.android.billingclient.api.ProductDetails
import java.text.NumberFormat
import java.util.Currency

/** The recurring price of a subscription's first offer, and a format for its currency. */
object PriceFormatter {
    /**
     * An offer's pricing phases are listed in order, with any trial or introductory phase first,
     * so the last one is the recurring price. A missing link anywhere in the chain yields null.
     */
    private fun recurringPhase(details: ProductDetails?) =
        details?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()

    /**
     * Uses the default locale's currency format with the currency switched to the phase's code;
     * for example, EUR amounts take the euro symbol.
     */
    fun getNumberFormat(details: ProductDetails?): NumberFormat? = recurringPhase(details)?.let { phase ->
        NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(phase.priceCurrencyCode) }
    }

    /**
     * Converts micros to units: 4_990_000 micros becomes 4.99.
     */
    fun getPrice(details: ProductDetails?): Double? = recurringPhase(details)?.let { it.priceAmountMicros / 1_000_000.0 }
}
