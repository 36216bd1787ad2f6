/*
 * Keeps process-wide localization state (currency word forms, a plural display name, a game name),
 * fills it from app config responses and saves it to preferences. It then builds display strings
 * by picking the ONE, FEW or MANY form for a number. It also wraps calls with a network check,
 * logging or an error dialog, renders Markdown into text views with colored bold runs, sets up
 * WebViews and composes a support email. The currency getters throw until currencyMap has been
 * assigned, so applyBaseConfig or applyConfig must run before any formatting function;
 * hasLocalizationLoaded reports whether that has happened.
 */
package app.events

import org.commonmark.node.StrongEmphasis
import analytics.Analytics
import logging.Logger
import ResourceText.ResourceHelper
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import api.ApiResult
import com.imaylike.fd.R
import com.ixritec.common.gui.IxriTecApplication
import com.ixritec.common.network.models.base.AppConfigBaseResponse
import com.ixritec.common.network.models.base.BaseResponse
import com.ixritec.common.network.models.main.AppConfigResponse
import settings.ThemeSettings
import app.errordialogs.showErrorDialog
import app.errordialogs.showNoInternetDialog
import navigation.SettingsLauncher
import kotlin.math.ceil
import kotlin.math.floor
import app.prefs.AppPrefKey
import app.prefs.UserPrefKey
import app.reachability.NetworkReachabilityMonitor
import spans.PlainSpan
import app.ui.makeToast
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.core.MarkwonTheme

/**
 * Shared renderer, built once when this file's top-level state is first touched, with default text
 * and link colors and no background highlight. ResourceHelper must already be able to resolve
 * colors at that point.
 */
private val markwon: Markwon = buildHighlightMarkwon(
    textColor = ResourceHelper.getColor(R.color.tools_spannable_default_foreground_color),
    highlightColor = null,
    linkColor = ResourceHelper.getColor(R.color.tools_spannable_default_links_text_color),
)

/**
 * When null, getPluralNameOrMany falls back to the MANY currency form.
 */
var appPluralName: String? = null
lateinit var gameName: String
/**
 * Read through the keys "ONE", "FEW" and "MANY". Reading it before assignment throws
 * UninitializedPropertyAccessException, and a missing key throws from the !! in the getters.
 */
lateinit var currencyMap: Map<String, String>

fun getCurrencyOne(): String {
    return currencyMap["ONE"]!!
}

/**
 * Any Exception is logged and turned into null, so a call that legitimately returns null looks the
 * same as one that failed.
 */
fun <T> safeInvoke(call: () -> T): T? =
    try {
        call()
    } catch (e: Exception) {
        Logger.error(e, "Error when safe call!")
        null
    }

fun getCurrencyMany(): String {
    return currencyMap["MANY"]!!
}

// Returns the receiver when the network is reachable, otherwise shows a toast and returns null.
fun <T> T.checkInternet(): T? {
    return if (!NetworkReachabilityMonitor.isReady()) {
        makeToast(R.string.main_base_no_internet_message)
        null
    } else {
        this
    }
}

/**
 * Returns Unit when call ran, or null after the no-internet toast when it was skipped.
 */
fun runIfAvailable(call: () -> Unit): Unit? {
    return call.checkInternet()?.invoke()
}

/**
 * Any Exception from func is logged and shown as a generic error dialog on the application
 * context; nothing is rethrown.
 */
fun runSafelyWithErrorDialog(func: () -> Unit) {
    try {
        func()
    } catch (e: Exception) {
        Logger.error(e, "Error when safe call!")
        showErrorDialog(IxriTecApplication.instance, "Internal error!")
    }
}

/**
 * For example, a plural name of "gold coins" gives "coins", and text with no space is returned
 * whole.
 */
fun getTrailingWord(): String {
    val text = getPluralNameOrMany()
    val index = text.indexOf(' ')
    return if (index != -1) text.substring(index + 1) else text
}

fun getPluralNameOrMany(): String {
    return appPluralName ?: getCurrencyMany()
}

