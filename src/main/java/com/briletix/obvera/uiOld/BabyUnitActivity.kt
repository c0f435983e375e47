/*
 * Runs the baby-side monitoring screen. onCreate inflates the layout, adds a WebRTC renderer for
 * the local camera to the button row, passes it to the shared ObveRa engine as a baby unit, and
 * starts monitoring. It keeps the screen on. After one minute a timer lowers window brightness and
 * fades in the sleep image, and stopDimScreen undoes both. While resumed with monitoring
 * requested, it silences interruptions when policy access allows, and onPause restores the saved
 * filter before stopping monitoring. onDestroy releases the renderer and EGL context and cancels
 * the activity's coroutine scope.
 */
package com.briletix.obvera.uiOld

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.binding.MonitorBinding as BabyUnitBinding
import com.briletix.obvera.App
import model.UnitType
import app.binding.ControlsBinding
import app.binding.DialogState
import app.device.ObveRaImpl
import app.flow.lifecycle.ProgressHud
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.webrtc.EglBase
import org.webrtc.SurfaceViewRenderer

/**
 * The coroutine context is the main dispatcher plus a SupervisorJob, so coroutines started with
 * launch, such as the dimmer's, run on the UI thread and end when onDestroy calls cancel().
 */
class BabyUnitActivity : AppCompatActivity(), CoroutineScope {
    private val mainScope = MainScope()
    private val supervisorScope = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + supervisorScope

    private lateinit var obveRa: app.device.ObveRa
    private lateinit var binding: BabyUnitBinding
    /**
     * Set in onCreate and released in onDestroy, so onDestroy relies on onCreate having reached
     * these assignments.
     */
    lateinit var rootEglBase: EglBase
    lateinit var localRenderer: SurfaceViewRenderer

    private var valueAnimator: ValueAnimator? = null
    private var objectAnimator: ObjectAnimator? = null
    private var settings: ControlsBinding? = null
    private var cameraState: DialogState? = null
    private lateinit var progressHud: ProgressHud

    private fun hideView(view: View) {
        view.visibility = View.INVISIBLE
    }

    /**
     * Works only from VISIBLE: alpha goes to 0 over 500 ms, then the end action sets INVISIBLE,
     * which is the state fadeIn requires. INVISIBLE or GONE views are left as they are.
     */
    fun fadeOut(view: View) {
        if (view.visibility != View.VISIBLE) {
            return
        }

        val animator = view.animate()
        animator.duration = 500
        animator.alpha(0f)
        animator.withEndAction { hideView(view) }
        animator.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BabyUnitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The engine and the progress HUD come from the app; the renderer shows the local camera.
        obveRa = App.appModule.obveRa
        progressHud = ProgressHud(this)

        // The EGL context must exist before the renderer is initialised on it; null means no
        // renderer event callbacks.
        rootEglBase = EglBase.create()
        localRenderer = SurfaceViewRenderer(this)
        // A view created in code has no id until one is generated.
        localRenderer.id = View.generateViewId()
        localRenderer.init(rootEglBase.eglBaseContext, null)
        binding.buttonRow.addView(localRenderer)
        // The renderer and unit type are handed over before startMonitoring is called below.
        obveRa.setLocalRenderer(ObveRaImpl.RendererHandle(localRenderer))
        obveRa.setUnitType(UnitType.BABY_UNIT)

        // The screen stays on for as long as this window is shown; the dimmer lowers brightness
        // instead.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        obveRa.startMonitoring()

        startDimScreen()
    }

    private var dimmerTimer: Timer? = null
    /** The interruption filter in force before onResume silenced the device; onPause puts it back. */
    private var previousInterruptionFilter: Int? = null
    private var dimCounter: Int = 0
    private var dimBrightness = -20.0


