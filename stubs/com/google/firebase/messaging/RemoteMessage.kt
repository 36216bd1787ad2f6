// Stand-in for Firebase Cloud Messaging's message (see FirebaseMessagingService in this folder).
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val extras: Bundle?) {
    val data: Map<String, String>
        get() = extras?.keySet()?.associateWith { extras.getString(it).orEmpty() } ?: emptyMap()
}
