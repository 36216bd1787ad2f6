// Stand-in for Firebase Installations (com.google.firebase:firebase-installations), because the
// served AAR registers each installation with Google's servers, which can't be had here, and
// starts only inside a configured FirebaseApp. The installation id is made here the way Firebase
// makes one (22 URL-safe base64 characters from a random UUID, first 4 bits 0111) and kept for
// the life of the process. The Task is play-services-tasks' own.
package com.google.firebase.installations

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.nio.ByteBuffer
import java.util.UUID

class FirebaseInstallations private constructor() {

    private val fid: String by lazy {
        val uuid = UUID.randomUUID()
        val bytes = ByteBuffer.allocate(17).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()
        bytes[16] = bytes[0]
        bytes[0] = ((0b0111 shl 4) or (bytes[0].toInt() and 0x0f)).toByte()
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP).substring(0, 22)
    }

    /** The installation id of this app on this device. */
    val id: Task<String>
        get() = Tasks.forResult(fid)

    companion object {
        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance(): FirebaseInstallations = instance
    }
}
