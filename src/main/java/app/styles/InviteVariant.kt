/*
 * Singleton invite variant of the sealed BannerVariant hierarchy.
 */
package app.styles

object InviteVariant : BannerVariant()
