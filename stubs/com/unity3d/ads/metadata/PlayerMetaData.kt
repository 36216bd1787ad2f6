// Stand-in for the Unity Ads SDK's PlayerMetaData (see com.unity3d.ads.UnityAds), which is not
// served here. The server id only matters to Unity's server-side reward callbacks, which do not
// exist here, so commit sends it nowhere.
package com.unity3d.ads.metadata

import android.content.Context

class PlayerMetaData(context: Context) {

    private var serverId: String? = null

    fun setServerId(serverId: String?) {
        this.serverId = serverId
    }

    fun commit() {}
}
