package app.syrarel

/**
 * The colours and background of a tip item; null keeps the view's own.
 */
data class TipItemStyle(val textColor: Int? = null, val bgDrawable: Int? = null)
