/*
 * Hides the soft keyboard when a fragment's popup closes.
 */
package helpers

import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

object KeyboardHelper {
    /** A popup with a text field closed: the keyboard goes with it. */
    fun onPopupHidden(fragment: Fragment) {
        // A fragment with no view has no window token, so nothing is hidden.
        val view = fragment.view ?: return
        view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
