/*
 * Subtitle tip holding plain text, styled by default with the account tip text color and
 * background drawable.
 */
package app.syrarel

import ResourceText.ResourceHelper.getColor
import com.imaylike.fd.R

data class TipSubtitleItem(
  val text: String,
  val itemStyle: TipItemStyle =
      TipItemStyle(
          textColor = getColor(R.color.account_tip_style_text_color),
          bgDrawable = R.drawable.account_tip_style_background_drawable
      )
) : TipItem()
