/*
 * Shows the home screen and turns its clicks into HomeUiEvent actions on a HomeViewModel built
 * from the app container. Data comes back through three flows: newsTitle drives a news popup,
 * unreadCount drives a badge, and events drive navigation or calls into the hosting MainActivity.
 * The binding exists only between onCreateView and onDestroyView. onViewCreated must create the
 * view model and the popup before collectors start, because the collectors use both.
 */
package com.briletix.obvera.home.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.binding.SettingsBinding
import app.dialog.NewsPopupDialog
import app.flow.lifecycle.LoggingFragment
import app.flow.lifecycle.collectLatestViewFlow
import app.flow.lifecycle.collectViewFlow
import app.flow.lifecycle.navigate
import app.flow.lifecycle.viewModelFactory
import com.briletix.obvera.App
import com.briletix.obvera.main.presentation.MainActivity

class HomeFragment : LoggingFragment("HomeFragment") {

    private var binding: SettingsBinding? = null
    private lateinit var newsPopup: NewsPopupDialog
    private lateinit var viewModel: HomeViewModel

    /**
     * Throws if read while no view exists, for example after onDestroyView has cleared binding.
     */
    private val requireBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the old view be released while the fragment itself stays
        // alive.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, createViewModel()).get(HomeViewModel::class.java)
        newsPopup = NewsPopupDialog(requireContext()) {
            viewModel.onAction(HomeUiEvent.OnCloseNewsPopupClicked.INSTANCE)
        }
        setupCollectors()
        requireBinding.appbarLogo.setOnClickListener { viewModel.onAction(HomeUiEvent.OnMenuClicked.INSTANCE) }
        requireBinding.btnBack.setOnClickListener { viewModel.onAction(HomeUiEvent.OnBabyUnitClicked.INSTANCE) }
        requireBinding.btnMenu.setOnClickListener { viewModel.onAction(HomeUiEvent.OnParentUnitClicked.INSTANCE) }
    }

    /**
     * ViewModelProvider calls this factory only when no HomeViewModel is stored for this fragment
     * yet, so the dependencies are read from App.appModule at that moment.
     */
    private fun createViewModel() = viewModelFactory {
        HomeViewModel(
            newsRepository = App.appModule.newsRepository,
            permissionsHelper = App.appModule.permissionsHelper,
            prefsStore = App.appModule.prefsStore
        )
    }

    private fun setupCollectors() {
        // A null title closes the popup; any other title replaces the popup text and shows it.
        collectLatestViewFlow(viewModel.newsTitle) { title ->
            if (title == null) newsPopup.cancel() else {
                newsPopup.setTitle(title)
                newsPopup.show()
            }
        }
        collectLatestViewFlow(viewModel.unreadCount) { count ->
            with(requireBinding.tvOthers) {
                // The badge hides at zero or below; a count of 3 shows it with the text 3.
                isVisible = count > 0
                text = "$count"
            }
        }
        // Each event either navigates or calls MainActivity; the OpenMenu and UpdateNewsBadge
        // branches cast the host, so the fragment must live in MainActivity or a
        // ClassCastException is thrown.
        collectViewFlow(viewModel.events) { event ->
            when (event) {
                is HomeNavigationEvent.NavigateToPermissions -> navigate(
                    directions = HomeDirections.actions.actionHomeToPermissions(
                        event.unitType.name
                    )
                )
                is HomeNavigationEvent.NavigateToBabyUnit -> navigate(HomeDirections.actions.actionHomeToBabyUnit())
                is HomeNavigationEvent.NavigateToParentUnit -> navigate(HomeDirections.actions.actionHomeToParentUnit())
                is HomeNavigationEvent.OpenMenu -> (requireActivity() as MainActivity).openDrawer()
                is HomeNavigationEvent.UpdateNewsBadge -> (requireActivity() as MainActivity).refreshData()
            }
        }
    }
}
