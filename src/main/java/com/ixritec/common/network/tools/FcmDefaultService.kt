/*
 * A Firebase messaging service whose message and token callbacks are both empty, so incoming
 * messages and new tokens are ignored.
 */
package com.ixritec.common.network.tools

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FcmDefaultService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
    }

    override fun onNewToken(token: String) {
    }
}