/**
 * Whole values use the integer rule: 3.0 prints "3" plus the FEW form. Fractions print one decimal
 * and use the amount rule: 2.5 gives 2.5/3, which is not whole, so MANY. String.format uses the
 * default locale, so the decimal separator follows it.
 */
fun formatAmount(double: Double): String {
    if (floor(double) == double) {
        val int = double.toInt()
        return "%d %s".format(int, getPluralForm(int, addTrailingWord = false))
    } else {
        return "%.1f %s".format(double, getPluralFormForAmount(double, addTrailingWord = false))
    }
}

/**
 * Returns false only when data is present. Otherwise the raw body is parsed as a BaseResponse. A
 * server error message is shown as a long toast; if there is none, a no-internet dialog offers
 * tryAgainFunc. In both cases true tells the caller the failure was handled.
 */
fun <T : BaseResponse> ApiResult<T>?.showErrorOrRetry(
    context: Context,
    tryAgainFunc: () -> Unit,
): Boolean {
    if (this?.data == null) {
        val baseResponse = this?.rawResponse?.body?.toBaseResponse()
        val errorMessage = baseResponse?.error?.message
        if (errorMessage != null) {
            makeToast(errorMessage, Toast.LENGTH_LONG)
            return true
        } else {
            showNoInternetDialog(context, tryAgainFunc)
        }
        return true
    } else {
        return false
    }
}

/**
 * Each non-null color adds one plugin, in the order link, highlight, text. The link color goes
 * into the theme. The highlight and text colors each register a StrongEmphasis factory that pairs
 * a background or foreground color span with PlainSpan.
 */
private fun buildHighlightMarkwon(
    @ColorInt textColor: Int?,
    @ColorInt highlightColor: Int?,
    @ColorInt linkColor: Int?,
): Markwon =
    Markwon.builder(IxriTecApplication.instance)
        .run {
            if (linkColor != null) this.usePlugin(object :
                AbstractMarkwonPlugin() {
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    builder.linkColor(linkColor)
                }
            }) else this
        }.run {
            if (highlightColor != null) this.usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                    builder
                        .setFactory(StrongEmphasis::class.java) { _, _ ->
                            arrayOf(
                                BackgroundColorSpan(highlightColor),
                                PlainSpan(),
                            )
                        }
                }
            }) else this
        }.run {
            if (textColor != null) this.usePlugin(object :
                AbstractMarkwonPlugin() {
                override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                    builder
                        .setFactory(StrongEmphasis::class.java) { _, _ ->
                            arrayOf(
                                ForegroundColorSpan(textColor),
                                PlainSpan(),
                            )
                        }
                }
            }) else this
        }.build()

/**
 * The subject joins the subject mask with the app name, the user id, the SDK level and the Android
 * ID. The body joins the current server label, the message and the logger dump, each starting with
 * a <br> tag and a newline. Any exception is reported to analytics, and a toast is shown instead.
 */
fun sendSupportEmail(
    context: Context,
    userId: String,
    message: String?,
    link: String?,
) {
    try {
        val androidId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val androidVersion = Build.VERSION.SDK_INT
        val subject =
            ResourceHelper.getString(R.string.support_email_subject_mask) + "app name - ${getAppName()} user id - $userId, android version - $androidVersion android id - $androidId"
        val currentServer = "<br>" + "\nCurrent server: " + UserPrefKey.psLabel.string
        val userMessage =
            "<br>" + "\nMESSAGE: " + message
        val logs = "<br>" + "\nLOGS: " + Logger.dump()
        val text =
            "Build version:1.0.73" + currentServer + userMessage + logs
        SettingsLauncher.sendEmail(context, link, subject, text)
        Analytics.logEvent("send_support_email")
    } catch (e: Exception) {
        Analytics.logError("Send Support Email Error", e)
        makeToast(R.string.main_base_no_email_clients_message)
    }
}

/**
 * A new Markwon is built on each call, so colors can differ per view. By default bold text and
 * links share one color resource, and there is no background highlight.
 */
