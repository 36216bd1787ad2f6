package app.network.api

/**
 * The one GldApi of the app, built again when ApiSettings.baseUrl changes.
 */
object Network {
    private var built: Pair<String, GldApi>? = null

    val api: GldApi
        @Synchronized get() {
            val url = ApiSettings.baseUrl
            return built?.takeIf { it.first == url }?.second
                ?: GldApi.createApi(url).also { built = url to it }
        }
}
