/*
 * Shows the parent side of a monitoring session: a remote video renderer, talk and video toggles,
 * a pairing radar, a code-redeem popup and status overlays. The view model is built around the
 * shared ObveRa from App.appModule, and the buttons, the code field and the dialog buttons send
 * ParentEvent actions to it. Its state flows come back through collectors that set visibility,
 * checked and enabled states, start or stop MonitoringService, show the progress hud and dialogs,
 * and navigate. In onViewCreated the renderer is attached, the view model created and the hud made
 * before the collectors start, since the collectors use both.
 */
package com.briletix.obvera.monitoring.presentation.parent

import app.flow.lifecycle.LoggingFragment
import app.flow.lifecycle.ProgressHud
import app.flow.lifecycle.collectLatestViewFlow
import app.flow.lifecycle.collectViewFlow
import app.flow.lifecycle.ViewAnimationsKt
import app.flow.lifecycle.navigate
import app.flow.lifecycle.setupFragment
import app.flow.lifecycle.viewModelFactory
import databinding.ParentUnitBinding
import app.device.ObveRaImpl
import app.device.ObveRa
import app.ui.util.disable
import app.ui.util.enable
import helpers.KeyboardHelper
import model.UnitType
import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ToggleButton
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.briletix.obvera.App
import com.briletix.obvera.R
import com.briletix.obvera.monitoring.presentation.service.MonitoringService
import com.briletix.obvera.monitoring.presentation.views.Radar
import org.webrtc.SurfaceViewRenderer

class ParentUnitFragment : LoggingFragment("ParentUnitFragment") {

