package app.styles

import ResourceText.ResourceHelper as ResourceUtils

object BottomBannerSet {
    /**
     * mainPromoBottom and promoBottom share the promo_bottom image but pair it with different
     * variants.
     */
    val mainPromoBottom = ImageStyle(PromoVariant, ResourceUtils.getResId("promo_bottom"))
    val inviteBottom = ImageStyle(InviteVariant, ResourceUtils.getResId("invite_bottom"))
    val promoBottom = ImageStyle(ConstraintScreenType, ResourceUtils.getResId("promo_bottom"))
    val helpBottom = ImageStyle(FaqScreenType, ResourceUtils.getResId("help_bottom"))
}
