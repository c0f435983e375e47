/*
 * Shows the permissions needed for one unit type and turns every user action into an event for
 * PermissionsViewModel: the continue button, the result of the system permission request, and the
 * buttons of the two dialogs. The screen is drawn only from the view model's flows. onViewCreated
 * reads the nav args, builds the view model, wires the list and button, and then starts the
 * collectors. The collectors fill the list, show or hide the rationale and settings dialogs, and
 * carry out one-shot effects such as requesting permissions, navigating, or opening system
 * settings. The binding and dialogs belong to the view and are cleared in onDestroyView.
 */
package com.briletix.obvera.permissions.presentation

import logging.Logger
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding as PermissionsBinding
import app.flow.lifecycle.LoggingFragment
import app.flow.lifecycle.collectLatestViewFlow
import app.flow.lifecycle.collectViewFlow
import app.flow.lifecycle.navigate
import app.flow.lifecycle.viewModelFactory
import app.permissions2.PermissionsAdapter
import app.permissions2.PermissionsFragmentArgs
import com.briletix.obvera.App
import com.briletix.obvera.R
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import model.UnitType

@SuppressLint("InlinedApi")
class PermissionsFragment : LoggingFragment("PermissionsFragment") {
    private var binding: PermissionsBinding? = null
    /**
     * Throws IllegalStateException if used outside the span from onCreateView to onDestroyView,
     * when binding is null.
     */
    private val requireBinding get() = checkNotNull(binding)

    private val viewModelDelegate = navArgs<PermissionsFragmentArgs>()
    private val args get() = viewModelDelegate.value
    private lateinit var viewModel: PermissionsViewModel

    /**
     * Must be set before the view model factory runs, because buildViewModel reads it.
     */
    private lateinit var unitType: UnitType

    private lateinit var permissionsAdapter: PermissionsAdapter

    /**
     * The current dialogs are kept so that a later show can replace them and onDestroyView can
     * dismiss them.
     */
    private var rationaleDialog: AlertDialog? = null
    private var settingsDialog: AlertDialog? = null

    private fun onButtonClick(view: View) {
        viewModel.dispatch( PermissionDialogEvent.OnContinueClicked.instance )
    }

    private fun onPermissionsResult(permissions: Map<String, Boolean>) {

        Logger.i("Requesting permissions result: $permissions")

        // Note: hacky a bit to use Map event
        viewModel.dispatch( PermissionDialogEvent.OnRequestingPermissionsFinished( permissions.mapValues {
            // Each permission's granted flag is replaced by whether a rationale should be shown.
            // For example, {CAMERA=false} becomes {CAMERA=true} if the system still allows a
            // rationale. The view model therefore never sees the granted booleans from the result.
            requireActivity().shouldShowRequestPermissionRationale( it.key )
        }) )
    }

    private fun onRationaleConfirmed(dialog: DialogInterface, which: Int) {
        viewModel.dispatch( PermissionDialogEvent.OnRationaleOkClicked.instance )
    }
    private fun onSettingsOpened(dialog: DialogInterface, which: Int) {
        viewModel.dispatch( PermissionDialogEvent.OnSettingsOkClicked.instance )
    }
    private fun onSettingsCancel(dialog: DialogInterface, which: Int) {
        viewModel.dispatch( PermissionDialogEvent.OnSettingsCancelClicked.instance )
    }

