/*
 * Shows a subscription paywall with a yearly and a monthly plan, built on a view model that owns
 * the selection, the loaded product details and one-off navigation events. The fragment sends
 * every click to the view model as a PurchaseAction, then redraws from the flows it collects. The
 * selected product id drives card, radio and text styling, and the product map drives the price
 * texts. Screen rotation is locked to portrait from view creation until the view is destroyed.
 */
package com.briletix.obvera.purchases.presentation.newPurchases

import logging.Logger
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.binding.FragmentNewPurchasesBinding
import app.flow.lifecycle.LoggingFragment
import app.flow.lifecycle.FragmentOrientationKt
import app.flow.lifecycle.ViewVisibilityKt
import app.flow.lifecycle.collectLatestViewFlow
import app.flow.lifecycle.collectViewFlow
import app.flow.lifecycle.navigate
import app.flow.lifecycle.viewModelFactory
import pricing.PriceFormatter
import com.android.billingclient.api.ProductDetails
import com.briletix.obvera.App
import com.briletix.obvera.R

class NewPurchasesFragment : LoggingFragment("NewPurchasesFragment") {
    /**
     * Assigned in onViewCreated before setupCollectors runs, so collectors and click listeners
     * never see it uninitialised.
     */
    lateinit var viewModel: NewPurchasesViewModel

    /**
     * Holds a value only between onCreateView and onDestroyView; it is cleared so the fragment
     * does not keep the old view tree.
     */
    private var binding: FragmentNewPurchasesBinding? = null
    /**
     * Throws if read outside the view lifecycle, such as from a callback arriving after
     * onDestroyView.
     */
    private val b get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewPurchasesBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the portrait lock taken in onViewCreated, so the two calls always come in pairs.
        FragmentOrientationKt.unlockOrientation(this)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentOrientationKt.lockOrientationPortrait(this)

        // The factory lambda builds the view model only when none exists for this fragment yet, so
        // a recreated view reuses the existing instance and its state.
        viewModel = ViewModelProvider(this, viewModelFactory {
            val repository = App.appModule.purchaseRepository
            NewPurchasesViewModel(repository)
        }).get(NewPurchasesViewModel::class.java)
        setupCollectors()

        b.yearlyCard.setOnClickListener { viewModel.onAction(PurchaseAction.YearlyClicked.instance) }
        b.monthlyCard.setOnClickListener { viewModel.onAction(PurchaseAction.MonthlyClicked.instance) }

        b.purchaseButton.setOnClickListener {
            // The activity is passed along because the purchase flow is launched against an
            // activity rather than the fragment.
            viewModel.onAction(PurchaseAction.ContinueClicked(requireActivity()))
        }

        // The or keeps the existing paint flags and only adds underlining.
        b.tvTerms.paintFlags = b.tvTerms.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        b.tvTerms.setOnClickListener { viewModel.onAction(PurchaseAction.TermsAndConditionsClicked.instance) }

        b.tvPrivacy.paintFlags = b.tvPrivacy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        b.tvPrivacy.setOnClickListener { viewModel.onAction(PurchaseAction.PrivacyPolicyClicked.instance) }

