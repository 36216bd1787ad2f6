/*
 * Variant for which ImageStyle injects into a constraint layout.
 */
package app.styles

object ConstraintScreenType : BannerVariant()
