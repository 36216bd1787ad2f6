/*
 * Drives the game web view. Once the start page finishes loading, it loads the game page. Each
 * visited URL's score and finish query parameters become progress or finish callbacks on the
 * listener.
 */
package game.player

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

internal class GameWebViewClient(
	private val startUrl: String,
	private val gameUrl: String,
	private val listener: GameScoreListener
): WebViewClient() {

	/**
	 * Returns null for opaque URIs or absent names, because getQueryParameter throws on
	 * non-hierarchical URIs.
	 */
	fun Uri.getQueryParam(name: String) = if (isHierarchical && name in queryParameterNames) getQueryParameter(name) else null

	override fun onPageFinished(view: WebView?, url: String?) {
		super.onPageFinished(view, url)
		if (url == startUrl)
			view?.loadUrl(gameUrl)
	}

	override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
		super.doUpdateVisitedHistory(view, url, isReload)
		val uri = Uri.parse(url ?: return)
		val score = uri.getQueryParam("score")?.toInt() ?: 0
		// Any integer finish value, even 0, reports a finish, and a missing one reports progress;
		// the score defaults to 0 when absent.
		when (uri.getQueryParam("finish")?.toInt()) {
			null -> listener.onProgress(score)
			else -> listener.onFinish(score)
		}
	}

}
