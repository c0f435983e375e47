/*
 * Tracks whether the web page is still loading, starting out true.
 */
package web

import androidx.lifecycle.ViewModel
import com.briletix.obvera.purchases.presentation.webView.WebViewAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the page is still loading. */
class WebViewModel : ViewModel() {
    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    fun onAction(action: WebViewAction) {
        // Only LoadingPageFinished changes state, and nothing sets loading back to true, so it
        // stays false for the rest of the model's life.
        if (action is WebViewAction.LoadingPageFinished) _loading.value = false
    }
}
