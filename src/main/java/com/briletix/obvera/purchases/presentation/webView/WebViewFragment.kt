/*
 * Shows the page whose URL arrives through the navigation args in a JavaScript-enabled WebView,
 * with a progress HUD over it. The WebViewClient reports each finished page to the WebViewModel,
 * and the fragment shows or cancels the HUD as the view model's loading flow emits. The binding
 * exists only between onCreateView and onDestroyView, so view work must stay inside that window.
 */
package com.briletix.obvera.purchases.presentation.webView

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.binding.WebViewBinding as FragmentNewsBinding
import app.flow.lifecycle.LoggingFragment
import app.flow.lifecycle.ProgressHud
import app.flow.lifecycle.collectLatestViewFlow
import app.flow.lifecycle.viewModelFactory
import web.WebViewArgs
import web.WebViewModel

class WebViewFragment : LoggingFragment("WebViewFragment") {
    val navArgs by navArgs<WebViewArgs>()
    private var binding: FragmentNewsBinding? = null
    private lateinit var viewModel: WebViewModel
    private lateinit var progressHUD: ProgressHud
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val requiredBinding: FragmentNewsBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentNewsBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be freed while the fragment
        // instance lives on.
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the factory runs only when no WebViewModel exists yet and
        // the instance outlives configuration changes.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory { WebViewModel() }
        )[WebViewModel::class.java]
        progressHUD = ProgressHud(requireContext())
        requiredBinding.webView.apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(webView: WebView, url: String) {
                    super.onPageFinished(webView, url)
                    // This is the only signal the view model gets about page loading.
                    viewModel.onAction(WebViewAction.LoadingPageFinished.instance)
                }
            }
            loadUrl(navArgs.url)
        }
        // A true value shows the HUD and a false value cancels it.
        collectLatestViewFlow(viewModel.loading) { loading ->
            if (loading) {
                progressHUD.show()
            } else {
                progressHUD.cancel()
            }
        }
    }
}
