/*
 * Helpers for collecting flows and navigating from lifecycle owners. The collectors launch in the
 * owner's lifecycleScope and use repeatOnLifecycle. Collection stops when the owner falls below
 * STARTED, starts again with a fresh collect when it returns, and ends for good when the owner is
 * destroyed.
 */
package app.flow.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/** A factory that makes the one view model the initializer builds. */
fun <VM : ViewModel> viewModelFactory(initializer: () -> VM): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = initializer() as T
    }

/** Collects while this owner is started, each value in turn. */
fun <T> LifecycleOwner.collectLifecycleFlow(flow: Flow<T>, collect: suspend (T) -> Unit) {
    lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { collect(it) } } }
}

/** Collects while this owner is started; a new value cancels the handling of the previous one. */
fun <T> LifecycleOwner.collectLatestLifecycleFlow(flow: Flow<T>, collect: suspend (T) -> Unit) {
    lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collectLatest(collect) } }
}

/** Collects while the fragment's view is started, each value in turn. */
fun <T> Fragment.collectViewFlow(flow: Flow<T>, collect: suspend (T) -> Unit) =
    viewLifecycleOwner.collectLifecycleFlow(flow, collect)

/** Collects while the fragment's view is started; a new value cancels the previous handling. */
fun <T> Fragment.collectLatestViewFlow(flow: Flow<T>, collect: suspend (T) -> Unit) =
    viewLifecycleOwner.collectLatestLifecycleFlow(flow, collect)

/** Follows the directions; an action not available from the current screen is logged and ignored. */
fun Fragment.navigate(directions: NavDirections) {
    try {
        // navigate throws IllegalArgumentException when the action is unknown from the current
        // destination, e.g. a second tap after the first one already moved on.
        findNavController().navigate(directions)
    } catch (e: IllegalArgumentException) {
        Timber.w("WARNING: Cannot navigate: ${e.message}")
    }
}

/** A monitoring screen is laid out for portrait: the orientation is locked while its view exists. */
fun Fragment.setupFragment() {
    // The view must exist: viewLifecycleOwner throws IllegalStateException otherwise, and the
    // view-flow collectors have the same need. Call this from onViewCreated or later, once per
    // view.
    FragmentOrientationKt.lockOrientationPortrait(this)
    viewLifecycleOwner.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
        // The view lifecycle's onDestroy comes with onDestroyView, so the lock ends with the view.
        // this@setupFragment is needed because this is the observer.
        override fun onDestroy(owner: LifecycleOwner) = FragmentOrientationKt.unlockOrientation(this@setupFragment)
    })
}
