/*
 * Immutable offerwall entry holding a network kind, label, icon resource and availability.
 */
package app.offerwall

import androidx.annotation.DrawableRes
import app.ads.AdNetworkType

data class OfferwallDataItem(
    val kind: AdNetworkType,
    val name: String,
    @DrawableRes val drawableResId: Int,
    val isOfferwallAvailable: Boolean
)
