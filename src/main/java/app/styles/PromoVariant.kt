/*
 * Singleton promo variant of the sealed BannerVariant hierarchy.
 */
package app.styles

object PromoVariant : BannerVariant()
