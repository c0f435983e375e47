/*
 * Fills the news page after it loads by running two scripts in the WebView one after the other.
 * onPageFinished clears the body's class. Only in that script's callback does injectNewsHtml
 * choose the news text, or a localized loading note when the text is empty, and write it into the
 * element with id news. The callback of that second script then makes the view's background
 * transparent.
 */
package com.briletix.obvera.uiOld;


import com.briletix.obvera.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class NewsPageClient extends WebViewClient {

    public final WebView view;

    public final NewsActivity activity;

    public NewsPageClient(WebView view, NewsActivity activity) {
        super();

        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");

        super.onPageFinished(view, url);

        // The mutable holder lets the static helper read the text through the callback. It starts
        // empty, so injectNewsHtml takes its loading branch.
        final Ref.ObjectRef<String> news = new Ref.ObjectRef<String>();

        news.element = "";

        // Both scripts run on the view given at construction, not on the view passed to this
        // callback.
        final WebView webView = this.view;

        webView.evaluateJavascript("document.body.className=\"" + "" + "\";", new ValueCallback<String>() {
            @Override
            public final void onReceiveValue(String value) {
                NewsPageClient.injectNewsHtml(news, activity, webView, value);
            }
        });
    }

    // Writes the news into the page, or a loading note while there is none.
    public static final void injectNewsHtml(Ref.ObjectRef<String> news, NewsActivity activity, WebView view, String value) {

        final String render;

        // An empty string selects the loading note. Any other text, such as "<p>Hi</p>", is used
        // as it stands.
        if (news.element.length() == 0) {
            render = "<div class='centerText'>" + activity.getString(R.string.news_loading) + "</div>";
        } else {
            render = news.element;
        }

        String script = "document.getElementById(\"news\").innerHTML=\"" + render + "\";";

        view.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public final void onReceiveValue(String result) {
                NewsPageClient.onScriptResult(view, result);
            }
        });
    }

    public static void onScriptResult(WebView view, String result) {
        // Color 0 has zero alpha, so the background becomes transparent once the markup is
        // written.
        view.setBackgroundColor(0);
    }

    public static final void onNewsRendered(WebView view, String result) {
        view.setBackgroundColor(0);
    }
}
