/*
 * Holds named lists of ScreenStyle steps that a subclass fills and other code reads. Every list
 * starts empty and is public and mutable, and addStyles is the shared helper for filling them.
 */
package app.styles

open class StyleRegistry {

    val helpStyles = mutableListOf<ScreenStyle>()
    val inviteStyles = mutableListOf<ScreenStyle>()
    val subHeaderStyles = mutableListOf<ScreenStyle>()
    val listStyles = mutableListOf<ScreenStyle>()
    val subtitleStyles = mutableListOf<ScreenStyle>()
    val captionStyles = mutableListOf<ScreenStyle>()
    val faqStyles = mutableListOf<ScreenStyle>()
    val hintStyles = mutableListOf<ScreenStyle>()
    val headerStyles = mutableListOf<ScreenStyle>()
    val textColorStyles = mutableListOf<ScreenStyle>()
    val optionStyles = mutableListOf<ScreenStyle>()
    val footerStyles = mutableListOf<ScreenStyle>()
    val backgroundStyles = mutableListOf<ScreenStyle>()
    val balanceStyles = mutableListOf<ScreenStyle>()
    val secondaryStyles = mutableListOf<ScreenStyle>()
    val buttonStyles = mutableListOf<ScreenStyle>()
    val tertiaryStyles = mutableListOf<ScreenStyle>()
    val imageStyles = mutableListOf<ScreenStyle>()
    val linkStyles = mutableListOf<ScreenStyle>()
    val titleStyles = mutableListOf<ScreenStyle>()
    val primaryStyles = mutableListOf<ScreenStyle>()
    val cashbackStyles = mutableListOf<ScreenStyle>()
    val errorStyles = mutableListOf<ScreenStyle>()

    /**
     * Appends configs in the given order and keeps duplicates; an empty vararg leaves target
     * unchanged. Example: addStyles(list, a, b) on [c] gives [c, a, b].
     */
    fun addStyles(target: MutableList<ScreenStyle>, vararg configs: ScreenStyle) {
        target.addAll(configs)
    }
}
