/*
 * Builds a menu row with an icon, a title above a subtitle, an optional action image and an
 * optional divider, laid out in a ConstraintLayout that is either this view or a layout nested in
 * a CardView. Every change goes through setStyle, which compares the incoming MenuItemStyle with
 * the current one. It recreates the child views only when a max text size changes and rebuilds the
 * constraints only when a layout-affecting field changes, but it always reapplies colors,
 * drawables and text. The text setters write into the stored style object in place, so later
 * comparisons see the text actually shown.
 */
package menu

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import app.ui.setGoneOrInvisible
import drawable.DrawableBuilder
import menu.IconView.IconStyle
import widget.StyledTextView
import kotlin.math.roundToInt

/**
 * The style is read from the given TypedArray once, in init. After that the row is changed only
 * through setStyle and the text setters.
 */
class MenuItemView(context: Context, styleTypedArray: TypedArray) : ConstraintLayout(context) {
    /**
     * Starts as an all-default style, so the first setStyle call compares the parsed style against
     * default values.
     */
    private var style: MenuItemStyle = MenuItemStyle()

    companion object

    /**
     * These three exist only when the current style asks for a card or a divider, and buildLayout
     * resets them to null on every rebuild.
     */
    private var cardView: CardView? = null
    private var innerLayout: ConstraintLayout? = null
    private var dividerView: View? = null

    /**
     * Assigned in createViews. buildLayout and applyStyleValues read them, so they require
     * createViews to have run first.
     */
    private lateinit var iconView: IconView
    private lateinit var actionView: ImageView
    private lateinit var titleView: StyledTextView
    private lateinit var subtitleView: StyledTextView

    private var titleText: CharSequence = ""
    private var subtitleText: CharSequence = ""

    init {
        setStyle(MenuItemStyleParser.parse(styleTypedArray, context = context))
    }

    /**
     * Rebuilding is needed only for the fields checked in needsRebuild. It sets layout params on
     * all four child views and then re-adds them to the target layout.
     */
    private fun buildLayout(at: MenuItemStyle) {
        // A rebuild starts empty: the views leave their old parent, and the old card and divider go.
        innerLayout?.removeAllViews()
        removeAllViews()
        cardView = null
        innerLayout = null
        dividerView = null
        if (at.isInsideCard) {
            cardView = CardView(context).apply {
                // The card and the target layout both get a 60dp minimum height, so the row keeps
                // that height even when the text is small.
                minimumHeight = 60f.dpToPx(context).roundToInt()
                layoutParams =
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            }
            innerLayout = ConstraintLayout(context)
                .apply { layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) }

            addView(cardView)

            cardView?.addView(innerLayout)
        }
        // Every PARENT_ID constraint below refers to this target: the inner layout when the row
        // sits in a card, otherwise this view.
        val constraintTarget: ConstraintLayout = innerLayout ?: this
        isClickable = true
        isFocusable = true
        constraintTarget.minimumHeight =
            60f.dpToPx(context).roundToInt()

        // Icon; position 0 places it at the start
        val iconPosition = at.iconPosition == 0
        // Both sides are MATCH_CONSTRAINT with a 1:1 ratio, so the icon height is the target
        // height minus the top and bottom margins, and the width follows. With a 180px target and
        // 24px margins, the icon is 132px square.
        LayoutParams(
            LayoutParams.MATCH_CONSTRAINT,
            LayoutParams.MATCH_CONSTRAINT
        ).apply {
            // Any iconPosition other than 0 puts the icon at the end. iconStartMargin then becomes
            // the end margin.
            if (iconPosition) {
                startToStart = LayoutParams.PARENT_ID
                setMargins(
                    at.iconStartMargin.roundToInt(),
                    at.iconTopBottomMargins.roundToInt(),
                    0,
                    at.iconTopBottomMargins.roundToInt()
                )
            } else {
                endToEnd = LayoutParams.PARENT_ID
                setMargins(
                    0,
                    at.iconTopBottomMargins.roundToInt(),
                    at.iconStartMargin.roundToInt(),
                    at.iconTopBottomMargins.roundToInt()
                )
            }
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            dimensionRatio = "1:1"
            iconView.layoutParams = this
        }

