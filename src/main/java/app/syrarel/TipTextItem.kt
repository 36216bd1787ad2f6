/*
 * Plain text tip whose style has no default and must be supplied.
 */
package app.syrarel

data class TipTextItem(val text: String, val itemStyle: TipItemStyle) : TipItem()