    /**
     * Registered as a property initializer, so the contract is in place during construction,
     * before the fragment is started. The result arrives in onPermissionsResult.
     */
    private val permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onPermissionsResult(it)
    }

    private fun setupCollectors() {
        // setup UI state variables
        collectLatestViewFlow( viewModel.permissionItems ) { permissionParentItems ->
            permissionsAdapter.submitList( permissionParentItems )
        }

        //dialogs
        collectLatestViewFlow( viewModel.showRationale ) { show ->
            if (show) {
                // Any earlier dialog is dismissed first so that a repeated true does not stack
                // dialogs. Because the dialog is not cancelable, it closes only through its button
                // or a false emission.
                rationaleDialog?.dismiss()
                rationaleDialog = AlertDialog.Builder(requireContext(), R.style.MyDialogTheme)
                    .setTitle( R.string.attention )
                    .setMessage( R.string.rationale_requesting_bunch )
                    .setPositiveButton( R.string.ok) { dialog, witch -> onRationaleConfirmed( dialog, witch )  }
                    .setCancelable(false)
                    .show()
            } else {
                rationaleDialog?.dismiss()
            }
        }
        collectLatestViewFlow( viewModel.showSettings ) { show ->
            if (show) {
                settingsDialog?.dismiss()
                // Both buttons report back to the view model, which decides what happens next.
                settingsDialog = AlertDialog.Builder(requireContext(), R.style.MyDialogTheme)
                    .setTitle( R.string.attention )
                    .setMessage( R.string.rationale_ask_again )
                    .setPositiveButton( R.string.go_to_settings) { dialog, witch -> onSettingsOpened( dialog, witch)  }
                    .setNegativeButton(R.string.cancel) { dialog, witch -> onSettingsCancel( dialog, witch)  }
                    .setCancelable(false)
                    .show()
            } else {
                settingsDialog?.dismiss()
            }
        }

        // navigation
        collectViewFlow( viewModel.effects ) { effect ->
            when (effect) {
                is PermissionEffect.LaunchRequestingPermissions -> {
                    Logger.i("Requesting permissions")
                    // The list is turned into the array the contract expects. The answer comes
                    // back through permissionsLauncher.
                    permissionsLauncher.launch( effect.permissions.toTypedArray() )
                }
                is PermissionEffect.NavigateBack -> findNavController().navigateUp()
                is PermissionEffect.NavigateToBabyUnit -> navigate ( PermissionsDirections.companion.actionToBabyUnit() )
                is PermissionEffect.NavigateToParentUnit -> navigate ( PermissionsDirections.companion.actionToParentUnit() )
                is PermissionEffect.GoToAppSettings -> {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The package URI opens this app's own details page in system settings.
                    intent.data = Uri.fromParts("package", requireContext().packageName, null)
                    startActivity(intent)
                }
                is PermissionEffect.GoToDoNotDisturbSettings -> {
                    // Some devices have no activity for this action. The exception is caught so
                    // the screen stays open.
                    try {
                        startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
                    } catch (e: ActivityNotFoundException) {
                        // If the collecting coroutine has been cancelled, this throws
                        // CancellationException and the warning is not logged.
                        coroutineContext.ensureActive()
                        Logger.w("WARNING: Cannot open ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS! ${e.stackTraceToString()}")
                    }
                }
            }
        }
    }

    /**
     * Called only by the factory, and only when the provider has no view model stored for this
     * fragment.
     */
    private fun buildViewModel(): PermissionsViewModel {
        return PermissionsViewModel(
            unitType,
            App.appModule.permissionsHelper,
            App.appModule.prefsStore
        )
    }

    /**
     * The view is inflated with attachToRoot set to false, because the fragment manager attaches
     * it. The binding is kept for requireBinding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = PermissionsBinding.inflate(inflater, container, false).run {
        binding = this
        return@run root
    }

    override fun onDestroyView() {
        // The binding is cleared with the view so the fragment does not hold destroyed views. The
        // dialogs go with the view; the state collectors show them again.
        rationaleDialog?.dismiss()
        settingsDialog?.dismiss()
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // view model
        unitType = UnitType.valueOf( args.unitType )
        // The view model is scoped to this fragment. When the view is recreated, the stored
        // instance is returned and buildViewModel is not called again.
        viewModel = ViewModelProvider(this, viewModelFactory { buildViewModel() }).get( PermissionsViewModel::class.java )

        // configure UI
        permissionsAdapter = PermissionsAdapter()
        requireBinding.itemList.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = permissionsAdapter
        }
        // The click only sends OnContinueClicked. The view model decides whether to request
        // permissions or to navigate.
        requireBinding.actionButton.setOnClickListener { onButtonClick(it) }

        // setup listeners
        setupCollectors()
    }

}
