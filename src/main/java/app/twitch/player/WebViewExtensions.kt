/*
 * Holds OkHttpClient builder hooks that return the builder unchanged, and clears all WebView
 * cookies without waiting for completion.
 */
package app.twitch.player

import android.content.Context
import android.webkit.CookieManager
import okhttp3.OkHttpClient

object WebViewExtensions {
    fun OkHttpClient.Builder.wrapRequest(): OkHttpClient.Builder {
        return this
    }
    
    fun OkHttpClient.Builder.wrapResponse(): OkHttpClient.Builder {
        return this
    }
    
    fun clearCookies(context: Context) {
        CookieManager.getInstance().removeAllCookies(null)
    }
}
