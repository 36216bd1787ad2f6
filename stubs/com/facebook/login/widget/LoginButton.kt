// Stand-in for the Facebook Login SDK's LoginButton (see com.facebook.CallbackManager), which
// cannot log in here. A tap opens the stand-in's login dialog (LoginManager) and reports to the
// registered callback.
package com.facebook.login.widget

import android.content.Context
import android.widget.Button
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class LoginButton(context: Context) : Button(context) {

    private var permissions: List<String> = emptyList()
    private var callback: FacebookCallback<LoginResult>? = null

    init {
        text = "Continue with Facebook"
        setOnClickListener { LoginManager.getInstance().logIn(context, permissions, callback) }
    }

    fun setReadPermissions(permissions: List<String>) {
        this.permissions = permissions
    }

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        this.callback = callback
    }
}
