/*
 * Checks the client against GldServer over real HTTP: the session id reaching the server, an error
 * body turned into an error result, and both forms of an unauthorized reply. setUp starts the
 * server, points ApiSettings.baseUrl at it, and gives AppPrefKey its preferences before any test
 * stores a session. tearDown stops the server.
 */
package app.network.api

import android.app.Application
import android.content.Context
import api.ApiResult
import api.ChestApi
import api.RewardsApi
import app.api.AuthorizeApi
import app.prefs.AppPrefKey
import com.google.gson.Gson
import com.ixritec.common.network.models.base.BaseResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.GldServer

/** The client's own rules, against the server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {
    private lateinit var server: GldServer

    @Before
    fun setUp() {
        server = GldServer.start()
        ApiSettings.baseUrl = server.baseUrl
        AppPrefKey.init(RuntimeEnvironment.getApplication().getSharedPreferences("conf", Context.MODE_PRIVATE))
    }

    @After
    fun tearDown() = server.stop()

    /**
     * ApiResult.of turns the raw profile call into an ApiResult, so its success, data and
     * unauthorized flags can be checked.
     */
    private suspend fun user() = ApiResult.of { Network.api.getUser(false, null, null, null) }

    private suspend fun signIn() {
        // Signs in through the server's Facebook auth and stores the returned sessionId as the
        // active session, which later calls then send.
        AppPrefKey.activeSessionId.saveString(AuthorizeApi.authByFacebook("fcm", "fb-1").data!!.sessionId)
    }

    @Test
    fun sessionIdReachesTheServerAsSent() = runBlocking {
        signIn()
        val reply = user()
        assertTrue(reply.isSuccess)
        assertEquals(AppPrefKey.activeSessionId.string, reply.data!!.sessionKey)
    }

    @Test
    fun errorBodyBecomesAnErrorResultWithItsMessage() = runBlocking {
        signIn()
        val reply = RewardsApi.fetchBonusCode("NO-SUCH-CODE")
        assertNull(reply.data)
        assertEquals(404, reply.error!!.code)
        // The error's details are only in the raw body, so the body is parsed back as a
        // BaseResponse to read its code and message.
        val error = Gson().fromJson(reply.error!!.body, BaseResponse::class.java).getError()!!
        assertEquals("CODE_INVALID", error.code)
        assertEquals("no such code", error.message)
        assertFalse(reply.isUnauthorized)
    }

    @Test
    fun unauthorizedRepliesAreRecognised() = runBlocking {
        // An empty session id leaves the requests unauthorized.
        AppPrefKey.activeSessionId.saveString("")
        // An HTTP 401 ...
        assertTrue(ChestApi.getChestSettings().isUnauthorized)
        // ... and an UNAUTHORIZED error inside a 200 profile reply.
        val profile = user()
        // A null rawResponse marks a reply that arrived as a success, so isUnauthorized here comes
        // from the error inside the body.
        assertEquals(null, profile.rawResponse)
        assertTrue(profile.isUnauthorized)
    }
}