fun TextView.highlightText(
    text: String,
    @ColorInt textColor: Int? = ResourceHelper.getColor(R.color.highlight_text_span_color),
    @ColorInt highlightColor: Int? = null,
    @ColorInt linkColor: Int? = ResourceHelper.getColor(R.color.highlight_text_span_color),
) {
    buildHighlightMarkwon(
        textColor = textColor,
        highlightColor = highlightColor,
        linkColor = linkColor,
    ).setMarkdown(this, text)
}

fun formatHundredWithWord(): String = formatCountWithWord(100, false)

fun currentGameName(): String = gameName

/**
 * webView must be non-null: the earlier calls use ?., but reading settings uses !!. Cookie
 * acceptance is turned off on the CookieManager singleton, so it applies to the whole process and
 * not just this view.
 */
fun setupWebView(
    webView: WebView?,
    webClient: WebViewClient? = null,
    onTouch: View.OnTouchListener? = null,
) {
    webView?.clearFormData()
    webView?.webChromeClient = WebChromeClient()
    if (webClient != null) webView?.webViewClient = webClient
    webView?.setInitialScale(100)
    webView?.isVerticalScrollBarEnabled = false
    webView?.isHorizontalScrollBarEnabled = false
    if (onTouch != null) webView?.setOnTouchListener(onTouch)
    val webSettings = webView!!.settings
    CookieManager.getInstance().setAcceptCookie(false)
    webSettings.apply {
        saveFormData = false
        savePassword = false
        javaScriptEnabled = true
        domStorageEnabled = true
        databaseEnabled = false
        cacheMode = WebSettings.LOAD_NO_CACHE
    }
}

/**
 * With withWord, prints the count followed by the part of its form after the first space; without
 * it, returns only that trimmed form.
 */
fun formatCount(count: Int, withWord: Boolean = true): String {
    return if (withWord) {
        "%d %s".format(count, getPluralForm(count, addTrailingWord = true))
    } else {
        getPluralForm(count, addTrailingWord = true)
    }
}

// Picks the ONE/FEW/MANY form; with addTrailingWord only the text after the first space is kept.
private fun getPluralForm(count: Int, addTrailingWord: Boolean = false): String {
    // Only counts ending in 11 skip the last-digit rule and go straight to MANY. For example, 111
    // gives MANY, 21 gives ONE and 14 gives FEW.
    var pluralForm = if (count % 100 == 11) {
        getCurrencyMany()
    } else {
        when (count % 10) {
            1 -> getCurrencyOne()
            in 2..4 -> getCurrencyFew()
            else -> getCurrencyMany()
        }
    }

    if (addTrailingWord && pluralForm.contains(' ')) {
        pluralForm = pluralForm.substring(
            pluralForm.indexOf(' ') + 1,
        )
    }

    return pluralForm
}

private fun getPluralFormForAmount(
    double: Double,
    addTrailingWord: Boolean = false,
): String {
    // The form stays MANY unless the amount divided by 3 is whole. For example, 1.5 gives 0.5, so
    // MANY; 3.0 gives 1, and 3.0 is in 2..4, so FEW; 6.0 gives MANY.
    val devider = 3
    var pluralForm =
        if (ceil(double / devider) != floor(double / devider)) {
            getCurrencyMany()
        } else {
            when (double) {
                1.0 -> getCurrencyOne()
                in 2.0..4.0 -> getCurrencyFew()
                else -> getCurrencyMany()
            }
        }
    if (addTrailingWord && pluralForm.contains(' ')) {
        pluralForm = pluralForm.substring(
            pluralForm.indexOf(' ') + 1,
        )
    }

    return pluralForm
}

fun getCurrencyFew(): String = currencyMap["FEW"]!!

/**
 * A non-blank main_object_of_reward string wins. Otherwise the result is the plural name (or MANY)
 * when returnPlural is set and the theme marks the currency feminine, and the MANY form in every
 * other case.
 */
fun getMainObjectOfReward(returnPlural: Boolean = false): String {
    val mainObject = ResourceHelper.getString(R.string.main_object_of_reward)
    if (mainObject.isBlank()) {
        if (returnPlural && ThemeSettings.isCurrencyNameFeminine()) {
            return getPluralNameOrMany()
        } else {
            return getCurrencyMany()
        }
    } else {
        return mainObject
    }
}

