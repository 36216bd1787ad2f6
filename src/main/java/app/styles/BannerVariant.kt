/*
 * Sealed base type for banner variants such as PromoVariant and InviteVariant.
 */
package app.styles

sealed class BannerVariant
