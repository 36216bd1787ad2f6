package settings

/**
 * Settings of this build of the app that the code branches on.
 */
object ThemeSettings {

    /**
     * Whether the currency's name is grammatically feminine, which picks the wording of some texts.
     */
    fun isCurrencyNameFeminine(): Boolean = false
}
