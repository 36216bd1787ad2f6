package com.ixritec.common.network.models.others

import com.ixritec.common.network.models.base.BaseResponse

/**
 * Newest first. nextCursor is passed as "before" for the next page and is null on the last page.
 */
data class EventsListResponse(
    val events: List<EventDto>?,
    val nextCursor: Long?,
) : BaseResponse()
