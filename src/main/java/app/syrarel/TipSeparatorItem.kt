package app.syrarel

/**
 * A line between tips.
 */
data class TipSeparatorItem(val itemStyle: TipItemStyle = TipItemStyle()) : TipItem()
