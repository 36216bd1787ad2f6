package app.network.api

/**
 * Where the server calls go. The default is the app's server; the start (system property
 * gld.api.baseUrl) and the tests point it at the stand-in on 127.0.0.1. Keep the trailing "/".
 */
object ApiSettings {
    @Volatile
    var baseUrl: String = System.getProperty("gld.api.baseUrl") ?: "https://api.service.example/"
}
