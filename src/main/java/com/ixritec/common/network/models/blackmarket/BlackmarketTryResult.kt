/*
 * The two outcomes of a black-market attempt: the card won or lost.
 */
package com.ixritec.common.network.models.blackmarket

enum class BlackmarketTryResult { WIN, LOSE }
