package com.ixritec.common.network.models.main

/**
 * The device that signs up. androidId identifies it; the rest is kept for reference.
 */
data class MainDeviceInfoSignUpRequest(
    val androidId: String,
    val advertisingId: String?,
    val model: String?,
    val osVersion: String?,
    val appVersion: Int?,
    val language: String?,
    val fcmToken: String?,
)
