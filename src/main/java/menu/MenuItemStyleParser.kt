/*
 * Converts the R.styleable.MenuItem attributes held in a TypedArray into a MenuItemStyle in one
 * pass. Each read supplies a fallback for an absent attribute: 0, 0f or false for numbers and
 * flags, and null for drawables, color lists and strings. The optional font is loaded through
 * ResourcesCompat, and the array is recycled before the style is returned. The caller obtains the
 * array and must not use it after parse returns.
 */
package menu

import android.content.Context
import android.content.res.TypedArray
import androidx.core.content.res.ResourcesCompat
import com.imaylike.fd.R
import menu.IconView.IconStyle
import menu.MenuItemView.MenuItemStyle

/**
 * Reads a menu card's style (the R.styleable.MenuItem attributes) into a MenuItemStyle.
 */
object MenuItemStyleParser {

    /**
     * Recycles the array. The icon style is always set, since the card's views need one.
     */
    fun parse(array: TypedArray, context: Context): MenuItemStyle {
        // An unset font attribute yields the default 0, so textFont becomes null instead of
        // looking up resource id 0.
        val fontId = array.getResourceId(R.styleable.MenuItem_menuItemTextFont, 0)
        // iconStyle is a fresh IconStyle() whose drawable is null and which does not come from the
        // array; the icon picture goes to iconSrc. Paddings are read as whole pixels while margins
        // stay floats: 5dp at density 1.5 is 7.5 px, which getDimensionPixelSize rounds to 8 and
        // getDimension keeps as 7.5.
        val style = MenuItemStyle(
            itemBackground = array.getDrawable(R.styleable.MenuItem_menuItemBackground),
            itemBackgroundRipple = array.getBoolean(R.styleable.MenuItem_menuItemBackgroundRipple, false),
            itemBackgroundRippleColor = array.getColorStateList(R.styleable.MenuItem_menuItemBackgroundRippleColor),
            itemStartEndPaddings = array.getDimensionPixelSize(R.styleable.MenuItem_menuItemStartEndPaddings, 0),
            iconSrc = array.getDrawable(R.styleable.MenuItem_menuItemIconSrc),
            iconStyle = IconStyle(),
            iconPosition = array.getInt(R.styleable.MenuItem_menuItemIconPosition, 0),
            iconStartMargin = array.getDimension(R.styleable.MenuItem_menuItemIconStartMargin, 0f),
            iconTopBottomMargins = array.getDimension(R.styleable.MenuItem_menuItemIconTopBottomMargins, 0f),
            isIconActivateTransition = array.getBoolean(R.styleable.MenuItem_menuItemIconActivateTransition, false),
            dividerType = array.getInt(R.styleable.MenuItem_menuItemDividerType, 0),
            dividerSize = array.getDimension(R.styleable.MenuItem_menuItemDividerSize, 0f),
            dividerColor = array.getColorStateList(R.styleable.MenuItem_menuItemDividerColor),
            isInsideCard = array.getBoolean(R.styleable.MenuItem_menuItemInsideCard, false),
            foregroundCornerRadius = array.getDimension(R.styleable.MenuItem_menuItemForegroundCornerRadius, 0f),
            actionMargins = array.getDimension(R.styleable.MenuItem_menuItemActionMargins, 0f),
            actionDrawable = array.getDrawable(R.styleable.MenuItem_menuItemActionDrawable),
            actionTintColor = array.getColorStateList(R.styleable.MenuItem_menuItemActionTintColor),
            titleMaxTextSize = array.getDimension(R.styleable.MenuItem_menuItemTitleMaxTextSize, 0f),
            titleTextColor = array.getColorStateList(R.styleable.MenuItem_menuItemTitleTextColor),
            titleText = array.getString(R.styleable.MenuItem_menuItemTitleText),
            subtitleMaxTextSize = array.getDimension(R.styleable.MenuItem_menuItemSubtitleMaxTextSize, 0f),
            subtitleTextColor = array.getColorStateList(R.styleable.MenuItem_menuItemSubtitleTextColor),
            subtitleText = array.getString(R.styleable.MenuItem_menuItemSubtitleText),
            subtitleHide = array.getBoolean(R.styleable.MenuItem_menuItemSubtitleHide, false),
            textFont = if (fontId != 0) ResourcesCompat.getFont(context, fontId) else null,
            textTopBottomMargins = array.getDimension(R.styleable.MenuItem_menuItemTextTopBottomMargins, 0f),
        )
        // Recycling hands the array back for reuse, so it must come after the last read. By this
        // point every attribute, the font id included, has been copied into style.
        array.recycle()
        // The returned style no longer refers to the recycled array.
        return style
    }
}