        b.closeButton.setOnClickListener { viewModel.onAction(PurchaseAction.CloseClicked.instance) }
    }

    private fun setupCollectors() {
        collectLatestViewFlow(viewModel.selectedProductFlow) {
            updateSelectedPlan(it)
        }

        collectLatestViewFlow(viewModel.products) {
            updatePrices(it)
        }

        // Navigation events are handled here rather than in the view model because navigating
        // needs the fragment's NavController.
        collectViewFlow(viewModel.actionFlow) { event ->
            when (event) {

                is NavigationEvent.NavigateToWebView -> {
                    Logger.i("Opening ${event.url}")
                    navigate(
                        NewPurchasesFragmentDirections.actions.toWebViewFragment(
                            event.url
                        )
                    )
                }
                is NavigationEvent.NavigateBack -> {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Any id other than the yearly one marks the monthly plan as selected, so exactly one card
     * always looks active.
     */
    private fun updateSelectedPlan(productId: String) {
        b.yearlyCard.background = ContextCompat.getDrawable(
            requireContext(),
            if (productId == "com.briletix.obvera.fullversion.subscription.yearly") R.drawable.purchases_card_selected_bg else R.drawable.purchases_card_unselected_bg
        )
        b.yearlyRadio.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (productId == "com.briletix.obvera.fullversion.subscription.yearly") R.drawable.purchases_radio_selected_bg else R.drawable.purchases_radio_unselected_bg
            )
        )

        b.monthlyCard.background = ContextCompat.getDrawable(
            requireContext(),
            if (productId != "com.briletix.obvera.fullversion.subscription.yearly") R.drawable.purchases_card_selected_bg else R.drawable.purchases_card_unselected_bg
        )
        b.monthlyRadio.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (productId != "com.briletix.obvera.fullversion.subscription.yearly") R.drawable.purchases_radio_selected_bg else R.drawable.purchases_radio_unselected_bg
            )
        )

        b.tvYearlyLabel.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (productId == "com.briletix.obvera.fullversion.subscription.yearly") R.color.purchases_text_selected else R.color.purchases_text_primary
            )
        )
        b.tvYearlyStrikethroughPrice.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (productId == "com.briletix.obvera.fullversion.subscription.yearly") R.color.purchases_text_selected else R.color.purchases_text_primary
            )
        )
        b.tvYearlyMonthlyPrice.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (productId == "com.briletix.obvera.fullversion.subscription.yearly") R.color.purchases_text_selected else R.color.purchases_text_primary
            )
        )

        // Written with == and the colours swapped, which gives the same result as the != form used
        // for the other monthly views.
        b.tvMonthlyLabel.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (productId == "com.briletix.obvera.fullversion.subscription.yearly") R.color.purchases_text_primary else R.color.purchases_text_selected
            )
        )
        b.tvMonthlyPrice.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (productId != "com.briletix.obvera.fullversion.subscription.yearly") R.color.purchases_text_selected else R.color.purchases_text_primary
            )
        )
    }

    /**
     * An empty map is treated as still loading or unavailable: the plans are hidden while the
     * progress bar and the no-data text are shown together.
     */
    private fun updatePrices(productDetails: Map<String, ProductDetails>) {
        if (productDetails.isEmpty()) {
            ViewVisibilityKt.makeGone(b.clPurchases)
            ViewVisibilityKt.makeVisible(b.tvNoData)
            ViewVisibilityKt.makeVisible(b.progressBar)
        } else {
            ViewVisibilityKt.makeVisible(b.clPurchases)
            ViewVisibilityKt.makeGone(b.tvNoData)
            ViewVisibilityKt.makeGone(b.progressBar)

            // A missing key yields null, which the format helpers turn into an empty text instead
            // of failing.
            val yearlyStrikethroughPrice =
                formatStrikethroughPrice(productDetails["com.briletix.obvera.fullversion.subscription.yearly"])
            b.tvYearlyStrikethroughPrice.text = yearlyStrikethroughPrice

            val yearlyMonthlyPrice = formatMonthlyEquivalent(
                productDetails["com.briletix.obvera.fullversion.subscription.yearly"]
            )
            b.tvYearlyMonthlyPrice.text = yearlyMonthlyPrice

            val monthlyPrice = formatPrice(productDetails["com.briletix.obvera.fullversion.subscription.monthly"])
            b.tvMonthlyPrice.text = monthlyPrice
        }
    }

    /**
     * Returns an empty string when either the number format or the price cannot be obtained.
     */
    private fun formatPrice(productDetails: ProductDetails?): String {
        val format = PriceFormatter.getNumberFormat(productDetails) ?: return ""
        val price = PriceFormatter.getPrice(productDetails) ?: return ""
        return format.format(price) + "/" + getString(R.string.purchases_month_short)
    }

    /**
     * Divides the yearly price by 12 to show a per-month equivalent; for example, a yearly price
     * of 60 is shown as 5 per month.
     */
    private fun formatMonthlyEquivalent(productDetails: ProductDetails?): String {
        val format = PriceFormatter.getNumberFormat(productDetails) ?: return ""
        val price = PriceFormatter.getPrice(productDetails) ?: return ""
        return format.format(price / 12) + "/" + getString(R.string.purchases_month_short)
    }

    /**
     * Builds "old new" text, where the old figure is the price divided by 0.5, which is twice the
     * price; for example, 30 becomes "60 30" with only 60 struck through.
     */
    private fun formatStrikethroughPrice(productDetails: ProductDetails?): SpannableString {
        val format = PriceFormatter.getNumberFormat(productDetails) ?: return SpannableString("")
        val price = PriceFormatter.getPrice(productDetails) ?: return SpannableString("")

        val actualPriceAsString = format.format(price)
        val strikeThroughPriceAsString = format.format(price / 0.5)

        val textWithStrikethrough = SpannableString("$strikeThroughPriceAsString $actualPriceAsString")
        // The span covers only the first figure, from index 0 up to its length, and the exclusive
        // flags keep it from stretching onto text inserted at either edge.
        textWithStrikethrough.setSpan(StrikethroughSpan(), 0, strikeThroughPriceAsString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return textWithStrikethrough
    }

}
