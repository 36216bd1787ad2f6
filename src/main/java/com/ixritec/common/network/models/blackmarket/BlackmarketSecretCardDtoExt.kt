/*
 * Checks whether a secret card has all of its nullable fields set.
 */
package com.ixritec.common.network.models.blackmarket

fun BlackmarketSecretCardDto.isComplete(): Boolean {
    return iconUrl != null && result != null && createTime != null
}
