/*
 * Shows the subscription purchase screen and sends the user's taps to PurchasesViewModel. After
 * the view is created, the view model is obtained and its flows are collected: the monthly and
 * yearly selection flags restyle the two plan buttons, the purchase list switches between the list
 * and the empty-state text, and navigation events open a web view. Click handlers only wrap taps
 * into PurchasesEvent values. The view binding exists only between onCreateView and onDestroyView.
 */
package com.briletix.obvera.purchases.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.binding.PurchasesBinding
import com.briletix.obvera.App
import com.briletix.obvera.R
import app.flow.lifecycle.LoggingFragment
import app.flow.lifecycle.collectLatestViewFlow
import app.flow.lifecycle.collectViewFlow
import app.flow.lifecycle.navigate
import app.flow.lifecycle.viewModelFactory
import logging.Logger

class PurchasesFragment : LoggingFragment("PurchasesFragment") {

  /**
   * Null whenever no view exists, so the fragment does not keep a destroyed view tree alive.
   */
  private var binding: PurchasesBinding? = null

  /**
   * Throws if read before onCreateView or after onDestroyView, so it is only safe inside view
   * callbacks and view-scoped collectors.
   */
  private val requireBinding: PurchasesBinding
    get() = binding!!

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = PurchasesBinding.inflate(inflater, container, false)
    return requireBinding.root
  }

  override fun onDestroyView() {
    // Cleared before super so the binding is dropped while the fragment instance may live on, for
    // example on the back stack.
    binding = null
    super.onDestroyView()
  }

  private lateinit var viewModel: PurchasesViewModel

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Scoped to this fragment, so the factory runs only when no instance exists yet, and the same
    // view model survives configuration changes.
    viewModel = ViewModelProvider(this, viewModelFactory(::buildViewModel))[PurchasesViewModel::class.java]

    // Runs after the view model is assigned, because every collector reads its flows.
    setupCollectors()

    requireBinding.monthlyButton.setOnClickListener(::onMonthlyClick)
    requireBinding.yearlyButton.setOnClickListener(::onYearlyClick)
    requireBinding.privacyPolicy.setOnClickListener(::onPrivacyClick)
    requireBinding.termsAndConditions.setOnClickListener(::onTermsClick)
  }

  private fun onMonthlyClick(view: View) {
    // The activity is passed through because the repository's purchase call takes it.
    viewModel.onAction(PurchasesEvent.OnMonthlyClicked(requireActivity()))
  }

  private fun onYearlyClick(view: View) {
    viewModel.onAction(PurchasesEvent.OnYearlyClicked(requireActivity()))
  }

  private fun onPrivacyClick(view: View) {
    viewModel.onAction(PurchasesEvent.OnPrivacyPolicyClicked.INSTANCE)
  }

  private fun onTermsClick(view: View) {
    viewModel.onAction(PurchasesEvent.OnTermsAndConditionsClicked.INSTANCE)
  }

  //region Flows

  private fun setupCollectors() {
    // Selected: selected text colour, gradient background and visible tick. Otherwise: default
    // colour and item background, tick hidden. Yearly below mirrors this.
    collectLatestViewFlow(viewModel.monthlySelected) { isSelected ->
      @ColorRes val textColor = if (isSelected) R.color.purchase_selected_text else R.color.color_d2b2
      @DrawableRes val backgroundRes = if (isSelected) R.drawable.background_gradient else R.drawable.background_purchase_item
      requireBinding.monthlyButton.let { b ->
        b.setTextColor(ContextCompat.getColor(requireContext(), textColor))
        b.setBackgroundResource(backgroundRes)
      }
      requireBinding.ivMonthlyTick.isVisible = isSelected
    }

    collectLatestViewFlow(viewModel.yearlySelected) { isSelected ->
      @ColorRes val textColor = if (isSelected) R.color.purchase_selected_text else R.color.color_d2b2
      @DrawableRes val backgroundRes = if (isSelected) R.drawable.background_gradient else R.drawable.background_purchase_item
      requireBinding.yearlyButton.let { b ->
        b.setTextColor(ContextCompat.getColor(requireContext(), textColor))
        b.setBackgroundResource(backgroundRes)
      }
      requireBinding.ivYearlyTick.isVisible = isSelected
    }

    // The list container and the empty-state text are never visible together.
    collectLatestViewFlow(viewModel.purchases) { purchases ->
      requireBinding.clPurchases.isVisible = purchases.isNotEmpty()
      requireBinding.tvNoData.isVisible = purchases.isEmpty()
    }

    // Uses plain collection for one-off navigation events, so each event leads to a single
    // navigation.
    collectViewFlow(viewModel.navigationEvents) { navigation ->
      when (navigation) {
        is PurchasesNavigation.NavigateToWebView -> {
          Logger.i("Opening ${navigation.url}")
          navigate(PurchasesNavDirections.ActionNavPurchasesToWebViewFragment(navigation.url))
        }
      }
    }
  }

  //endregion

  //region Creations

  private companion object {

    /**
     * Used as the factory's builder, taking the repository from the application-wide module.
     */
    fun buildViewModel(): PurchasesViewModel = PurchasesViewModel(App.appModule.purchaseRepository)

  }

  //endregion
}
