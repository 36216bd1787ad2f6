/*
 * Starts WebviewActivity through its createIntent factory and checks that its web view loaded the
 * given URL with JavaScript turned on.
 */
package com.ixritec.common.gui.fragments

import android.webkit.WebView
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebviewActivityTest {
    @Test
    fun loadsItsUrl() {
        val url = "https://news.example/invite"
        val intent = WebviewActivity.createIntent(RuntimeEnvironment.getApplication(), url)
        val activity = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.root_wv)
        // Robolectric's WebView shadow records the last URL passed to loadUrl, so no page is
        // actually fetched.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals(true, webView.settings.javaScriptEnabled)
    }
}
