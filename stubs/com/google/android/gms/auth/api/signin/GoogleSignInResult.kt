// Stand-in for play-services-auth's GoogleSignInResult, because Google sign-in needs Google Play
// services, which do not exist here (see GoogleSignInApi).
package com.google.android.gms.auth.api.signin

import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status

class GoogleSignInResult(
    private val account: GoogleSignInAccount?,
    private val resultStatus: Status,
) : Result {

    override fun getStatus(): Status = resultStatus

    fun isSuccess(): Boolean = resultStatus.isSuccess

    /** Null unless the sign-in succeeded. */
    fun getSignInAccount(): GoogleSignInAccount? = if (isSuccess()) account else null
}
