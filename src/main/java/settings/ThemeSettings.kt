package settings

import com.imaylike.fd.R
import tools.toolsAppContext

/**
 * Settings of this build of the app that the code branches on.
 */
object ThemeSettings {

    /**
     * Whether the currency's name is grammatically feminine, which picks the wording of some texts.
     */
    fun isCurrencyNameFeminine(): Boolean = false

    /**
     * True for the white (light) theme, which draws dark content on white.
     */
    val IS_WHITE_APP: Boolean
        get() = toolsAppContext.resources.getBoolean(R.bool.is_white_app)

    /**
     * Main screen parts this build shows (res/values/main_screen.xml): skins, cybersport, the
     * video-ad button, cashback in the drawer, the shine over the main button.
     */
    fun isSkinsEnabled(): Boolean = toolsAppContext.resources.getBoolean(R.bool.is_skins_enabled)

    fun isCybersportEnabled(): Boolean = toolsAppContext.resources.getBoolean(R.bool.is_cybersport_enabled)

    fun isVideoEnabled(): Boolean = toolsAppContext.resources.getBoolean(R.bool.is_video_enabled)

    fun isCashbackEnabled(): Boolean = toolsAppContext.resources.getBoolean(R.bool.is_cashback_enabled)

    fun isShineEnabled(): Boolean = toolsAppContext.resources.getBoolean(R.bool.is_shine_enabled)

    /**
     * Whether this build offers Facebook sign-in next to Google's.
     */
    val isFacebookEnabled: Boolean
        get() = toolsAppContext.resources.getBoolean(R.bool.is_facebook_enabled)

    /**
     * Whether the offerwalls screen hides its hints button.
     */
    val isHidden: Boolean
        get() = toolsAppContext.resources.getBoolean(R.bool.offerwalls_hints_hidden)

    /**
     * A web page that replaces the offerwalls screen's own hints dialog; blank for none.
     */
    val hintUrl: String?
        get() = toolsAppContext.getString(R.string.offerwalls_hint_url)
}
