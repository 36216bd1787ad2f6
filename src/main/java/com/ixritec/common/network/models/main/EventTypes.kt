package com.ixritec.common.network.models.main

/**
 * The numbers UserEventDto.type takes. A positive event is shown as a success dialog.
 */
enum class EventTypes(val type: Int, val isPositive: Boolean) {
    OFFER_COMPLETED_EVENT_TYPE(1, true),
    INVALID_ACCOUNT_EVENT_TYPE(2, false),
}
