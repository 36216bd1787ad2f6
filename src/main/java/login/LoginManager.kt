package login

import android.os.Build
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiResult
import app.network.api.Network
import app.prefs.AppPrefKey
import com.ixritec.common.network.models.main.MainDeviceInfoSignUpRequest
import com.ixritec.common.network.models.main.MainUserResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import tools.toolsAppContext
import java.util.Locale

/**
 * The reply to the profile request.
 */
typealias UserState = ApiResult<MainUserResponse>

/**
 * The reply to the launch (sign-up) request, which opens the session.
 */
typealias SessionInfo = ApiResult<MainUserResponse>

/**
 * Runs the sign-in requests and publishes their replies: the profile through getUserData, the
 * launch through getSession.
 */
object LoginManager {
    // 73 is the version code of this build.
    private const val CLIENT_VERSION = 73
    private val userData = MutableLiveData<UserState?>()
    private val session = MutableLiveData<SessionInfo?>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun getUserData(): LiveData<UserState?> = userData

    fun getSession(): LiveData<SessionInfo?> = session

    fun initialize() {
        reset()
    }

    /**
     * Drops the last replies, so that an observer added afterwards sees only new ones.
     */
    fun reset() {
        userData.value = null
        session.value = null
    }

    /**
     * Loads the signed-in user's profile.
     */
    fun refresh() {
        scope.launch {
            userData.value = ApiResult.of { Network.api.getUser(true, null, true, CLIENT_VERSION) }
        }
    }

    /**
     * Reports the app's launch with its parameters (game name, invite code ...); the reply opens
     * the session.
     */
    fun logLaunch(params: Map<String, String>) =
        scope.launch {
            session.value = ApiResult.of {
                Network.api.signUp(deviceInfo(), AppPrefKey.playReferrer.string, params)
            }
        }

    private fun deviceInfo() = MainDeviceInfoSignUpRequest(
        androidId = Settings.Secure.getString(toolsAppContext.contentResolver, Settings.Secure.ANDROID_ID).orEmpty(),
        advertisingId = null,
        model = Build.MODEL,
        osVersion = Build.VERSION.RELEASE,
        appVersion = CLIENT_VERSION,
        language = Locale.getDefault().language,
        fcmToken = null,
    )

    // ---- The account screen's calls ----

    /**
     * The replies to sendPaySystem (and to the launch request), as getSession.
     */
    fun loginLiveData(): LiveData<SessionInfo?> = session

    /**
     * Saves the pay system and game name on the server (params "paysystem", "gname") through the
     * launch request; the reply, the profile with the new pay system, comes through
     * loginLiveData and then reaches the profile's observers (the withdrawal tips) too.
     */
    fun sendPaySystem(params: Map<String, String>) {
        scope.launch {
            logLaunch(params).join()
            userData.value = session.value
        }
    }

    /**
     * Loads the profile again; the reply comes through getUserData.
     */
    fun requestUserProfile() = refresh()
}
