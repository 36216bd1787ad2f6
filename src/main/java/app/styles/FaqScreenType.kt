/*
 * Variant for which ImageStyle adds its image to the FAQ screen.
 */
package app.styles

object FaqScreenType : BannerVariant()