fun hasLocalizationLoaded(): Boolean {
    // The lateinit reads throw until a config has been applied; that is caught here as false. An
    // empty map or a blank game name also gives false.
    try {
        return !currencyMap.isEmpty() &&
                !gameName.isNullOrBlank()
    } catch (e: UninitializedPropertyAccessException) {
        return false
    }
}

fun formatHundred(): String = formatCount(100, false)

fun getUsernameType(): String {
    return ResourceHelper.getString(R.string.username_type)
}

fun getCurrencyManyFallback(): String {
    return getCurrencyMany()
}

/**
 * The default gives two decimals plus the amount-based form. With withWord false, it prints the
 * Double's own string plus the integer form of its truncated value, so 2.5 uses the form for 2.
 * With addTrailingWord false, it returns only the amount-based form.
 */
fun formatDecimal(double: Double, addTrailingWord: Boolean = true, withWord: Boolean = true): String {
    return if (addTrailingWord) {
        if (withWord) {
            "%.2f %s".format(double, getPluralFormForAmount(double, addTrailingWord = false))
        } else {
            "%s %s".format(double, getPluralForm(double.toInt(), addTrailingWord = false))
        }
    } else {
        getPluralFormForAmount(double, addTrailingWord = addTrailingWord)
    }
}

/**
 * Like formatCount, but the full form is kept, spaces included.
 */
fun formatCountWithWord(count: Int, withWord: Boolean = true): String {
    return if (withWord) {
        "%d %s".format(count, getPluralForm(count, addTrailingWord = false))
    } else {
        getPluralForm(count, addTrailingWord = false)
    }
}

fun getSupportEmail(): String {
    return "support@mail.example"
}

fun getAppName(): String {
    return ResourceHelper.getString(R.string.app_name)
}

fun TextView.setMarkdown(text: String) {
    markwon.setMarkdown(this, text)
}

fun String.toMarkdownSpanned(): Spanned {
    return markwon.toMarkdown(this@toMarkdownSpanned)
}

/**
 * Parses with MainUserManager's shared Gson; any parse exception gives null.
 */
fun String?.toBaseResponse(): BaseResponse? {
    return try {
        MainUserManager.gson.fromJson(this, BaseResponse::class.java)
    } catch (ignore: Exception) {
        null
    }
}

/**
 * Only non-null config fields replace the in-memory values, and then all five values are saved. If
 * a config carries no currencies, the values saved are those of the map already in memory.
 */
fun applyBaseConfig(appConfig: AppConfigBaseResponse) {
    appConfig.localization?.currencies?.also { currencyMap = it }
    appConfig.localization?.currencyPlural?.also { appPluralName = it }
    appConfig.gameName?.also { gameName = it }
    AppPrefKey.currencyOne.saveString(getCurrencyOne())
    AppPrefKey.currencyFew.saveString(getCurrencyFew())
    AppPrefKey.currencyMany.saveString(getCurrencyMany())
    AppPrefKey.gameName.saveString(gameName)
    AppPrefKey.currencyPlural.saveString(appPluralName)
}

/**
 * Same steps as applyBaseConfig, for the full config response type.
 */
fun applyConfig(appConfig: AppConfigResponse) {
    appConfig.localization?.currencies?.also { currencyMap = it }
    appConfig.localization?.currencyPlural?.also { appPluralName = it }
    appConfig.gameName?.also { gameName = it }
    AppPrefKey.currencyOne.saveString(getCurrencyOne())
    AppPrefKey.currencyFew.saveString(getCurrencyFew())
    AppPrefKey.currencyMany.saveString(getCurrencyMany())
    AppPrefKey.gameName.saveString(gameName)
    AppPrefKey.currencyPlural.saveString(appPluralName)
}

/**
 * The mission the profile names as the user's main game; set at launch.
 */
var mainGame: com.ixritec.common.network.models.games.GamesMissionDto? = null
    /**
     * Written only through updateMainGame.
     */
    private set

fun MainUserManager.updateMainGame(game: com.ixritec.common.network.models.games.GamesMissionDto?) {
    mainGame = game
}