    private lateinit var viewModel: ParentViewModel
    private lateinit var progressHud: ProgressHud
    private lateinit var remoteRenderer: SurfaceViewRenderer
    /**
     * Set in onCreate and read in onViewCreated to choose between reusing and creating the
     * renderer.
     */
    private var restored = false
    /**
     * Kept so that a newer message or a null state can cancel the dialog on screen, and so
     * onDestroyView can dismiss it.
     */
    private var errorDialog: AlertDialog? = null
    private var pinDialog: AlertDialog? = null
    private var binding: ParentUnitBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; anywhere else the !! throws a
     * NullPointerException.
     */
    private val requireBinding get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the fragment was recreated. The renderer from before is then
        // reused, if the app still holds one, rather than a new one being created.
        restored = savedInstanceState != null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ParentUnitBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Dropping the binding here stops the fragment from holding views that are no longer
        // shown. The dialogs go with the view; the state collectors show them again.
        errorDialog?.dismiss()
        pinDialog?.dismiss()
        progressHud.dismiss()
        binding = null
        super.onDestroyView()
    }

    // Inserts a dash after the first three characters.
    private fun formatCode(input: String): String {
        // Inputs of three characters or fewer, the empty string included, come back unchanged;
        // longer ones keep every character, so "abcd" gives "abc-d" and "123456" gives "123-456".
        if (input.length <= 3) {
            return input
        }
        val first = input.substring(0, 3)
        val second = input.substring(3)

        return "$first-$second"
    }

    // Moves the renderer that survived a configuration change into the new layout. A new process
    // holds none, so one is created.
    private fun restoreRemoteRenderer(obveRa: ObveRa) {
        // A null handle, or a handle without a view, falls through to createRemoteRenderer, so
        // remoteRenderer is set on either path.
        val handle = obveRa.getRemoteRenderer() as ObveRaImpl.RendererHandle?
        val renderer = handle?.getRendererView() as SurfaceViewRenderer? ?: return createRemoteRenderer(obveRa)
        remoteRenderer = renderer
        (renderer.parent as? ViewGroup)?.removeView(remoteRenderer)
        requireBinding.videoContainer.addView(remoteRenderer)
    }

    private fun createRemoteRenderer(obveRa: ObveRa) {
        val context = requireContext()

        SurfaceViewRenderer(context).apply {
            id = View.generateViewId()

            remoteRenderer = this

            requireBinding.videoContainer.addView(this)

            // Handing this handle to obveRa is what lets restoreRemoteRenderer find the same view
            // after the fragment is recreated.
            obveRa.setRemoteRenderer(ObveRaImpl.RendererHandle(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val obveRa = App.appModule.obveRa

        // A true value does not promise that a renderer exists; restoreRemoteRenderer falls back
        // to creating one.
        if (restored) {
            restoreRemoteRenderer(obveRa)
        } else {
            createRemoteRenderer(obveRa)
        }

        // The factory runs only when no ParentViewModel is stored for this fragment yet; after a
        // configuration change the stored one, with its flow state, is returned and the factory is
        // skipped.
        viewModel = ViewModelProvider(this, viewModelFactory { createViewModel(obveRa) })[ParentViewModel::class.java]

        // Must exist before setupCollectors, because the stoppingState collector shows and cancels
        // it.
        progressHud = ProgressHud(requireContext())

        // The radar starts hidden. The pairingActive collector fades it in while pairing.
        requireBinding.radar.alpha = 0f

        // Needs viewModel and progressHud assigned first; both are lateinit, and reading either
        // one earlier throws.
        setupCollectors()
        val b = requireBinding

        // Each click only forwards a ParentEvent; the resulting view changes come back through the
        // collectors.
        b.btnTalk.setOnClickListener { viewModel.onAction(ParentEvent.OnTalkToBabyClicked.INSTANCE) }
        b.btnVideo.setOnClickListener { viewModel.onAction(ParentEvent.OnTurnOnOffVideoClicked.INSTANCE) }
        b.btnStop.setOnClickListener { viewModel.onAction(ParentEvent.OnStopMonitoringClicked.INSTANCE) }
        b.radar.setOnClickListener { viewModel.onAction(ParentEvent.OnRadarClicked.INSTANCE) }
        b.layoutUpgrade.btnBuy.setOnClickListener { viewModel.onAction(ParentEvent.OnBuyClicked.INSTANCE) }
        b.layoutRedeem.btnSubmit.setOnClickListener { viewModel.onAction(ParentEvent.OnPairingCodeSubmitted.INSTANCE) }
        b.layoutRedeem.btnClose.setOnClickListener { viewModel.onAction(ParentEvent.OnCloseRedeemPopupClicked.INSTANCE) }
        b.layoutRedeem.etCode.addTextChangedListener(object : TextWatcher {
            // Guards against re-entry: s.replace below changes the Editable, which calls
            // afterTextChanged again on this same watcher.
            private var isFormatting = false

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (isFormatting) return
                isFormatting = true

                // Stripping dashes first makes the step repeatable: "123-4567" becomes "1234567"
                // and then "123-456", instead of gaining a second dash.
                val input = s.toString().replace("-", "")
                // Input is cut to six characters: "1234567" becomes "123-456", and the view model
                // receives the same six.
                if (input.length > 6) {
                    s.replace(0, s.length, formatCode(input.take(6)))
                } else {
                    s.replace(0, s.length, formatCode(input))
                }
                // The event always carries the undashed code, at most six characters, whatever the
                // field shows.
                viewModel.onAction(ParentEvent.OnPairingCodeChanged(input.take(6)))

                isFormatting = false
            }
        })
        // The keyboard's done key submits just as btnSubmit does; returning true marks the action
        // as handled, and any other action is left to the default handling.
        b.layoutRedeem.etCode.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    viewModel.onAction(ParentEvent.OnPairingCodeSubmitted.INSTANCE)
                    true
                }
                else -> false
            }
        }

        setupFragment()
    }

    private fun createViewModel(obveRa: ObveRa): ParentViewModel {
        // The view model gets the same obveRa that the renderer was registered with, plus shared
        // helpers from App.appModule.
        return ParentViewModel(obveRa, App.appModule.purchaseRepository, App.appModule.vibrationsHelper, App.appModule.permissionsHelper, App.appModule.buildType)
    }

    private fun setupCollectors() {
        // Both starting and stopping go through startService; only the intent differs, and only
        // the start intent names the parent unit type.
        collectLatestViewFlow(viewModel.monitoringRequested) { monitoringRequested ->
            if (monitoringRequested) {
                // The monitoring service is started and stopped as monitoring is requested.
                requireContext().startService(MonitoringService.companion.createStartIntent(requireContext(), UnitType.PARENT_UNIT))
            }
            else {
                requireContext().startService(MonitoringService.companion.createStopIntent(requireContext()))
            }
        }

        collectLatestViewFlow(viewModel.stoppingState) { isStopping ->
            if (isStopping) {
                progressHud.show()
            }
            else {
                progressHud.cancel()
            }
        }

        collectLatestViewFlow(viewModel.pairingActive) { pairing ->
            val radar: Radar = requireBinding.radar

            // Rotation starts together with the fade-in, while stopRotation is handed to fadeOut
            // instead of being called here.
            if (pairing) {
                ViewAnimationsKt.fadeIn(radar)
                radar.startRotation()
            }
            else {
                ViewAnimationsKt.fadeOut(radar) { radar.stopRotation() }
            }
        }

        collectLatestViewFlow(viewModel.connectedState) { isConnected ->
            requireBinding.layoutConnecting.root.visibility = if (isConnected) {
                View.GONE
            }
            else {
                View.VISIBLE
            }
        }

        collectLatestViewFlow(viewModel.soundEnabled) { enabled ->
            requireBinding.layoutUpgrade.root.visibility = if (enabled) {
                View.GONE
            }
            else {
                View.VISIBLE
            }
        }

        collectLatestViewFlow(viewModel.microphonePermitted) { permitted ->
            val btn: ToggleButton = requireBinding.btnTalk
            if (permitted) {
                btn.enable()
            } else {
                btn.disable()
            }
        }

        collectLatestViewFlow(viewModel.videoAvailable) { available ->
            val btn: ToggleButton = requireBinding.btnVideo
            if (available) {
                btn.enable()
            } else {
                btn.disable()
            }
        }

        // This toggle is inverted: it shows as checked while baby video is off, so true gives
        // unchecked.
        collectLatestViewFlow(viewModel.babyVideoEnabled) { babyVideoEnabled ->
            requireBinding.btnVideo.isChecked = !babyVideoEnabled
        }

        collectLatestViewFlow(viewModel.talkToBabyEnabled) { enabled ->
            requireBinding.btnTalk.isChecked = enabled
        }

        collectLatestViewFlow(viewModel.disconnectedState) { contentVisible ->
            requireBinding.layoutDisconnected.root.visibility = if (contentVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        collectLatestViewFlow(viewModel.redeemDialogOpenState) { contentVisible ->
            requireBinding.layoutRedeem.root.visibility = if (contentVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // KeyboardHelper is called only when the popup is hidden, never when it opens.
            if (!contentVisible) {
                KeyboardHelper.onPopupHidden(this)
            }
        }

        collectLatestViewFlow(viewModel.redeemCodeState) { code ->
            val et: EditText = requireBinding.layoutRedeem.etCode
            val formattedValue = formatCode(code)

            // The formatted state is compared so typing does not reset the field: state "123456"
            // against text "123-456" matches and nothing happens. When they differ, say state ""
            // against text "12", the raw code is set, the watcher above adds any dash, and the
            // cursor moves to the end.
            if (formattedValue != et.text.toString()) {
                et.setText(code)
                et.setSelection(et.text.length)
            }
        }

        collectLatestViewFlow(viewModel.signalLevelState) { value ->
            requireBinding.audioLevelView.setAudioLevel(value)
        }

        collectLatestViewFlow(viewModel.statsVisible) { visible ->
            requireBinding.tvStatistics.visibility = if (visible) View.VISIBLE else View.GONE
        }

        collectLatestViewFlow(viewModel.statistics) { text ->
            requireBinding.tvStatistics.text = text
        }

        collectLatestViewFlow(viewModel.pendingMessageState) { provider ->
            if (provider == null) {
                errorDialog?.cancel()
            } else {
                // Each non-null value opens a dialog with the text resolved against the context; a
                // null value cancels whatever dialog is open.
                showErrorDialog(provider.resolve(requireContext()))
            }
        }

        collectLatestViewFlow(viewModel.connectionMessageState) { provider ->
            if (provider == null) {
                // Works like the error dialog collector, but drives the pin dialog.
                pinDialog?.cancel()
            } else {
                showPinDialog(provider.resolve(requireContext()))
            }
        }

        // Each navigation event maps to one move: NavigateBack pops the back stack, and the two
        // purchase events each go to their own destination.
        collectViewFlow(viewModel.eventFlow) { event ->
            when (event) {
                is ParentNavigation.NavigateBack -> {
                    findNavController().popBackStack()
                }
                is ParentNavigation.NavigateToPurchases -> {
                    navigate(ParentUnitDirections.Companion.actionToPurchases())
                }
                is ParentNavigation.NavigateToNewPurchases -> {
                    navigate(ParentUnitDirections.Companion.actionToNewPurchases())
                }
            }
        }
    }

    private fun showErrorDialog(message: String) {
        // A dialog still open is closed first, so the stored reference is always the one shown.
        errorDialog?.cancel()
        errorDialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ ->
                viewModel.onAction(
                    ParentEvent.OnCloseErrorDialogClicked.INSTANCE
                )
            }
            .show()
    }

    private fun showPinDialog(message: String) {
        // A dialog still open is closed first, so the stored reference is always the one shown.
        pinDialog?.cancel()
        // Unlike the error dialog, this one has the info title, and its ok button reports
        // OnCloseTerminateDialogClicked.
        pinDialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.info)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ ->
                viewModel.onAction(
                    ParentEvent.OnCloseTerminateDialogClicked.INSTANCE
                )
            }
            .show()
    }
}
