package gamebase

import android.os.Handler
import android.os.Looper
import app.network.api.ApiSettings
import com.ixritec.common.network.models.games.GamesMissionDto
import okhttp3.OkHttpClient
import okhttp3.Request
import tools.toolsAppContext
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

// The mini-games are HTML pages played in a WebView. A game ships in the app's assets as
// games/<lid>/index.html or is downloaded to the same path under the app's files.

internal fun assetPage(lid: String) = "games/$lid/index.html"

internal fun downloadedPage(lid: String) = File(toolsAppContext.filesDir, assetPage(lid))

internal fun hasAsset(path: String): Boolean =
    try {
        toolsAppContext.assets.open(path).close()
        true
    } catch (e: IOException) {
        false
    }

/**
 * True when the game's page is bundled or was downloaded.
 */
fun isGameAvailable(mission: GamesMissionDto): Boolean =
    hasAsset(assetPage(mission.lid)) || downloadedPage(mission.lid).isFile

/**
 * A mission can be played only when it has levels to play.
 */
fun isMissionAvailable(mission: GamesMissionDto): Boolean = mission.config.levels.isNotEmpty()

/**
 * True when the app carries its own game bundle (games/local.json) with locally played missions.
 */
fun hasLocalGames(): Boolean = LocalGames.isLoaded

/**
 * The bundle's missions, shown after the server's.
 */
fun getMissionsFallback(): List<GamesMissionDto> = LocalGames.loadMissions()

/**
 * Fetches the game's page from the server into the app's files; onDone gets the outcome on the
 * main thread.
 */
fun downloadGame(mission: GamesMissionDto, onDone: (Boolean) -> Unit) {
    val target = downloadedPage(mission.lid)
    val url = ApiSettings.baseUrl + assetPage(mission.lid)
    thread {
        val isSuccess = try {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { reply ->
                if (reply.isSuccessful) {
                    target.parentFile?.mkdirs()
                    target.writeBytes(reply.body!!.bytes())
                }
                reply.isSuccessful
            }
        } catch (e: IOException) {
            false
        }
        Handler(Looper.getMainLooper()).post { onDone(isSuccess) }
    }
}
