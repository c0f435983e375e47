/*
 * Drawer activity that shows news in a WebView. onCreate inflates the layout, marks the news
 * drawer entry and sets the title. It then loads a bundled HTML asset with JavaScript enabled and
 * a NewsPageClient attached.
 */
package com.briletix.obvera.uiOld;

import app.binding.WebViewBinding;
import app.drawer.BaseDrawerActivity;

import com.briletix.obvera.R;

import org.jetbrains.annotations.Nullable;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class NewsActivity extends BaseDrawerActivity {

    public WebViewBinding binding;

    public NewsActivity() {
        super(0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = WebViewBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        highlightNavItem("news");
        showTitle(getString(R.string.header_news));

        final WebView view = binding.webView;

        // Color 0 has zero alpha, so the view is transparent.
        view.setBackgroundColor(0);

        final WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);

        // The client is attached before loadUrl so that its onPageFinished runs for this load.
        view.setWebViewClient(new NewsPageClient(view, this));

        view.loadUrl("file:///android_asset/news.html");
    }
}
