/*
 * One tip content block, whose flags are derived from its type string.
 */
package com.ixritec.common.network.models.tips

data class TipItemDto(
    private val type: String,
    val value: String?
) {
    /**
     * For image, title, subtitle and bullet, a null value makes the flag false; type "title" with
     * value null gives isTitle false.
     */
    val isImage: Boolean get() = type == "image" && value != null
    val isTitle: Boolean get() = type == "title" && value != null
    val isSubtitle: Boolean get() = type == "subtitle" && value != null
    val isBullet: Boolean get() = type == "bullet" && value != null

    /**
     * A separator needs no value, so this flag ignores value.
     */
    val isSeparator: Boolean get() = type == "separator"
}
