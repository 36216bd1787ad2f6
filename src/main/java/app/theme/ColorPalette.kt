/*
 * Builds the two offers-screen themes from one recipe that a dark flag switches, and keeps beside
 * them the tables the screens read: tab titles by page key, the history filter list, and the
 * status chip backgrounds and text colours, looked up first by mode and then by status. toJson
 * turns a campaign into the string handed to the details screen.
 */
package app.theme

import ResourceText.ResourceHelper
import android.view.Gravity
import android.view.View
import app.models.Campaign
import com.google.gson.Gson
import com.imaylike.fd.R

/**
 * The offers screens' themes and the tables that go with them: tab titles by page key, the
 * history filters, and the status chip colours by theme mode and status.
 */
object ColorPalette {

    /**
     * Built on first use and then kept; both entries come from theme(), and a themeKey other than
     * "1" or "7" finds no theme.
     */
    private val themes by lazy { mapOf("1" to theme(dark = false), "7" to theme(dark = true)) }

    /** Themes by GlobalConfig.themeKey: "1" light, "7" dark with segmented tabs. */
    fun themes(): Map<String, AppTheme> = themes

    /** Tab titles by the page keys of SORTED_FRAGMENTS. */
    fun titles(): Map<Int, String> = mapOf(
        0 to ResourceHelper.getString(R.string.monlix_tab_popular),
        1 to ResourceHelper.getString(R.string.monlix_tab_offers),
        2 to ResourceHelper.getString(R.string.monlix_tab_history),
    )

    /** The history filter; every entry but the first names a transaction status. */
    fun options(): List<String> = listOf("All", "Pending", "Credited", "Rejected")

    /**
     * Looked up by mode, "light" or "dark", then by lower-case status; a key in any other case
     * gives null, e.g. "Pending" as options() spells it.
     */
    val statusBackgrounds: Map<String, Map<String, Int>> = mapOf(
        "light" to mapOf(
            "pending" to R.drawable.monlix_status_pending_background,
            "credited" to R.drawable.monlix_status_credited_background,
            "rejected" to R.drawable.monlix_status_rejected_background,
        ),
        "dark" to mapOf(
            "pending" to R.drawable.monlix_status_pending_dark_background,
            "credited" to R.drawable.monlix_status_credited_dark_background,
            "rejected" to R.drawable.monlix_status_rejected_dark_background,
        ),
    )

    /**
     * Both modes get equal maps, so only the chip backgrounds differ between light and dark; each
     * statusColors() call builds its own map.
     */
    val statusTextColors: Map<String, Map<String, Int>> = mapOf("light" to statusColors(), "dark" to statusColors())

    /**
     * The values are R.color resource ids, not colour ints.
     */
    private fun statusColors() = mapOf(
        "pending" to R.color.monlix_status_pending_text,
        "credited" to R.color.monlix_status_credited_text,
        "rejected" to R.color.monlix_status_rejected_text,
    )

    /** The campaign as the extra "singleCampaign" that OfferDetailsActivity reads. */
    fun toJson(campaign: Campaign): String = Gson().toJson(campaign)

