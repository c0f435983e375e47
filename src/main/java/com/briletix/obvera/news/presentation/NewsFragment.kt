/*
 * Shows news markup in a WebView. Each non-null value from the view model's newsHtml flow is held
 * in pendingHtml, a local asset page is loaded, and once that page finishes loading the markup is
 * written into its "news" element through JavaScript. A loading flow toggles a progress HUD, and
 * Refresh events go to the hosting MainActivity. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.briletix.obvera.news.presentation

import com.briletix.obvera.R

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import org.json.JSONObject
import com.briletix.obvera.App
import com.briletix.obvera.main.presentation.MainActivity
import app.flow.lifecycle.LoggingFragment
import app.flow.lifecycle.ProgressHud
import app.flow.lifecycle.collectLatestViewFlow
import app.flow.lifecycle.collectViewFlow
import app.flow.lifecycle.viewModelFactory
import app.binding.WebViewBinding as FragmentNewsBinding
import viewmodel.NewsEvent
import viewmodel.NewsViewModel

class NewsFragment : LoggingFragment("NewsFragment") {

    private var _binding: FragmentNewsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, including from late callbacks.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: NewsViewModel

    private lateinit var progressHUD: ProgressHud

    // HTML waiting to be injected once the news page has finished loading.
    private var pendingHtml: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory {
            NewsViewModel(App.appModule.newsRepository)
        })[NewsViewModel::class.java]
        progressHUD = ProgressHud(requireContext())

        // Set again after each injection in refreshHtml.
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.settings.javaScriptEnabled = true

        setupCollectors()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNewsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun setupCollectors() {
        collectLatestViewFlow(viewModel.loading) { show ->
            if (show) progressHUD.show() else progressHUD.hide()
        }

        // Each new value installs a fresh client and reloads the page. If a newer value arrives
        // before loading finishes, pendingHtml is overwritten and only the latest markup is
        // injected.
        collectLatestViewFlow(viewModel.newsHtml) { html ->
            if (html == null) return@collectLatestViewFlow
            pendingHtml = html
            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(webView: WebView, url: String) {
                    super.onPageFinished(webView, url)
                    // Inject the buffered HTML once the page has loaded
                    pendingHtml?.let {
                        refreshHtml(it)
                        pendingHtml = null
                    }
                }
            }
            binding.webView.loadUrl("file:///android_asset/news.html")
        }

        collectViewFlow(viewModel.events) { event ->
            when (event) {
                is NewsEvent.Refresh -> {
                    (requireActivity() as MainActivity).refreshData()
                }
            }
        }
    }

    private fun refreshHtml(html: String) {
        val webView = binding.webView
        // The content is written only inside this script's callback, so clearing the class runs
        // first.
        webView.evaluateJavascript("document.body.className=\"\";") {
            // An empty result shows a centered placeholder text instead
            val content = if (html.length == 0) "<div class='centerText'>" + getString(R.string.no_news) + "</div>" else html
            // JSONObject.quote makes the markup a quoted, escaped JavaScript string, so its quotes
            // cannot end the literal early.
            webView.evaluateJavascript("document.getElementById(\"news\").innerHTML=${JSONObject.quote(content)};") {
                webView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
