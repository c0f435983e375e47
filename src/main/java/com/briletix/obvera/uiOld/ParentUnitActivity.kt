/*
 * Runs the parent-side monitoring screen. onCreate inflates the settings panel and routes volume
 * keys to the voice-call stream. It adds a WebRTC renderer for the remote video to the centre
 * panel, registers it with the shared ObveRa engine as a parent unit, and starts monitoring. Back
 * and the stop button show a progress HUD and ask the engine to stop monitoring. onDestroy
 * releases the renderer and its EGL context, then cancels the activity's coroutine scope.
 */
package com.briletix.obvera.uiOld

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import app.binding.DialogState
import app.binding.HeaderBinding
import app.binding.SettingsPanelBinding
import app.binding.StatusBinding
import app.device.ObveRaImpl
import com.briletix.obvera.App
import model.UnitType
import app.flow.lifecycle.ProgressHud
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.webrtc.EglBase
import org.webrtc.SurfaceViewRenderer

/**
 * Coroutines launched here use the main dispatcher under a SupervisorJob and end when onDestroy
 * calls cancel().
 */
class ParentUnitActivity : AppCompatActivity(), CoroutineScope {
    private val mainScope = MainScope()
    private val supervisorScope = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + supervisorScope

    private lateinit var obveRa: app.device.ObveRa
    private lateinit var binding: SettingsPanelBinding
    lateinit var rootEglBase: EglBase
    lateinit var remoteRenderer: SurfaceViewRenderer

    private var valueAnimator: ValueAnimator? = null
    private var objectAnimator: ObjectAnimator? = null
    private var childStatus: StatusBinding? = null
    private var cameraState: HeaderBinding? = null
    private var dialogState: DialogState? = null
    private var pendingAction: Int = 0
    private var dimBrightness = -20.0
    private lateinit var progressHud: ProgressHud

    private fun hideView(view: View) {
        view.visibility = View.INVISIBLE
    }

    /**
     * Fades only a VISIBLE view to alpha 0 over 500 ms, then marks it INVISIBLE so fadeIn can
     * bring it back.
     */
    private fun fadeOut(view: View) {
        if (view.visibility != View.VISIBLE) {
            return
        }

        val animator = view.animate()
        animator.duration = 500
        animator.alpha(0f)
        animator.withEndAction { hideView(view) }
        animator.start()
    }

    private fun setupTouchListener() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The engine and the progress HUD come from the app; the renderer shows the baby.
        obveRa = App.appModule.obveRa
        progressHud = ProgressHud(this)

        // While this activity is in front, the hardware volume keys change STREAM_VOICE_CALL
        // instead of the default stream.
        volumeControlStream = AudioManager.STREAM_VOICE_CALL

        rootEglBase = EglBase.create()
        remoteRenderer = SurfaceViewRenderer(this)
        remoteRenderer.id = View.generateViewId()
        // The renderer is initialised on the new EGL context with no event callbacks.
        remoteRenderer.init(rootEglBase.eglBaseContext, null)
        binding.panelCenter.addView(remoteRenderer)
        // The renderer and unit type are handed over before startMonitoring is called.
        obveRa.setRemoteRenderer(ObveRaImpl.RendererHandle(remoteRenderer))
        obveRa.setUnitType(UnitType.PARENT_UNIT)

        obveRa.startMonitoring()
    }

    override fun onDestroy() {
        // The renderer is released before the EGL base whose context it uses.
        remoteRenderer.release()
        rootEglBase.release()
        super.onDestroy() // Always call the superclass' onDestroy()
        // Cancels the SupervisorJob, ending any coroutine still running in this scope.
        cancel()
    }

    /**
     * super is never called, so back never closes this screen. With monitoring on it shows the HUD
     * and requests a stop; otherwise it does nothing.
     */
    override fun onBackPressed() {
        if (obveRa.monitoringRequestedFlow.value) {
            progressHud.show()
            obveRa.stopMonitoring()
        }
    }

    /**
     * Works only from INVISIBLE. Alpha starts at 0, the view is made visible, and it fades to 1
     * over 500 ms.
     */
    private fun fadeIn(view: View) {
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

    fun onRadarClick(view: View) {}

    // Redeem code
    fun onRedeemCode(view: View) {}

    fun goToPurchases(view: View) {
        // PurchasesActivity opens on top of this one, which stays in the back stack.
        val i = Intent(this, PurchasesActivity::class.java)
        startActivity(i)
    }

    fun onCloseRedeemCode(view: View) {
        hideKeyboard()
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    // Baby camera
    fun turnBabyVideoClick(view: View) {
        obveRa.toggleBabyVideo()
    }

    private fun onLevelChanged(level: Int) {
    }

    // Talk to baby
    // Talk to child button
    fun onTalkToBabyClick(view: View) {
    }

    // Stop button
    fun onStopButtonClick(view: View) {
        // The HUD is shown before the stop request, as on back.
        progressHud.show()
        obveRa.stopMonitoring()
    }

    /**
     * Vibrates once for 500 ms. API 26 and above use a one-shot VibrationEffect at default
     * amplitude; older versions use the plain duration overload. Both need the VIBRATE permission.
     */
    fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500,
                VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(500)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    public fun resetState() {

    }
}