    /**
     * dark swaps the page background from the colour monlix_page_color to a gradient drawable,
     * changes the text colours and the tab container, header, spinner and page backgrounds, and
     * turns on tab padding and upper-case titles; every other field is the same in both themes.
     */
    private fun theme(dark: Boolean): AppTheme {
        // text and secondary feed the tab strip, header and detail styles alike, so changing one
        // here recolours all three.
        val text = if (dark) R.color.monlix_text_light_color else R.color.monlix_text_color
        // secondary is the unselected tab colour as well as the label colour of the header and the
        // detail line.
        val secondary = if (dark) R.color.monlix_text_light_secondary_color else R.color.monlix_text_secondary_color
        // heightRes null leaves the tab strip's top padding to its layout, hiddenVisibility GONE
        // makes a survey row's absent values take no space, and the spinner field and its popup
        // share one background drawable.
        return AppTheme(
            logo = R.drawable.monlix_logo,
            background = if (dark) ThemeBackground(BackgroundType.GRADIENT, R.drawable.monlix_background_gradient, null)
            else ThemeBackground(BackgroundType.COLOR, null, R.color.monlix_page_color),
            textStyle = ThemeText(text),
            progressColor = R.color.monlix_progress_color,
            imagePlaceholder = R.drawable.monlix_image_placeholder,
            style = PageStyle(
                tabBackground = R.drawable.monlix_transparent,
                containerBackground = if (dark) R.drawable.monlix_tab_container_dark_background else R.drawable.monlix_tab_container_background,
                normalTextColor = secondary,
                selectedTextColor = if (dark) R.color.monlix_text_light_color else R.color.monlix_progress_color,
                heightRes = null,
                hasTabPadding = dark,
                fontRes = R.font.monlix_regular,
                secondaryFontRes = R.font.monlix_regular,
                iconRes = R.drawable.monlix_logo,
                bgRes = if (dark) R.drawable.monlix_header_dark_background else R.drawable.monlix_header_background,
                gravity = Gravity.CENTER_HORIZONTAL,
                textSizeRes = R.dimen.monlix_title_text_size,
                textColorRes = text,
                secondaryColorRes = secondary,
                uppercase = dark,
            ),
            spinnerStyle = SpinnerStyle(
                R.layout.monlix_spinner_item,
                if (dark) R.drawable.monlix_spinner_dark_background else R.drawable.monlix_spinner_background,
                if (dark) R.drawable.monlix_spinner_dark_background else R.drawable.monlix_spinner_background,
            ),
            transactionStyle = TransactionStyle(
                simpleItemLayout = R.layout.monlix_transaction_item,
                expandableItemLayout = R.layout.monlix_transaction_item_expandable,
                subItemLayout = R.layout.monlix_transaction_sub_item,
                creditedIcon = R.drawable.monlix_ic_credited,
                pendingIcon = R.drawable.monlix_ic_pending,
                collapseArrow = R.drawable.monlix_ic_collapse,
                expandArrow = R.drawable.monlix_ic_expand,
                statusFont = R.font.monlix_bold,
            ),
            headerItem = HeaderItem(R.layout.monlix_campaign_header, R.layout.monlix_spinner_item),
            campaignItem = CampaignItem(R.layout.monlix_campaign_item, R.layout.monlix_campaign_item_compact),
            sortDialogLayout = R.layout.monlix_sort_dialog,
            layoutSet = LayoutSet(R.layout.monlix_offer_item),
            styles = SurveyStyles(
                headerLayout = R.layout.monlix_survey_header,
                itemLayout = R.layout.monlix_survey_item,
                defaultBackground = R.drawable.monlix_survey_default_background,
                rewardBackground = R.drawable.monlix_survey_reward_background,
                bottomBackground = R.drawable.monlix_survey_bottom_background,
                hiddenVisibility = View.GONE,
            ),
            pageBackground = if (dark) R.drawable.monlix_page_dark_background else R.drawable.monlix_page_background,
            headerStyle = HeaderStyle(
                fontRes = R.font.monlix_regular,
                fontBoldRes = R.font.monlix_bold,
                textSizeRes = R.dimen.monlix_header_text_size,
                valueSizeRes = R.dimen.monlix_header_value_size,
                textColorRes = secondary,
                valueColorRes = text,
                paddingRes = R.dimen.monlix_header_padding,
            ),
            detailStyle = DetailStyle(
                labelFontRes = R.font.monlix_regular,
                labelColorRes = secondary,
                detailFontRes = R.font.monlix_bold,
                detailColorRes = text,
                dividerColorRes = R.color.monlix_divider_color,
                dividerHeightRes = R.dimen.monlix_divider_height,
            ),
            searchHeader = SearchHeaderStyle(R.layout.monlix_search_header),
            offerItem = OfferItemStyle(R.layout.monlix_search_offer_item),
        )
    }
}
