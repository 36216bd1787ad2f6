package app.livestream

import android.view.View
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

    @Test
    fun theLiveVideoFoundOnTheChannelIsHandedToThePlayer() {
        server = startSignedIn()
        server.state.catalog.youtubeChannelId = "UCstandin"
        val live = server.state.startYoutubeLive("UCstandin", "Live now")
        LivePlayerFragment.rootUrl = server.baseUrl
        controller = openMain()
        val main = controller.get()
        val player = main.awaitPlayer<LivePlayerFragment>()

        // A player that records the videos it is given (the WebView player never gets ready here).
        val loaded = mutableListOf<Any?>()
        val youTubePlayer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(YouTubePlayer::class.java)) { _, method, args ->
            if (method.name == "loadVideo") loaded += args[0]
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as YouTubePlayer
        player.onPlayerReady(youTubePlayer)
        // The search's answer brings the watch button.
        waitUntil { main.watchButton().visibility == View.VISIBLE }
        assertEquals(live.id, player.videoId)

        main.watchButton().performClick()
        waitUntil { loaded.isNotEmpty() }
        assertEquals(listOf<Any?>(live.id), loaded)
    }
}
