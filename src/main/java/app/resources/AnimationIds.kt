package app.resources

import com.imaylike.fd.R

/** Enter animations of the offers search and offer details screens. */
object AnimationIds {
    const val searchEnter = R.anim.monlix_search_enter
    const val offerDetailsEnter = R.anim.monlix_offer_details_enter
}
