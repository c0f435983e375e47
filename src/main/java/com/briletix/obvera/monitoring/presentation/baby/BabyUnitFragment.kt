/*
 * Runs the baby-unit monitoring screen. It inflates the layout, places a local video renderer into
 * it and hands that renderer to obveRa, then binds a BabyUnitViewModel. Button clicks become
 * BabyEvent actions on the view model. Its state flows drive the progress indicator, radar
 * animation, code panel, footer, error dialog and the MonitoringService, and its one-off events
 * drive navigation. Lifecycle callbacks report foreground and background to the view model, and
 * the view binding exists only between onCreateView and onDestroyView.
 */
package com.briletix.obvera.monitoring.presentation.baby

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.obvera.baby.BabyUnitEvent
import app.obvera.baby.BabyUnitViewModel
import app.binding.MonitorBinding
import app.device.ObveRaImpl
import app.device.ObveRa
import app.flow.lifecycle.ViewAnimationsKt
import app.flow.lifecycle.ViewVisibilityKt
import app.flow.lifecycle.LoggingFragment
import app.flow.lifecycle.ProgressHud
import app.flow.lifecycle.collectLatestViewFlow
import app.flow.lifecycle.collectViewFlow
import app.flow.lifecycle.navigate
import app.flow.lifecycle.setupFragment
import app.flow.lifecycle.viewModelFactory
import app.ui.util.KeepScreenOn
import app.ui.util.disable
import app.ui.util.enable
import com.briletix.obvera.App
import com.briletix.obvera.R
import com.briletix.obvera.monitoring.presentation.service.MonitoringService
import model.UnitType
import org.webrtc.SurfaceViewRenderer

class BabyUnitFragment : LoggingFragment(TAG) {
    companion object {
        private const val TAG = "BabyUnitFragment"
    }

    private lateinit var viewModel: BabyUnitViewModel
    private lateinit var progressHud: ProgressHud
    private lateinit var localRenderer: SurfaceViewRenderer
    /**
     * True when onCreate received saved state, so the fragment is being recreated; onViewCreated
     * then tries to reuse the renderer held by obveRa instead of building a new one.
     */
    private var isRestored = false
    /**
     * The dialog now shown for errorState, kept so it can be cancelled when the error clears or
     * replaced by the next error.
     */
    private var errorDialog: AlertDialog? = null

    private var binding: MonitorBinding? = null
    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView, because
     * binding is set only in that span.
     */
    private fun requireBinding(): MonitorBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRestored = savedInstanceState != null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MonitorBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val obveRa = App.appModule.obveRa
        if (isRestored) {
            restoreLocalRenderer(obveRa)
        } else {
            createLocalRenderer(obveRa)
        }

        // ViewModelProvider calls the factory only when no BabyUnitViewModel is stored for this
        // fragment yet; after a configuration change the existing instance is returned and
        // createViewModel does not run.
        viewModel = ViewModelProvider(
            this, viewModelFactory { createViewModel(obveRa) },
        ).get(BabyUnitViewModel::class.java)
        progressHud = ProgressHud(requireContext())

        // The radar starts invisible, so the first speakerState fade-in begins from zero alpha.
        requireBinding().radar.alpha = 0f
        // Without permission both toggles are disabled, though their click listeners are still
        // attached below.
        if (viewModel.hasPermission) {
            requireBinding().muteToggle.enable()
            requireBinding().recordToggle.enable()
        } else {
            requireBinding().muteToggle.disable()
            requireBinding().recordToggle.disable()
        }

        setupCollectors()

        requireBinding().root.setOnClickListener {
            viewModel.onAction(BabyEvent.OnScreenTapped.INSTANCE)
        }

