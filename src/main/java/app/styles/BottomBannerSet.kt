/*
 * Holds four bottom-banner image styles, each pairing a variant or screen type with a resource
 * looked up by name.
 */
package app.styles

import ResourceText.ResourceHelper

object BottomBannerSet {
    val mainPromoBottom = ImageStyle(PromoVariant, ResourceHelper.getResId("promo_bottom"))
    val inviteBottom = ImageStyle(InviteVariant, ResourceHelper.getResId("invite_bottom"))
    /**
     * This uses the same "promo_bottom" resource name as mainPromoBottom, paired with a different
     * first argument.
     */
    val promoBottom = ImageStyle(ConstraintScreenType, ResourceHelper.getResId("promo_bottom"))
    val helpBottom = ImageStyle(FaqScreenType, ResourceHelper.getResId("help_bottom"))
}
