package app.syrarel

/**
 * One point of a tip list, shown after a bullet.
 */
data class TipBulletItem(val text: String, val itemStyle: TipItemStyle = TipItemStyle()) : TipItem()
