/*
 * Hosts the app's navigation shell: it inflates the drawer layout, builds a MainViewModel from
 * App.appModule dependencies and connects the NavHostFragment's controller to the toolbar and the
 * drawer. Drawer clicks become MainUiEvent actions sent to the view model. The view model answers
 * through its events flow, and each event becomes a navigation, a feedback email with a zip
 * attached, or a Play Store page. Every destination change updates the drawer highlights, the
 * toolbar, the news badge and the drawer lock. onCreate must set the binding and the view model
 * before navigation, listeners and collectors are set up, because all of them read these lateinit
 * fields.
 */
package com.briletix.obvera.main.presentation

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.binding.DrawerNavBinding
import app.flow.lifecycle.ViewVisibilityKt
import app.flow.lifecycle.collectLatestLifecycleFlow
import app.flow.lifecycle.collectLifecycleFlow
import app.flow.lifecycle.viewModelFactory
import com.briletix.obvera.App
import com.briletix.obvera.R
import logging.Logger
import helpers.PlayStoreHelper
import java.io.File

class MainActivity : AppCompatActivity() {

    /**
     * Each of these lateinit fields is assigned in onCreate, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DrawerNavBinding
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var viewModel: MainViewModel
    private lateinit var playStoreHelper: PlayStoreHelper

    /**
     * Called only from the factory lambda in onCreate, so ViewModelProvider builds a new instance
     * only when its store holds none, for example on first creation but not after a configuration
     * change.
     */
    private fun newViewModel(): MainViewModel = createViewModel()

    private fun createViewModel() = MainViewModel(
        preferencesDataSource = App.appModule.prefsStore,
        newsRepository = App.appModule.newsRepository,
        appFilesPath = App.appModule.filesPath,
        feedbackZipGenerator = App.appModule.feedbackZipGenerator,
        monitoringDataSource = App.appModule.monitoringDataSource,
        purchasesRepository = App.appModule.purchaseRepository
    )

    /**
     * Each drawer handler ignores its view and forwards one fixed MainUiEvent. The event, not the
     * handler name, decides the outcome: the settings item sends OnPurchasesClicked, and the
     * sendFeedback item reaches onMenuNewsClick, which sends OnSendFeedbackClicked.
     */
    private fun onMenuHomeClick(view: View) {
        viewModel.onAction(MainUiEvent.OnHomeClicked.INSTANCE)
    }

    private fun onMenuSettingsClick(view: View) {
        viewModel.onAction(MainUiEvent.OnPurchasesClicked.INSTANCE)
    }

    private fun onMenuNewsClick(view: View) {
        viewModel.onAction(MainUiEvent.OnSendFeedbackClicked.INSTANCE)
    }

    private fun onMenuShareClick(view: View) {
        viewModel.onAction(MainUiEvent.OnRateOnPlayStoreClicked.INSTANCE)
    }

    private fun onMenuHelpClick(view: View) {
        viewModel.onAction(MainUiEvent.OnNewsClicked.INSTANCE)
    }

    private fun onMenuFeedbackClick(view: View) {
        viewModel.onAction(MainUiEvent.OnMoreAppsClicked.INSTANCE)
    }

    /**
     * Runs on every destination change. topLevelDestinations comes from setupNavigation, so the
     * news badge is enabled only on those three destinations.
     */
    private fun onDestinationChanged(
        topLevelDestinations: Set<Int>,
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        Logger.i("Destination changed to ${destination.displayName}")

        // Update default nav highlighted item
        updateNavHighlights(destination.id)
        // Invokes the drawer menu item whose id equals the destination id. If no item has that id,
        // nothing happens.
        binding.navigationView.menu.performIdentifierAction(destination.id, 0)

        // Hide ActionBar if destination requires
        val hideActionBarDestinations = listOf(
            R.id.videoListFragment,
            R.id.serverSetupFragment,
            R.id.videoFragment,
            R.id.newPurchases
        )

        // Example: videoFragment hides the bar and the menu icon and also locks the drawer below.
        // newPurchases hides the bar but leaves the drawer unlocked.
        if (hideActionBarDestinations.contains(destination.id)) {
            supportActionBar?.hide()
            ViewVisibilityKt.makeGone(binding.menuIcon)
        } else {
            supportActionBar?.show()
            ViewVisibilityKt.makeVisible(binding.menuIcon)
        }

        // Update toolbar title
        binding.toolbar.findViewById<TextView>(R.id.title).text = destination.label

        // Update news badge
        viewModel.setNewsBadgeEnabled(topLevelDestinations.contains(destination.id))

        // Lock drawer if destination requires
        val lockDrawerDestinations = listOf(
            R.id.serverSetupFragment,
            R.id.videoFragment
        )

        // Every other destination unlocks the drawer again, so a lock never outlasts its
        // destination.
        if (lockDrawerDestinations.contains(destination.id)) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }


