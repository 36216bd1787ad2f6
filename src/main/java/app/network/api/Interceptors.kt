package app.network.api

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/**
 * Every call asks for JSON in the device's language (the texts the server sends, tips
 * included, follow it).
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Accept-Language", Locale.getDefault().toLanguageTag())
                .build()
        )
}

/**
 * Sends the session id, read per request, in the header session_id; a null or blank id sends none.
 */
class SessionInterceptor(private val sessionId: () -> String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val id = sessionId()
        val request = chain.request()
        return chain.proceed(
            if (id.isNullOrBlank()) request else request.newBuilder().header(SESSION_HEADER, id).build()
        )
    }

    companion object {
        const val SESSION_HEADER = "session_id"
    }
}
