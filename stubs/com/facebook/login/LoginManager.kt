// Stand-in for the Facebook Login SDK (see com.facebook.CallbackManager), which cannot log in
// here. Logging in asks the user in a dialog; "Continue" makes a new random access token that
// expires in 60 days, "Cancel" or dismissing reports a cancel.
package com.facebook.login

import android.app.AlertDialog
import android.content.Context
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

class LoginManager private constructor() {

    private var currentAccessToken: AccessToken? = null

    fun logOut() {
        currentAccessToken = null
    }

    internal fun logIn(context: Context, permissions: List<String>, callback: FacebookCallback<LoginResult>?) {
        val message = if (permissions.isEmpty()) "Log in with Facebook?"
        else "Log in with Facebook and share: " + permissions.joinToString(", ") + "?"
        AlertDialog.Builder(context)
            .setTitle("Facebook")
            .setMessage(message)
            .setPositiveButton("Continue") { _, _ ->
                val expires = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60))
                val token = AccessToken(UUID.randomUUID().toString(), expires)
                currentAccessToken = token
                callback?.onSuccess(LoginResult(token))
            }
            .setNegativeButton("Cancel") { _, _ -> callback?.onCancel() }
            .setOnCancelListener { callback?.onCancel() }
            .show()
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}

class LoginResult internal constructor(val accessToken: AccessToken)