    /**
     * With the drawer set as the openable layout, Up on a top-level destination opens the drawer.
     * When navigateUp returns false, which the fallback listener also does, the call falls through
     * to super.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    private fun navigateTo(destinationId: Int) {
        val navController: NavController = findNavController(R.id.nav_host_fragment)

        // newPurchases launches single-top and pops back to the start destination without removing
        // it, so the back stack becomes start then newPurchases and repeated requests do not stack
        // copies.
        if (destinationId == R.id.newPurchases) {
            val options = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setEnterAnim(R.anim.slide_in_right)
                .setPopExitAnim(R.anim.slide_out_right)
                .setPopUpTo(navController.graph.startDestinationId, false)
                .build()

            navController.navigate(destinationId, null, options)
        } else {
            // Other destinations are navigated to only when they are not already current, which
            // avoids a duplicate back-stack entry for the same screen.
            if (navController.currentDestination?.id != destinationId) {
                navController.navigate(destinationId)
            }
        }

        // The drawer closes after every request, even when no navigation happened.
        binding.drawerLayout.closeDrawers()
    }

    /**
     * Closes only the start-side drawer, whereas navigateTo closes all drawers.
     */
    fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /** Home hides the action bar, so its menu button opens the drawer through this. */
    fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * The ACTION_SENDTO selector with a mailto data URI limits the chooser to email apps, while
     * the ACTION_SEND intent it launches carries the zip attachment. getUriForFile throws
     * IllegalArgumentException if the authority or the file's location does not match a configured
     * FileProvider.
     */
    private fun sendFeedback(zipFilePath: String) {
        val emailSelectorIntent = Intent(Intent.ACTION_SENDTO)
        val data = Uri.parse("mailto:")
        emailSelectorIntent.data = data

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.run {
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Baby Monitor Feedback Android")
            selector = emailSelectorIntent
            putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    this@MainActivity,
                    "com.briletix.obvera.provider",
                    File(zipFilePath)
                )
            )
        }
        startActivity(emailIntent)
    }

    private fun setupCollectors() {
        collectLatestLifecycleFlow(viewModel.hasPurchase) { hasPurchase ->
            binding.searchBar.root.visibility = if (!hasPurchase) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Shows the monitoring state's string form as the count.
        collectLatestLifecycleFlow(viewModel.monitoringState) {
            binding.searchBar.count.text = it.toString()
        }

        // One flag drives both the subtitle and the drawer badge, so the two always share the same
        // visibility.
        collectLatestLifecycleFlow(viewModel.newsBadgeVisible) { show ->
            binding.subtitleText.isVisible = show
            binding.navigationView.findViewById<View>(R.id.news_badge).isVisible = show
        }

        // Writes the same unread count to the subtitle and the drawer badge.
        collectLatestLifecycleFlow(viewModel.unreadNewsCountFlow) {
            binding.subtitleText.text = it.toString()

            binding.navigationView
                .findViewById<TextView>(R.id.news_badge)
                .text = it.toString()
        }

        // The when covers seven MainNavigationEvent cases. The purchases and news events become
        // navigations, and Play Store events go to PlayStoreHelper.
        collectLifecycleFlow(viewModel.events) { event ->
            when (event) {
                is MainNavigationEvent.NavigateToHome -> navigateTo(R.id.videoListFragment)
                is MainNavigationEvent.NavigateToPurchases -> navigateTo(R.id.purchases)
                is MainNavigationEvent.NavigateToNewPurchases -> navigateTo(R.id.newPurchases)
                is MainNavigationEvent.NavigateToNews -> navigateTo(R.id.news)
                is MainNavigationEvent.SendFeedbackWithZip -> sendFeedback(event.zipFilePath)
                is MainNavigationEvent.OpenPlayStoreAppPage -> playStoreHelper.openAppPage()
                is MainNavigationEvent.OpenPlayStoreMoreApps -> playStoreHelper.openMoreApps()
            }
        }
    }

    private fun setupClickListeners() {
        // Items are looked up inside the customItems container. help is fetched as a
        // ConstraintLayout and the rest as TextViews, so each type must match the layout or the
        // cast fails.
        val menuItems = binding.navigationView.findViewById<ConstraintLayout>(R.id.customItems)

        menuItems.findViewById<TextView>(R.id.home).setOnClickListener { onMenuHomeClick(it) }
        menuItems.findViewById<TextView>(R.id.settings)
            .setOnClickListener { onMenuSettingsClick(it) }
        menuItems.findViewById<TextView>(R.id.sendFeedback).setOnClickListener { onMenuNewsClick(it) }
        menuItems.findViewById<TextView>(R.id.share).setOnClickListener { onMenuShareClick(it) }
        menuItems.findViewById<ConstraintLayout>(R.id.help).setOnClickListener { onMenuHelpClick(it) }
        menuItems.findViewById<TextView>(R.id.feedback)
            .setOnClickListener { onMenuFeedbackClick(it) }
    }

    @SuppressLint("RestrictedApi")
    private fun setupNavigation() {
        // These destinations show no Up arrow. They are also the only ones where the news badge is
        // enabled.
        val topLevelDestinations = setOf(
            R.id.videoListFragment,
            R.id.purchases,
            R.id.news
        )

        // The cast throws if the layout has no NavHostFragment with this id.
        with(
            supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        ) {
            val navController = navController
            // setOpenableLayout lets Up on a top-level destination open the drawer. The fallback
            // returns false, so onSupportNavigateUp falls through to super.
            appBarConfiguration =
                AppBarConfiguration.Builder(topLevelDestinations)
                    .setOpenableLayout(binding.drawerLayout)
                    .setFallbackOnNavigateUpListener { false }
                    .build()

            // The controller calls a new listener immediately for the current destination, if
            // there is one. So the first onDestinationChanged runs here, before the click
            // listeners and collectors are set.
            navController.addOnDestinationChangedListener { controller, destination, arguments ->
                onDestinationChanged(
                    topLevelDestinations, controller, destination, arguments
                )
            }

            NavigationUI.setupActionBarWithNavController(
                this@MainActivity, navController, appBarConfiguration
            )
        }
    }

    /**
     * Highlights at most one of three drawer items. Home and news take a drawable, and purchases
     * takes a color, while 0 clears any of them. Example: for R.id.news, home and purchases are
     * cleared and news gets bg_button.
     */
    private fun updateNavHighlights(destinationId: Int) {
        // Default nav item
        val home = findViewById<TextView>(R.id.home)
        if (destinationId == R.id.videoListFragment) {
            home.setBackgroundResource(R.drawable.bg_button)
        } else {
            home.setBackgroundResource(0)
        }

        val purchases = findViewById<TextView>(R.id.settings)
        if (destinationId == R.id.purchases) {
            purchases.setBackgroundColor(
                ContextCompat.getColor(purchases.context, R.color.nav_item_selected)
            )
        } else {
            purchases.setBackgroundColor(0)
        }

        val news = findViewById<TextView>(R.id.newsMenuItem)
        if (destinationId == R.id.news) {
            news.setBackgroundResource(R.drawable.bg_button)
        } else {
            news.setBackgroundResource(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and attached by setContentView, which must happen before any
        // findViewById call.
        binding = DrawerNavBinding.inflate(layoutInflater, null, false)

        setContentView(binding.root)
        viewModel = ViewModelProvider(this, viewModelFactory {
            newViewModel()
        })[MainViewModel::class.java]
        playStoreHelper = PlayStoreHelper(this)
        // The billing client refreshes purchases and products whenever the app comes back.
        lifecycle.addObserver(App.appModule.billingClient)

        Logger.i("MainActivity onCreate (savedInstanceState: $savedInstanceState)")

        // Setup activity
        setSupportActionBar(binding.toolbar)
        // Starts with Up hidden. setupActionBarWithNavController then updates it for each
        // destination.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        setupNavigation()
        setupClickListeners()

        // Clear action bar title
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Setup collectors last
        setupCollectors()
    }

    /**
     * These lifecycle overrides only log the event and then delegate to the superclass.
     */
    override fun onDestroy() {
        Logger.i("MainActivity onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        Logger.i("MainActivity onPause")
        super.onPause()
    }

    override fun onResume() {
        Logger.i("MainActivity onResume")
        super.onResume()
    }

    override fun onStart() {
        Logger.i("MainActivity onStart")
        super.onStart()
    }

    override fun onStop() {
        Logger.i("MainActivity onStop")
        super.onStop()
    }

    /**
     * Public entry that asks the view model to recount unread news. The new count reaches the UI
     * through the unreadNewsCountFlow collector.
     */
    fun refreshData() {
        viewModel.updateNumUnreadNewsItems()
    }
}
