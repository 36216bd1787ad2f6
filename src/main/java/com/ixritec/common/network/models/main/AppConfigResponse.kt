package com.ixritec.common.network.models.main

import com.ixritec.common.network.models.base.AppConfigBaseResponse

/**
 * The app settings alone, for use before the user is known.
 */
class AppConfigResponse : AppConfigBaseResponse()