    /**
     * Cancels a pending dim, hands brightness back to the system with BRIGHTNESS_OVERRIDE_NONE,
     * and hides the sleep image. It is harmless when no timer is pending.
     */
    fun stopDimScreen() {
        dimmerTimer?.cancel()
        dimmerTimer = null

        val params = window.attributes
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = params

        binding.ivSleep.alpha = 0f
    }

    override fun onDestroy() {
        // Cancelling the timer first stops a pending task from launching window work during
        // teardown.
        dimmerTimer?.cancel()
        localRenderer.release()
        rootEglBase.release()
        super.onDestroy() // Always call the superclass' onDestroy()
        // Cancels the SupervisorJob, ending any coroutine still running from the dimmer task.
        cancel()
    }

    override fun onPause() {
        super.onPause() // Always call the superclass method first
        // The filter is restored only if onResume saved one, then cleared so a later pause does
        // not apply it again.
        previousInterruptionFilter?.let {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setInterruptionFilter(it)
        }
        previousInterruptionFilter = null
        obveRa.stopMonitoring()
    }

    override fun onResume() {
        super.onResume()

        // The flow's value is read once per resume; if monitoring is requested later, nothing is
        // silenced until the next resume.
        if (obveRa.monitoringRequestedFlow.value) {
            val mNotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Checks if the user has granted you the permission
            if (mNotificationManager.isNotificationPolicyAccessGranted) {
                // Silence all interruptions while monitoring
                previousInterruptionFilter = mNotificationManager.currentInterruptionFilter
                mNotificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)
            }
        }
    }

    /**
     * super is never called, so back never closes this screen; when monitoring is not requested
     * the press is ignored.
     */
    override fun onBackPressed() {
        if (obveRa.monitoringRequestedFlow.value) {
            // If monitoring is enabled, only stop monitoring, but not exit the app
            progressHud.show()
            obveRa.stopMonitoring()
        }
    }

    /**
     * Works only from INVISIBLE. Alpha is set to 0 before the view becomes visible so it does not
     * show at its old alpha, then rises to 1 over 500 ms.
     */
    fun fadeIn(view: View) {
        if (view.visibility != View.INVISIBLE) {
            return
        }

        view.alpha = 0f
        view.visibility = View.VISIBLE

        val animator = view.animate()
        animator.duration = 500
        animator.alpha(1f)
        animator.start()
    }

    /**
     * Cancels any earlier timer so only one dim is pending. The task fires once after 60 * 1000 =
     * 60000 ms on the timer thread and launches its window and view changes on the main
     * dispatcher.
     */
    fun startDimScreen() {
        dimmerTimer?.cancel()
        dimmerTimer =
            Timer("dimmerTimer", false).apply {
                schedule(
                    object : TimerTask() {
                        override fun run() {
                            launch {
                                val params = window.attributes
                                // Brightness is on a 0 to 1 scale, so 0.01 is nearly the lowest
                                // setting.
                                params.screenBrightness = 0.01f
                                window.attributes = params

                                val animator = binding.ivSleep.animate()
                                animator.duration = 500
                                animator.alpha(1f)
                                animator.start()
                            }
                        }
                    },
                    60 * 1000L,
                )
            }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupTouchListener() {
    }

    // TODO call those 2 funcs
    fun onDimmerReset() {
    }

    fun onBrightnessChanged(progress: Int) {
    }

    fun onSwitchCameraClick(view: View) {
        obveRa.switchCamera()
    }

    // Baby camera
    fun turnBabyVideoClick(view: View) {
        obveRa.toggleBabyVideo()
    }

    // Stop button
    fun onStopButtonClick(view: View) {
        // The HUD is shown before the stop request, the same path as back.
        progressHud.show()
        obveRa.stopMonitoring()
    }

    fun goToPurchases(view: View) {
        // PurchasesActivity opens on top; this activity is not finished.
        val i = Intent(this, PurchasesActivity::class.java)
        startActivity(i)
    }

    fun onCloseCreatingCode(view: View) {}
    fun onRadarClick(view: View) {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
}
