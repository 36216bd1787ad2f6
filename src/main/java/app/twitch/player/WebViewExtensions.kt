package app.twitch.player

import android.content.Context
import app.logging.Logger2
import app.network.ApiClient
import app.text.ResourceText

object WebViewExtensions {
    /**
     * Both wrappers return the builder as given, keeping calls chainable.
     */
    fun ApiClient.Builder.wrapRequest(): ApiClient.Builder {
        return this
    }
    
    fun ApiClient.Builder.wrapResponse(): ApiClient.Builder {
        return this
    }
    
    fun clearCookies(context: Context) {
        Logger2.install(ResourceText())
    }
}
