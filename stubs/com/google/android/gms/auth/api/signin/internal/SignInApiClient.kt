// Stand-in for the Google Sign-In part of play-services-auth, because sign-in needs Google Play
// services, which do not exist here. This is the client that the real GoogleApiClient
// (play-services-base) builds for Auth.GOOGLE_SIGN_IN_API. It needs no Play services, so the
// GoogleApiClient connects and reports onConnected on its looper (GoogleApiClient runs one step
// of that on its own executor thread, so a test must wait for it).
package com.google.android.gms.auth.api.signin.internal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.common.internal.IAccountAccessor
import java.io.FileDescriptor
import java.io.PrintWriter

internal class SignInApiClient(
    val context: Context,
    looper: Looper,
    val options: GoogleSignInOptions,
    private val connectionCallbacks: ConnectionCallbacks,
) : Api.Client {

    class Builder : Api.AbstractClientBuilder<SignInApiClient, GoogleSignInOptions>() {
        override fun buildClient(
            context: Context,
            looper: Looper,
            settings: ClientSettings,
            options: GoogleSignInOptions,
            callbacks: ConnectionCallbacks,
            failedListener: OnConnectionFailedListener,
        ): SignInApiClient = SignInApiClient(context.applicationContext, looper, options, callbacks)
    }

    private val handler = Handler(looper)
    private var connected = false
    private var connecting = false

    // GoogleApiClient connects in two steps: the "service binding" is reported to [callbacks],
    // then it asks for the remote service, and the client reports onConnected. A disconnect in
    // between cancels the connection.
    override fun connect(callbacks: BaseGmsClient.ConnectionProgressReportCallbacks) {
        connecting = true
        handler.post {
            if (connecting) callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS)
        }
    }

    override fun getRemoteService(accessor: IAccountAccessor?, scopes: Set<Scope>?) {
        handler.post {
            if (connecting) {
                connecting = false
                connected = true
                connectionCallbacks.onConnected(Bundle())
            }
        }
    }

    override fun disconnect() {
        connecting = false
        connected = false
    }

    override fun disconnect(reason: String) = disconnect()

    override fun isConnected() = connected

    override fun isConnecting() = connecting

    override fun requiresSignIn() = false

    override fun onUserSignOut(callbacks: BaseGmsClient.SignOutCallbacks) = callbacks.onSignOutComplete()

    override fun requiresAccount() = false

    override fun requiresGooglePlayServices() = false

    override fun providesSignIn() = false

    override fun getSignInIntent(): Intent = throw UnsupportedOperationException("use Auth.GoogleSignInApi.getSignInIntent")

    override fun dump(prefix: String, fd: FileDescriptor?, writer: PrintWriter, args: Array<String>?) {
        writer.println("${prefix}SignInApiClient connected=$connected connecting=$connecting")
    }

    override fun getServiceBrokerBinder(): IBinder? = null

    override fun getRequiredFeatures(): Array<Feature> = emptyArray()

    override fun getEndpointPackageName(): String = context.packageName

    override fun getMinApkVersion() = 0

    override fun getAvailableFeatures(): Array<Feature> = emptyArray()

    override fun getScopesForConnectionlessNonSignIn(): Set<Scope> = emptySet()

    override fun getLastDisconnectMessage(): String? = null

    companion object {
        val KEY = Api.ClientKey<SignInApiClient>()
    }
}
