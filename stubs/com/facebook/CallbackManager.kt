// Stand-in for the Facebook Login SDK (com.facebook:facebook-login), because Facebook login
// needs Facebook's servers or app, which do not exist here, and the SDK will not start without
// its own manifest set-up. Login reports through the FacebookCallback registered on the
// LoginButton; it does not go through an activity result, so onActivityResult handles nothing.
package com.facebook

import android.content.Intent
import java.util.Date

interface CallbackManager {

    /** Returns true when the result belonged to a Facebook request; never, in this stand-in. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = object : CallbackManager {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false
        }
    }
}

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)

    fun onCancel()

    fun onError(error: FacebookException)
}

open class FacebookException(message: String?) : RuntimeException(message)

/** The token of a login made through the stand-in's login dialog. */
class AccessToken internal constructor(val token: String, private val expires: Date) {
    val isExpired: Boolean
        get() = !Date().before(expires)
}
