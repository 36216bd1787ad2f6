/*
 * Title tip with a mutable optional url, centered horizontally by default, with the account tip
 * text color and background by default, and no close button unless requested.
 */
package app.syrarel

import android.view.Gravity
import ResourceText.ResourceHelper.getColor
import com.imaylike.fd.R

data class TipTitleItem(
  val text: String,
  var url: String? = null,
  val titleGravity: Int = Gravity.CENTER_HORIZONTAL,
  val itemStyle: TipItemStyle =
      TipItemStyle(
          textColor = getColor(R.color.account_tip_style_text_color),
          bgDrawable = R.drawable.account_tip_style_background_drawable
      ),
  val showCloseBtn: Boolean = false
) : TipItem()