        // Maps the clicked view's id to its event, then simulates a tap on the root, so each
        // matched button also sends OnScreenTapped after its own event. An unmatched id, such as
        // statusText, which is registered below but has no branch, returns before that and sends
        // nothing.
        val onClickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.muteToggle -> viewModel.onAction(BabyEvent.OnFrontBackCameraClicked.INSTANCE)
                R.id.recordToggle -> viewModel.onAction(BabyEvent.OnTurnOnOffVideoClicked.INSTANCE)
                R.id.radar -> viewModel.onAction(BabyEvent.OnRadarClicked.INSTANCE)
                R.id.leftIcon -> viewModel.onAction(BabyEvent.OnBuyClicked.INSTANCE)
                R.id.footerButton -> viewModel.onAction(BabyEvent.OnStopMonitoringClicked.INSTANCE)
                R.id.closeCodePopupIcon -> viewModel.onAction(BabyEvent.OnCloseCodePopupClicked.INSTANCE)
                else -> return@OnClickListener
            }
            requireBinding().root.performClick()
        }
        requireBinding().muteToggle.setOnClickListener(onClickListener)
        requireBinding().recordToggle.setOnClickListener(onClickListener)
        requireBinding().statusText.setOnClickListener(onClickListener)
        requireBinding().radar.setOnClickListener(onClickListener)
        requireBinding().controls.leftIcon.setOnClickListener(onClickListener)
        requireBinding().footerBinding.footerButton.setOnClickListener(onClickListener)

        setupFragment()
    }

    private fun createViewModel(obveRa: ObveRa): BabyUnitViewModel {
        val appModule = App.appModule
        return BabyUnitViewModel(
            obveRa = obveRa,
            notificationsHelper = appModule.notificationsHelper,
            purchasesRepository = appModule.purchaseRepository,
            permissionsHelper = appModule.permissionsHelper,
        )
    }

    private fun createLocalRenderer(obveRa: ObveRa) {
        localRenderer = SurfaceViewRenderer(requireContext())
        localRenderer.id = View.generateViewId()
        requireBinding().buttonRow.addView(localRenderer)
        // Registers the new view with obveRa as the sink for local video.
        obveRa.setLocalRenderer(ObveRaImpl.RendererHandle(localRenderer))
    }

    // Moves the renderer that already exists into the recreated view hierarchy; a new process
    // holds none, so one is created.
    private fun restoreLocalRenderer(obveRa: ObveRa) {
        // The stored handle's view is cast back to SurfaceViewRenderer; a missing handle gives
        // null here.
        val renderer = obveRa.getLocalRenderer()?.getRendererView() as SurfaceViewRenderer?
        if (renderer != null) {
            // A view can have only one parent and addView throws IllegalStateException otherwise,
            // so the renderer is detached from its old hierarchy before it is added to buttonRow.
            localRenderer = renderer
            (localRenderer.parent as? ViewGroup)?.removeView(localRenderer)
            requireBinding().buttonRow.addView(localRenderer)
        } else createLocalRenderer(obveRa)
    }

    private fun setupCollectors() {
        collectLatestViewFlow(viewModel.isStoppingState) { isStopping ->
            if (isStopping) {
                progressHud.show()
            } else {
                progressHud.cancel()
            }
        }

        collectLatestViewFlow(viewModel.speakerState) { speakerOn ->
            with(requireBinding().radar) {
                if (speakerOn) {
                    ViewAnimationsKt.fadeIn(this)
                    startRotation()
                } else {
                    // Rotation stops only in the fade-out callback, so the radar keeps spinning
                    // until it has fully faded.
                    ViewAnimationsKt.fadeOut(this) { stopRotation() }
                }
            }
        }

        // A null code hides the whole controls panel; any other code is shown formatted, for
        // example "123456" as "123-456".
        collectLatestViewFlow(viewModel.codeState) { code ->
            if (code == null) {
                ViewVisibilityKt.makeGone(requireBinding().controls.root)
            } else {
                ViewVisibilityKt.makeVisible(requireBinding().controls.root)
                requireBinding().controls.subtitleText.text = formatCode(code)
            }
        }

        collectLatestViewFlow(viewModel.connectedState) { monitoring ->
            // As for the parent, the service keeps the baby unit monitoring in the background.
            val context = requireContext()
            // Each connectedState value sends a start intent tagged UnitType.BABY_UNIT while
            // monitoring and a stop intent otherwise, so the service's running state follows
            // connectedState.
            context.startService(
                if (monitoring) MonitoringService.companion.createStartIntent(context, UnitType.BABY_UNIT)
                else MonitoringService.companion.createStopIntent(context)
            )
        }

        collectLatestViewFlow(viewModel.micState) { micOff ->
            requireBinding().footerBinding.root.visibility = if (micOff) View.GONE else View.VISIBLE
        }

        // The toggle is checked while video is off: videoOn = true leaves it unchecked.
        collectLatestViewFlow(viewModel.videoState) { videoOn ->
            requireBinding().recordToggle.isChecked = !videoOn
        }

        // While dialogVisible is true the screen is kept on and the sleep image fades in; both are
        // undone when it turns false.
        collectLatestViewFlow(viewModel.dialogVisibleState) { dialogVisible ->
            if (dialogVisible) {
                KeepScreenOn.enable(this@BabyUnitFragment)
                ViewAnimationsKt.fadeIn(requireBinding().ivSleep)
            } else {
                KeepScreenOn.disable(this@BabyUnitFragment)
                ViewAnimationsKt.fadeOut(requireBinding().ivSleep, null)
            }
        }

        collectLatestViewFlow(viewModel.volumeLevelState) { level ->
            requireBinding().audioIndicator.setAudioLevel(level)
        }

        // Only a null error closes the dialog; each non-null error is resolved to text with the
        // current context and replaces any dialog still open.
        collectLatestViewFlow(viewModel.errorState) { error ->
            if (error == null) {
                errorDialog?.cancel()
            } else {
                showErrorDialog(error.resolve(requireContext()))
            }
        }

        // Stopped goes back one destination, and the two start events open different purchase
        // destinations.
        collectViewFlow(viewModel.events) { event ->
            when (event) {
                is BabyUnitEvent.Stopped -> findNavController().navigateUp()
                is BabyUnitEvent.PremiumStart -> navigate(BabyUnitDirections.Companion.actionToPurchases())
                is BabyUnitEvent.FreeStart -> navigate(BabyUnitDirections.Companion.actionToNewPurchases())
            }
        }
    }

    private fun formatCode(code: String): String {
        // An empty code gives an empty string. Otherwise the first three characters and the rest
        // are joined by a dash: "1234567" gives "123-4567". A non-empty code shorter than three
        // characters makes substring throw StringIndexOutOfBoundsException.
        if (code.isEmpty()) {
            return ""
        }
        val prefix = code.substring(0, 3)
        val suffix = code.substring(3)
        return "$prefix-$suffix"
    }

    private fun showErrorDialog(message: String) {
        // A dialog still open is closed first, so a later null error closes the one shown.
        errorDialog?.cancel()
        // The AlertDialog's positive button dismisses the dialog itself; its listener also reports
        // OnCloseErrorDialogClicked to the view model.
        errorDialog = AlertDialog.Builder(requireContext(), R.style.AlertDialog)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ ->
                viewModel.onAction(BabyEvent.OnCloseErrorDialogClicked.INSTANCE)
            }
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including after a configuration change, where onPause sent no
        // matching background event.
        viewModel.onAction(BabyEvent.OnAppWentToForeground.INSTANCE)
    }

    override fun onPause() {
        // A pause caused by rotation or another configuration change is not reported as going to
        // the background.
        if (!requireActivity().isChangingConfigurations) {
            viewModel.onAction(BabyEvent.OnAppWentToBackground.INSTANCE)
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // Drops view references so the fragment does not keep the destroyed hierarchy alive. The
        // dialogs go with the view; the state collectors show them again.
        errorDialog?.dismiss()
        // A new progressHud is built in each onViewCreated, so the one tied to this view is
        // dismissed here.
        progressHud.dismiss()
        // From here on requireBinding throws until onCreateView runs again.
        binding = null
        super.onDestroyView()
    }
}
