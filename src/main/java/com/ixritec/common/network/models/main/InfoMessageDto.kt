package com.ixritec.common.network.models.main

/**
 * A news message. title doubles as the link that the action button opens.
 */
class InfoMessageDto(
    val id: Long?,
    val message: String?,
    private val title: String?,
    private val actionButtonLabel: String?,
) {
    fun getTitle(): String? = title

    fun getActionButtonLabel(): String? = actionButtonLabel
}
