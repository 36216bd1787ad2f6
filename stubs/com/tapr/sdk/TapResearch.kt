// Stand-in for the legacy TapResearch SDK (com.tapr.sdk, 2.x API), which is not served here
// (it is published only in TapResearch's own repository) and whose survey wall needs
// TapResearch's servers. Once configured with a non-blank API token and given a user
// identifier, a requested placement is ready (code 0) with its survey wall available; before
// that it reports PLACEMENT_CODE_SDK_NOT_READY. Showing the wall opens the plain wall screen
// (stubs.offerwall.OfferWallScreen), which closes at once, and reports opened and then dismissed.
// Callbacks are posted on the main looper; no survey rewards are made up.
package com.tapr.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import stubs.offerwall.OfferWallScreen

private fun postToMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

class TapResearch private constructor(private val apiToken: String?, private val context: Context) {

    private var userIdentifier: String? = null

    fun setUniqueUserIdentifier(userIdentifier: String?) {
        this.userIdentifier = userIdentifier
    }

    fun initPlacement(placementIdentifier: String, listener: PlacementListener?) {
        val ready = !apiToken.isNullOrBlank() && !userIdentifier.isNullOrBlank()
        postToMain {
            val code = if (ready) PLACEMENT_CODE_READY else TRPlacement.PLACEMENT_CODE_SDK_NOT_READY
            listener?.onPlacementReady(Placement(placementIdentifier, code, ready, context))
        }
    }

    private class Placement(
        private val identifier: String,
        override val placementCode: Int,
        override val isSurveyWallAvailable: Boolean,
        private val context: Context,
    ) : TRPlacement {

        override fun showSurveyWall(listener: SurveyListener?) {
            if (!isSurveyWallAvailable) return
            context.startActivity(Intent(context, OfferWallScreen::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            postToMain { listener?.onSurveyWallOpened() }
            postToMain { listener?.onSurveyWallDismissed() }
        }

        override fun toString() = "TRPlacement($identifier, code $placementCode)"
    }

    companion object {
        private const val PLACEMENT_CODE_READY = 0

        private var instance: TapResearch? = null

        @JvmStatic
        fun configure(apiToken: String?, activity: Activity) {
            instance = TapResearch(apiToken, activity.applicationContext)
        }

        @JvmStatic
        fun getInstance(): TapResearch =
            instance ?: throw IllegalStateException("TapResearch.configure was not called")
    }
}

interface TRPlacement {
    val placementCode: Int

    val isSurveyWallAvailable: Boolean

    fun showSurveyWall(listener: SurveyListener?)

    companion object {
        const val PLACEMENT_CODE_SDK_NOT_READY = -1
    }
}

interface PlacementListener {
    fun onPlacementReady(placement: TRPlacement?)
}

interface SurveyListener {
    fun onSurveyWallOpened()

    fun onSurveyWallDismissed()
}
