/*
 * Checks the YouTube live player on the main screen in two ways: the live video found on the
 * channel through the test server is handed to the player, and a detached player view releases its
 * lifecycle observer. Each test starts a signed-in GldServer, gives it a live channel, points
 * LivePlayerFragment.rootUrl at it before the main screen opens, and waits for the fragment in the
 * stream slot. tearDown stops the activity and then the server, so every test must set both
 * lateinit fields.
 */
package app.livestream

import android.view.View
import androidx.lifecycle.LifecycleRegistry
import com.ixritec.common.gui.activities.MainActivity
import com.ixritec.common.gui.fragments.startSignedIn
import com.ixritec.common.gui.fragments.waitUntil
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.server.GldServer
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class LivePlayerFragmentTest {
    private lateinit var server: GldServer
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        server.stop()
    }

    /** A player that records the videos it is given (the WebView player never gets ready here). */
    private fun recordingPlayer(loaded: MutableList<Any?>) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(YouTubePlayer::class.java)) { _, method, args ->
            if (method.name == "loadVideo") loaded += args[0]
            // A proxy handler must return a value that fits the method's return type. A primitive
            // boolean cannot be null, so those methods answer false and all the others answer
            // null.
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as YouTubePlayer

    @Test
    fun theLiveVideoFoundOnTheChannelIsHandedToThePlayer() {
        server = startSignedIn()
        server.state.catalog.youtubeChannelId = "UCstandin"
        val live = server.state.startYoutubeLive("UCstandin", "Live now")
        // This is set before openMain, so the player's requests go to this server from the start.
        LivePlayerFragment.rootUrl = server.baseUrl
        controller = openMain()
        val main = controller.get()
        val player = main.awaitPlayer<LivePlayerFragment>()

        val loaded = mutableListOf<Any?>()
        player.onPlayerReady(recordingPlayer(loaded))
        // The search's answer brings the watch button.
        waitUntil { main.watchButton().visibility == View.VISIBLE }
        assertEquals(live.id, player.videoId)

        main.watchButton().performClick()
        waitUntil { loaded.isNotEmpty() }
        assertEquals(listOf<Any?>(live.id), loaded)
    }

    @Test
    fun aPlayerViewDestroyedWhileTheActivityLivesIsLetGo() {
        server = startSignedIn()
        server.state.catalog.youtubeChannelId = "UCstandin"
        server.state.startYoutubeLive("UCstandin", "Live now")
        LivePlayerFragment.rootUrl = server.baseUrl
        controller = openMain()
        val main = controller.get()
        val player = main.awaitPlayer<LivePlayerFragment>()
        // This count is taken while the player's first view is in place. It is the baseline the
        // count must come back to after the view is replaced.
        val observers = (main.lifecycle as LifecycleRegistry).observerCount

        // The search starts, and the player's view goes before it ends; its answer still brings the watch button.
        player.onPlayerReady(recordingPlayer(mutableListOf()))
        // commitNow detaches the player at once, so its view is destroyed while the search is
        // still running.
        player.parentFragmentManager.beginTransaction().detach(player).commitNow()
        waitUntil { main.watchButton().visibility == View.VISIBLE }

        // A new view for the player leaves the activity with no observer of the old one.
        player.parentFragmentManager.beginTransaction().attach(player).commitNow()
        assertEquals(observers, (main.lifecycle as LifecycleRegistry).observerCount)
    }
}
