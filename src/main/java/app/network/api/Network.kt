package app.network.api

/**
 * The app's server API.
 */
object Network {
    val api: GldApi by lazy { GldApi.createApi() }
}
