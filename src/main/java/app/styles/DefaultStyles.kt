/*
 * Fills the registry lists once, when the object is first used, with the default screen styles.
 * Most named lists receive a gradient background step, inviteStyles receives three steps, and
 * lists not named here stay empty.
 */
package app.styles

import ResourceText.colorRes
import com.imaylike.fd.R

object DefaultStyles : StyleRegistry() {

    init {
        // createDefaultStyle runs once per list, so each list holds its own
        // GradientBackgroundStyle instance.
        addStyles(primaryStyles, createDefaultStyle())
        addStyles(cashbackStyles, createDefaultStyle())
        addStyles(titleStyles, createDefaultStyle())
        // Steps are stored in this order: BottomBannerSet.promoBottom first, the default
        // background last.
        addStyles(
            inviteStyles,
            BottomBannerSet.promoBottom,
            TitleStyle(),
            createDefaultStyle()
        )
        addStyles(linkStyles, createDefaultStyle())
        addStyles(faqStyles, BalanceStyle())
        addStyles(hintStyles, ButtonStyle())
        addStyles(textColorStyles, WhiteBackgroundStyle())
        addStyles(optionStyles, TextColorStyle())
        addStyles(footerStyles, CybersportStyle())
        addStyles(helpStyles, BottomBannerSet.mainPromoBottom)
        addStyles(subHeaderStyles, BottomBannerSet.helpBottom)
        addStyles(listStyles, BottomBannerSet.helpBottom)
        addStyles(subtitleStyles, BottomBannerSet.inviteBottom)
    }

    private fun createDefaultStyle(): GradientBackgroundStyle =
        GradientBackgroundStyle(
            drawableId = R.drawable.background_image,
            gradientColor = R.color.background_main_color.colorRes(),
            solidBackground = true,
            enableBlur = true
        )

}
