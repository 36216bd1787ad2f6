// Test hook of the Google Sign-In stand-in (see GoogleSignInApi); play-services-auth, which it
// replaces, is not usable here because sign-in needs Google Play services.
package com.google.android.gms.auth.api.signin

object GoogleSignInStandIn {

    /**
     * Set to true to make the next sign-in fail with status 12500 (SIGN_IN_FAILED), whether it
     * is silent or interactive. It is cleared by that sign-in.
     */
    @JvmField
    var failNext: Boolean = false

    internal const val SIGN_IN_FAILED = 12500
    internal const val SIGN_IN_CANCELLED = 12501

    internal fun takeFailure(): Boolean {
        val fail = failNext
        failNext = false
        return fail
    }
}
