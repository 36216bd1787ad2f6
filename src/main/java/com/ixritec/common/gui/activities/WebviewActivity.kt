/*
 * Displays one web page inside the app. createIntent stores the url under WEBVIEW_EXTRA_URL.
 * onCreate inflates the layout, configures the WebView and loads that url, and loads nothing when
 * the extra is missing or empty. Back closes the activity instead of going back in the page's
 * history.
 */
package com.ixritec.common.gui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.imaylike.fd.R
import com.ixritec.common.gui.base.BaseActivity

class WebviewActivity : BaseActivity() {

    /**
     * This is assigned in onCreate, and configureWebView must run only after that, or it throws.
     */
    private lateinit var webView: WebView

    /**
     * Enables JavaScript and DOM storage and blocks pop-up windows, zoom and file access. It hides
     * scrollbars and bypasses the cache, so every load comes from the network. A plain
     * WebViewClient keeps followed links inside this view.
     */
    private fun configureWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = false
        webView.settings.pluginState = WebSettings.PluginState.ON
        webView.settings.setSupportMultipleWindows(false)
        webView.settings.setSupportZoom(false)

        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.domStorageEnabled = true
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.settings.pluginState = WebSettings.PluginState.ON
        webView.settings.allowFileAccess = false
        webView.settings.useWideViewPort = false

        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()

        webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    override fun onBackPressed() {
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setContentView(R.layout.activity_webview)

        // prepare document
        webView = findViewById(R.id.root_wv)
        configureWebView()

        // load it
        val targetUrl = intent.getStringExtra("WEBVIEW_EXTRA_URL")
        if (!targetUrl.isNullOrEmpty()) {
            webView.loadUrl(targetUrl)
        }
    }

    companion object {
        /**
         * The in-app page for url, e.g. the link of a news message.
         */
        fun createIntent(context: Context, url: String): Intent =
            Intent(context, WebviewActivity::class.java).putExtra("WEBVIEW_EXTRA_URL", url)
    }
}
