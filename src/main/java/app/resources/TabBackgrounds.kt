package app.resources

import com.imaylike.fd.R

/** Backgrounds of the first, middle and last tab of the segmented tab strip (theme "7"). */
object TabBackgrounds {
    const val tabBgStart = R.drawable.monlix_tab_bg_start
    const val tabBgCenter = R.drawable.monlix_tab_bg_center
    const val tabBgEnd = R.drawable.monlix_tab_bg_end
}
