package app.syrarel

import com.imaylike.fd.R

/**
 * imageUrl is taken directly from the tip value in mapTipItems.
 */
data class TipImageItem(
  val imageUrl: String,
  // Пока что цвета только для бэкграунда итема
  val itemStyle: TipItemStyle =
      TipItemStyle(
          bgDrawable = R.drawable.account_tip_style_background_drawable
      )
) : TipItem()