        // Fraction of the target height given to the action image. On a 180px target it is about
        // 65px tall, and wrap_content with adjustViewBounds sets its width from the drawable's
        // aspect ratio.
        val actionSize = 0.36f
        // action
        LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_CONSTRAINT
        ).apply {
            val h = at.actionMargins.roundToInt()
            setMargins(h, h, h, h)
            bottomToBottom = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            matchConstraintPercentHeight = actionSize
            actionView.layoutParams = this
            // The action image is hidden only when iconPosition is 1. With any other value it
            // stays shown, even when the icon is at the end.
            actionView.setGoneOrInvisible(at.iconPosition == 1, true)
        }

        // Title
        LayoutParams(
            LayoutParams.MATCH_CONSTRAINT,
            LayoutParams.MATCH_CONSTRAINT
        ).apply {
            // When the icon is at the start, the text runs from the icon's end to the action's
            // start. Otherwise it runs from the target start to the icon's start, and the action
            // image is not a bound.
            when (iconPosition) {
                true -> {
                    startToEnd = iconView.id
                    endToStart = actionView.id
                }

                else -> {
                    startToStart = LayoutParams.PARENT_ID
                    endToStart = iconView.id
                }
            }
            // Title and subtitle form a vertical chain between the icon's top and bottom. Because
            // both have MATCH_CONSTRAINT height and weight 1, they share the icon's height
            // equally.
            topToTop = iconView.id
            bottomToTop = subtitleView.id
            verticalWeight = 1f
            titleView.layoutParams = this
        }
        // Subtitle
        LayoutParams(
            LayoutParams.MATCH_CONSTRAINT,
            LayoutParams.MATCH_CONSTRAINT
        ).apply {
            when (iconPosition) {
                true -> {
                    startToEnd = iconView.id
                    endToStart = actionView.id
                }

                else -> {
                    startToStart = LayoutParams.PARENT_ID
                    endToStart = iconView.id
                }
            }
            topToBottom = titleView.id
            bottomToBottom = iconView.id
            verticalWeight = 1f
            subtitleView.layoutParams = this
        }

        // This call must come after the title and subtitle params are set, because
        // applyTextMargins casts those params to ConstraintLayout.LayoutParams.
        applyTextMargins(at)

        // Divider type 1 sits beside the icon, type 2 spans the full width
        if (at.dividerType != 0) {
            dividerView = View(context).apply {
                id = View.generateViewId()
                when (at.dividerType) {
                    // This divider is as tall as the icon and sits right against it, after the
                    // icon when it is at the start and before it when it is at the end.
                    1 -> LayoutParams(
                        at.dividerSize.roundToInt(),
                        LayoutParams.MATCH_CONSTRAINT
                    ).apply {

                        topToTop = iconView.id
                        bottomToBottom = iconView.id


                        when (iconPosition) {
                            true -> startToEnd = iconView.id
                            else -> endToStart = iconView.id
                        }

                        layoutParams = this
                    }

                    // This divider spans the full width and is dividerSize tall, along the
                    // target's bottom edge.
                    2 -> LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        at.dividerSize.roundToInt()
                    ).apply {
                        bottomToBottom = LayoutParams.PARENT_ID
                        layoutParams = this
                    }
                }
            }
        }

        // The divider is added last, so it draws above the other children wherever they overlap.
        constraintTarget.run {
            removeAllViews()
            listOfNotNull(
                iconView,
                actionView,
                titleView,
                subtitleView,
                dividerView,
            ).forEach { addView(it) }
        }
    }

    /**
     * Called from buildLayout and from setSubtitleText. It needs layout params already set by
     * buildLayout.
     */
    private fun applyTextMargins(at: MenuItemStyle) {
        val iconPosition = at.iconPosition == 0
        // vertical margin
        val regular = 0
        // The title gets a bottom margin only when no subtitle shows. With textTopBottomMargins
        // 8.4 and a visible subtitle, the title has 8px on top and 0 below, and the subtitle has
        // 8px below.
        val bottom = if (at.subtitleText.isNullOrBlank() || at.subtitleHide)
            at.textTopBottomMargins.roundToInt()
        else
            regular

        titleView.layoutParams.apply {
            val params = this as LayoutParams
            when (iconPosition) {
                true -> {
                    params.setMargins(
                        12f.dpToPx(context).roundToInt(),
                        at.textTopBottomMargins.roundToInt(), // top
                        0, // right
                        bottom // bottom
                    )
                }

                else -> {
                    // With the icon at the end, the title gets a 12dp end margin so it stays clear
                    // of the icon. At the start it has none, because it ends at the action image.
                    params.setMargins(
                        12f.dpToPx(context).roundToInt(),
                        at.textTopBottomMargins.roundToInt(), // top
                        12f.dpToPx(context).roundToInt(), // right
                        bottom // bottom
                    )
                }
            }
        }
        subtitleView.layoutParams.apply {
            val params = this as LayoutParams
            // vertical top margin

            when (iconPosition) {
                true -> {
                    params.setMargins(
                        12f.dpToPx(context).roundToInt(),
                        regular,
                        regular,
                        at.textTopBottomMargins.roundToInt() // bottom
                    )
                }

                else -> {
                    params.setMargins(
                        12f.dpToPx(context).roundToInt(),
                        regular,
                        12f.dpToPx(context).roundToInt(),
                        at.textTopBottomMargins.roundToInt() // bottom
                    )
                }
            }
        }
    }

    /**
     * Runs on every setStyle call, rebuild or not, so it must hold every value that can change
     * without a rebuild: background, padding, colors, drawables, fonts and text.
     */
    private fun applyStyleValues(at: MenuItemStyle) {
        // The background and padding go on the inner layout when there is a card, so the ripple
        // stays inside the card.
        val target = (innerLayout ?: this@MenuItemView)
        target.background = DrawableBuilder()
            .withDrawable(at.itemBackground)
            .withRipple(at.itemBackgroundRipple)
            .rippleBackground(at.itemBackgroundRippleColor)
            .build()

        // The card's corners; the compact style rounds them less.
        cardView?.radius = at.foregroundCornerRadius
        // Only start and end padding are set. Vertical spacing comes from the icon and text
        // margins.
        target.setPadding(
            at.itemStartEndPaddings,
            0,
            at.itemStartEndPaddings,
            0
        )
        // icon
        at.iconStyle?.let(iconView::setStyle)
        // The icon style is applied first, then copied with iconSrc. This order makes iconSrc win
        // over any drawable the icon style carries.
        iconView.setStyle(iconView.getStyle().copy(drawable = at.iconSrc))
        // With the transition on, the icon takes the item's pressed and activated states.
        iconView.isDuplicateParentStateEnabled = at.isIconActivateTransition
        // divider
        dividerView?.background =
            DrawableBuilder()
                .solid()
                .colorBackground(at.dividerColor)
                .build()
        // action
        actionView.setImageDrawable(at.actionDrawable)
        actionView.imageTintList = at.actionTintColor
        ImageViewCompat.setImageTintList(actionView, at.actionTintColor)
        // title
        titleView.run {
            configureTextView(typeface = at.textFont)
            setTextColor(at.titleTextColor)
            isAllCaps = true
            // The bold style is layered on the typeface that configureTextView just set, so
            // swapping these two lines would lose the font.
            setTypeface(typeface, Typeface.BOLD)
            // Letter spacing is in ems, so 0.0625 adds one sixteenth of the text size between
            // letters.
            letterSpacing = 0.0625f

            // set title text
            text = at.titleText
        }
        // subtitle
        subtitleView.run {
            configureTextView(typeface = at.textFont)
            setTextColor(at.subtitleTextColor)

            // set subtitle text
            text = at.subtitleText
            // A blank subtitle and subtitleHide have the same effect here. This matches the check
            // in applyTextMargins, which drops the title's bottom margin.
            subtitleView.setGoneOrInvisible(at.subtitleText.isNullOrBlank() || at.subtitleHide)
        }
    }

    /**
     * Text that shrinks from maxTextSize down to minTextSize in 1px steps. Parameters are
     * (max, min, spacing), but Shape takes the min first.
     */
    private fun createShape(maxTextSize: Float, minTextSize: Float, lineSpacing: Float) =
        StyledTextView.Shape(minTextSize.toInt(), maxTextSize.toInt(), 1, lineSpacing.toInt(), intArrayOf())

    /**
     * The single-line setting is needed for marquee ellipsizing to apply.
     */
    private fun StyledTextView.configureTextView(typeface: Typeface?) {
        ellipsize = TextUtils.TruncateAt.MARQUEE
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setSingleLine(true)
        this.typeface = typeface
    }

    /**
     * All four views get fresh generated ids, and buildLayout uses them in its constraints. The
     * max text sizes are passed in at construction, which is why a size change needs new views.
     */
    private fun createViews(at: MenuItemStyle) {
        iconView = IconView(context, at.iconStyle!!).apply { id = View.generateViewId() }

        actionView = ImageView(context).apply {
            id = View.generateViewId()
            adjustViewBounds = true
            setGoneOrInvisible(at.iconPosition == 1, true)
        }

        // The shape lets the title shrink from titleMaxTextSize down to 10sp, in 1px steps. Both
        // values are truncated by toInt, so 30.9px becomes 30.
        titleView = StyledTextView(
            context,
            0,
            at.titleMaxTextSize,
            createShape(
                at.titleMaxTextSize,
                10f.spToPx(context),
                4f.spToPx(context),
            ),
        ).apply { id = View.generateViewId() }
        subtitleView = StyledTextView(
            context,
            1,
            at.subtitleMaxTextSize,
            createShape(
                at.subtitleMaxTextSize,
                10f.spToPx(context),
                4f.spToPx(context),
            ),
        ).apply { id = View.generateViewId() }
    }

    /**
     * Only the max text sizes are compared, because these are the only values fixed when the text
     * views are constructed.
     */
    fun hasTextSizeChanged(
        src: MenuItemStyle,
        dstn: MenuItemStyle,
    ) = src.titleMaxTextSize != dstn.titleMaxTextSize || src.subtitleMaxTextSize != dstn.subtitleMaxTextSize


    /**
     * Lists every field that changes constraints, margins or which views exist. For the subtitle,
     * only blankness is compared, because that alone changes the margins. Colors, drawables,
     * padding and corner radius are handled by applyStyleValues without a rebuild.
     */
    fun needsRebuild(
        src: MenuItemStyle,
        dstn: MenuItemStyle,
    ) = hasTextSizeChanged(src, dstn) || src.iconPosition != dstn.iconPosition ||
               src.iconStartMargin != dstn.iconStartMargin ||
               src.iconTopBottomMargins != dstn.iconTopBottomMargins ||
               src.dividerType != dstn.dividerType ||
               src.dividerSize != dstn.dividerSize ||
               src.isInsideCard != dstn.isInsideCard ||
               src.actionMargins != dstn.actionMargins ||
               src.textTopBottomMargins != dstn.textTopBottomMargins ||
               src.subtitleHide != dstn.subtitleHide ||
               src.subtitleText.isNullOrBlank() != dstn.subtitleText.isNullOrBlank()

    /**
     * Returns the stored instance, not a copy, so the text setters also change the object a caller
     * got from here.
     */
    fun getStyle(): MenuItemStyle {
        return style
    }

    fun setStyle(value: MenuItemStyle) {
        style.run {
            // A text size change triggers createViews, and needsRebuild also includes that check.
            // New views therefore always get laid out and added before applyStyleValues touches
            // them.
            if (hasTextSizeChanged(this, value)) createViews(value)
            if (needsRebuild(this, value)) buildLayout(value)
            applyStyleValues(value)
        }
        // The style is stored only after the comparisons, so they always run against the previous
        // style.
        this.style = value
    }

    fun getSubtitleText(): CharSequence = subtitleView.text

    fun getTitleText(): CharSequence = titleView.text

    /**
     * Writing into style.subtitleText keeps the next needsRebuild comparison in step with the
     * subtitle actually shown.
     */
    fun setSubtitleText(value: CharSequence) {
        subtitleText = value
        subtitleView.text = value
        style.subtitleText = value.toString()

        // Visibility is checked before setGoneOrInvisible changes it, so margins are only recomputed when a
        // shown subtitle becomes blank or a hidden one gets text.
        if (value.isBlank() == (subtitleView.visibility == View.VISIBLE)) applyTextMargins(style)
        subtitleView.setGoneOrInvisible(value.isBlank() || style.subtitleHide)
    }

    /**
     * Updates the stored style as well, so a later setStyle with the same object keeps this title.
     */
    fun setTitleText(value: CharSequence) {
        titleText = value
        titleView.text = value
        style.titleText = value.toString()
    }

    /**
     * Most fields are read-only, but titleText and subtitleText are vars, because the view updates
     * them in place. An iconPosition of 0 means the icon sits at the start. A dividerType of 0
     * means no divider.
     */
    data class MenuItemStyle(
        val itemBackground: Drawable? = null, // Background
        val itemBackgroundRipple: Boolean = false,
        val itemBackgroundRippleColor: ColorStateList? = null,
        val itemStartEndPaddings: Int = 0, // Horizontal start and end padding

        // Icon
        val iconSrc: Drawable? = null,
        val iconStyle: IconStyle? = null, // Needed for Icon View
        val iconPosition: Int = 0,
        val iconStartMargin: Float = 0f,
        val iconTopBottomMargins: Float = 0f,  // Top and bottom
        val isIconActivateTransition: Boolean = false,

        // Divider
        val dividerType: Int = 0,
        val dividerSize: Float = 0f,
        val dividerColor: ColorStateList? = null,

        // Card
        val isInsideCard: Boolean = false,
        val foregroundCornerRadius: Float = 0f,

        // Action
        val actionMargins: Float = 0f, // Top, bottom, start, end
        val actionDrawable: Drawable? = null,
        val actionTintColor: ColorStateList? = null, // Needed for action view

        // Title
        val titleMaxTextSize: Float = 0f,
        val titleTextColor: ColorStateList? = null,
        var titleText: String? = null,

        // Subtitle
        val subtitleMaxTextSize: Float = 0f,
        val subtitleTextColor: ColorStateList? = null,
        var subtitleText: String? = null,
        val subtitleHide: Boolean = false,

        // Font
        val textFont: Typeface? = null,

        // Spacing
        val textTopBottomMargins: Float = 0f, // Top and bottom
    )

}
