/*
 * UI helpers: keep-screen-on set on the fragment's activity window, and View extensions pairing
 * enabled state with opacity.
 */
package app.ui.util

import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment

/** Keeps the screen from turning off while a fragment asks for it. */
object KeepScreenOn {
    /**
     * requireActivity throws when the fragment is detached, so call these only while it is
     * attached.
     */
    fun enable(fragment: Fragment) = fragment.requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    fun disable(fragment: Fragment) = fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

/** A control that can be used. */
fun View.enable() {
    isEnabled = true
    alpha = 1f
}

/** A control shown dimmed that cannot be used. */
fun View.disable() {
    isEnabled = false
    alpha = 0.4f
}
