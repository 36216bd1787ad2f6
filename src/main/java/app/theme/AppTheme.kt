package app.theme

/**
 * The look of the offers screens: resource ids of layouts, drawables, colours, fonts and dimens.
 * ColorPalette.themes() holds the themes by the key GlobalConfig.themeKey names.
 */
class AppTheme(
    val logo: Int,
    val background: ThemeBackground,
    val textStyle: ThemeText,
    val progressColor: Int,
    val imagePlaceholder: Int,
    val style: PageStyle,
    val spinnerStyle: SpinnerStyle,
    val transactionStyle: TransactionStyle,
    val headerItem: HeaderItem,
    val campaignItem: CampaignItem,
    val sortDialogLayout: Int,
    val layoutSet: LayoutSet,
    val styles: SurveyStyles,
    private val pageBackground: Int,
    private val headerStyle: HeaderStyle,
    private val detailStyle: DetailStyle,
    private val searchHeader: SearchHeaderStyle,
    private val offerItem: OfferItemStyle,
) {
    fun backgroundRes() = pageBackground
    fun header() = headerStyle
    fun detail() = detailStyle
    fun searchHeaderStyle() = searchHeader
    fun offerItemStyle() = offerItem
}

enum class BackgroundType { COLOR, GRADIENT }

/** A GRADIENT background is the drawable gradient, any other type the colour color. */
class ThemeBackground(val type: BackgroundType, val gradient: Int?, val color: Int?)

class ThemeText(val color: Int)

/** The page header and the tab strip. heightRes, when set, is the tab strip's top padding. */
class PageStyle(
    private val tabBackground: Int,
    private val containerBackground: Int,
    private val normalTextColor: Int,
    private val selectedTextColor: Int,
    private val heightRes: Int?,
    private val hasTabPadding: Boolean,
    private val fontRes: Int,
    private val secondaryFontRes: Int,
    private val iconRes: Int,
    private val bgRes: Int,
    private val gravity: Int,
    private val textSizeRes: Int,
    private val textColorRes: Int,
    private val secondaryColorRes: Int,
    private val uppercase: Boolean,
) {
    fun tabBackground() = tabBackground
    fun containerBackground() = containerBackground
    fun normalTextColor() = normalTextColor
    fun selectedTextColor() = selectedTextColor
    fun heightRes() = heightRes
    fun hasTabPadding() = hasTabPadding
    fun fontRes() = fontRes
    fun secondaryFontRes() = secondaryFontRes
    fun iconRes() = iconRes
    fun bgRes() = bgRes
    fun gravity() = gravity
    fun textSizeRes() = textSizeRes
    fun textColorRes() = textColorRes
    fun secondaryColorRes() = secondaryColorRes
    fun uppercase() = uppercase
}

/** The title and value of the history page's header; paddingRes, when set, is the title's top padding. */
class HeaderStyle(
    private val fontRes: Int,
    private val fontBoldRes: Int,
    private val textSizeRes: Int,
    private val valueSizeRes: Int,
    private val textColorRes: Int,
    private val valueColorRes: Int,
    private val paddingRes: Int?,
) {
    fun fontRes() = fontRes
    fun fontBoldRes() = fontBoldRes
    fun textSizeRes() = textSizeRes
    fun valueSizeRes() = valueSizeRes
    fun textColorRes() = textColorRes
    fun valueColorRes() = valueColorRes
    fun paddingRes() = paddingRes
}

class SpinnerStyle(private val layoutRes: Int, private val bgRes: Int, private val popupBgRes: Int) {
    fun layoutRes() = layoutRes
    fun bgRes() = bgRes
    fun popupBgRes() = popupBgRes
}

/** The label/detail line above the history list; a null divider colour or height keeps the layout's. */
class DetailStyle(
    private val labelFontRes: Int,
    private val labelColorRes: Int,
    private val detailFontRes: Int,
    private val detailColorRes: Int,
    private val dividerColorRes: Int?,
    private val dividerHeightRes: Int?,
) {
    fun labelFontRes() = labelFontRes
    fun labelColorRes() = labelColorRes
    fun detailFontRes() = detailFontRes
    fun detailColorRes() = detailColorRes
    fun dividerColorRes() = dividerColorRes
    fun dividerHeightRes() = dividerHeightRes
}

class TransactionStyle(
    val simpleItemLayout: Int,
    val expandableItemLayout: Int,
    val subItemLayout: Int,
    val creditedIcon: Int,
    val pendingIcon: Int,
    val collapseArrow: Int,
    val expandArrow: Int,
    val statusFont: Int,
)

class HeaderItem(val layout: Int, val spinnerLayout: Int)

class CampaignItem(val layout: Int, val compactLayout: Int)

class LayoutSet(val offerLayout: Int)

/** Survey rows: hiddenVisibility is what an absent value's view gets (View.GONE or INVISIBLE). */
class SurveyStyles(
    val headerLayout: Int,
    val itemLayout: Int,
    val defaultBackground: Int,
    val rewardBackground: Int,
    val bottomBackground: Int,
    val hiddenVisibility: Int,
)

class SearchHeaderStyle(private val headerLayout: Int) {
    fun headerLayout() = headerLayout
}

class OfferItemStyle(private val itemLayout: Int) {
    fun itemLayout() = itemLayout
}
