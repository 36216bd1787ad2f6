/*
 * Exercises the Twitch player on the main screen: the selected channel loaded into its WebView,
 * next and previous through the channels, the preloaded start, and how WebView load errors are
 * handled. Each test goes through watch, which starts a signed-in server, sets whether it asks for
 * preloading, puts the given channels live, opens the main screen, waits for the watch button and
 * taps it. Errors are delivered by calling the shadow WebView's client directly, and the main
 * looper is then idled so that posted work runs.
 */
package app.livestream

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.imaylike.fd.R
import com.ixritec.common.gui.activities.MainActivity
import com.ixritec.common.gui.fragments.startSignedIn
import com.ixritec.common.gui.fragments.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.GldServer

@RunWith(RobolectricTestRunner::class)
class TwitchPlayerFragmentTest {
    private lateinit var server: GldServer
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.stop()
    }

    /** The main screen with the given live channels, its watch button tapped; preload as the server asks. */
    private fun watch(vararg channels: String, preload: Boolean = false): Pair<TwitchPlayerFragment, WebView> {
        server = startSignedIn()
        // This is set before goLive and openMain, so it is in place before the profile loads and
        // the screen opens.
        server.state.catalog.loadingOnAppStart = preload
        server.goLive(*channels)
        controller = openMain()
        val main = controller.get()
        val player = main.awaitPlayer<TwitchPlayerFragment>()
        waitUntil { main.watchButton().visibility == View.VISIBLE }
        main.watchButton().performClick()
        // Runs the work the tap posted, so the page is already loaded into the WebView when it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle()
        // twitchHeader is the WebView the player loads its page into.
        return player to player.findView(R.id.twitchHeader) as WebView
    }

    @Test
    fun aLiveStreamShowsTheWatchButtonThenTheSelectedChannel() {
        val (player, webView) = watch("alpha")
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        assertEquals("https://player.twitch.tv/", page.baseUrl)
        // The trailing & shows that alpha is the whole channel value and not the prefix of a
        // longer name.
        assertTrue(page.data.contains("channel=alpha&"))
        assertEquals(View.VISIBLE, player.findOptionalView(R.id.playerContainer)!!.visibility)
        assertEquals(View.GONE, controller.get().watchButton().visibility)
    }

    @Test
    fun nextAndPreviousWrapAround() {
        // The server lists the live channels by name; the first is selected.
        val (player, webView) = watch("alpha", "bravo", "charlie")
        fun tap(id: Int): String {
            player.findView(id)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Each tap must also pass the new channel to the page through JavaScript, in single
            // quotes, and not only change currentChannel.
            assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("'${player.currentChannel()}'"))
            return player.currentChannel()!!
        }
        assertEquals("alpha", player.currentChannel())
        // Previous from the first channel wraps to the last, and next from the last wraps back to
        // the first.
        assertEquals("charlie", tap(R.id.twitchPrevButton))
        assertEquals("alpha", tap(R.id.twitchNextButton))
        assertEquals("bravo", tap(R.id.twitchNextButton))
    }

    @Test
    fun theStreamPreloadedAtStartPlaysBeneathItsControls() {
        val (player, webView) = watch("alpha", "bravo", preload = true)
        // Handed over loaded, the player shows at once, with no progress bar, drawn first: beneath the controls.
        assertEquals(View.GONE, player.findView(R.id.pbPlayer)!!.visibility)
        assertEquals(View.VISIBLE, player.findView(R.id.twitchControlsRl)!!.visibility)
        // The WebView's parent is the root's first child, which is drawn first and so lies under
        // the controls.
        assertSame((player.requireView() as ViewGroup).getChildAt(0), webView.parent)
    }

    /** The WebView reports that loading url failed with the error of this description. */
    private fun WebView.fails(url: String, mainFrame: Boolean, description: String) {
        // Only the url and the main-frame flag vary between calls; the other answers are fixed.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = description
        }
        // Calls the client the player set on the WebView, just as a real failed load would.
        shadowOf(this).webViewClient.onReceivedError(this, request, error)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPlayerHostThatCannotBeResolvedIsReloadedThreeTimesAtMost() {
        val (_, webView) = watch("alpha")
        var page = shadowOf(webView).lastLoadDataWithBaseURL
        var reloads = 0
        // Five failures come in a row, but only three of them may trigger a reload. A reload shows
        // up as a new lastLoadDataWithBaseURL object, which is compared by identity.
        repeat(5) {
            // Each reload's page finishes before its player frame fails again.
            shadowOf(webView).webViewClient.onPageFinished(webView, "https://player.twitch.tv/")
            webView.fails("https://player.twitch.tv/?channel=alpha&parent=player.twitch.tv", false, "net::ERR_NAME_NOT_RESOLVED")
            if (shadowOf(webView).lastLoadDataWithBaseURL !== page) reloads++
            page = shadowOf(webView).lastLoadDataWithBaseURL
        }
        assertEquals(3, reloads)
    }

    @Test
    fun aNetworkErrorShowsTheRetryDialog() {
        val (_, webView) = watch("alpha")
        // An ad host of the player that cannot be resolved leaves the channel playing.
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        webView.fails("https://ads.example.com/ad.js", false, "net::ERR_NAME_NOT_RESOLVED")
        assertSame(page, shadowOf(webView).lastLoadDataWithBaseURL)

        // Unlike the subframe failure before it, this failure is in the main frame, and that is
        // what brings the dialog.
        webView.fails("https://player.twitch.tv/", true, "net::ERR_INTERNET_DISCONNECTED")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals(
            controller.get().getString(R.string.main_base_no_internet_message),
            shadowOf(dialog).message.toString()
        )
        // Behind the dialog the player is back at the watch button.
        assertEquals(View.VISIBLE, controller.get().watchButton().visibility)
    }
}
